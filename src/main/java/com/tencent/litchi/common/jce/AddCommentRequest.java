package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Jce struct. topic_id (0) and content (1) are required. reply_comment_id (2), reply_type (3),
 * contextData (4) and hasNext (5) are optional.
 */
public final class AddCommentRequest extends JceStruct implements Cloneable {
    /**
     * Prototype handed to read() so the stream knows tag 4 holds a byte array. It is filled in the
     * static block.
     */
    static byte[] cache_contextData;
    public byte[] contextData;
    public byte hasNext;
    public String content;
    public String reply_comment_id;
    public byte reply_type;
    public String topic_id;

    public AddCommentRequest() {
        this.topic_id = "";
        this.content = "";
        this.reply_comment_id = "";
        this.reply_type = 0;
        this.contextData = null;
        this.hasNext = 0;
    }

    /**
     * Parameters come in tag order: topic_id, content, reply_comment_id, reply_type, contextData,
     * hasNext. This differs from the field declaration order.
     */
    public AddCommentRequest(String paramString1, String paramString2, String paramString3, byte paramByte1, byte[] paramArrayOfByte, byte paramByte2) {
        this.topic_id = "";
        this.content = "";
        this.reply_comment_id = "";
        this.reply_type = 0;
        this.contextData = null;
        this.hasNext = 0;
        this.topic_id = paramString1;
        this.content = paramString2;
        this.reply_comment_id = paramString3;
        this.reply_type = paramByte1;
        this.contextData = paramArrayOfByte;
        this.hasNext = paramByte2;
    }

    public String className() {
        return "jce.AddCommentRequest";
    }

    public Object clone() {
        Object localObject = null;
        try {
            localObject = super.clone();
        } catch (CloneNotSupportedException localCloneNotSupportedException) {
            assert (false);
        }
        return localObject;
    }

    public void display(StringBuilder paramStringBuilder, int paramInt) {
        JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
        localJceDisplayer.display(this.topic_id, "topic_id");
        localJceDisplayer.display(this.content, "content");
        localJceDisplayer.display(this.reply_comment_id, "reply_comment_id");
        localJceDisplayer.display(this.reply_type, "reply_type");
        localJceDisplayer.display(this.contextData, "contextData");
        localJceDisplayer.display(this.hasNext, "hasNext");
    }

    public void displaySimple(StringBuilder paramStringBuilder, int paramInt) {
        JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
        localJceDisplayer.displaySimple(this.topic_id, true);
        localJceDisplayer.displaySimple(this.content, true);
        localJceDisplayer.displaySimple(this.reply_comment_id, true);
        localJceDisplayer.displaySimple(this.reply_type, true);
        localJceDisplayer.displaySimple(this.contextData, true);
        localJceDisplayer.displaySimple(this.hasNext, false);
    }

    public boolean equals(Object paramObject) {
        boolean i;
        if (paramObject != null) {
            AddCommentRequest localAddCommentRequest = (AddCommentRequest) paramObject;
            if ((JceUtil.equals(this.topic_id, localAddCommentRequest.topic_id)) && (JceUtil.equals(this.content, localAddCommentRequest.content)) && (JceUtil.equals(this.reply_comment_id, localAddCommentRequest.reply_comment_id)) && (JceUtil.equals(this.reply_type, localAddCommentRequest.reply_type)) && (JceUtil.equals(this.contextData, localAddCommentRequest.contextData)) && (JceUtil.equals(this.hasNext, localAddCommentRequest.hasNext)))
                i = true;
            else
                i = false;
        } else {
            i = false;
        }
        return i;
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.AddCommentRequest";
    }

    public String getContent() {
        return this.content;
    }

    public byte[] getContextData() {
        return this.contextData;
    }

    public byte getHasNext() {
        return this.hasNext;
    }

    public String getReply_comment_id() {
        return this.reply_comment_id;
    }

    public byte getReply_type() {
        return this.reply_type;
    }

    public String getTopic_id() {
        return this.topic_id;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return 0;
    }

    public void readFrom(JceInputStream paramJceInputStream) {
        // Only tags 0 and 1 are required. A message missing either fails to read.
        this.topic_id = paramJceInputStream.readString(0, true);
        this.content = paramJceInputStream.readString(1, true);
        this.reply_comment_id = paramJceInputStream.readString(2, false);
        // Optional primitives get their current value as the default, so an absent tag leaves the
        // field unchanged.
        this.reply_type = paramJceInputStream.read(this.reply_type, 3, false);
        this.contextData = ((byte[]) paramJceInputStream.read(cache_contextData, 4, false));
        this.hasNext = paramJceInputStream.read(this.hasNext, 5, false);
    }

    public void setContent(String paramString) {
        this.content = paramString;
    }

    public void setContextData(byte[] paramArrayOfByte) {
        this.contextData = paramArrayOfByte;
    }

    public void setHasNext(byte paramByte) {
        this.hasNext = paramByte;
    }

    public void setReply_comment_id(String paramString) {
        this.reply_comment_id = paramString;
    }

    public void setReply_type(byte paramByte) {
        this.reply_type = paramByte;
    }

    public void setTopic_id(String paramString) {
        this.topic_id = paramString;
    }

    public void writeTo(JceOutputStream paramJceOutputStream) {
        // topic_id and content are always written, matching their required status in readFrom, so
        // both must be set before encoding.
        paramJceOutputStream.write(this.topic_id, 0);
        paramJceOutputStream.write(this.content, 1);
        // A null reply_comment_id or contextData is left out instead of being written.
        if (this.reply_comment_id != null)
            paramJceOutputStream.write(this.reply_comment_id, 2);
        // reply_type and hasNext are always written, as 0 unless set.
        paramJceOutputStream.write(this.reply_type, 3);
        if (this.contextData != null)
            paramJceOutputStream.write(this.contextData, 4);
        paramJceOutputStream.write(this.hasNext, 5);
    }

    static {
        // A one-element array, used only as the type template for tag 4.
        cache_contextData = new byte[1];
        cache_contextData[0] = 0;
    }
}
