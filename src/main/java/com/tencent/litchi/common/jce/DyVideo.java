/*
 * Encodes a video entry for the JCE wire format: the shared attribute block at tag 0, cover at tag
 * 1, video_src at tag 2 and needpull at tag 3. Unlike the optional strings elsewhere in these
 * structs, cover and video_src are required on read and written without a null check, so only
 * needpull may be left out of the stream. readFrom and writeTo must keep these tag numbers and
 * required flags in step.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class DyVideo extends JceStruct implements Cloneable {
    /**
     * Static prototype passed to the stream in readFrom to tell it which struct type to decode at
     * tag 0; all instances share it.
     */
    static DyCommonAttr cache_common_attr = new DyCommonAttr();
    public DyCommonAttr common_attr = null;
    public String cover = "";
    public String needpull = "";
    public String video_src = "";

    public DyVideo() {
    }

    /**
     * Arguments follow tag order (cover 1, videoSrc 2, needpull 3), not the order the fields are
     * declared in.
     */
    public DyVideo(DyCommonAttr commonAttr, String cover, String videoSrc, String needpull) {
        this.common_attr = commonAttr;
        this.cover = cover;
        this.video_src = videoSrc;
        this.needpull = needpull;
    }

    public String className() {
        return "jce.DyVideo";
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.common_attr, "common_attr");
        jceDisplayer.display(this.cover, "cover");
        jceDisplayer.display(this.video_src, "video_src");
        jceDisplayer.display(this.needpull, "needpull");
    }

    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.common_attr, true);
        jceDisplayer.displaySimple(this.cover, true);
        jceDisplayer.displaySimple(this.video_src, true);
        jceDisplayer.displaySimple(this.needpull, false);
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        DyVideo dyVideo = (DyVideo) obj;
        if (JceUtil.equals(this.common_attr, dyVideo.common_attr) && JceUtil.equals(this.cover, dyVideo.cover) && JceUtil.equals(this.video_src, dyVideo.video_src) && JceUtil.equals(this.needpull, dyVideo.needpull)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.DyVideo";
    }

    public DyCommonAttr getCommon_attr() {
        return this.common_attr;
    }

    public String getCover() {
        return this.cover;
    }

    public String getNeedpull() {
        return this.needpull;
    }

    public String getVideo_src() {
        return this.video_src;
    }

    /**
     * Prints a fresh exception's stack trace on each call and returns 0 for every instance.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Tags 0, 1 and 2 are read as required and tag 3 as optional, mirroring writeTo, which writes
     * the first three unconditionally and needpull only when non-null.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.common_attr = (DyCommonAttr) jceInputStream.read(cache_common_attr, 0, true);
        this.cover = jceInputStream.readString(1, true);
        this.video_src = jceInputStream.readString(2, true);
        this.needpull = jceInputStream.readString(3, false);
    }

    public void setCommon_attr(DyCommonAttr commonAttr) {
        this.common_attr = commonAttr;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setNeedpull(String needpull) {
        this.needpull = needpull;
    }

    public void setVideo_src(String videoSrc) {
        this.video_src = videoSrc;
    }

    /**
     * Writes tags in ascending order, the order readFrom consumes them; a DyVideo whose needpull
     * is null yields just tags 0 to 2.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.common_attr, 0);
        jceOutputStream.write(this.cover, 1);
        jceOutputStream.write(this.video_src, 2);
        if (this.needpull != null) {
            jceOutputStream.write(this.needpull, 3);
        }
    }
}
