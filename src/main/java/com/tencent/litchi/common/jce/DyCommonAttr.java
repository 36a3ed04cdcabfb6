/*
 * Carries the attributes shared by dynamic views (name and type, margin values with margin view
 * and direction lists, size and minimum size, background colours and image, visibility, click and
 * action data, priority values, two alphas and a z-position) and converts them to and from JCE's
 * tagged binary encoding. writeTo emits fields under tags 0 to 9 and 13 to 26, and readFrom reads
 * the same tags back in the same ascending order, so a new field needs a matching tag in both. The
 * list fields are decoded against static template lists that the static initializer fills in.
 * display, displaySimple and equals walk all 24 fields in that same tag order.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * DyCollectionView nests an instance at its tag 0. The field defaults further down are what a
 * default-constructed instance writes.
 */
public final class DyCommonAttr extends JceStruct
        implements Cloneable {
    public DyCommonAttr() {
    }

    /**
     * Parameters follow tag order, from name (tag 0) to zPosition (tag 26); the list arguments are
     * stored by reference, not copied.
     */
    public DyCommonAttr(String name, int type, ArrayList<Float> margin, ArrayList<String> margin_view, ArrayList<String> margin_direction, boolean is_clickable, String gravity, String background_color, String background_image, int visibility, ArrayList<Float> size, ArrayList<Float> min_size, String background_color_selected, String actionType, String action, String slotID, int actionID, ArrayList<Float> margin_priority, ArrayList<Float> size_priority, float alpha, float alpha_selected, float content_compression_resistance_priority, float content_hugging_priority, int zPosition) {
        this.name = name;
        this.type = type;
        this.margin = margin;
        this.margin_view = margin_view;
        this.margin_direction = margin_direction;
        this.is_clickable = is_clickable;
        this.gravity = gravity;
        this.background_color = background_color;
        this.background_image = background_image;
        this.visibility = visibility;
        this.size = size;
        this.min_size = min_size;
        this.background_color_selected = background_color_selected;
        this.actionType = actionType;
        this.action = action;
        this.slotID = slotID;
        this.actionID = actionID;
        this.margin_priority = margin_priority;
        this.size_priority = size_priority;
        this.alpha = alpha;
        this.alpha_selected = alpha_selected;
        this.content_compression_resistance_priority = content_compression_resistance_priority;
        this.content_hugging_priority = content_hugging_priority;
        this.zPosition = zPosition;
    }

    /**
     * Short name; fullClassName returns the package-qualified one.
     */
    public String className() {
        return "jce.DyCommonAttr";
    }

    /**
     * Delegates to the inherited clone. Because the class implements Cloneable, the catch is not
     * expected to run; if it did, the assert would fire only with assertions enabled and null
     * would be returned.
     */
    public Object clone() {
        Object result = null;
        try {
            result = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert (false);
        }
        return result;
    }

    /**
     * Appends all 24 fields, each labelled with its name, at the given indent level, in tag order.
     */
    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.name, "name");
        displayer.display(this.type, "type");
        displayer.display(this.margin, "margin");
        displayer.display(this.margin_view, "margin_view");
        displayer.display(this.margin_direction, "margin_direction");
        displayer.display(this.is_clickable, "is_clickable");
        displayer.display(this.gravity, "gravity");
        displayer.display(this.background_color, "background_color");
        displayer.display(this.background_image, "background_image");
        displayer.display(this.visibility, "visibility");
        displayer.display(this.size, "size");
        displayer.display(this.min_size, "min_size");
        displayer.display(this.background_color_selected, "background_color_selected");
        displayer.display(this.actionType, "actionType");
        displayer.display(this.action, "action");
        displayer.display(this.slotID, "slotID");
        displayer.display(this.actionID, "actionID");
        displayer.display(this.margin_priority, "margin_priority");
        displayer.display(this.size_priority, "size_priority");
        displayer.display(this.alpha, "alpha");
        displayer.display(this.alpha_selected, "alpha_selected");
        displayer.display(this.content_compression_resistance_priority, "content_compression_resistance_priority");
        displayer.display(this.content_hugging_priority, "content_hugging_priority");
        displayer.display(this.zPosition, "zPosition");
    }

    /**
     * Unlabelled form of display; zPosition comes last in tag order and passes false, so the
     * output ends without a separator.
     */
    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.name, true);
        displayer.displaySimple(this.type, true);
        displayer.displaySimple(this.margin, true);
        displayer.displaySimple(this.margin_view, true);
        displayer.displaySimple(this.margin_direction, true);
        displayer.displaySimple(this.is_clickable, true);
        displayer.displaySimple(this.gravity, true);
        displayer.displaySimple(this.background_color, true);
        displayer.displaySimple(this.background_image, true);
        displayer.displaySimple(this.visibility, true);
        displayer.displaySimple(this.size, true);
        displayer.displaySimple(this.min_size, true);
        displayer.displaySimple(this.background_color_selected, true);
        displayer.displaySimple(this.actionType, true);
        displayer.displaySimple(this.action, true);
        displayer.displaySimple(this.slotID, true);
        displayer.displaySimple(this.actionID, true);
        displayer.displaySimple(this.margin_priority, true);
        displayer.displaySimple(this.size_priority, true);
        displayer.displaySimple(this.alpha, true);
        displayer.displaySimple(this.alpha_selected, true);
        displayer.displaySimple(this.content_compression_resistance_priority, true);
        displayer.displaySimple(this.content_hugging_priority, true);
        displayer.displaySimple(this.zPosition, false);
    }

    /**
     * Rejects null and any non-DyCommonAttr through instanceof, then compares all 24 fields
     * through JceUtil.equals in tag order. Two instances that differ only in zPosition are
     * therefore unequal, and so is a DyCollectionView holding either one.
     */
    public boolean equals(Object o) {
        if (!(o instanceof DyCommonAttr)) {
            return false;
        }
        DyCommonAttr other = (DyCommonAttr) o;
        return (JceUtil.equals(this.name, other.name)) && (JceUtil.equals(this.type, other.type)) && (JceUtil.equals(this.margin, other.margin)) && (JceUtil.equals(this.margin_view, other.margin_view)) && (JceUtil.equals(this.margin_direction, other.margin_direction)) && (JceUtil.equals(this.is_clickable, other.is_clickable)) && (JceUtil.equals(this.gravity, other.gravity)) && (JceUtil.equals(this.background_color, other.background_color)) && (JceUtil.equals(this.background_image, other.background_image)) && (JceUtil.equals(this.visibility, other.visibility)) && (JceUtil.equals(this.size, other.size)) && (JceUtil.equals(this.min_size, other.min_size)) && (JceUtil.equals(this.background_color_selected, other.background_color_selected)) && (JceUtil.equals(this.actionType, other.actionType)) && (JceUtil.equals(this.action, other.action)) && (JceUtil.equals(this.slotID, other.slotID)) && (JceUtil.equals(this.actionID, other.actionID)) && (JceUtil.equals(this.margin_priority, other.margin_priority)) && (JceUtil.equals(this.size_priority, other.size_priority)) && (JceUtil.equals(this.alpha, other.alpha)) && (JceUtil.equals(this.alpha_selected, other.alpha_selected)) && (JceUtil.equals(this.content_compression_resistance_priority, other.content_compression_resistance_priority)) && (JceUtil.equals(this.content_hugging_priority, other.content_hugging_priority)) && (JceUtil.equals(this.zPosition, other.zPosition));
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.DyCommonAttr";
    }

    public String getAction() {
        return this.action;
    }

    public int getActionID() {
        return this.actionID;
    }

    public String getActionType() {
        return this.actionType;
    }

    public float getAlpha() {
        return this.alpha;
    }

    public float getAlpha_selected() {
        return this.alpha_selected;
    }

    public String getBackground_color() {
        return this.background_color;
    }

    public String getBackground_color_selected() {
        return this.background_color_selected;
    }

    public String getBackground_image() {
        return this.background_image;
    }

    public float getContent_compression_resistance_priority() {
        return this.content_compression_resistance_priority;
    }

    public float getContent_hugging_priority() {
        return this.content_hugging_priority;
    }

    public String getGravity() {
        return this.gravity;
    }

    public boolean getIs_clickable() {
        return this.is_clickable;
    }

    public ArrayList<Float> getMargin() {
        return this.margin;
    }

    public ArrayList<String> getMargin_direction() {
        return this.margin_direction;
    }

    public ArrayList<Float> getMargin_priority() {
        return this.margin_priority;
    }

    public ArrayList<String> getMargin_view() {
        return this.margin_view;
    }

    public ArrayList<Float> getMin_size() {
        return this.min_size;
    }

    public String getName() {
        return this.name;
    }

    public ArrayList<Float> getSize() {
        return this.size;
    }

    public ArrayList<Float> getSize_priority() {
        return this.size_priority;
    }

    public String getSlotID() {
        return this.slotID;
    }

    public int getType() {
        return this.type;
    }

    public int getVisibility() {
        return this.visibility;
    }

    public int getZPosition() {
        return this.zPosition;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Name (tag 0) and type (tag 1) are read as required and every other field as optional. Tags
     * 10 to 12 are skipped, matching writeTo.
     */
    public void readFrom(JceInputStream stream) {
        this.name = stream.readString(0, true);
        this.type = stream.read(this.type, 1, true);
        // Each list read hands the reader its cache template, so entries decode as Float or String
        // according to the template's sample element.
        this.margin = ((ArrayList) stream.read(cache_margin, 2, false));
        this.margin_view = ((ArrayList) stream.read(cache_margin_view, 3, false));
        this.margin_direction = ((ArrayList) stream.read(cache_margin_direction, 4, false));
        // Optional primitives pass their current value as the fallback. For example, a freshly
        // constructed object whose input lacks tag 9 keeps visibility at 1.
        this.is_clickable = stream.read(this.is_clickable, 5, false);
        this.gravity = stream.readString(6, false);
        this.background_color = stream.readString(7, false);
        this.background_image = stream.readString(8, false);
        this.visibility = stream.read(this.visibility, 9, false);
        this.size = ((ArrayList) stream.read(cache_size, 13, false));
        this.min_size = ((ArrayList) stream.read(cache_min_size, 14, false));
        this.background_color_selected = stream.readString(15, false);
        this.actionType = stream.readString(16, false);
        this.action = stream.readString(17, false);
        this.slotID = stream.readString(18, false);
        this.actionID = stream.read(this.actionID, 19, false);
        this.margin_priority = ((ArrayList) stream.read(cache_margin_priority, 20, false));
        this.size_priority = ((ArrayList) stream.read(cache_size_priority, 21, false));
        this.alpha = stream.read(this.alpha, 22, false);
        this.alpha_selected = stream.read(this.alpha_selected, 23, false);
        this.content_compression_resistance_priority = stream.read(this.content_compression_resistance_priority, 24, false);
        this.content_hugging_priority = stream.read(this.content_hugging_priority, 25, false);
        this.zPosition = stream.read(this.zPosition, 26, false);
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setActionID(int actionID) {
        this.actionID = actionID;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setAlpha_selected(float alpha_selected) {
        this.alpha_selected = alpha_selected;
    }

    /**
     * Passing null, rather than the empty-string default, drops tag 7 from writeTo's output.
     */
    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    public void setBackground_color_selected(String background_color_selected) {
        this.background_color_selected = background_color_selected;
    }

    public void setBackground_image(String background_image) {
        this.background_image = background_image;
    }

    public void setContent_compression_resistance_priority(float content_compression_resistance_priority) {
        this.content_compression_resistance_priority = content_compression_resistance_priority;
    }

    public void setContent_hugging_priority(float content_hugging_priority) {
        this.content_hugging_priority = content_hugging_priority;
    }

    public void setGravity(String gravity) {
        this.gravity = gravity;
    }

    public void setIs_clickable(boolean is_clickable) {
        this.is_clickable = is_clickable;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in the next writeTo.
     */
    public void setMargin(ArrayList<Float> margin) {
        this.margin = margin;
    }

    public void setMargin_direction(ArrayList<String> margin_direction) {
        this.margin_direction = margin_direction;
    }

    /**
     * As with the other list setters, null here drops this field's tag (20) from writeTo's output.
     */
    public void setMargin_priority(ArrayList<Float> margin_priority) {
        this.margin_priority = margin_priority;
    }

    public void setMargin_view(ArrayList<String> margin_view) {
        this.margin_view = margin_view;
    }

    public void setMin_size(ArrayList<Float> min_size) {
        this.min_size = min_size;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(ArrayList<Float> size) {
        this.size = size;
    }

    public void setSize_priority(ArrayList<Float> size_priority) {
        this.size_priority = size_priority;
    }

    public void setSlotID(String slotID) {
        this.slotID = slotID;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Stored as given; writeTo always writes tag 9, whatever the value.
     */
    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    /**
     * zPosition is the last tag, 26, and is always written.
     */
    public void setZPosition(int zPosition) {
        this.zPosition = zPosition;
    }

    /**
     * Tags 0, 1, 5, 9, 19 and 22 to 26 are always written; the other string and list fields are
     * skipped when null.
     */
    public void writeTo(JceOutputStream stream) {
        stream.write(this.name, 0);
        stream.write(this.type, 1);
        if (this.margin != null)
            stream.write(this.margin, 2);
        if (this.margin_view != null)
            stream.write(this.margin_view, 3);
        if (this.margin_direction != null)
            stream.write(this.margin_direction, 4);
        stream.write(this.is_clickable, 5);
        if (this.gravity != null)
            stream.write(this.gravity, 6);
        if (this.background_color != null)
            stream.write(this.background_color, 7);
        if (this.background_image != null)
            stream.write(this.background_image, 8);
        stream.write(this.visibility, 9);
        // Tag numbers jump from 9 to 13 here; tags 10 to 12 are never written.
        if (this.size != null)
            stream.write(this.size, 13);
        if (this.min_size != null)
            stream.write(this.min_size, 14);
        if (this.background_color_selected != null)
            stream.write(this.background_color_selected, 15);
        if (this.actionType != null)
            stream.write(this.actionType, 16);
        if (this.action != null)
            stream.write(this.action, 17);
        if (this.slotID != null)
            stream.write(this.slotID, 18);
        stream.write(this.actionID, 19);
        if (this.margin_priority != null)
            stream.write(this.margin_priority, 20);
        if (this.size_priority != null)
            stream.write(this.size_priority, 21);
        // The four floats and zPosition are written unconditionally, so even a default 0.0F alpha
        // appears in the output.
        stream.write(this.alpha, 22);
        stream.write(this.alpha_selected, 23);
        stream.write(this.content_compression_resistance_priority, 24);
        stream.write(this.content_hugging_priority, 25);
        stream.write(this.zPosition, 26);
    }

    /**
     * Tag 1, required on read.
     */
    public int type = 0;

    /**
     * Tags 2 to 4 hold this list and the two String lists below. They are optional and null by
     * default, and are then omitted by writeTo.
     */
    public ArrayList<Float> margin = null;

    public ArrayList<String> margin_view = null;

    public ArrayList<String> margin_direction = null;

    /**
     * Tag 5; always written, default false.
     */
    public boolean is_clickable = false;

    /**
     * Tags 6 to 8 hold this string and the two background strings. They default to empty, so
     * unlike the null lists they are written unless set to null.
     */
    public String gravity = "";

    public String background_color = "";

    public String background_image = "";

    /**
     * Tag 9; the only int that defaults to 1 rather than 0.
     */
    public int visibility = 1;

    /**
     * Tags 13 and 14 hold this list and min_size, Float lists omitted when null.
     */
    public ArrayList<Float> size = null;

    public ArrayList<Float> min_size = null;

    /**
     * Tags 15 to 18 hold this string and the three strings below; they have the same empty-string
     * default as gravity.
     */
    public String background_color_selected = "";

    public String actionType = "";

    public String action = "";

    public String slotID = "";

    /**
     * Tag 19; always written.
     */
    public int actionID = 0;

    /**
     * Tags 20 and 21 hold this list and size_priority.
     */
    public ArrayList<Float> margin_priority = null;

    public ArrayList<Float> size_priority = null;

    /**
     * Tags 22 to 25 hold this float and the three floats below; all default to 0.0F and are always
     * written.
     */
    public float alpha = 0.0F;

    public float alpha_selected = 0.0F;

    public float content_compression_resistance_priority = 0.0F;

    public float content_hugging_priority = 0.0F;

    /**
     * Tag 26, the highest tag used.
     */
    public int zPosition = 0;
    /**
     * Tag 0, required on read; declared last here but first in tag order.
     */
    public String name = "";

    /**
     * Template lists for the reads at tags 2, 3, 4, 13, 14, 20 and 21; each holds one sample
     * element whose type guides how the reader decodes the list's entries.
     */
    static ArrayList<Float> cache_margin;
    static ArrayList<String> cache_margin_view;
    static ArrayList<String> cache_margin_direction;
    static ArrayList<Float> cache_size;
    static ArrayList<Float> cache_min_size;
    static ArrayList<Float> cache_margin_priority;
    static ArrayList<Float> cache_size_priority;

    static {
        // Float templates get a 0.0F sample and String templates an empty-string sample, built
        // once at class load.
        cache_margin = new ArrayList();
        Float zero = Float.valueOf(0.0F);
        cache_margin.add(zero);
        cache_margin_view = new ArrayList();
        cache_margin_view.add("");
        cache_margin_direction = new ArrayList();
        cache_margin_direction.add("");
        cache_size = new ArrayList();
        zero = Float.valueOf(0.0F);
        cache_size.add(zero);
        cache_min_size = new ArrayList();
        zero = Float.valueOf(0.0F);
        cache_min_size.add(zero);
        cache_margin_priority = new ArrayList();
        zero = Float.valueOf(0.0F);
        cache_margin_priority.add(zero);
        cache_size_priority = new ArrayList();
        zero = Float.valueOf(0.0F);
        cache_size_priority.add(zero);
    }
}
