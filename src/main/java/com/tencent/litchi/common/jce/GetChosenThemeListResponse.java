/*
 * Holds one page of the chosen theme list as a JCE struct: a result code, a context blob, a list
 * of sections and a has-next byte. writeTo emits tags 0 to 3 in order and skips contextData and
 * result_section when they are null. readFrom decodes the same tags and requires only ret. Two
 * static cache objects tell the reader which types tags 1 and 2 decode to.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * GetChosenThemeList返回信息
 */

public final class GetChosenThemeListResponse extends JceStruct implements Cloneable {


    /**
     * Template telling readFrom that tag 1 decodes as a byte array.
     */
    static byte []cache_contextData;
    static 
    {
        cache_contextData = new byte [1];
        cache_contextData[0] = 0;
    }
    /**
     * The single empty DyDivDataModelSection gives the reader the element type for the tag 2 list;
     * the reader uses it as a template for each entry it decodes.
     */
    static ArrayList<DyDivDataModelSection> cache_result_section;
    static 
    {
        cache_result_section = new ArrayList<DyDivDataModelSection>();
        DyDivDataModelSection temp = new DyDivDataModelSection();
        cache_result_section.add(temp);
    }
    //错误码  0表示成功
    public int ret = 0;    
    //上下文信息，首次请求为空，之后续请求以得到的返回结果为准，若没有更多，则为空
    public byte []contextData = null;    
    //最终返回信息，一个item为一个DyDivDataModelSection，DyDivDataModelSection中的entries代表一行，每个entry可以是riconCard
     //（一行一列），riconCardList（一行多列）
    public ArrayList<DyDivDataModelSection> result_section = null;    
    //是否还有下一页
    public byte hasNext = 0;

    public GetChosenThemeListResponse()
    {
    }
    public GetChosenThemeListResponse(int ret,byte []contextData,ArrayList<DyDivDataModelSection> result_section,byte hasNext)
    {
        this.ret=ret;
        this.contextData=contextData;
        this.result_section=result_section;
        this.hasNext=hasNext;
    }

    public String className()
    {
        return "jce.GetChosenThemeListResponse";
    }

    public String fullClassName()
    {
        return "com.tencent.litchi.common.jce.GetChosenThemeListResponse";
    }

    public void writeTo(JceOutputStream _os)
    {
        // ret and hasNext are primitives and always go out, while the two reference fields are
        // written only when non-null, so a page with null fields still encodes.
        _os.write(this.ret, 0);
        if (null != this.contextData) {
            _os.write(this.contextData, 1);
        }
        if (null != this.result_section) {
            _os.write(this.result_section, 2);
        }
        _os.write(this.hasNext, 3);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.contextData, "contextData");
        _ds.display(this.result_section, "result_section");
        _ds.display(this.hasNext, "hasNext");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.contextData, true);
        // Every field but hasNext, the last, is followed by a separator.
        _ds.displaySimple(this.result_section, true);
        _ds.displaySimple(this.hasNext, false);
    }

    public boolean equals(Object _o)
    {
        if (_o == null) {
            return false;
        }
        GetChosenThemeListResponse t = (GetChosenThemeListResponse) _o;
        return JceUtil.equals(this.ret, t.ret) && JceUtil.equals(this.contextData, t.contextData) && JceUtil.equals(this.result_section, t.result_section) && JceUtil.equals(this.hasNext, t.hasNext);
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
        GetChosenThemeListResponse o = null;
        try
        {
            // Shallow copy: the clone shares the contextData array and the result_section list
            // with this object.
            o = (GetChosenThemeListResponse) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            assert false;
        }
        return o;
    }

    public void readFrom(JceInputStream _is)
    {
        // ret is read as required, so a stream without tag 0 fails to decode, while the other
        // three tags fall back when absent.
        this.ret = _is.read(this.ret, 0, true);
        this.contextData = (byte []) _is.read(cache_contextData, 1, false);
        // The reader returns a plain Object; the cast relies on cache_result_section having fixed
        // the element type.
        this.result_section = (ArrayList<DyDivDataModelSection>) _is.read(cache_result_section, 2, false);
        // A missing tag 3 keeps the current hasNext, which is 0 on a fresh object.
        this.hasNext = _is.read(this.hasNext, 3, false);
    }

    public int getRet() {
        return ret;
    }
    public void setRet(int ret) {
        this.ret = ret;
    }
    public byte[] getContextData() {
        return contextData;
    }
    public void setContextData(byte[] contextData) {
        this.contextData = contextData;
    }
    public ArrayList<DyDivDataModelSection> getResult_section() {
        return result_section;
    }
    public void setResult_section(ArrayList<DyDivDataModelSection> result_section) {
        this.result_section = result_section;
    }
    public byte getHasNext() {
        return hasNext;
    }
    public void setHasNext(byte hasNext) {
        this.hasNext = hasNext;
    }

}
