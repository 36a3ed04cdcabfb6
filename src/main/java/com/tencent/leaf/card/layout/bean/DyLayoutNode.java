/*
 * Turns one layout node's raw string attributes into typed layout properties on demand. Each
 * getter looks up its key in attributes on every call, parses the text when present and caches the
 * result in a private field. When the key is absent, the getter returns that field instead, which
 * holds either a default or a value given to a setter. Sizes, margins, padding and touch
 * expansions are stored per resolution prefix such as "1080p", and the getters return only the
 * "1080p" entry. Status, action and actionType values of the form "${...}" go through
 * resolveVariable, which records each binding in variables under the node's name.
 */
package com.tencent.leaf.card.layout.bean;

import com.tencent.leaf.card.layout.model.ShapeModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class DyLayoutNode {
    /**
     * Attribute names a layout node can carry; most match keys the getters look up in attributes,
     * such as "layout_width" or "visibility", while some, such as "dyShape", are not read by any
     * getter here.
     */
    public static final String[] layoutKeys = new String[]
            {"type", "name", "viewId", "visibility", "isClickable", "layout_width", "layout_height",
                    "minHeight", "minWidth", "maxHeight", "maxWidth", "layout_margin", "padding", "gravity",
                    "layout_gravity", "backGroundColor", "backGroundUrl", "layout_centerHorizontal",
                    "layout_centerVertical", "layout_centerInParent", "layout_alignParentBottom",
                    "layout_alignParentLeft", "layout_alignParentRight", "layout_alignParentTop",
                    "layout_alignWithParentIfMissing", "layout_alignTop", "layout_alignLeft",
                    "layout_alignBottom", "layout_alignRight", "layout_below", "layout_above",
                    "layout_toLeftOf", "layout_toRightOf", "drawable", "dyShape", "layout_toStartOf",
                    "layout_toEndOf", "positionId", "layout_weight", "orientation", "weightSum",
                    "hasClickStatus", "anims", "isRootLayout", "version", "needGradiBG", "sectionId",
                    "isLongClickable", "affinityName", "touchExpands", "stMiniPosition", "backGround"};
    /**
     * Timeline attribute names; getStatus, getAction and getActionType read the last three, and
     * their values may be "${...}" variables.
     */
    public static final String[] timelineKeys = new String[]{"is_timeline", "action", "actionType", "status"};
    /**
     * Raw attribute text by exact, case-sensitive key; every parsing getter reads from here, so
     * changing an entry changes what the next getter call returns.
     */
    public HashMap<String, String> attributes = new HashMap();
    /**
     * Touch expansion lists per resolution prefix, filled by getTouchExpands; entries from earlier
     * parses are not cleared.
     */
    public HashMap<String, ArrayList<Float>> touchExpands = new HashMap();
    private int typeId = 0;
    private String name = "";
    private int viewId = 0;
    /**
     * Visibility code as getVisibility maps it: 1 visible, 0 invisible, -1 gone.
     */
    private int visibility = 1;
    private boolean clickable = false;
    /**
     * Width per resolution prefix, e.g. "1080p" -> 360.0, filled by getWidth; height below works
     * the same way.
     */
    private HashMap<String, Float> width = new HashMap();
    private HashMap<String, Float> height = new HashMap();
    private float minHeight = 0.0F;
    private float minWidth = 0.0F;
    private float maxHeight = 0.0F;
    private float maxWidth = 0.0F;
    /**
     * Margin and padding lists per resolution prefix, filled by getMargin and getPadding from the
     * same "prefix[a;b;...]" text.
     */
    private HashMap<String, ArrayList<Float>> margin = new HashMap();
    private HashMap<String, ArrayList<Float>> padding = new HashMap();
    private ArrayList<String> gravity = new ArrayList();
    private ArrayList<String> layoutGravity = new ArrayList();
    private String backgroundColor = "";
    private String backgroundUrl = "";
    private boolean centerHorizontal = false;
    private boolean centerVertical = false;
    private boolean centerInParent = false;
    private boolean alignParentBottom = false;
    private boolean alignParentLeft = false;
    private boolean alignParentRight = false;
    private boolean alignParentTop = false;
    private boolean alignWithParentIfMissing = false;
    private String alignTop = "";
    private String alignLeft = "";
    private String alignBottom = "";
    private String alignRight = "";
    private String below = "";
    private String above = "";
    private String toLeftOf = "";
    private String toRightOf = "";
    private String drawable = "";
    private ShapeModel[] dyShapes = null;
    private String dyShapeName = "";
    private String toStartOf = "";
    private String toEndOf = "";
    private String fallbackName = "";
    private String layoutWeight = "";
    private String orientation = "";
    private int weightSum = 0;
    private boolean hasClickStatus = false;
    private ArrayList<String> animNames = null;
    private Map<String, AnimationParam> animations = null;
    private ArrayList<DyKeyValue> keyValues = null;
    private ArrayList<DyAction> actions = null;
    private boolean enabled = true;
    private String extraName = "";
    private String extraValue = "";
    private String action = "";
    private String actionType = "";
    private int zIndex = -1;
    private boolean rootLayout = false;
    private int order = -1;
    private String extraInfo = "";
    private String extraData = "";
    private Map<String, DyTemplate> subLayouts = null;
    /**
     * Bindings per template id, then per attribute key, each a two-element array of variable name
     * and resolved value, written by resolveVariable.
     */
    public HashMap<String, HashMap<String, String[]>> variables = new HashMap();
    private int status = 0;
    private int depth = 0;
    private boolean longClickable = false;
    private String affinityName = "";
    /**
     * Returned by getSubPosition when neither the "stMiniPosition" attribute nor setSubPosition
     * has supplied a value.
     */
    private String stMiniPosition = "-1";
    private String backGround = "";

    /**
     * Parses comma-separated entries of the form prefix[v1;v2;...] into result, one list per
     * prefix. For "1080p[1;2;3;4],720p[0;1]", the first entry has "p" at index 4, so the prefix is
     * "1080p", and the text from index 6 to the last "]" gives [1.0, 2.0, 3.0, 4.0]; the second
     * entry adds "720p" -> [0.0, 1.0]. A bare "5;6" has neither "p" nor "]", so it is stored under
     * "1080p" as [5.0, 6.0]. Keys already in result are overwritten and others are kept. A piece
     * that is not a number makes Float.parseFloat throw NumberFormatException.
     */
    public static void parseFloatLists(HashMap<String, ArrayList<Float>> result, String attr) {
        String[] entries = attr.split(",");
        int entryCount = entries.length;

        for (int i = 0; i < entryCount; ++i) {
            String v = entries[i];
            // An entry without a prefix counts as the "1080p" value, the key the getters read
            // back.
            String factor = "1080p";
            int index = v.toLowerCase().indexOf("p");
            if (index >= 0) {
                factor = v.substring(0, index + 1);
            }

            // values sit between "p[" and the closing "]"
            int end = v.lastIndexOf("]");
            if (end >= 0) {
                // Skips the two characters "p[" after the prefix, so the values must begin right
                // after the "[".
                v = v.substring(index + 2, end);
            }

            String[] pieces = v.split(";");
            ArrayList<Float> values = new ArrayList();
            int pieceCount = pieces.length;

            for (int j = 0; j < pieceCount; ++j) {
                String p = pieces[j];
                values.add(Float.parseFloat(p));
            }

            result.put(factor, values);
        }

    }

    /**
     * Returns false for "false" in any case or "0", true for "true" in any case or "1", and false
     * for any other text such as "yes" or the empty string. str must not be null.
     */
    public static boolean parseBoolean(String str) {
        return !str.toLowerCase().equals("false") && !str.equals("0") ? str.toLowerCase().equals("true") || str.equals("1") : false;
    }

    /**
     * Uses the same entry format as parseFloatLists but keeps one value per prefix:
     * "720p[200],1080p[300]" stores 720p -> 200.0 and 1080p -> 300.0, and a bare "300" is stored
     * under "1080p".
     */
    public static void parseFloatMap(HashMap<String, Float> result, String attr) {
        String[] entries = attr.split(",");
        int entryCount = entries.length;

        for (int i = 0; i < entryCount; ++i) {
            String v = entries[i];
            String factor = "1080p";
            int index = v.toLowerCase().indexOf("p");
            if (index >= 0) {
                factor = v.substring(0, index + 1);
            }

            // the value sits between "p[" and the closing "]"
            int end = v.lastIndexOf("]");
            if (end >= 0) {
                v = v.substring(index + 2, end);
            }

            result.put(factor, Float.parseFloat(v));
        }

    }

    /**
     * Follows the pattern of the other boolean getters: when the attribute is present,
     * parseBoolean's result overrides any value a setter stored.
     */
    public boolean isAlignWithParentIfMissing() {
        String alignWp = this.attributes.get("layout_alignWithParentIfMissing");
        if (alignWp != null) {
            this.alignWithParentIfMissing = parseBoolean(alignWp);
        }

        return this.alignWithParentIfMissing;
    }

    public String getAlignTop() {
        String alignT = this.attributes.get("layout_alignTop");
        if (alignT != null) {
            this.alignTop = alignT;
        }

        return this.alignTop;
    }

    public String getAlignLeft() {
        String alignL = this.attributes.get("layout_alignLeft");
        if (alignL != null) {
            this.alignLeft = alignL;
        }

        return this.alignLeft;
    }

    public String getAlignBottom() {
        String alignB = this.attributes.get("layout_alignBottom");
        if (alignB != null) {
            this.alignBottom = alignB;
        }

        return this.alignBottom;
    }

    public String getAlignRight() {
        String alignR = this.attributes.get("layout_alignRight");
        if (alignR != null) {
            this.alignRight = alignR;
        }

        return this.alignRight;
    }

    public String getBelow() {
        String belowId = this.attributes.get("layout_below");
        if (belowId != null) {
            this.below = belowId;
        }

        return this.below;
    }

    public String getAbove() {
        String aboveId = this.attributes.get("layout_above");
        if (aboveId != null) {
            this.above = aboveId;
        }

        return this.above;
    }

    public String getToLeftOf() {
        String toLeftOfId = this.attributes.get("layout_toLeftOf");
        if (toLeftOfId != null) {
            this.toLeftOf = toLeftOfId;
        }

        return this.toLeftOf;
    }

    public String getToRightOf() {
        String toRightOfId = this.attributes.get("layout_toRightOf");
        if (toRightOfId != null) {
            this.toRightOf = toRightOfId;
        }

        return this.toRightOf;
    }

    public String getDrawable() {
        String drawableName = this.attributes.get("drawable");
        if (drawableName != null) {
            this.drawable = drawableName;
        }

        return this.drawable;
    }

    /**
     * Not derived from attributes: only setDyShapes supplies this array, which starts null.
     */
    public ShapeModel[] getDyShapes() {
        return this.dyShapes;
    }

    public String getToStartOf() {
        String toStartOfId = this.attributes.get("layout_toStartOf");
        if (toStartOfId != null) {
            this.toStartOf = toStartOfId;
        }

        return this.toStartOf;
    }

    public String getToEndOf() {
        String toEndOfId = this.attributes.get("layout_toEndOf");
        if (toEndOfId != null) {
            this.toEndOf = toEndOfId;
        }

        return this.toEndOf;
    }

    public String getLayoutWeight() {
        String weight = this.attributes.get("layout_weight");
        if (weight != null) {
            this.layoutWeight = weight;
        }

        return this.layoutWeight;
    }

    public String getOrientation() {
        String orien = this.attributes.get("orientation");
        if (orien != null) {
            this.orientation = orien;
        }

        return this.orientation;
    }

    public HashMap<String, HashMap<String, String[]>> getVariables() {
        return this.variables;
    }

    /**
     * Resolves a possible "${name:value}" binding and parses the result as an int. For example,
     * "${state:2}" yields 2 and records ["state", "2"] under this node's name and the key
     * "status". Text that is not an integer makes Integer.valueOf throw NumberFormatException.
     */
    public int getStatus() {
        String status = this.attributes.get("status");
        if (status != null) {
            this.status = Integer.valueOf(this.resolveVariable(this.getName(), "status", status));
        }

        return this.status;
    }

    /**
     * Re-parses "touchExpands" on each call and returns the "1080p" list, or null when no entry
     * has that prefix.
     */
    public ArrayList<Float> getTouchExpands() {
        String touchExpandsValue = this.attributes.get("touchExpands");
        if (touchExpandsValue != null) {
            parseFloatLists(this.touchExpands, touchExpandsValue);
        }

        return this.touchExpands.get("1080p");
    }

    public boolean hasClickStatus() {
        String hasClick = this.attributes.get("hasClickStatus");
        if (hasClick != null) {
            this.hasClickStatus = parseBoolean(hasClick);
        }

        return this.hasClickStatus;
    }

    public Map<String, AnimationParam> getAnimations() {
        return this.animations;
    }

    public ArrayList<DyKeyValue> getKeyValues() {
        return this.keyValues;
    }

    public ArrayList<DyAction> getActions() {
        return this.actions;
    }

    public Map<String, DyTemplate> getSubLayouts() {
        return this.subLayouts;
    }

    public String getAffinityName() {
        if (this.attributes.get("affinityName") != null) {
            this.affinityName = this.attributes.get("affinityName");
        }

        return this.affinityName;
    }

    /**
     * Reads the "stMiniPosition" attribute; without it, returns the value from setSubPosition or
     * the default "-1".
     */
    public String getSubPosition() {
        if (this.attributes.get("stMiniPosition") != null) {
            this.stMiniPosition = this.attributes.get("stMiniPosition");
        }

        return this.stMiniPosition;
    }

    /**
     * Unlike the other getters, this returns the looked-up attribute itself, so the result is null
     * whenever "backGround" is absent.
     */
    public String getBackGround() {
        String backG = this.attributes.get("backGround");
        if (backG != null) {
            this.backGround = backG;
        }

        return backG;
    }

    /**
     * Unwraps a "${...}" value and records the binding for templateId and key; any other value is
     * returned unchanged and nothing is recorded. "${title:Hello}" splits at the first ":" into
     * ["title", "Hello"] and returns "Hello". "${count}" has no ":", so key is used as the name,
     * giving [key, "count"], and the call returns "count". A later call with the same templateId
     * and key replaces the earlier array.
     */
    public String resolveVariable(String templateId, String key, String value) {
        if (value.startsWith("${")) {
            String[] array = new String[]{"", ""};
            // Takes the text between the first "{" and the last "}"; a value with no closing "}"
            // makes substring throw StringIndexOutOfBoundsException.
            String inner = value.substring(value.indexOf("{") + 1, value.lastIndexOf("}"));
            int index = inner.indexOf(":");
            String[] tokens;
            // The test is index > 0, so a leading ":" as in "${:x}" is not split, and the whole
            // ":x" becomes the value.
            if (index > 0) {
                tokens = new String[]{"", ""};
                tokens[0] = inner.substring(0, index);
                tokens[1] = inner.substring(index + 1, inner.length());
            } else {
                tokens = new String[]{""};
                tokens[0] = inner;
            }

            if (tokens.length == 2) {
                array[0] = tokens[0];
                array[1] = tokens[1];
            } else if (tokens.length == 1) {
                array[0] = key;
                array[1] = tokens[0];
            }

            HashMap keyMap;
            // Reuses the template's existing map so that bindings for its other keys are kept.
            if (this.variables.get(templateId) == null) {
                keyMap = new HashMap();
            } else {
                keyMap = this.variables.get(templateId);
            }

            keyMap.put(key, array);
            this.variables.put(templateId, keyMap);
            value = array[1];
        }

        return value;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setCenterHorizontal(boolean centerHorizontal) {
        this.centerHorizontal = centerHorizontal;
    }

    public void setDyShapes(ShapeModel[] dyShapes) {
        this.dyShapes = dyShapes;
    }

    public boolean isRootLayout() {
        String rootLayoutValue = this.attributes.get("isRootLayout");
        if (rootLayoutValue != null) {
            this.rootLayout = parseBoolean(rootLayoutValue);
        }

        return this.rootLayout;
    }

    /**
     * Resolves "${...}" in "action" on every call, so each call records the binding again under
     * getName().
     */
    public String getAction() {
        String action = this.attributes.get("action");
        if (action != null) {
            this.action = this.resolveVariable(this.getName(), "action", action);
        }

        return this.action;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    /**
     * Clears what a bind sets on the node (the timeline depth from "is_timeline"), so a view bound
     * again starts from the layout's own values.
     */
    public void prepareForBind() {
        this.depth = 0;
    }

    /**
     * A setter only changes the cached field. While the matching attribute is present, the getter
     * overwrites it: setAlignTop("a") followed by getAlignTop() with layout_alignTop "b" returns
     * "b".
     */
    public void setAlignTop(String alignTop) {
        this.alignTop = alignTop;
    }

    public void setCenterVertical(boolean centerVertical) {
        this.centerVertical = centerVertical;
    }

    /**
     * Handles "${...}" the same way as getAction, recorded under the key "actionType".
     */
    public String getActionType() {
        String aType = this.attributes.get("actionType");
        if (aType != null) {
            this.actionType = this.resolveVariable(this.getName(), "actionType", aType);
        }

        return this.actionType;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public void setAlignLeft(String alignLeft) {
        this.alignLeft = alignLeft;
    }

    public void setCenterInParent(boolean centerInParent) {
        this.centerInParent = centerInParent;
    }

    /**
     * The node's name, which is also the template id under which resolveVariable files this node's
     * bindings; it stays empty without a "name" attribute.
     */
    public String getName() {
        if (this.attributes.get("name") != null) {
            this.name = this.attributes.get("name");
        }

        return this.name;
    }

    public void setAlignBottom(String alignBottom) {
        this.alignBottom = alignBottom;
    }

    public void setAlignParentBottom(boolean alignParentBottom) {
        this.alignParentBottom = alignParentBottom;
    }

    /**
     * Parses "viewId" as a decimal int on each call; non-numeric text throws
     * NumberFormatException.
     */
    public int getViewId() {
        if (this.attributes.get("viewId") != null) {
            this.viewId = Integer.parseInt(this.attributes.get("viewId"));
        }

        return this.viewId;
    }

    public void setAlignRight(String alignRight) {
        this.alignRight = alignRight;
    }

    public void setAlignParentLeft(boolean alignParentLeft) {
        this.alignParentLeft = alignParentLeft;
    }

    /**
     * Maps text or numeric codes: "invisible" or "0" -> 0, "visible" or "1" -> 1, "gone" or "-1"
     * -> -1, with letters compared case-insensitively. Any other text, such as "hidden", leaves
     * the previous value.
     */
    public int getVisibility() {
        String visi = this.attributes.get("visibility");
        if (visi != null) {
            if (!visi.toLowerCase().equals("invisible") && !visi.equals("0")) {
                if (visi.toLowerCase().equals("visible") || visi.equals("1")) {
                    this.visibility = 1;
                }

                if (visi.toLowerCase().equals("gone") || visi.equals("-1")) {
                    this.visibility = -1;
                }
            } else {
                this.visibility = 0;
            }
        }

        return this.visibility;
    }

    public void setBelow(String below) {
        this.below = below;
    }

    public void setAlignParentRight(boolean alignParentRight) {
        this.alignParentRight = alignParentRight;
    }

    public void setAbove(String above) {
        this.above = above;
    }

    public void setAlignParentTop(boolean alignParentTop) {
        this.alignParentTop = alignParentTop;
    }

    public boolean isClickable() {
        String click = this.attributes.get("isClickable");
        if (click != null) {
            this.clickable = parseBoolean(click);
        }

        return this.clickable;
    }

    public boolean isLongClickable() {
        String lclick = this.attributes.get("isLongClickable");
        if (lclick != null) {
            this.longClickable = parseBoolean(lclick);
        }

        return this.longClickable;
    }

    public void setToLeftOf(String toLeftOf) {
        this.toLeftOf = toLeftOf;
    }

    public void setAlignWithParentIfMissing(boolean alignWithParentIfMissing) {
        this.alignWithParentIfMissing = alignWithParentIfMissing;
    }

    /**
     * Parses "layout_width" by prefix and returns the "1080p" value; with no such entry, for
     * example when the only entry is "720p[200]", the result is -1.0.
     */
    public float getWidth() {
        String widthValue = this.attributes.get("layout_width");
        if (widthValue != null) {
            parseFloatMap(this.width, widthValue);
        }

        return this.width.get("1080p") == null ? -1.0F : this.width.get("1080p");
    }

    public void setToRightOf(String toRightOf) {
        this.toRightOf = toRightOf;
    }

    public float getHeight() {
        String height = this.attributes.get("layout_height");
        if (height != null) {
            parseFloatMap(this.height, height);
        }

        return this.height.get("1080p") == null ? -1.0F : this.height.get("1080p");
    }

    public void setToStartOf(String toStartOf) {
        this.toStartOf = toStartOf;
    }

    /**
     * Reads plain float text without the prefix format, so "48" gives 48.0 and non-numeric text
     * throws NumberFormatException; the other min and max getters parse the same way.
     */
    public float getMinHeight() {
        String minHeight = this.attributes.get("minHeight");
        if (minHeight != null) {
            this.minHeight = Float.parseFloat(minHeight);
        }

        return this.minHeight;
    }

    public void setToEndOf(String toEndOf) {
        this.toEndOf = toEndOf;
    }

    public float getMinWidth() {
        String minWidth = this.attributes.get("minWidth");
        if (minWidth != null) {
            this.minWidth = Float.parseFloat(minWidth);
        }

        return this.minWidth;
    }

    public void setSubPosition(String stMiniPosition) {
        this.stMiniPosition = stMiniPosition;
    }

    public float getMaxHeight() {
        String maxHeight = this.attributes.get("maxHeight");
        if (maxHeight != null) {
            this.maxHeight = Float.parseFloat(maxHeight);
        }

        return this.maxHeight;
    }

    public float getMaxWidth() {
        String maxWidth = this.attributes.get("maxWidth");
        if (maxWidth != null) {
            this.maxWidth = Float.parseFloat(maxWidth);
        }

        return this.maxWidth;
    }

    /**
     * Returns the "1080p" margin list, or null when no "1080p" entry has been parsed; getPadding
     * behaves the same way.
     */
    public ArrayList<Float> getMargin() {
        String margin = this.attributes.get("layout_margin");
        if (margin != null) {
            parseFloatLists(this.margin, margin);
        }

        return (ArrayList) this.margin.get("1080p");
    }

    public ArrayList<Float> getPadding() {
        String padding = this.attributes.get("padding");
        if (padding != null) {
            parseFloatLists(this.padding, padding);
        }

        return (ArrayList) this.padding.get("1080p");
    }

    /**
     * Splits "gravity" at commas into the node's own list, so "center,left" gives [center, left].
     * The list is cleared first, so repeated calls do not append duplicates, and the list returned
     * is that field itself.
     */
    public ArrayList<String> getGravity() {
        String gravity = this.attributes.get("gravity");
        if (gravity != null) {
            this.gravity.clear();
            String[] parts;
            int count = (parts = gravity.split(",")).length;

            for (int i = 0; i < count; ++i) {
                String v = parts[i];
                this.gravity.add(v);
            }
        }

        return this.gravity;
    }

    /**
     * Splits "layout_gravity" the same way getGravity splits "gravity".
     */
    public ArrayList<String> getLayoutGravity() {
        String layoutGravityValue = this.attributes.get("layout_gravity");
        if (layoutGravityValue != null) {
            this.layoutGravity.clear();
            String[] parts;
            int count = (parts = layoutGravityValue.split(",")).length;

            for (int i = 0; i < count; ++i) {
                String v = parts[i];
                this.layoutGravity.add(v);
            }
        }

        return this.layoutGravity;
    }

    /**
     * Returns the color text as written, without parsing it.
     */
    public String getBackgroundColor() {
        String bgColor = this.attributes.get("backGroundColor");
        if (bgColor != null) {
            this.backgroundColor = bgColor;
        }

        return this.backgroundColor;
    }

    public boolean isCenterHorizontal() {
        String cHo = this.attributes.get("layout_centerHorizontal");
        if (cHo != null) {
            this.centerHorizontal = parseBoolean(cHo);
        }

        return this.centerHorizontal;
    }

    public boolean isCenterVertical() {
        String cVer = this.attributes.get("layout_centerVertical");
        if (cVer != null) {
            this.centerVertical = parseBoolean(cVer);
        }

        return this.centerVertical;
    }

    public boolean isCenterInParent() {
        String cIp = this.attributes.get("layout_centerInParent");
        if (cIp != null) {
            this.centerInParent = parseBoolean(cIp);
        }

        return this.centerInParent;
    }

    public boolean isAlignParentBottom() {
        String aB = this.attributes.get("layout_alignParentBottom");
        if (aB != null) {
            this.alignParentBottom = parseBoolean(aB);
        }

        return this.alignParentBottom;
    }

    public boolean isAlignParentLeft() {
        String aL = this.attributes.get("layout_alignParentLeft");
        if (aL != null) {
            this.alignParentLeft = parseBoolean(aL);
        }

        return this.alignParentLeft;
    }

    public boolean isAlignParentRight() {
        String aR = this.attributes.get("layout_alignParentRight");
        if (aR != null) {
            this.alignParentRight = parseBoolean(aR);
        }

        return this.alignParentRight;
    }

    public boolean isAlignParentTop() {
        String aT = this.attributes.get("layout_alignParentTop");
        if (aT != null) {
            this.alignParentTop = parseBoolean(aT);
        }

        return this.alignParentTop;
    }
}
