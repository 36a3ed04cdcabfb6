/*
 * Describes one exposure or click event for the JCE wire format as fifteen fields at tags 0 to 14,
 * in the same order the full constructor takes them. readFrom decodes every tag as optional, and
 * writeTo emits the ints and the boolean unconditionally but the strings and the byte array only
 * when non-null, so the two methods agree on which tags may be absent. display, displaySimple and
 * equals each walk all fifteen fields in tag order, so a new field needs a fresh tag number plus
 * an entry in every one of these methods and in the constructor.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ExposureClickReportItem extends JceStruct implements Cloneable {
    /**
     * One-byte prototype handed to readFrom as a type hint for decoding tag 10 as a byte array.
     */
    static byte[] cache_recommend_id = {0};
    public int actionType = 0;
    public String commentID = "";
    public String contentID = "";
    public String extraData = "";
    public int modelType = 0;
    public String msgID = "";
    /**
     * Defaults to -1 rather than 0 like the other ints, and writeTo always emits it, so an item
     * built with the no-arg constructor sends -1 at tag 13.
     */
    public int opObjType = -1;
    /**
     * Tag 10 and the only field that starts as null; left null, it is omitted from the output.
     */
    public byte[] recommend_id = null;
    /**
     * Tag 9; written on every writeTo, so false is sent explicitly rather than omitted.
     */
    public boolean reportImmediately = false;
    public int scene = 0;
    public String slot = "";
    public int sourceScene = 0;
    public String sourceSlot = "";
    public int sourceType = 0;
    public String themeID = "";

    public ExposureClickReportItem() {
    }

    /**
     * Each argument lands in the field whose tag matches its position: scene is tag 0, slot tag 1,
     * and so on up to msgID at tag 14.
     */
    public ExposureClickReportItem(int scene, String slot, int modelType, int sourceScene, int sourceType, String sourceSlot, int actionType, String contentID, String themeID, boolean reportImmediately, byte[] recommendId, String extraData, String commentID, int opObjType, String msgID) {
        this.scene = scene;
        this.slot = slot;
        this.modelType = modelType;
        this.sourceScene = sourceScene;
        this.sourceType = sourceType;
        this.sourceSlot = sourceSlot;
        this.actionType = actionType;
        this.contentID = contentID;
        this.themeID = themeID;
        this.reportImmediately = reportImmediately;
        this.recommend_id = recommendId;
        this.extraData = extraData;
        this.commentID = commentID;
        this.opObjType = opObjType;
        this.msgID = msgID;
    }

    public String className() {
        return "jce.ExposureClickReportItem";
    }

    /**
     * Object.clone gives a shallow copy, so the clone and the original share the recommend_id
     * array.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    /**
     * Lists all fifteen fields by name in tag order.
     */
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.scene, "scene");
        jceDisplayer.display(this.slot, "slot");
        jceDisplayer.display(this.modelType, "modelType");
        jceDisplayer.display(this.sourceScene, "sourceScene");
        jceDisplayer.display(this.sourceType, "sourceType");
        jceDisplayer.display(this.sourceSlot, "sourceSlot");
        jceDisplayer.display(this.actionType, "actionType");
        jceDisplayer.display(this.contentID, "contentID");
        jceDisplayer.display(this.themeID, "themeID");
        jceDisplayer.display(this.reportImmediately, "reportImmediately");
        jceDisplayer.display(this.recommend_id, "recommend_id");
        jceDisplayer.display(this.extraData, "extraData");
        jceDisplayer.display(this.commentID, "commentID");
        jceDisplayer.display(this.opObjType, "opObjType");
        jceDisplayer.display(this.msgID, "msgID");
    }

    /**
     * Same fields as display without their names; the last call, for msgID, is the only one
     * passing false.
     */
    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.scene, true);
        jceDisplayer.displaySimple(this.slot, true);
        jceDisplayer.displaySimple(this.modelType, true);
        jceDisplayer.displaySimple(this.sourceScene, true);
        jceDisplayer.displaySimple(this.sourceType, true);
        jceDisplayer.displaySimple(this.sourceSlot, true);
        jceDisplayer.displaySimple(this.actionType, true);
        jceDisplayer.displaySimple(this.contentID, true);
        jceDisplayer.displaySimple(this.themeID, true);
        jceDisplayer.displaySimple(this.reportImmediately, true);
        jceDisplayer.displaySimple(this.recommend_id, true);
        jceDisplayer.displaySimple(this.extraData, true);
        jceDisplayer.displaySimple(this.commentID, true);
        jceDisplayer.displaySimple(this.opObjType, true);
        jceDisplayer.displaySimple(this.msgID, false);
    }

    /**
     * Compares all fifteen fields through JceUtil.equals in tag order and returns true only when
     * every pair matches; a null argument gives false.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        ExposureClickReportItem exposureClickReportItem = (ExposureClickReportItem) obj;
        if (JceUtil.equals(this.scene, exposureClickReportItem.scene) && JceUtil.equals(this.slot, exposureClickReportItem.slot) && JceUtil.equals(this.modelType, exposureClickReportItem.modelType) && JceUtil.equals(this.sourceScene, exposureClickReportItem.sourceScene) && JceUtil.equals(this.sourceType, exposureClickReportItem.sourceType) && JceUtil.equals(this.sourceSlot, exposureClickReportItem.sourceSlot) && JceUtil.equals(this.actionType, exposureClickReportItem.actionType) && JceUtil.equals(this.contentID, exposureClickReportItem.contentID) && JceUtil.equals(this.themeID, exposureClickReportItem.themeID) && JceUtil.equals(this.reportImmediately, exposureClickReportItem.reportImmediately) && JceUtil.equals(this.recommend_id, exposureClickReportItem.recommend_id) && JceUtil.equals(this.extraData, exposureClickReportItem.extraData) && JceUtil.equals(this.commentID, exposureClickReportItem.commentID) && JceUtil.equals(this.opObjType, exposureClickReportItem.opObjType) && JceUtil.equals(this.msgID, exposureClickReportItem.msgID)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.ExposureClickReportItem";
    }

    public int getActionType() {
        return this.actionType;
    }

    public String getCommentID() {
        return this.commentID;
    }

    public String getContentID() {
        return this.contentID;
    }

    public String getExtraData() {
        return this.extraData;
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

    /**
     * Returns the stored array itself, so edits through the result change this item.
     */
    public byte[] getRecommend_id() {
        return this.recommend_id;
    }

    public boolean getReportImmediately() {
        return this.reportImmediately;
    }

    public int getScene() {
        return this.scene;
    }

    public String getSlot() {
        return this.slot;
    }

    public int getSourceScene() {
        return this.sourceScene;
    }

    public String getSourceSlot() {
        return this.sourceSlot;
    }

    public int getSourceType() {
        return this.sourceType;
    }

    public String getThemeID() {
        return this.themeID;
    }

    /**
     * Prints a new exception's stack trace on every call and returns 0, giving all items the same
     * hash.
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
     * Every tag is read as optional; the int and boolean reads pass the field's current value in
     * as the default, such as -1 for opObjType on a freshly built item.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.scene = jceInputStream.read(this.scene, 0, false);
        this.slot = jceInputStream.readString(1, false);
        this.modelType = jceInputStream.read(this.modelType, 2, false);
        this.sourceScene = jceInputStream.read(this.sourceScene, 3, false);
        this.sourceType = jceInputStream.read(this.sourceType, 4, false);
        this.sourceSlot = jceInputStream.readString(5, false);
        this.actionType = jceInputStream.read(this.actionType, 6, false);
        this.contentID = jceInputStream.readString(7, false);
        this.themeID = jceInputStream.readString(8, false);
        this.reportImmediately = jceInputStream.read(this.reportImmediately, 9, false);
        // Uses the shared one-byte prototype as the type hint, not the current recommend_id.
        this.recommend_id = jceInputStream.read(cache_recommend_id, 10, false);
        this.extraData = jceInputStream.readString(11, false);
        this.commentID = jceInputStream.readString(12, false);
        this.opObjType = jceInputStream.read(this.opObjType, 13, false);
        this.msgID = jceInputStream.readString(14, false);
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setCommentID(String commentID) {
        this.commentID = commentID;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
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

    /**
     * Stores the caller's array by reference, so later changes to it show up in what writeTo
     * sends.
     */
    public void setRecommend_id(byte[] recommendId) {
        this.recommend_id = recommendId;
    }

    public void setReportImmediately(boolean reportImmediately) {
        this.reportImmediately = reportImmediately;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setSlot(String slot) {
        this.slot = slot;
    }

    public void setSourceScene(int sourceScene) {
        this.sourceScene = sourceScene;
    }

    public void setSourceSlot(String sourceSlot) {
        this.sourceSlot = sourceSlot;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setThemeID(String themeID) {
        this.themeID = themeID;
    }

    /**
     * Writes tags in ascending order; primitives go out every time while each string and the byte
     * array is checked for null first. Example: a fresh item with scene 2 and slot set to null
     * writes tag 0 as 2, skips tag 1, writes tags 2 to 9, skips tag 10 because recommend_id starts
     * null, then writes tags 11 to 14 with -1 at tag 13.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.scene, 0);
        if (this.slot != null) {
            jceOutputStream.write(this.slot, 1);
        }
        jceOutputStream.write(this.modelType, 2);
        jceOutputStream.write(this.sourceScene, 3);
        jceOutputStream.write(this.sourceType, 4);
        if (this.sourceSlot != null) {
            jceOutputStream.write(this.sourceSlot, 5);
        }
        jceOutputStream.write(this.actionType, 6);
        if (this.contentID != null) {
            jceOutputStream.write(this.contentID, 7);
        }
        if (this.themeID != null) {
            jceOutputStream.write(this.themeID, 8);
        }
        jceOutputStream.write(this.reportImmediately, 9);
        if (this.recommend_id != null) {
            jceOutputStream.write(this.recommend_id, 10);
        }
        if (this.extraData != null) {
            jceOutputStream.write(this.extraData, 11);
        }
        if (this.commentID != null) {
            jceOutputStream.write(this.commentID, 12);
        }
        jceOutputStream.write(this.opObjType, 13);
        if (this.msgID != null) {
            jceOutputStream.write(this.msgID, 14);
        }
    }
}
