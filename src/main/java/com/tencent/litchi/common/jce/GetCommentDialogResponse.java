/*
 * Returns one page of a comment dialog as a JCE struct: a result code, a list of DyDivDataModel
 * entries, a context blob for the next page and a has-next byte. writeTo and readFrom share tags 0
 * to 3 in that order, and only ret is required when decoding. Two static template objects tell the
 * reader which types tags 1 and 2 decode to.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.leaf.jce.DyDivDataModel;

import java.util.ArrayList;

/**
 * 评论页面一级评论及二级评论
 */

public final class GetCommentDialogResponse extends JceStruct implements Cloneable {


    /**
     * One empty DyDivDataModel gives the reader the element type for the tag 1 list.
     */
    static ArrayList<DyDivDataModel> cache_result;
    static 
    {
        cache_result = new ArrayList<DyDivDataModel>();
        DyDivDataModel temp = new DyDivDataModel();
        cache_result.add(temp);
    }
    /**
     * Byte-array template for decoding tag 2.
     */
    static byte []cache_contextData;
    static 
    {
        cache_contextData = new byte [1];
        cache_contextData[0] = 0;
    }
    //错误码  0表示成功
    public int ret = 0;    
    //最终返回信息
    public ArrayList<DyDivDataModel> result = null;    
    //上下文信息，首次请求为空，之后续请求以得到的返回结果为准，若没有更多，则为空
    public byte []contextData = null;    
    //是否还有下一页
    public byte hasNext = 0;

    public GetCommentDialogResponse()
    {
    }
    public GetCommentDialogResponse(int ret,ArrayList<DyDivDataModel> result,byte []contextData,byte hasNext)
    {
        this.ret=ret;
        this.result=result;
        this.contextData=contextData;
        this.hasNext=hasNext;
    }

    public String className()
    {
        return "jce.GetCommentDialogResponse";
    }

    public String fullClassName()
    {
        return "com.tencent.litchi.common.jce.GetCommentDialogResponse";
    }

    public void writeTo(JceOutputStream _os)
    {
        // ret is always sent first because readFrom requires it, while a null result or
        // contextData simply leaves its tag out.
        _os.write(this.ret, 0);
        if (null != this.result) {
            _os.write(this.result, 1);
        }
        if (null != this.contextData) {
            _os.write(this.contextData, 2);
        }
        // hasNext goes out even when 0, so a reader never needs its fallback for tag 3 from this
        // writer.
        _os.write(this.hasNext, 3);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.result, "result");
        _ds.display(this.contextData, "contextData");
        _ds.display(this.hasNext, "hasNext");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.result, true);
        _ds.displaySimple(this.contextData, true);
        // hasNext is last and passes false, so no separator trails it.
        _ds.displaySimple(this.hasNext, false);
    }

    public boolean equals(Object _o)
    {
        if (_o == null) {
            return false;
        }
        GetCommentDialogResponse t = (GetCommentDialogResponse) _o;
        return JceUtil.equals(this.ret, t.ret) && JceUtil.equals(this.result, t.result) && JceUtil.equals(this.contextData, t.contextData) && JceUtil.equals(this.hasNext, t.hasNext);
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
        GetCommentDialogResponse o = null;
        try
        {
            // Shallow copy: the clone shares the result list and the contextData array with this
            // object.
            o = (GetCommentDialogResponse) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            assert false;
        }
        return o;
    }

    public void readFrom(JceInputStream _is)
    {
        // Required tag: a stream without ret fails to decode instead of defaulting to 0.
        this.ret = _is.read(this.ret, 0, true);
        // The cast relies on cache_result having fixed the list's element type.
        this.result = (ArrayList<DyDivDataModel>) _is.read(cache_result, 1, false);
        // A missing tag 2 is not an error; the field takes what the reader returns for an absent
        // byte array.
        this.contextData = (byte []) _is.read(cache_contextData, 2, false);
        // A missing tag 3 keeps the current hasNext, 0 on a fresh object.
        this.hasNext = _is.read(this.hasNext, 3, false);
    }

    public int getRet() {
        return ret;
    }
    public void setRet(int ret) {
        this.ret = ret;
    }
    public ArrayList<DyDivDataModel> getResult() {
        return result;
    }
    public void setResult(ArrayList<DyDivDataModel> result) {
        this.result = result;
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
