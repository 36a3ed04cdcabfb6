/*
 * Describes a dynamically configured button as a JCE struct with twenty-one fields: common
 * attributes, border, corner, font, image, text, sharing and alpha settings. readFrom and writeTo
 * map each field to a fixed tag from 0 to 21, with tag 4 left unused, and both must keep that
 * mapping in step with the peer that encodes the data. Only common_attr is read as required; every
 * other tag is optional. display, displaySimple and equals walk all the fields in declaration
 * order through JceDisplayer and JceUtil.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 动态结构 按钮信息
 */
public final class DyButton extends JceStruct implements Cloneable {
    /**
     * Null by default, yet tag 0 is the only tag readFrom requires, and writeTo emits it on every
     * call.
     */
    public DyCommonAttr common_attr = null;
    /**
     * border_width and corner_radius are floats at tags 1 and 3, written on every call even at
     * 0.0.
     */
    public float border_width = 0.0F;
    public String border_color = "";
    public float corner_radius = 0.0F;
    /**
     * font_size takes tag 5, not 4. Because no field uses tag 4, from here on each tag is one more
     * than the field's position; for example, alpha_str is the twenty-first field at position 20
     * and uses tag 21.
     */
    public int font_size = 0;
    public String font_color = "";
    /**
     * Int at tag 7, written on every call like the other numeric fields.
     */
    public int compound_drawable_padding = 0;
    public String direction = "";
    public String title = "";
    public String image_url = "";
    public String alignment = "";
    public String content_alignment = "";
    public String font_color_selected = "";
    /**
     * Sample list passed to readFrom so that tag 14 decodes as a list of Float; every instance
     * shares it.
     */
    static ArrayList<Float> cache_image_size = new ArrayList<Float>();
    /**
     * Null by default, so tag 14 stays out of writeTo until a list is set.
     */
    public ArrayList<Float> image_size = null;
    public String status = "";
    public String main_title = "";
    public String descriptions = "";
    public String thumb_imageurl = "";
    public String share_url = "";
    public String button_type = "";
    public String alpha_str = "";
    /**
     * Static prototype that tells readFrom to decode tag 0 as a DyCommonAttr.
     */
    static DyCommonAttr cache_common_attr = new DyCommonAttr();

    static {
        // The single Float element gives the reader a concrete element type, because an empty list
        // carries no element type at runtime.
        Float zero = 0.0F;
        cache_image_size.add(zero);
    }

    public DyButton() {
    }

    /**
     * Assigns every argument as given; the image_size list and common_attr are kept by reference,
     * not copied.
     */
    public DyButton(DyCommonAttr common_attr, float border_width, String border_color, float corner_radius
            , int font_size, String font_color, int compound_drawable_padding, String direction, String title
            , String image_url, String alignment, String content_alignment, String font_color_selected
            , ArrayList<Float> image_size, String status, String main_title, String descriptions
            , String thumb_imageurl, String share_url, String button_type, String alpha_str) {
        this.common_attr = common_attr;
        this.border_width = border_width;
        this.border_color = border_color;
        this.corner_radius = corner_radius;
        this.font_size = font_size;
        this.font_color = font_color;
        this.compound_drawable_padding = compound_drawable_padding;
        this.direction = direction;
        this.title = title;
        this.image_url = image_url;
        this.alignment = alignment;
        this.content_alignment = content_alignment;
        this.font_color_selected = font_color_selected;
        this.image_size = image_size;
        this.status = status;
        this.main_title = main_title;
        this.descriptions = descriptions;
        this.thumb_imageurl = thumb_imageurl;
        this.share_url = share_url;
        this.button_type = button_type;
        this.alpha_str = alpha_str;
    }

    /**
     * Short name with the jce prefix; fullClassName returns the package-qualified form.
     */
    public String className() {
        return "jce.DyButton";
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }

