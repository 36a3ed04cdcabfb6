/*
 * Holds one exposure record and carries it over the JCE tagged binary format. writeTo emits each
 * field under a fixed numeric tag and readFrom pulls the same tags back, so the two methods must
 * stay in step whenever a field is added or renumbered. Tags run 0 to 2 and 4 to 11; tag 3 is
 * neither written nor read. Fields are public and also reachable through getters and setters.
 * display, displaySimple and equals walk the fields in the same tag order.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ExposureTimeItem extends JceStruct implements Cloneable {
    /**
     * Shared one-byte array, created once in the static block and used by every instance; readFrom
     * passes it to the stream as the type sample for tag 11.
     */
    static byte[] cache_recommend_id;
    public String   commentID;
    public String   contentID;
    public long     exposureTime;
    public int      exposureType;
    public int      modelType;
    public String   msgID;
    public int      opObjType;
    public byte[]   recommend_id;
    public int      scene;
    public String   slot;
    public String   themeID;

    static {
        cache_recommend_id = new byte[1];
        cache_recommend_id[0] = (byte)0;
    }

    /**
     * These defaults decide what writeTo sends for an untouched object. Strings start empty rather
     * than null, so every string tag is written, while recommend_id starts null and tag 11 is left
     * out. opObjType starts at -1, unlike the other ints, which start at 0.
     */
    public ExposureTimeItem() {
        this.scene = 0;
        this.slot = "";
        this.modelType = 0;
        this.contentID = "";
        this.themeID = "";
        this.commentID = "";
        this.msgID = "";
        this.opObjType = -1;
        this.exposureType = 0;
        this.exposureTime = 0;
        this.recommend_id = null;
    }

    /**
     * Fields are first reset to the no-argument defaults and then overwritten by every argument. A
     * null string passed here therefore stays null and its tag is skipped by writeTo; for example,
     * slot = null drops tag 1 from the output.
     */
    public ExposureTimeItem(int scene, String slot, int modelType, String contentID, String themeID, String commentID, String msgID, int opObjType, int exposureType, long exposureTime, byte[] recommend_id) {
        this.scene = 0;
        this.slot = "";
        this.modelType = 0;
        this.contentID = "";
        this.themeID = "";
        this.commentID = "";
        this.msgID = "";
        this.opObjType = -1;
        this.exposureType = 0;
        this.exposureTime = 0;
        this.recommend_id = null;
        this.scene = scene;
        this.slot = slot;
        this.modelType = modelType;
        this.contentID = contentID;
        this.themeID = themeID;
        this.commentID = commentID;
        this.msgID = msgID;
        this.opObjType = opObjType;
        this.exposureType = exposureType;
        this.exposureTime = exposureTime;
        this.recommend_id = recommend_id;
    }

    public String className() {
        return "jce.ExposureTimeItem";
    }

    /**
     * Object.clone gives a shallow copy, so the clone and the original share the same recommend_id
     * array and a change to its bytes shows in both. Strings are immutable and need no copy.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void display(StringBuilder sb, int indent) {
        JceDisplayer disp = new JceDisplayer(sb, indent);
        disp.display(this.scene, "scene");
        disp.display(this.slot, "slot");
        disp.display(this.modelType, "modelType");
        disp.display(this.contentID, "contentID");
        disp.display(this.themeID, "themeID");
        disp.display(this.commentID, "commentID");
        disp.display(this.msgID, "msgID");
        disp.display(this.opObjType, "opObjType");
        disp.display(this.exposureType, "exposureType");
        disp.display(this.exposureTime, "exposureTime");
        disp.display(this.recommend_id, "recommend_id");
    }

    /**
     * The boolean passed with each field is true for all but recommend_id, so values are separated
     * and no separator follows the last one.
     */
    public void displaySimple(StringBuilder sb, int indent) {
        JceDisplayer disp = new JceDisplayer(sb, indent);
        disp.displaySimple(this.scene, true);
        disp.displaySimple(this.slot, true);
        disp.displaySimple(this.modelType, true);
        disp.displaySimple(this.contentID, true);
        disp.displaySimple(this.themeID, true);
        disp.displaySimple(this.commentID, true);
        disp.displaySimple(this.msgID, true);
        disp.displaySimple(this.opObjType, true);
        disp.displaySimple(this.exposureType, true);
        disp.displaySimple(this.exposureTime, true);
        disp.displaySimple(this.recommend_id, false);
    }

    /**
     * Two items are equal only when all eleven fields match under JceUtil.equals; the fields are
     * checked in tag order and the check stops at the first mismatch.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        ExposureTimeItem t = (ExposureTimeItem)o;
        if (JceUtil.equals(this.scene, t.scene) && JceUtil.equals(this.slot, t.slot) && JceUtil.equals(this.modelType, t.modelType) && JceUtil.equals(this.contentID, t.contentID) && JceUtil.equals(this.themeID, t.themeID) && JceUtil.equals(this.commentID, t.commentID) && JceUtil.equals(this.msgID, t.msgID) && JceUtil.equals(this.opObjType, t.opObjType) && JceUtil.equals(this.exposureType, t.exposureType) && JceUtil.equals(this.exposureTime, t.exposureTime) && JceUtil.equals(this.recommend_id, t.recommend_id)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.ExposureTimeItem";
    }

    public String getCommentID() {
        return this.commentID;
    }

    public String getContentID() {
        return this.contentID;
    }

    public long getExposureTime() {
        return this.exposureTime;
    }

    public int getExposureType() {
        return this.exposureType;
    }

    public int getModelType() {
        return this.modelType;
    }

    public String getMsgID() {
        return this.msgID;
    }

    public int getOpObjType() {
        return this.opObjType;
    }

    public byte[] getRecommend_id() {
        return this.recommend_id;
    }

    public int getScene() {
        return this.scene;
    }

    public String getSlot() {
        return this.slot;
    }

    public String getThemeID() {
        return this.themeID;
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
     * Each primitive read passes the field's current value, which the stream returns when the tag
     * is absent because required is false. Reading into a fresh object therefore leaves a missing
     * opObjType at -1 and a missing scene at 0. Strings and recommend_id get no such fallback from
     * the field and take whatever the stream yields for a missing tag.
     */
    public void readFrom(JceInputStream _is) {
        this.scene = _is.read(this.scene, 0, false);
        this.slot = _is.readString(1, false);
        this.modelType = _is.read(this.modelType, 2, false);
        this.contentID = _is.readString(4, false);
        this.themeID = _is.readString(5, false);
        this.commentID = _is.readString(6, false);
        this.msgID = _is.readString(7, false);
        this.opObjType = _is.read(this.opObjType, 8, false);
        this.exposureType = _is.read(this.exposureType, 9, false);
        this.exposureTime = _is.read(this.exposureTime, 10, false);
        // cache_recommend_id is handed over only as the type sample for tag 11.
        this.recommend_id = _is.read(cache_recommend_id, 11, false);
    }

    public void setCommentID(String commentID) {
        this.commentID = commentID;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public void setExposureTime(long exposureTime) {
        this.exposureTime = exposureTime;
    }

    public void setExposureType(int exposureType) {
        this.exposureType = exposureType;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public void setOpObjType(int opObjType) {
        this.opObjType = opObjType;
    }

    public void setRecommend_id(byte[] recommend_id) {
        this.recommend_id = recommend_id;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setSlot(String slot) {
        this.slot = slot;
    }

    public void setThemeID(String themeID) {
        this.themeID = themeID;
    }

    /**
     * Primitive fields are always written, while string and byte-array fields are written only
     * when non-null, so a receiver falls back to its own defaults for the missing tags. Writing
     * goes in ascending tag order, matching readFrom.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.scene, 0);
        if (this.slot != null) {
            _os.write(this.slot, 1);
        }
        _os.write(this.modelType, 2);
        if (this.contentID != null) {
            _os.write(this.contentID, 4);
        }
        if (this.themeID != null) {
            _os.write(this.themeID, 5);
        }
        if (this.commentID != null) {
            _os.write(this.commentID, 6);
        }
        if (this.msgID != null) {
            _os.write(this.msgID, 7);
        }
        _os.write(this.opObjType, 8);
        _os.write(this.exposureType, 9);
        _os.write(this.exposureTime, 10);
        if (this.recommend_id != null) {
            _os.write(this.recommend_id, 11);
        }
    }
}
