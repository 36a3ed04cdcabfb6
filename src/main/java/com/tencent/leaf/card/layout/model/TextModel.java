/*
 * Model for a text element. parseJson copies the listed text attributes and the "text" key into
 * the attributes map. Most getters convert an entry into a cached field when called, while the
 * text and drawable getters first resolve it through the style bean. applyStyle runs the base
 * styling, then finds the text in card data through the style's variable keys, picks a per-status
 * variant, formats ten-digit timestamps and sets the text, text color and compound drawables
 * through bindDrawables. A view whose text resolves to null or empty is hidden instead.
 */
package com.tencent.leaf.card.layout.model;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.leaf.ResourceIds;
import com.tencent.leaf.card.layout.bean.DyLayoutNode;
import com.tencent.leaf.card.layout.view.BaseDyView;
import com.tencent.leaf.card.layout.view.TextViewBuilder;
import com.tencent.leaf.card.model.CardData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class TextModel extends BaseCardModel {
    /**
     * Raw attribute values keyed by name without the "-" prefix, filled by parseJson and read by
     * the getters on every call.
     */
    public HashMap<String, String> attributes = new HashMap();
    private int ems = 0;
    private String ellipsize = "";
    private float textScaleX = 0.0F;
    private int lines = 0;
    private float drawablePadding = 0.0F;
    private String drawableLeft = "";
    private String drawableRight = "";
    private String drawableTop = "";
    private String drawableBottom = "";
    private boolean isTagText = false;
    private String flagUrl = "";
    private ArrayList<Integer> rightImages = null;
    private String flagDirection = "";
    private String textType = "";
    private boolean isButton = true;
    private int maxEms;
    private int minEms;
    protected int textSize = 0;
    protected String text = "";
    protected String textColor = "";
    private boolean bold = false;
    private boolean includeFontPadding = true;
    private int maxLines = 0;
    private int minLines = 0;
    /**
     * Only these names, plus TEXT_KEYS, are copied from JSON. Note the lowercase "rightimages",
     * which is matched exactly against the JSON member name.
     */
    public static final String[] TEXT_ATTRIBUTE_NAMES = new String[]{"textSize", "textColor", "lines", "isButton", "textType", "ems", "rightimages", "flagDirection", "flagMargin", "flagUrl", "lineSpacingExtra", "textScaleX", "drawableRight", "bold", "includeFontPadding", "maxLines", "minLines", "ellipsize", "isTagText", "drawableBottom", "maxEms", "minEms", "drawableLeft", "drawableTop", "drawablePadding"};
    public static final String[] TEXT_KEYS = new String[]{"text"};
    private ArrayList<Float> flagMargins = null;
    /**
     * Filled by DyLayoutNode.parseFloatMap; getLineSpacingExtra reads only the "1080p" entry.
     */
    private HashMap<String, Float> lineSpacingByScreen = new HashMap();
    private int lineSpacingExtra = 0;

    /**
     * Sets the left, top, right and bottom compound drawables, in the order left, right, top,
     * bottom. A side is handled only when its attribute resolves to a non-empty string and the
     * style maps it to a key. The caller has already checked that variables holds an entry for
     * styleName, which the casts here rely on.
     */
    private void bindDrawables(HashMap<String, HashMap<String, String[]>> variables, String styleName, HashMap<String, String> values, int status, TextViewBuilder builder) {
        if (!TextUtils.isEmpty(this.getDrawableLeft())) {
            String[] keys = (String[])((HashMap)variables.get(styleName)).get("drawableLeft");
            if (keys != null) {
                String drawableName;
                // a leading "@" refers to a global key instead of one scoped by the style name
                if (keys[0].startsWith("@")) {
                    // startsWith already ensures the "@" is at index 0, so the lookup key is
                    // everything after it. For example, "@icon" reads values["icon"], while
                    // "arrow" under style "title" reads values["title_arrow"].
                    int at = keys[0].indexOf("@");
                    drawableName = values.get(keys[0].substring(at + 1));
                } else {
                    drawableName = values.get(styleName + "_" + keys[0]);
                }

                if (!TextUtils.isEmpty(drawableName)) {
                    // "a/b/c" holds one value per status
                    if (drawableName.contains("/") && status >= 0) {
                        String[] parts = drawableName.split("/");
                        // With a status of 1, "a/b/c" yields "b". A status past the end, such as
                        // 5, keeps the whole "a/b/c", which then usually falls through to the
                        // default resource below.
                        if (parts.length > status) {
                            drawableName = parts[status];
                        }
                    }

                    // Each later side keeps the drawables already set on the other sides.
                    BaseDyView dyView = builder.getRootContainer();
                    // Without a root container or its state id map, the side is skipped and the
                    // view keeps its current drawables.
                    if (dyView != null && dyView.getStateIdMap() != null) {
                        int resId;
                        if (dyView.getStateIdMap().get(drawableName) != null) {
                            resId = ((Integer)dyView.getStateIdMap().get(drawableName));
                        } else {
                            // A name missing from the state id map falls back to
                            // ResourceIds.DrawableIds.close_b, so a drawable is still shown.
                            resId = ResourceIds.DrawableIds.close_b;
                        }

                        ((TextView)builder.view).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(builder.context, resId), null, null, null);
                    }
                }
            }
        }

        // The left pass above passes null for the other three sides, so it has to stay first for
        // this and the later passes to keep what it set.
        if (!TextUtils.isEmpty(this.getDrawableRight())) {
            String[] keys = (String[])((HashMap)variables.get(styleName)).get("drawableRight");
            if (keys != null) {
                String drawableName;
                if (keys[0].startsWith("@")) {
                    int at = keys[0].indexOf("@");
                    drawableName = values.get(keys[0].substring(at + 1));
                } else {
                    drawableName = values.get(styleName + "_" + keys[0]);
                }

                if (!TextUtils.isEmpty(drawableName)) {
                    if (drawableName.contains("/") && status >= 0) {
                        String[] parts = drawableName.split("/");
                        if (parts.length > status) {
                            drawableName = parts[status];
                        }
                    }

                    BaseDyView dyView = builder.getRootContainer();
                    if (dyView != null && dyView.getStateIdMap() != null) {
                        int resId;
                        if (dyView.getStateIdMap().get(drawableName) != null) {
                            resId = ((Integer)dyView.getStateIdMap().get(drawableName));
                        } else {
                            resId = ResourceIds.DrawableIds.close_b;
                        }

                        // getCompoundDrawables returns left, top, right and bottom in that order,
                        // so the right drawable goes into slot 2.
                        Drawable[] current = ((TextView)builder.view).getCompoundDrawables();
                        ((TextView)builder.view).setCompoundDrawablesWithIntrinsicBounds(current[0], current[1], ContextCompat.getDrawable(builder.context, resId), current[3]);
                    }
                }
            }
        }

        // Same lookup as above; the top drawable replaces slot 1.
        if (!TextUtils.isEmpty(this.getDrawableTop())) {
            String[] keys = (String[])((HashMap)variables.get(styleName)).get("drawableTop");
            if (keys != null) {
                String drawableName;
                if (keys[0].startsWith("@")) {
                    int at = keys[0].indexOf("@");
                    drawableName = values.get(keys[0].substring(at + 1));
                } else {
                    drawableName = values.get(styleName + "_" + keys[0]);
                }

                if (!TextUtils.isEmpty(drawableName)) {
                    if (drawableName.contains("/") && status >= 0) {
                        String[] parts = drawableName.split("/");
                        if (parts.length > status) {
                            drawableName = parts[status];
                        }
                    }

                    BaseDyView dyView = builder.getRootContainer();
                    if (dyView != null && dyView.getStateIdMap() != null) {
                        int resId;
                        if (dyView.getStateIdMap().get(drawableName) != null) {
                            resId = ((Integer)dyView.getStateIdMap().get(drawableName));
                        } else {
                            resId = ResourceIds.DrawableIds.close_b;
                        }

                        Drawable[] current = ((TextView)builder.view).getCompoundDrawables();
                        ((TextView)builder.view).setCompoundDrawablesWithIntrinsicBounds(current[0], ContextCompat.getDrawable(builder.context, resId), current[2], current[3]);
                    }
                }
            }
        }

        // Same lookup as above; the bottom drawable replaces slot 3.
        if (!TextUtils.isEmpty(this.getDrawableBottom())) {
            String[] keys = (String[])((HashMap)variables.get(styleName)).get("drawableBottom");
            if (keys != null) {
                String drawableName;
                if (keys[0].startsWith("@")) {
                    int at = keys[0].indexOf("@");
                    drawableName = values.get(keys[0].substring(at + 1));
                } else {
                    drawableName = values.get(styleName + "_" + keys[0]);
                }

                if (!TextUtils.isEmpty(drawableName)) {
                    if (drawableName.contains("/") && status >= 0) {
                        String[] parts = drawableName.split("/");
                        if (parts.length > status) {
                            drawableName = parts[status];
                        }
                    }

                    BaseDyView dyView = builder.getRootContainer();
                    if (dyView != null && dyView.getStateIdMap() != null) {
                        int resId;
                        if (dyView.getStateIdMap().get(drawableName) != null) {
                            resId = ((Integer)dyView.getStateIdMap().get(drawableName));
                        } else {
                            resId = ResourceIds.DrawableIds.close_b;
                        }

                        Drawable[] current = ((TextView)builder.view).getCompoundDrawables();
                        ((TextView)builder.view).setCompoundDrawablesWithIntrinsicBounds(current[0], current[1], current[2], ContextCompat.getDrawable(builder.context, resId));
                    }
                }
            }
        }

    }

    /**
     * Integer.parseInt is not guarded, so a value such as "14sp" throws NumberFormatException to
     * the caller; the same holds for the other integer getters below.
     */
    public int getTextSize() {
        String value = this.attributes.get("textSize");
        if (value != null) {
            this.textSize = Integer.parseInt(value);
        }

        return this.textSize;
    }

    /**
     * The element must be a JSON object. Both passes only add or overwrite keys, so attributes
     * from an earlier parse stay unless the same name appears again.
     */
    @Override
    public void parseJson(JsonElement element, HashMap... maps) {
        super.parseJson(element, maps);
        JsonObject object = element.getAsJsonObject();
        int index;
        int count;
        if (object != null) {
            String[] names = TEXT_ATTRIBUTE_NAMES;
            count = names.length;

            for(index = 0; index < count; ++index) {
                String attributeName = names[index];
                JsonElement value = object.get("-" + attributeName);
                if (value != null) {
                    this.attributes.put(attributeName, value.getAsString());
                }
            }

            // The second pass copies "text", which getText and applyStyle later resolve through
            // the style bean.
            names = TEXT_KEYS;
            count = names.length;

            for(index = 0; index < count; ++index) {
                String key = names[index];
                JsonElement value = object.get("-" + key);
                if (value != null) {
                    this.attributes.put(key, value.getAsString());
                }
            }
        }

    }

    @Override
    public <T extends BaseDyView> void applyStyle(T dyView, CardData data) {
        // The base styling runs first, so the text, color and drawables set below override
        // anything it applied.
        super.applyStyle(dyView, data);
        HashMap<String, String> values = data.attributes;
        HashMap variables = this.styleBean.getVariables();
        if (values != null) {
            String styleName = this.styleBean.getName();
            if (variables.get(styleName) != null) {
                // Only the first key of the style's "text" variable is used. With no such
                // variable, content stays null and the view is hidden below.
                String[] textKeys = (String[])((HashMap)variables.get(styleName)).get("text");
                String content;
                if (textKeys != null) {
                    // a leading "@" refers to a global key instead of one scoped by the style name
                    if (textKeys[0].startsWith("@")) {
                        int at = textKeys[0].indexOf("@");
                        content = values.get(textKeys[0].substring(at + 1));
                    } else {
                        content = values.get(styleName + "_" + textKeys[0]);
                    }
                } else {
                    content = null;
                }

                // Made visible first so that a view hidden by an earlier call shows again once
                // content arrives.
                dyView.view.setVisibility(0);
                if (content != null && content.length() != 0) {
                    // The status picks one slash-separated variant of the color, drawables and
                    // text. It stays -1, meaning no splitting, when the style has no "status" key
                    // or the data lacks a numeric value for it.
                    String[] statusKeys = (String[])((HashMap)variables.get(styleName)).get("status");
                    int status;
                    if (statusKeys != null) {
                        String statusKey;
                        if (statusKeys[0].startsWith("@")) {
                            int at = statusKeys[0].indexOf("@");
                            statusKey = statusKeys[0].substring(at + 1);
                        } else {
                            statusKey = styleName + "_" + statusKeys[0];
                        }

                        // isDigitsOnly accepts "" and digit strings too long for an int, so
                        // parseInt can still throw; the catch maps both cases to -1.
                        if (values.containsKey(statusKey) && TextUtils.isDigitsOnly((CharSequence)values.get(statusKey))) {
                            try {
                                status = Integer.parseInt(values.get(statusKey));
                            } catch (NumberFormatException e) {
                                status = -1;
                            }
                        } else {
                            status = -1;
                        }
                    } else {
                        status = -1;
                    }

                    // "a/b/c" holds one color per status
                    if (this.getTextColor().contains("/") && status >= 0) {
                        String[] colors = this.getTextColor().split("/");
                        // A status past the number of colors leaves the current color.
                        // Color.parseColor throws IllegalArgumentException for an entry it cannot
                        // read; for example, "#111111/#222222" with status 1 sets "#222222".
                        if (colors.length > status) {
                            ((TextView)dyView.view).setTextColor(Color.parseColor(colors[status]));
                        }
                    }

                    // The same status is passed on, so with -1 the drawable names are used
                    // unsplit.
                    this.bindDrawables(variables, styleName, values, status, (TextViewBuilder)dyView);
                    if (content != null && !content.isEmpty()) {
                        // The variant is chosen before the timestamp check, so a per-status part
                        // can itself be a ten-digit timestamp.
                        if (content.contains("/") && status >= 0) {
                            String[] parts = content.split("/");
                            if (parts.length > status) {
                                content = parts[status];
                            }
                        }

                        // ten digits are taken as a unix timestamp in seconds
                        if (content.length() == 10 && TextUtils.isDigitsOnly(content)) {
                            // The digits are taken as seconds and multiplied by 1000 for the
                            // millisecond value SimpleDateFormat expects. The result is formatted
                            // as "HH:mm" in the default time zone, and it is computed even when
                            // the time formatter's result replaces it.
                            String formatted = new SimpleDateFormat("HH:mm").format(Long.valueOf(new Long(Long.parseLong(content)).longValue() * 1000L));
                            // A non-empty result from the time formatter's transform takes priority
                            // over the formatted time; a null or empty result falls back to it.
                            if (dyView.getTimeFormatter() != null) {
                                // The formatter receives the raw ten-digit string, not the already
                                // formatted time.
                                String converted = dyView.getTimeFormatter().transform(content);
                                if (converted != null && !converted.isEmpty()) {
                                    content = converted;
                                } else {
                                    content = formatted;
                                }
                            } else {
                                content = formatted;
                            }
                        }

                        ((TextView)dyView.view).setText(content);
                    }
                } else {
                    // 8 is View.GONE. The previous text is left in place, but the view takes no
                    // layout space.
                    dyView.view.setVisibility(8);
                }
            }
        }

    }

    /**
     * The raw value is resolved through the style bean under the key "text" and cached. Without a
     * "text" attribute, the last cached value, initially "", is returned.
     */
    public String getText() {
        String value = this.attributes.get("text");
        if (value != null) {
            this.text = this.styleBean.resolveVariable(this.styleBean.getName(), "text", value);
        }

        return this.text;
    }

    /**
     * Returned raw, not resolved through the style bean, so a slash-separated color list reaches
     * applyStyle unchanged.
     */
    public String getTextColor() {
        String value = this.attributes.get("textColor");
        if (value != null) {
            this.textColor = value;
        }

        return this.textColor;
    }

    public int getLines() {
        String value = this.attributes.get("lines");
        if (value != null) {
            this.lines = Integer.parseInt(value);
        }

        return this.lines;
    }

    public int getEms() {
        String value = this.attributes.get("ems");
        if (value != null) {
            this.ems = Integer.parseInt(value);
        }

        return this.ems;
    }

    /**
     * The "1080p" value is truncated to an int, so 4.7 becomes 4. Without that entry the last
     * value, initially 0, is kept.
     */
    public int getLineSpacingExtra() {
        String value = this.attributes.get("lineSpacingExtra");
        if (value != null) {
            DyLayoutNode.parseFloatMap(this.lineSpacingByScreen, value);
        }

        if (this.lineSpacingByScreen.get("1080p") != null) {
            this.lineSpacingExtra = (int)(float)this.lineSpacingByScreen.get("1080p");
        }

        return this.lineSpacingExtra;
    }

    @Override
    public int getType() {
        return 1;
    }

    /**
     * The drawable getters resolve their value through the style bean; bindDrawables only checks
     * that the result is non-empty before looking up the data key.
     */
    public String getDrawableRight() {
        String value = this.attributes.get("drawableRight");
        if (value != null) {
            this.drawableRight = this.styleBean.resolveVariable(this.styleBean.getName(), "drawableRight", value);
        }

        return this.drawableRight;
    }

    public float getDrawablePadding() {
        String value = this.attributes.get("drawablePadding");
        if (value != null) {
            this.drawablePadding = Float.parseFloat(value);
        }

        return this.drawablePadding;
    }

    /**
     * Boolean.parseBoolean is true only for "true", in any letter case, so "1" gives false here,
     * unlike SwitchModel's "1" check.
     */
    public boolean isBold() {
        String value = this.attributes.get("bold");
        if (value != null) {
            this.bold = Boolean.parseBoolean(value);
        }

        return this.bold;
    }

    /**
     * Defaults to true when the attribute is absent; any present value other than "true" turns it
     * off.
     */
    public boolean isIncludeFontPadding() {
        String value = this.attributes.get("includeFontPadding");
        if (value != null) {
            this.includeFontPadding = Boolean.parseBoolean(value);
        }

        return this.includeFontPadding;
    }

    public int getMaxLines() {
        String value = this.attributes.get("maxLines");
        if (value != null) {
            this.maxLines = Integer.parseInt(value);
        }

        return this.maxLines;
    }

    public int getMinLines() {
        String value = this.attributes.get("minLines");
        if (value != null) {
            this.minLines = Integer.parseInt(value);
        }

        return this.minLines;
    }

    public String getEllipsize() {
        String value = this.attributes.get("ellipsize");
        if (value != null) {
            this.ellipsize = value;
        }

        return this.ellipsize;
    }

    public boolean isTagText() {
        String value = this.attributes.get("isTagText");
        if (value != null) {
            this.isTagText = Boolean.parseBoolean(value);
        }

        return this.isTagText;
    }

    public String getDrawableLeft() {
        String value = this.attributes.get("drawableLeft");
        if (value != null) {
            this.drawableLeft = this.styleBean.resolveVariable(this.styleBean.getName(), "drawableLeft", value);
        }

        return this.drawableLeft;
    }

    public String getDrawableTop() {
        String value = this.attributes.get("drawableTop");
        if (value != null) {
            this.drawableTop = this.styleBean.resolveVariable(this.styleBean.getName(), "drawableTop", value);
        }

        return this.drawableTop;
    }

    public String getDrawableBottom() {
        String value = this.attributes.get("drawableBottom");
        if (value != null) {
            this.drawableBottom = this.styleBean.resolveVariable(this.styleBean.getName(), "drawableBottom", value);
        }

        return this.drawableBottom;
    }

    public int getMaxEms() {
        String value = this.attributes.get("maxEms");
        if (value != null) {
            this.maxEms = Integer.parseInt(value);
        }

        return this.maxEms;
    }

    public int getMinEms() {
        String value = this.attributes.get("minEms");
        if (value != null) {
            this.minEms = Integer.parseInt(value);
        }

        return this.minEms;
    }
}