        return o;
    }

    /**
     * Prints each of the twenty-one fields with its name, in declaration order.
     */
    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.common_attr, "common_attr");
        jd.display(this.border_width, "border_width");
        jd.display(this.border_color, "border_color");
        jd.display(this.corner_radius, "corner_radius");
        jd.display(this.font_size, "font_size");
        jd.display(this.font_color, "font_color");
        jd.display(this.compound_drawable_padding, "compound_drawable_padding");
        jd.display(this.direction, "direction");
        jd.display(this.title, "title");
        jd.display(this.image_url, "image_url");
        jd.display(this.alignment, "alignment");
        jd.display(this.content_alignment, "content_alignment");
        jd.display(this.font_color_selected, "font_color_selected");
        jd.display(this.image_size, "image_size");
        jd.display(this.status, "status");
        jd.display(this.main_title, "main_title");
        jd.display(this.descriptions, "descriptions");
        jd.display(this.thumb_imageurl, "thumb_imageurl");
        jd.display(this.share_url, "share_url");
        jd.display(this.button_type, "button_type");
        jd.display(this.alpha_str, "alpha_str");
    }

    /**
     * Twenty calls pass true and the last passes false, which puts a separator between values and
     * none after alpha_str.
     */
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.displaySimple(this.common_attr, true);
        jd.displaySimple(this.border_width, true);
        jd.displaySimple(this.border_color, true);
        jd.displaySimple(this.corner_radius, true);
        jd.displaySimple(this.font_size, true);
        jd.displaySimple(this.font_color, true);
        jd.displaySimple(this.compound_drawable_padding, true);
        jd.displaySimple(this.direction, true);
        jd.displaySimple(this.title, true);
        jd.displaySimple(this.image_url, true);
        jd.displaySimple(this.alignment, true);
        jd.displaySimple(this.content_alignment, true);
        jd.displaySimple(this.font_color_selected, true);
        jd.displaySimple(this.image_size, true);
        jd.displaySimple(this.status, true);
        jd.displaySimple(this.main_title, true);
        jd.displaySimple(this.descriptions, true);
        jd.displaySimple(this.thumb_imageurl, true);
        jd.displaySimple(this.share_url, true);
        jd.displaySimple(this.button_type, true);
        jd.displaySimple(this.alpha_str, false);
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else {
            // Compares all twenty-one fields in order, floats included, through JceUtil.equals,
            // and stops at the first mismatch.
            DyButton that = (DyButton) o;
            return JceUtil.equals(this.common_attr, that.common_attr)
                    && JceUtil.equals(this.border_width, that.border_width)
                    && JceUtil.equals(this.border_color, that.border_color)
                    && JceUtil.equals(this.corner_radius, that.corner_radius)
                    && JceUtil.equals(this.font_size, that.font_size)
                    && JceUtil.equals(this.font_color, that.font_color)
                    && JceUtil.equals(this.compound_drawable_padding, that.compound_drawable_padding)
                    && JceUtil.equals(this.direction, that.direction)
                    && JceUtil.equals(this.title, that.title)
                    && JceUtil.equals(this.image_url, that.image_url)
                    && JceUtil.equals(this.alignment, that.alignment)
                    && JceUtil.equals(this.content_alignment, that.content_alignment)
                    && JceUtil.equals(this.font_color_selected, that.font_color_selected)
                    && JceUtil.equals(this.image_size, that.image_size)
                    && JceUtil.equals(this.status, that.status)
                    && JceUtil.equals(this.main_title, that.main_title)
                    && JceUtil.equals(this.descriptions, that.descriptions)
                    && JceUtil.equals(this.thumb_imageurl, that.thumb_imageurl)
                    && JceUtil.equals(this.share_url, that.share_url)
                    && JceUtil.equals(this.button_type, that.button_type)
                    && JceUtil.equals(this.alpha_str, that.alpha_str);
        }
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.DyButton";
    }

    public String getAlignment() {
        return this.alignment;
    }

    public String getAlpha_str() {
        return this.alpha_str;
    }

    public String getBorder_color() {
        return this.border_color;
    }

    public float getBorder_width() {
        return this.border_width;
    }

    public String getButton_type() {
        return this.button_type;
    }

    public DyCommonAttr getCommon_attr() {
        return this.common_attr;
    }

    public int getCompound_drawable_padding() {
        return this.compound_drawable_padding;
    }

    public String getContent_alignment() {
        return this.content_alignment;
    }

    public float getCorner_radius() {
        return this.corner_radius;
    }

    public String getDescriptions() {
        return this.descriptions;
    }

    public String getDirection() {
        return this.direction;
    }

    public String getFont_color() {
        return this.font_color;
    }

    public String getFont_color_selected() {
        return this.font_color_selected;
    }

    public int getFont_size() {
        return this.font_size;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in the next writeTo.
     */
    public ArrayList<Float> getImage_size() {
        return this.image_size;
    }

    public String getImage_url() {
        return this.image_url;
    }

    public String getMain_title() {
        return this.main_title;
    }

    public String getShare_url() {
        return this.share_url;
    }

    public String getStatus() {
        return this.status;
    }

    public String getThumb_imageurl() {
        return this.thumb_imageurl;
    }

    public String getTitle() {
        return this.title;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Reads the tags in ascending order, the same order writeTo writes them. Decoding depends on
     * the tag numbers, not on the field names.
     */
    public void readFrom(JceInputStream jceInputStream) {
        // The true flag makes tag 0 mandatory; every later read passes false.
        this.common_attr = (DyCommonAttr) jceInputStream.read(cache_common_attr, 0, true);
        // Primitive reads pass the current value as the fallback used when the tag is absent.
        this.border_width = jceInputStream.read(this.border_width, 1, false);
        this.border_color = jceInputStream.readString(2, false);
        this.corner_radius = jceInputStream.read(this.corner_radius, 3, false);
        // Goes from tag 3 straight to tag 5; no field reads tag 4.
        this.font_size = jceInputStream.read(this.font_size, 5, false);
        this.font_color = jceInputStream.readString(6, false);
        this.compound_drawable_padding = jceInputStream.read(this.compound_drawable_padding, 7, false);
        this.direction = jceInputStream.readString(8, false);
        this.title = jceInputStream.readString(9, false);
        this.image_url = jceInputStream.readString(10, false);
        this.alignment = jceInputStream.readString(11, false);
        this.content_alignment = jceInputStream.readString(12, false);
        this.font_color_selected = jceInputStream.readString(13, false);
        // The raw ArrayList cast relies on the element type taken from cache_image_size, which is
        // Float.
        this.image_size = (ArrayList) jceInputStream.read(cache_image_size, 14, false);
        this.status = jceInputStream.readString(15, false);
        this.main_title = jceInputStream.readString(16, false);
        this.descriptions = jceInputStream.readString(17, false);
        this.thumb_imageurl = jceInputStream.readString(18, false);
        this.share_url = jceInputStream.readString(19, false);
        this.button_type = jceInputStream.readString(20, false);
        this.alpha_str = jceInputStream.readString(21, false);
    }

    public void setAlignment(String alignment) {
        this.alignment = alignment;
    }

    public void setAlpha_str(String alpha_str) {
        this.alpha_str = alpha_str;
    }

    public void setBorder_color(String border_color) {
        this.border_color = border_color;
    }

    public void setBorder_width(float border_width) {
        this.border_width = border_width;
    }

    public void setButton_type(String button_type) {
        this.button_type = button_type;
    }

    public void setCommon_attr(DyCommonAttr common_attr) {
        this.common_attr = common_attr;
    }

    public void setCompound_drawable_padding(int compound_drawable_padding) {
        this.compound_drawable_padding = compound_drawable_padding;
    }

    public void setContent_alignment(String content_alignment) {
        this.content_alignment = content_alignment;
    }

    public void setCorner_radius(float corner_radius) {
        this.corner_radius = corner_radius;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }

    public void setFont_color_selected(String font_color_selected) {
        this.font_color_selected = font_color_selected;
    }

    public void setFont_size(int font_size) {
        this.font_size = font_size;
    }

    /**
     * Stores the given list by reference; passing null drops tag 14 from the next writeTo.
     */
    public void setImage_size(ArrayList<Float> image_size) {
        this.image_size = image_size;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setMain_title(String main_title) {
        this.main_title = main_title;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setThumb_imageurl(String thumb_imageurl) {
        this.thumb_imageurl = thumb_imageurl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Writes the tags in the same ascending order readFrom reads them, again skipping tag 4.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        // Written unconditionally, matching readFrom, which requires tag 0.
        jceOutputStream.write(this.common_attr, 0);
        // Numeric fields have no null state and are written on every call, even at zero.
        jceOutputStream.write(this.border_width, 1);
        // Each string, like image_size below, is written only when non-null, so a null field
        // reaches a decoder as an absent tag.
        if (this.border_color != null) {
            jceOutputStream.write(this.border_color, 2);
        }

        jceOutputStream.write(this.corner_radius, 3);
        // Tag 5 follows tag 3 directly.
        jceOutputStream.write(this.font_size, 5);
        if (this.font_color != null) {
            jceOutputStream.write(this.font_color, 6);
        }

        jceOutputStream.write(this.compound_drawable_padding, 7);
        if (this.direction != null) {
            jceOutputStream.write(this.direction, 8);
        }

        if (this.title != null) {
            jceOutputStream.write(this.title, 9);
        }

        if (this.image_url != null) {
            jceOutputStream.write(this.image_url, 10);
        }

        if (this.alignment != null) {
            jceOutputStream.write(this.alignment, 11);
        }

        if (this.content_alignment != null) {
            jceOutputStream.write(this.content_alignment, 12);
        }

        if (this.font_color_selected != null) {
            jceOutputStream.write(this.font_color_selected, 13);
        }

        // An empty list is still written; only null omits tag 14.
        if (this.image_size != null) {
            jceOutputStream.write(this.image_size, 14);
        }

        if (this.status != null) {
            jceOutputStream.write(this.status, 15);
        }

        if (this.main_title != null) {
            jceOutputStream.write(this.main_title, 16);
        }

        if (this.descriptions != null) {
            jceOutputStream.write(this.descriptions, 17);
        }

        if (this.thumb_imageurl != null) {
            jceOutputStream.write(this.thumb_imageurl, 18);
        }

        if (this.share_url != null) {
            jceOutputStream.write(this.share_url, 19);
        }

        if (this.button_type != null) {
            jceOutputStream.write(this.button_type, 20);
        }

        if (this.alpha_str != null) {
            jceOutputStream.write(this.alpha_str, 21);
        }

    }
}
