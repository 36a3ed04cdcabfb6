/*
 * Describes an image node, reported as type id 2. parseJson copies the "-"-prefixed url, scaleType
 * and isCircular keys into attributes, and the getters read them when called. applyStyle chooses
 * the image from card data. It finds the url expression stored under this node's name in
 * styleBean's variables and reads the card field it names. A value containing "http" is loaded as
 * a network image. Any other non-empty value is a "/"-separated list of state names: the node's
 * status picks one name, which the root view's state id map turns into a drawable. An empty value
 * hides the view.
 */
package com.tencent.leaf.card.layout.model;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.leaf.R;
import com.tencent.leaf.card.DyUtils;
import com.tencent.leaf.card.layout.view.BaseDyView;
import com.tencent.leaf.card.model.CardData;

import java.util.HashMap;

public class ImageModel extends BaseCardModel {

    private String url = "";
    private String scaleType = "";
    private boolean circular = false;

    public final String[] imageKeys = {
            "url", "scaleType", "isCircular"
    };

    public HashMap<String, String> attributes = new HashMap<String, String>();

    @Override
    public int getType() {
        return 2;
    }

    @Override
    protected Object clone() {
        // After the superclass clone, the copy's url is set to this model's cached url.
        ImageModel c = (ImageModel) super.clone();
        c.url = this.url;
        return c;
    }

    public String getUrl() {
        String param = attributes.get("url");
        if (param != null) {
            // The raw value is resolved against this node's name, so styleBean must be non-null
            // whenever a url entry exists.
            url = styleBean.resolveVariable(styleBean.getName(), "url", param);
        }
        return url;
    }

    public Boolean isCircular() {
        String param = attributes.get("isCircular");
        if (param != null) {
            // Only the exact lowercase strings count, so "TRUE" leaves circular unchanged, unlike
            // the case-insensitive checks in AnimationModel.
            if (param.equals("true") || param.equals("false")) {
                circular = Boolean.valueOf(param);
            }
        }
        return circular;
    }

    public String getScaleType() {
        String param = attributes.get("scaleType");
        if (param != null) {
            scaleType = param;
        }
        return scaleType;
    }

    @Override
    public void parseJson(JsonElement cardItem, HashMap... cardData) {
        super.parseJson(cardItem, cardData);
        JsonObject cardItemObj = cardItem.getAsJsonObject();
        if (null != cardItemObj) {
            for (String key: imageKeys)  {
                JsonElement v = cardItemObj.get("-" + key);
                if (null != v) {
                    attributes.put(key, v.getAsString());
                }
            }
        }
    }

    @Override
    public <T extends BaseDyView> void applyStyle(T view, CardData cardData) {
        super.applyStyle(view, cardData);
        HashMap card = cardData.attributes;
        // variables maps a node name to a map of expression arrays; only the first element of the
        // "url" array is used, and variables itself must be non-null here.
        HashMap variables = styleBean.getVariables();
        if (card != null && variables.get(styleBean.getName()) != null) {
            String[] urlExpression = (String[])((HashMap)variables.get(styleBean.getName())).get("url");
            if (urlExpression != null) {
                String url = "";
                int index;
                // "@key" reads the key as is, otherwise the key is prefixed with the card id
                if (urlExpression[0].startsWith("@")) {
                    index = urlExpression[0].indexOf("@");
                    // For "@cover" the key read is "cover"; in the else branch, node "img1" with
                    // expression "cover" reads "img1_cover".
                    url = (String)card.get(urlExpression[0].substring(index + 1));
                } else {
                    url = (String)card.get(styleBean.getName() + "_" + urlExpression[0]);
                }

                if (!TextUtils.isEmpty(url)) {
                    view.view.setVisibility(View.VISIBLE);
                    // This is a substring test rather than a prefix test, so "https" values and
                    // any value containing "http" are loaded over the network.
                    if (url.indexOf("http") != -1) {
                        if (isCircular()) {
                            DyUtils.loadImage((ImageView) view.view, url, null, null, true);
                        } else {
                            DyUtils.loadImage((ImageView) view.view, url, null, null);
                        }
                    } else {
                        HashMap cardMapItem = (HashMap)variables.get(styleBean.getName());
                        String[] statusExpression = null;
                        if (cardMapItem != null) {
                            statusExpression = (String[])((HashMap)variables.get(styleBean.getName())).get("status");
                        }

                        String statusValue = null;
                        if (statusExpression != null) {
                            statusValue = (String)card.get(styleBean.getName() + "_" + statusExpression[0]);
                        }

                        // The status value is read under cardId + "_" + the status key. It
                        // defaults to 0, which a value that is not a decimal integer also gives.
                        int status = 0;
                        if (statusValue != null) {
                            try {
                                status = Integer.valueOf(statusValue).intValue();
                            } catch (NumberFormatException e) {
                                status = 0;
                            }
                        }

                        BaseDyView rootView = view.getRootContainer();
                        // For url "off/on", status 1 selects "on"; a status at or past the number
                        // of parts loads nothing and leaves the view's current image.
                        String[] statePictureExpression = url.split("/");
                        if (rootView != null && rootView.getStateIdMap() != null && status < statePictureExpression.length) {
                            Object res = rootView.getStateIdMap().get(statePictureExpression[status]);
                            int pictureRes;
                            if (res != null) {
                                pictureRes = ((int) res);
                            } else {
                                // A state name that is not in the map falls back to the close_b
                                // drawable.
                                pictureRes = R.drawable.close_b;
                            }

                            if (isCircular()) {
                                DyUtils.loadResImage((ImageView) view.view, pictureRes, null, null, true);
                            } else {
                                DyUtils.loadResImage((ImageView) view.view, pictureRes, null, null);
                            }
                        }
                    }
                } else {
                    // An empty or missing card field hides the view, and GONE also gives up its
                    // layout space.
                    view.view.setVisibility(View.GONE);
                }

            }
        }
    }
}
