/*
 * Model for a switch element. parseJson lets the base class parse the element first and then
 * collects its "checked" attribute. isChecked resolves that attribute through the style bean.
 * applyStyle sets the Switch widget's state from card data before handing over to the base
 * styling.
 */
package com.tencent.leaf.card.layout.model;

import android.widget.Switch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.leaf.card.layout.view.BaseDyView;
import com.tencent.leaf.card.model.CardData;

import java.util.HashMap;

public class SwitchModel extends BaseCardModel {
    public HashMap<String, String> attributes = new HashMap();
    /**
     * Returned by isChecked when no "checked" attribute exists; otherwise it is overwritten with
     * each freshly resolved value.
     */
    private boolean checked = false;
    public static final String[] ATTRIBUTE_NAMES = new String[]{"checked"};

    @Override
    public void parseJson(JsonElement element, HashMap... maps) {
        super.parseJson(element, maps);
        JsonObject object = element.getAsJsonObject();
        if (object != null) {
            String[] names = ATTRIBUTE_NAMES;
            int count = names.length;

            for(int index = 0; index < count; ++index) {
                String attributeName = names[index];
                JsonElement value = object.get("-" + attributeName);
                if (value != null) {
                    this.attributes.put(attributeName, value.getAsString());
                }
            }
        }

    }

    @Override
    public int getType() {
        return 25;
    }

    /**
     * The attribute is resolved through the style bean on every call. The result is true only when
     * it resolves to exactly "1"; any other value, such as "true", gives false.
     */
    public boolean isChecked() {
        String value = this.attributes.get("checked");
        boolean result;
        if (value != null) {
            if (this.styleBean.resolveVariable(this.styleBean.getName(), "checked", value).equals("1")) {
                result = true;
            } else {
                result = false;
            }

            this.checked = result;
            return result;
        } else {
            return this.checked;
        }
    }

    @Override
    public <T extends BaseDyView> void applyStyle(T dyView, CardData data) {
        HashMap values = data.attributes;
        HashMap variables = this.styleBean.getVariables();
        if (values != null) {
            String styleName = this.styleBean.getName();
            Switch switchView = (Switch)dyView.view;
            if (variables.get(styleName) != null) {
                String[] checkedKeys = (String[])((HashMap)variables.get(styleName)).get("checked");
                // Only the first key is used, and it is always scoped by the style name; a leading
                // "@" gets no special handling here, unlike in TextModel.
                if (checkedKeys != null && values.get(styleName + "_" + checkedKeys[0]) != null) {
                    if (((String)values.get(styleName + "_" + checkedKeys[0])).equals("0")) {
                        switchView.setChecked(false);
                    } else {
                        switchView.setChecked(true);
                    }
                }
            }
        }

        // The base styling runs after the checked state has been set.
        super.applyStyle(dyView, data);
    }
}
