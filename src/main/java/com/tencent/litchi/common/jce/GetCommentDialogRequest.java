/*
 * Requests one comment's dialog page as a JCE struct: the comment id under tag 0, an optional
 * context blob under tag 1 and a has-next byte under tag 2. readFrom requires tag 0 and reads the
 * other two as optional. writeTo always writes comment_id and hasNext but skips a null
 * contextData.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 评论对话页请求参数
 */

public final class GetCommentDialogRequest extends JceStruct implements Cloneable {


    /**
     * Type template that makes the reader decode tag 1 as a byte array.
     */
    static byte []cache_contextData;
    static 
    {
        cache_contextData = new byte [1];
        cache_contextData[0] = 0;
    }
    //评论id
    public String comment_id= "";    
    //上下文信息，首次请求为空，之后续请求以得到的返回结果为准，若没有更多，则为空
    public byte []contextData = null;    
    //是否还有下一页
    public byte hasNext = 0;

    /**
     * Leaves comment_id as "" and hasNext as 0 until readFrom or a setter fills them.
     */
    public GetCommentDialogRequest()
    {
    }
    public GetCommentDialogRequest(String comment_id,byte []contextData,byte hasNext)
    {
        this.comment_id=comment_id;
        this.contextData=contextData;
        this.hasNext=hasNext;
    }

    public String className()
    {
        return "jce.GetCommentDialogRequest";
    }

    public String fullClassName()
    {
        return "com.tencent.litchi.common.jce.GetCommentDialogRequest";
    }

    public void writeTo(JceOutputStream _os)
    {
        // Written without a null guard; readFrom marks tag 0 required, so this tag must reach the
        // wire for decoding to succeed.
        _os.write(this.comment_id, 0);
        if (null != this.contextData) {
            _os.write(this.contextData, 1);
        }
        // hasNext is a byte and is always written, even when 0.
        _os.write(this.hasNext, 2);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.comment_id, "comment_id");
        _ds.display(this.contextData, "contextData");
        _ds.display(this.hasNext, "hasNext");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.comment_id, true);
        _ds.displaySimple(this.contextData, true);
        // hasNext is last and passes false, so no separator trails it.
        _ds.displaySimple(this.hasNext, false);
    }

    public boolean equals(Object _o)
    {
        if (_o == null) {
            return false;
        }
        GetCommentDialogRequest t = (GetCommentDialogRequest) _o;
        return JceUtil.equals(this.comment_id, t.comment_id) && JceUtil.equals(this.contextData, t.contextData) && JceUtil.equals(this.hasNext, t.hasNext);
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    public Object clone()
    {
        GetCommentDialogRequest o = null;
        try
        {
            // Shallow copy; the clone and the original share one contextData array.
            o = (GetCommentDialogRequest) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            assert false;
        }
        return o;
    }

    public void readFrom(JceInputStream _is)
    {
        // Required: decoding fails if tag 0 is missing.
        this.comment_id = _is.readString(0, true);
        // Optional, so a request without a context blob still decodes.
        this.contextData = (byte []) _is.read(cache_contextData, 1, false);
        // A missing tag 2 keeps the current hasNext, 0 on a fresh object.
        this.hasNext = _is.read(this.hasNext, 2, false);
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public byte[] getContextData() {
        return contextData;
    }

    public void setContextData(byte[] contextData) {
        this.contextData = contextData;
    }

    public byte getHasNext() {
        return hasNext;
    }

    public void setHasNext(byte hasNext) {
        this.hasNext = hasNext;
    }

}
