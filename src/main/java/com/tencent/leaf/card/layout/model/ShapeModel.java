/*
 * Holds the drawing properties of one named shape read from layout JSON: corner radii, stroke,
 * solid and gradient colors, gradient type and padding. loadAttributes copies the listed
 * properties into the attributes map as raw strings. Each getter then converts its entry when
 * called and stores the result in a backing field, which is returned unchanged when the entry is
 * absent. The getters therefore reflect the map at call time, and loadAttributes must run before
 * them for JSON values to appear; ShapeParser calls it before getName for every shape it builds.
 */
package com.tencent.leaf.card.layout.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.leaf.card.layout.bean.DyLayoutNode;

import java.util.ArrayList;
import java.util.HashMap;

public final class ShapeModel {
    /**
     * Raw property values keyed by the bare property name, without the "-" prefix used in JSON.
     * Being public, any entry written here by other code is picked up by the next getter call.
     */
    public HashMap<String, String> attributes = new HashMap();
    private float bottomLeftRadius = 0.0F;
    private float bottomRightRadius = 0.0F;
    private float cornersRadius = 0.0F;
    private String centerColor = "";
    private String endColor = "";
    private int gradientType = 0;
    /**
     * Filled by DyLayoutNode.parseFloatLists from the raw padding string; getPadding reads only
     * the "1080p" entry.
     */
    private HashMap<String, ArrayList<Float>> paddingsByScreen = new HashMap();
    private String name = "";
    /**
     * Only these keys are copied by loadAttributes; any other JSON member of the shape is ignored.
     */
    public static final String[] PROPERTY_NAMES = new String[]{"name", "strokeColor", "strokeWidth", "solidColor", "corners_radius", "corners_topLeftRadius", "corners_topRightRadius", "corners_bottomLeftRadius", "corners_bottomRightRadius", "startColor", "centerColor", "endColor", "gradientType", "padding"};
    private String solidColor = "";
    private String startColor = "";
    private String strokeColor = "";
    private float strokeWidth = 0.0F;
    private float topLeftRadius = 0.0F;
    private float topRightRadius = 0.0F;

    /**
     * The padding string is parsed again on every call while the attribute is present. With no
     * padding attribute and no earlier parse, the map is empty and the method returns null.
     */
    public ArrayList<Float> getPadding() {
        String padding = this.attributes.get("padding");
        if (padding != null) {
            DyLayoutNode.parseFloatLists(this.paddingsByScreen, padding);
        }

        return this.paddingsByScreen.get("1080p");
    }

    /**
     * Falls back to "" when no name was loaded, so ShapeParser files every unnamed shape under the
     * same "" key.
     */
    public String getName() {
        if (this.attributes.get("name") != null) {
            this.name = this.attributes.get("name");
        }

        return this.name;
    }

    /**
     * A null element is ignored. A non-object element makes Gson's getAsJsonObject throw. A later
     * call overwrites keys it finds and leaves the rest, so several calls merge their properties.
     */
    public void loadAttributes(JsonElement element) {
        if (element != null) {
            JsonObject object = element.getAsJsonObject();
            if (object != null) {
                String[] names = PROPERTY_NAMES;
                int count = names.length;

                for(int index = 0; index < count; ++index) {
                    String propertyName = names[index];
                    // properties are stored with a leading "-"
                    JsonElement value = object.get("-" + propertyName);
                    if (value != null) {
                        this.attributes.put(propertyName, value.getAsString());
                    }
                }
            }
        }

    }

    /**
     * Color getters return the raw string and parse nothing, so a malformed color only fails where
     * the caller parses it.
     */
    public String getStartColor() {
        if (this.attributes.get("startColor") != null) {
            this.startColor = this.attributes.get("startColor");
        }

        return this.startColor;
    }

    public String getStrokeColor() {
        if (this.attributes.get("strokeColor") != null) {
            this.strokeColor = this.attributes.get("strokeColor");
        }

        return this.strokeColor;
    }

    /**
     * Unlike the radius getters, a malformed width such as "2px" is not caught and the
     * NumberFormatException reaches the caller.
     */
    public float getStrokeWidth() {
        if (this.attributes.get("strokeWidth") != null) {
            this.strokeWidth = Float.parseFloat(this.attributes.get("strokeWidth"));
        }

        return this.strokeWidth;
    }

    /**
     * A malformed radius such as "4px" prints a stack trace and keeps the previous value: 0.0
     * initially, or the last value that parsed.
     */
    public float getTopLeftRadius() {
        if (this.attributes.get("corners_topLeftRadius") != null) {
            try {
                this.topLeftRadius = Float.parseFloat(this.attributes.get("corners_topLeftRadius"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return this.topLeftRadius;
    }

    /**
     * Integer.parseInt is not guarded, so a value such as "1.5" throws to the caller.
     */
    public int getGradientType() {
        if (this.attributes.get("gradientType") != null) {
            this.gradientType = Integer.parseInt(this.attributes.get("gradientType"));
        }

        return this.gradientType;
    }

    public float getBottomLeftRadius() {
        if (this.attributes.get("corners_bottomLeftRadius") != null) {
            try {
                this.bottomLeftRadius = Float.parseFloat(this.attributes.get("corners_bottomLeftRadius"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return this.bottomLeftRadius;
    }

    public float getTopRightRadius() {
        if (this.attributes.get("corners_topRightRadius") != null) {
            try {
                this.topRightRadius = Float.parseFloat(this.attributes.get("corners_topRightRadius"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return this.topRightRadius;
    }

    /**
     * The overall radius and the four corner radii are read independently; none of these getters
     * combines them.
     */
    public float getCornersRadius() {
        if (this.attributes.get("corners_radius") != null) {
            try {
                this.cornersRadius = Float.parseFloat(this.attributes.get("corners_radius"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return this.cornersRadius;
    }

    public float getBottomRightRadius() {
        if (this.attributes.get("corners_bottomRightRadius") != null) {
            try {
                this.bottomRightRadius = Float.parseFloat(this.attributes.get("corners_bottomRightRadius"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return this.bottomRightRadius;
    }

    public String getEndColor() {
        if (this.attributes.get("endColor") != null) {
            this.endColor = this.attributes.get("endColor");
        }

        return this.endColor;
    }

    public String getSolidColor() {
        if (this.attributes.get("solidColor") != null) {
            this.solidColor = this.attributes.get("solidColor");
        }

        return this.solidColor;
    }
}
