/*
 * Holds one exposure or click report record of 19 fields as a JCE struct, encoded on the wire
 * under tags 0 to 18 in declaration order. writeTo emits the fields by tag and readFrom decodes
 * them by the same tags, so the two methods have to stay in step whenever a field is added or
 * renumbered. The static cache fields act as type templates that readFrom hands to the stream for
 * the byte array and map fields. ExposureClickReport embeds one instance under its own tag 0.
 */
package com.tencent.nuclearcore.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class ExposureClickReportItem extends JceStruct implements Cloneable {
    /**
     * One-byte template array, shared by every instance, that tells the stream to decode tag 10 as
     * a byte array.
     */
    static byte[] cache_recommend_id = new byte[1];
    /**
     * Template map holding a single String-to-String entry, filled in the static block, so the
     * stream decodes tag 11 as a map of String keys to String values.
     */
    static Map<String, String> cache_extraData;
    public int actionType = 0;
    /**
     * Defaults to "-1" rather than an empty string; subPosition (also "-1") and opObjType (-1) are
     * the other fields whose default is not empty or zero.
     */
    public String cardId = "-1";
    public String commentID = "";
    public String contentID = "";
    public Map<String, String> extraData = null;
    public String modelType = "";
    public String msgID = "";
    public int opObjType = -1;
    public String position = "";
    public byte[] recommend_id = null;
    public boolean reportImmediately = false;
    public String scene = "";
    public String slot = "";
    public String sourceScene = "";
    public String sourceSlot = "";
    public String sourceType = "";
    public String status = "";
    public String subPosition = "-1";
    public String themeID = "";

    static {
        // The templates are filled here before any instance exists, so readFrom always sees a
        // non-null element layout for tags 10 and 11.
        cache_recommend_id[0] = 0;
        Map<String, String> hashMap = new HashMap<>();
        cache_extraData = hashMap;
        hashMap.put("", "");
    }

    public ExposureClickReportItem() {
    }

    /**
     * Assigns all 19 fields in tag order and replaces every default, including "-1" for cardId and
     * subPosition, so any null argument becomes a null field that writeTo later leaves out of the
     * output.
     */
    public ExposureClickReportItem(String scene, String slot, String modelType, String sourceScene, String sourceType, String sourceSlot, int actionType, String contentID, String themeID, boolean reportImmediately, byte[] recommend_id, Map<String, String> extraData, String commentID, int opObjType, String msgID, String subPosition, String cardId, String status, String position) {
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
        this.recommend_id = recommend_id;
        this.extraData = extraData;
        this.commentID = commentID;
        this.opObjType = opObjType;
        this.msgID = msgID;
        this.subPosition = subPosition;
        this.cardId = cardId;
        this.status = status;
        this.position = position;
    }

    public String className() {
        return "ExposureClickReportItem";
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the same recommend_id array and
     * extraData map as the original.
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
     * Prints each field with its name, in the same order as the tags 0 to 18.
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
        jceDisplayer.display(this.subPosition, "subPosition");
        jceDisplayer.display(this.cardId, "cardId");
        jceDisplayer.display(this.status, "status");
        jceDisplayer.display(this.position, "position");
    }

    /**
     * The separator flag is true for every field except position, the last one.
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
        jceDisplayer.displaySimple(this.msgID, true);
        jceDisplayer.displaySimple(this.subPosition, true);
        jceDisplayer.displaySimple(this.cardId, true);
        jceDisplayer.displaySimple(this.status, true);
        jceDisplayer.displaySimple(this.position, false);
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        ExposureClickReportItem exposureClickReportItem = (ExposureClickReportItem) obj;
        // Compares all 19 fields one by one, in tag order, through JceUtil.equals; the first
        // mismatch makes the result false.
        if (!JceUtil.equals(this.scene, exposureClickReportItem.scene) || !JceUtil.equals(this.slot, exposureClickReportItem.slot) || !JceUtil.equals(this.modelType, exposureClickReportItem.modelType) || !JceUtil.equals(this.sourceScene, exposureClickReportItem.sourceScene) || !JceUtil.equals(this.sourceType, exposureClickReportItem.sourceType) || !JceUtil.equals(this.sourceSlot, exposureClickReportItem.sourceSlot) || !JceUtil.equals(this.actionType, exposureClickReportItem.actionType) || !JceUtil.equals(this.contentID, exposureClickReportItem.contentID) || !JceUtil.equals(this.themeID, exposureClickReportItem.themeID) || !JceUtil.equals(this.reportImmediately, exposureClickReportItem.reportImmediately) || !JceUtil.equals(this.recommend_id, exposureClickReportItem.recommend_id) || !JceUtil.equals(this.extraData, exposureClickReportItem.extraData) || !JceUtil.equals(this.commentID, exposureClickReportItem.commentID) || !JceUtil.equals(this.opObjType, exposureClickReportItem.opObjType) || !JceUtil.equals(this.msgID, exposureClickReportItem.msgID) || !JceUtil.equals(this.subPosition, exposureClickReportItem.subPosition) || !JceUtil.equals(this.cardId, exposureClickReportItem.cardId) || !JceUtil.equals(this.status, exposureClickReportItem.status) || !JceUtil.equals(this.position, exposureClickReportItem.position)) {
            return false;
        }
        return true;
    }

    /**
     * The reported qualified name uses a different package from the one this class is declared in.
     */
    public String fullClassName() {
        return "com.tencent.nuclearcore.log.jce.ExposureClickReportItem";
    }

    public int getActionType() {
        return this.actionType;
    }

    public String getCardId() {
        return this.cardId;
    }

    public String getCommentID() {
        return this.commentID;
    }

    public String getContentID() {
        return this.contentID;
    }

    public Map<String, String> getExtraData() {
        return this.extraData;
    }

    public String getModelType() {
        return this.modelType;
    }

    public String getMsgID() {
        return this.msgID;
    }

    public int getOpObjType() {
        return this.opObjType;
    }

    public String getPosition() {
        return this.position;
    }

    public byte[] getRecommend_id() {
        return this.recommend_id;
    }

    public boolean getReportImmediately() {
        return this.reportImmediately;
    }

    public String getScene() {
        return this.scene;
    }

    public String getSlot() {
        return this.slot;
    }

    public String getSourceScene() {
        return this.sourceScene;
    }

    public String getSourceSlot() {
        return this.sourceSlot;
    }

    public String getSourceType() {
        return this.sourceType;
    }

    public String getStatus() {
        return this.status;
    }

    public String getSubPosition() {
        return this.subPosition;
    }

    public String getThemeID() {
        return this.themeID;
    }

    public int hashCode() {
        // Each call throws and catches its own exception, prints the stack trace and returns 0.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Every tag is read as optional (false), so a stream written with some String fields left
        // out still decodes.
        this.scene = jceInputStream.readString(0, false);
        this.slot = jceInputStream.readString(1, false);
        this.modelType = jceInputStream.readString(2, false);
        this.sourceScene = jceInputStream.readString(3, false);
        this.sourceType = jceInputStream.readString(4, false);
        this.sourceSlot = jceInputStream.readString(5, false);
        // Primitive fields pass their current value as the fallback, so when tag 6 is absent
        // actionType keeps what it held before the call.
        this.actionType = jceInputStream.read(this.actionType, 6, false);
        this.contentID = jceInputStream.readString(7, false);
        this.themeID = jceInputStream.readString(8, false);
        this.reportImmediately = jceInputStream.read(this.reportImmediately, 9, false);
        // The result is taken from the stream using the shared template to pick the byte array
        // type; the template itself is not stored in the field.
        this.recommend_id = (byte[]) jceInputStream.read(cache_recommend_id, 10, false);
        // The template map tells the stream to build a String-to-String map for tag 11.
        this.extraData = (Map) jceInputStream.read(cache_extraData, 11, false);
        this.commentID = jceInputStream.readString(12, false);
        this.opObjType = jceInputStream.read(this.opObjType, 13, false);
        this.msgID = jceInputStream.readString(14, false);
        this.subPosition = jceInputStream.readString(15, false);
        this.cardId = jceInputStream.readString(16, false);
        this.status = jceInputStream.readString(17, false);
        this.position = jceInputStream.readString(18, false);
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCommentID(String commentID) {
        this.commentID = commentID;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public void setExtraData(Map<String, String> extraData) {
        this.extraData = extraData;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public void setOpObjType(int opObjType) {
        this.opObjType = opObjType;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setRecommend_id(byte[] recommend_id) {
        this.recommend_id = recommend_id;
    }

    public void setReportImmediately(boolean reportImmediately) {
        this.reportImmediately = reportImmediately;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setSlot(String slot) {
        this.slot = slot;
    }

    public void setSourceScene(String sourceScene) {
        this.sourceScene = sourceScene;
    }

    public void setSourceSlot(String sourceSlot) {
        this.sourceSlot = sourceSlot;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubPosition(String subPosition) {
        this.subPosition = subPosition;
    }

    public void setThemeID(String themeID) {
        this.themeID = themeID;
    }

    /**
     * Each reference field is copied to a local, checked for null and written only when present,
     * so a null field simply has no tag in the output. Primitive fields (tags 6, 9 and 13) are
     * always written. For example, an item whose scene is null and whose other fields keep their
     * defaults writes tags 1 to 9, 12 and 13 to 18, while tags 0, 10 and 11 are left out.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        String scene = this.scene;
        if (scene != null) {
            jceOutputStream.write(scene, 0);
        }
        String slot = this.slot;
        if (slot != null) {
            jceOutputStream.write(slot, 1);
        }
        String modelType = this.modelType;
        if (modelType != null) {
            jceOutputStream.write(modelType, 2);
        }
        String sourceScene = this.sourceScene;
        if (sourceScene != null) {
            jceOutputStream.write(sourceScene, 3);
        }
        String sourceType = this.sourceType;
        if (sourceType != null) {
            jceOutputStream.write(sourceType, 4);
        }
        String sourceSlot = this.sourceSlot;
        if (sourceSlot != null) {
            jceOutputStream.write(sourceSlot, 5);
        }
        // actionType is an int and cannot be null, so tag 6 is written on every call, even when it
        // holds 0.
        jceOutputStream.write(this.actionType, 6);
        String contentID = this.contentID;
        if (contentID != null) {
            jceOutputStream.write(contentID, 7);
        }
        String themeID = this.themeID;
        if (themeID != null) {
            jceOutputStream.write(themeID, 8);
        }
        // The boolean goes out under tag 9 every time, so a reader always finds it.
        jceOutputStream.write(this.reportImmediately, 9);
        byte[] recommendId = this.recommend_id;
        if (recommendId != null) {
            jceOutputStream.write(recommendId, 10);
        }
        Map<String, String> extraData = this.extraData;
        if (extraData != null) {
            jceOutputStream.write(extraData, 11);
        }
        String commentID = this.commentID;
        if (commentID != null) {
            jceOutputStream.write(commentID, 12);
        }
        // opObjType is written even at its default of -1.
        jceOutputStream.write(this.opObjType, 13);
        String msgID = this.msgID;
        if (msgID != null) {
            jceOutputStream.write(msgID, 14);
        }
        String subPosition = this.subPosition;
        if (subPosition != null) {
            jceOutputStream.write(subPosition, 15);
        }
        String cardId = this.cardId;
        if (cardId != null) {
            jceOutputStream.write(cardId, 16);
        }
        String status = this.status;
        if (status != null) {
            jceOutputStream.write(status, 17);
        }
        String position = this.position;
        if (position != null) {
            jceOutputStream.write(position, 18);
        }
    }
}
