/*
 * Carries the settings of a collection view (a nested DyCommonAttr, section and column counts, two
 * spacings, a DyView list, scroll direction and flag, and Float lists for cell size and content
 * inset) and converts them to and from JCE's tagged binary encoding. writeTo emits each field
 * under a fixed tag (0, 1, then 4 to 11), and readFrom reads the same tags back in the same
 * ascending order, so a field added to one method needs a matching tag in the other. readFrom
 * decodes the nested struct and the lists against static template objects built in the class's
 * static initializer. display and displaySimple print the fields as text, and equals compares them
 * one by one.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * Extends JceStruct, which lets JCE streams read and write it directly and lets other structs nest
 * it.
 */
public final class DyCollectionView extends JceStruct
        implements Cloneable {
    /**
     * Passed to the stream at tag 0 so the reader knows which struct type to decode; this one
     * instance is shared by every DyCollectionView.
     */
    static DyCommonAttr cache_common_attr = new DyCommonAttr();
    /**
     * Tag 0, required: writeTo writes it unconditionally and readFrom asks for it with the
     * required flag set.
     */
    public DyCommonAttr common_attr = null;

    /**
     * Tag 1, the other required field; tags 2 and 3 are neither read nor written by this class.
     */
    public int section_count = 0;

    /**
     * Tags 4 to 6 hold this and the two spacings; they are optional on read, but writeTo always
     * writes them because primitives have no null case.
     */
    public int column_num = 0;

    public float line_spacing = 0.0F;

    public float interitem_spacing = 0.0F;

    /**
     * Tag 7; omitted from the output when null, and decoded with cache_view_list as the element
     * template.
     */
    public ArrayList<DyView> view_list = null;

    /**
     * Tag 8; defaults to the empty string, so writeTo includes it unless a caller sets it to null.
     */
    public String scrollDirection = "";

    /**
     * Tag 9; starts as true, the only field here whose default is not zero, empty or null.
     */
    public boolean scrollEnabled = true;

    /**
     * Tags 10 and 11 for this list and content_inset: Float lists that writeTo leaves out when
     * null.
     */
    public ArrayList<Float> cell_size = null;

    public ArrayList<Float> content_inset = null;

    public DyCollectionView() {
    }

    /**
     * Assigns every field in tag order; the lists are stored by reference, not copied.
     */
    public DyCollectionView(DyCommonAttr common_attr, int section_count, int column_num, float line_spacing, float interitem_spacing, ArrayList<DyView> view_list, String scrollDirection, boolean scrollEnabled, ArrayList<Float> cell_size, ArrayList<Float> content_inset) {
        this.common_attr = common_attr;
        this.section_count = section_count;
        this.column_num = column_num;
        this.line_spacing = line_spacing;
        this.interitem_spacing = interitem_spacing;
        this.view_list = view_list;
        this.scrollDirection = scrollDirection;
        this.scrollEnabled = scrollEnabled;
        this.cell_size = cell_size;
        this.content_inset = content_inset;
    }

    /**
     * Short name; fullClassName returns the package-qualified one.
     */
    public String className() {
        return "jce.DyCollectionView";
    }

    /**
     * Delegates to the inherited clone. Because the class implements Cloneable, the catch is not
     * expected to run; if it did, the assert would fire only with assertions enabled and the
     * method would return null.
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
     * Appends each field, labelled with its name, at the given indent level through JceDisplayer,
     * in tag order.
     */
    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.common_attr, "common_attr");
        displayer.display(this.section_count, "section_count");
        displayer.display(this.column_num, "column_num");
        displayer.display(this.line_spacing, "line_spacing");
        displayer.display(this.interitem_spacing, "interitem_spacing");
        displayer.display(this.view_list, "view_list");
        displayer.display(this.scrollDirection, "scrollDirection");
        displayer.display(this.scrollEnabled, "scrollEnabled");
        displayer.display(this.cell_size, "cell_size");
        displayer.display(this.content_inset, "content_inset");
    }

    /**
     * Same fields without labels; true asks for a separator after each value, and the last call
     * passes false so the output ends without one.
     */
    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.common_attr, true);
        displayer.displaySimple(this.section_count, true);
        displayer.displaySimple(this.column_num, true);
        displayer.displaySimple(this.line_spacing, true);
        displayer.displaySimple(this.interitem_spacing, true);
        displayer.displaySimple(this.view_list, true);
        displayer.displaySimple(this.scrollDirection, true);
        displayer.displaySimple(this.scrollEnabled, true);
        displayer.displaySimple(this.cell_size, true);
        displayer.displaySimple(this.content_inset, false);
    }

    /**
     * Null yields false; otherwise all ten fields are compared through JceUtil.equals, stopping at
     * the first difference, so equality needs the nested DyCommonAttr and each list to match as
     * well.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        DyCollectionView other = (DyCollectionView) o;
        return (JceUtil.equals(this.common_attr, other.common_attr)) && (JceUtil.equals(this.section_count, other.section_count)) && (JceUtil.equals(this.column_num, other.column_num)) && (JceUtil.equals(this.line_spacing, other.line_spacing)) && (JceUtil.equals(this.interitem_spacing, other.interitem_spacing)) && (JceUtil.equals(this.view_list, other.view_list)) && (JceUtil.equals(this.scrollDirection, other.scrollDirection)) && (JceUtil.equals(this.scrollEnabled, other.scrollEnabled)) && (JceUtil.equals(this.cell_size, other.cell_size)) && (JceUtil.equals(this.content_inset, other.content_inset));
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.DyCollectionView";
    }

    public ArrayList<Float> getCell_size() { return this.cell_size; }

    public int getColumn_num() {
        return this.column_num;
    }

    public DyCommonAttr getCommon_attr() {
        return this.common_attr;
    }

    public ArrayList<Float> getContent_inset() { return this.content_inset; }

    public float getInteritem_spacing() {
        return this.interitem_spacing;
    }

    public float getLine_spacing() {
        return this.line_spacing;
    }

    public String getScrollDirection() {
        return this.scrollDirection;
    }

    public boolean getScrollEnabled() {
        return this.scrollEnabled;
    }

    public int getSection_count() {
        return this.section_count;
    }

    public ArrayList<DyView> getView_list() {
        return this.view_list;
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
     * Decodes in ascending tag order. Tags 0 and 1 are read with the required flag; the optional
     * primitive reads pass the field's current value as the fallback, so a missing tag leaves that
     * field as it was (scrollEnabled stays true on a new object).
     */
    public void readFrom(JceInputStream stream) {
        this.common_attr = ((DyCommonAttr) stream.read(cache_common_attr, 0, true));
        this.section_count = stream.read(this.section_count, 1, true);
        this.column_num = stream.read(this.column_num, 4, false);
        this.line_spacing = stream.read(this.line_spacing, 5, false);
        this.interitem_spacing = stream.read(this.interitem_spacing, 6, false);
        // cache_view_list tells the reader to decode each entry as a DyView; the cache_cell_size
        // and cache_content_inset templates below do the same for Float entries.
        this.view_list = ((ArrayList) stream.read(cache_view_list, 7, false));
        this.scrollDirection = stream.readString(8, false);
        this.scrollEnabled = stream.read(this.scrollEnabled, 9, false);
        this.cell_size = ((ArrayList) stream.read(cache_cell_size, 10, false));
        this.content_inset = ((ArrayList) stream.read(cache_content_inset, 11, false));
    }

    public void setCell_size(ArrayList<Float> cell_size) {
        this.cell_size = cell_size;
    }

    public void setColumn_num(int column_num) {
        this.column_num = column_num;
    }

    public void setCommon_attr(DyCommonAttr common_attr) {
        this.common_attr = common_attr;
    }

    public void setContent_inset(ArrayList<Float> content_inset) {
        this.content_inset = content_inset;
    }

    public void setInteritem_spacing(float interitem_spacing) {
        this.interitem_spacing = interitem_spacing;
    }

    public void setLine_spacing(float line_spacing) {
        this.line_spacing = line_spacing;
    }

    public void setScrollDirection(String scrollDirection) {
        this.scrollDirection = scrollDirection;
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    public void setSection_count(int section_count) {
        this.section_count = section_count;
    }

    public void setView_list(ArrayList<DyView> view_list) {
        this.view_list = view_list;
    }

    /**
     * Writes tags in the same ascending order readFrom expects. The list and string fields are
     * skipped when null, so to a reader a null list looks like an absent tag. The primitives and
     * common_attr are always written.
     */
    public void writeTo(JceOutputStream stream) {
        stream.write(this.common_attr, 0);
        stream.write(this.section_count, 1);
        stream.write(this.column_num, 4);
        stream.write(this.line_spacing, 5);
        stream.write(this.interitem_spacing, 6);
        if (this.view_list != null)
            stream.write(this.view_list, 7);
        if (this.scrollDirection != null)
            stream.write(this.scrollDirection, 8);
        stream.write(this.scrollEnabled, 9);
        if (this.cell_size != null)
            stream.write(this.cell_size, 10);
        if (this.content_inset != null)
            stream.write(this.content_inset, 11);
    }

    /**
     * Template lists for readFrom at tags 7, 10 and 11; each holds a single sample element whose
     * type tells the reader how to decode the list's entries.
     */
    static ArrayList<DyView> cache_view_list;
    static ArrayList<Float> cache_cell_size;
    static ArrayList<Float> cache_content_inset;

    static {
        // Built once at class load, with a fresh DyView as the sample element.
        cache_view_list = new ArrayList();
        DyView view = new DyView();
        cache_view_list.add(view);
        cache_cell_size = new ArrayList();
        // The two Float templates each get their own 0.0F sample, so their element type is Float.
        Float zero = Float.valueOf(0.0F);
        cache_cell_size.add(zero);
        cache_content_inset = new ArrayList();
        zero = Float.valueOf(0.0F);
        cache_content_inset.add(zero);
    }
}
