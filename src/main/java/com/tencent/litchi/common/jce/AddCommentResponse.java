package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * Jce struct where only ret (tag 0) is required. contextData is tag 3 here, not tag 4 as in
 * AddCommentRequest.
 */
public final class AddCommentResponse extends JceStruct implements Cloneable {
    static byte[] cache_contextData;
    /**
     * Prototype lists tell read() the element type of tags 1 and 2. Each must hold one element,
     * added in the static block.
     */
    static ArrayList<DyDivDataModelSection> cache_commentResult = new ArrayList<>();
    static ArrayList<DyDivDataModelSection> cache_replyResult = new ArrayList<>();
    public ArrayList<DyDivDataModelSection> commentResult;
    public ArrayList<DyDivDataModelSection> replyResult;
    public byte[] contextData;
    public byte hasNext;
    public int ret;

    public AddCommentResponse() {
        this.ret = 0;
        this.commentResult = null;
        this.replyResult = null;
        this.contextData = null;
        this.hasNext = 0;
    }

    /**
     * Parameters come in tag order: ret, commentResult, replyResult, contextData, hasNext.
     */
    public AddCommentResponse(int paramInt, ArrayList<DyDivDataModelSection> paramArrayList1, ArrayList<DyDivDataModelSection> paramArrayList2, byte[] paramArrayOfByte, byte paramByte) {
        this.ret = 0;
        this.commentResult = null;
        this.replyResult = null;
        this.contextData = null;
        this.hasNext = 0;
        this.ret = paramInt;
        this.commentResult = paramArrayList1;
        this.replyResult = paramArrayList2;
        this.contextData = paramArrayOfByte;
        this.hasNext = paramByte;
    }

    public String className() {
        return "jce.AddCommentResponse";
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
        localJceDisplayer.display(this.ret, "ret");
        localJceDisplayer.display(this.commentResult, "commentResult");
        localJceDisplayer.display(this.replyResult, "replyResult");
        localJceDisplayer.display(this.contextData, "contextData");
        localJceDisplayer.display(this.hasNext, "hasNext");
    }

    public void displaySimple(StringBuilder paramStringBuilder, int paramInt) {
        JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
        localJceDisplayer.displaySimple(this.ret, true);
        localJceDisplayer.displaySimple(this.commentResult, true);
        localJceDisplayer.displaySimple(this.replyResult, true);
        localJceDisplayer.displaySimple(this.contextData, true);
        localJceDisplayer.displaySimple(this.hasNext, false);
    }

    public boolean equals(Object paramObject) {
        boolean i;
        if (paramObject != null) {
            AddCommentResponse localAddCommentResponse = (AddCommentResponse) paramObject;
            if ((JceUtil.equals(this.ret, localAddCommentResponse.ret)) && (JceUtil.equals(this.commentResult, localAddCommentResponse.commentResult)) && (JceUtil.equals(this.replyResult, localAddCommentResponse.replyResult)) && (JceUtil.equals(this.contextData, localAddCommentResponse.contextData)) && (JceUtil.equals(this.hasNext, localAddCommentResponse.hasNext)))
                i = true;
            else
                i = false;
        } else {
            i = false;
        }
        return i;
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.AddCommentResponse";
    }

    public ArrayList<DyDivDataModelSection> getCommentResult() {
        return this.commentResult;
    }

    public byte[] getContextData() {
        return this.contextData;
    }

    public byte getHasNext() {
        return this.hasNext;
    }

    public ArrayList<DyDivDataModelSection> getReplyResult() {
        return this.replyResult;
    }

    public int getRet() {
        return this.ret;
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
        // ret is the only required tag, so a message without it fails to read.
        this.ret = paramJceInputStream.read(this.ret, 0, true);
        // The result is a raw ArrayList. Its element type comes from the element in
        // cache_commentResult.
        this.commentResult = ((ArrayList) paramJceInputStream.read(cache_commentResult, 1, false));
        this.replyResult = ((ArrayList) paramJceInputStream.read(cache_replyResult, 2, false));
        this.contextData = ((byte[]) paramJceInputStream.read(cache_contextData, 3, false));
        // An absent tag 4 leaves hasNext at its current value.
        this.hasNext = paramJceInputStream.read(this.hasNext, 4, false);
    }

    public void setCommentResult(ArrayList<DyDivDataModelSection> paramArrayList) {
        this.commentResult = paramArrayList;
    }

    public void setContextData(byte[] paramArrayOfByte) {
        this.contextData = paramArrayOfByte;
    }

    public void setHasNext(byte paramByte) {
        this.hasNext = paramByte;
    }

    public void setReplyResult(ArrayList<DyDivDataModelSection> paramArrayList) {
        this.replyResult = paramArrayList;
    }

    public void setRet(int paramInt) {
        this.ret = paramInt;
    }

    public void writeTo(JceOutputStream paramJceOutputStream) {
        // ret is always written, to match its required status in readFrom.
        paramJceOutputStream.write(this.ret, 0);
        // Null lists and a null contextData are left out, so they read back as absent.
        if (this.commentResult != null)
            paramJceOutputStream.write(this.commentResult, 1);
        if (this.replyResult != null)
            paramJceOutputStream.write(this.replyResult, 2);
        if (this.contextData != null)
            paramJceOutputStream.write(this.contextData, 3);
        paramJceOutputStream.write(this.hasNext, 4);
    }

    static {
        // Runs after the field initializers above, so the prototype lists already exist when their
        // template elements are added.
        DyDivDataModelSection localDyDivDataModelSection1 = new DyDivDataModelSection();
        cache_commentResult.add(localDyDivDataModelSection1);
        DyDivDataModelSection localDyDivDataModelSection2 = new DyDivDataModelSection();
        cache_replyResult.add(localDyDivDataModelSection2);
        cache_contextData = new byte[1];
        cache_contextData[0] = 0;
    }
}
