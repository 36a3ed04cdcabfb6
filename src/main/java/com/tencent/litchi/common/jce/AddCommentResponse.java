/*
 * JCE response holding an int result code, two lists of DyDivDataModelSection, a contextData byte
 * array and a hasNext byte, at tags 0 to 4. readFrom requires only ret, so either list and the
 * array may be absent from the stream. writeTo always emits ret and hasNext and skips any null
 * list or array. A response built with the no-argument constructor therefore encodes just those
 * two tags.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class AddCommentResponse extends JceStruct implements Cloneable {
    static byte[] cache_contextData;
    /**
     * Static templates for the list reads. Static initializers run in textual order, so these
     * lists already exist when the static block below adds one element to each.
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
     * Lists and array are stored by reference, not copied.
     */
    public AddCommentResponse(int ret, ArrayList<DyDivDataModelSection> commentResult, ArrayList<DyDivDataModelSection> replyResult, byte[] contextData, byte hasNext) {
        this.ret = 0;
        this.commentResult = null;
        this.replyResult = null;
        this.contextData = null;
        this.hasNext = 0;
        this.ret = ret;
        this.commentResult = commentResult;
        this.replyResult = replyResult;
        this.contextData = contextData;
        this.hasNext = hasNext;
    }

    public String className() {
        return "jce.AddCommentResponse";
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.commentResult, "commentResult");
        _ds.display(this.replyResult, "replyResult");
        _ds.display(this.contextData, "contextData");
        _ds.display(this.hasNext, "hasNext");
    }

    /**
     * The boolean is true for each field but hasNext, the last.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.commentResult, true);
        _ds.displaySimple(this.replyResult, true);
        _ds.displaySimple(this.contextData, true);
        _ds.displaySimple(this.hasNext, false);
    }

    /**
     * Null gives false; otherwise ret, both lists, contextData and hasNext must all match through
     * JceUtil.equals.
     */
    public boolean equals(Object o) {
        boolean result;
        if (o != null) {
            AddCommentResponse t = (AddCommentResponse) o;
            if ((JceUtil.equals(this.ret, t.ret)) && (JceUtil.equals(this.commentResult, t.commentResult)) && (JceUtil.equals(this.replyResult, t.replyResult)) && (JceUtil.equals(this.contextData, t.contextData)) && (JceUtil.equals(this.hasNext, t.hasNext)))
                result = true;
            else
                result = false;
        } else {
            result = false;
        }
        return result;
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

    /**
     * Constant 0 for every instance, plus a printed stack trace on each call.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Decoded lists are cast to the raw ArrayList type and assigned; ret at tag 0 is the only tag
     * read as required.
     */
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, true);
        this.commentResult = ((ArrayList) _is.read(cache_commentResult, 1, false));
        this.replyResult = ((ArrayList) _is.read(cache_replyResult, 2, false));
        this.contextData = _is.read(cache_contextData, 3, false);
        this.hasNext = _is.read(this.hasNext, 4, false);
    }

    public void setCommentResult(ArrayList<DyDivDataModelSection> commentResult) {
        this.commentResult = commentResult;
    }

    public void setContextData(byte[] contextData) {
        this.contextData = contextData;
    }

    public void setHasNext(byte hasNext) {
        this.hasNext = hasNext;
    }

    public void setReplyResult(ArrayList<DyDivDataModelSection> replyResult) {
        this.replyResult = replyResult;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    /**
     * ret and hasNext are always written, while a null list or array leaves its tag out.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        if (this.commentResult != null)
            _os.write(this.commentResult, 1);
        if (this.replyResult != null)
            _os.write(this.replyResult, 2);
        if (this.contextData != null)
            _os.write(this.contextData, 3);
        _os.write(this.hasNext, 4);
    }

    static {
        // Each template list gets one element, giving the stream a DyDivDataModelSection instance
        // as the template for its list items.
        cache_commentResult.add(new DyDivDataModelSection());
        cache_replyResult.add(new DyDivDataModelSection());
        cache_contextData = new byte[1];
        cache_contextData[0] = 0;
    }
}
