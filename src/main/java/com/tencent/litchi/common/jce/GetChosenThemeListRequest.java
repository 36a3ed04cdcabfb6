/*
 * Carries a paging request for the chosen theme list as a JCE struct: a category id, a page size
 * and an opaque context blob. writeTo encodes the three fields under tags 0, 1 and 2, and readFrom
 * decodes the same tags, so both sides must keep that numbering. display and displaySimple print
 * the same fields in tag order for logging.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 精选页请求参数
 */

public final class GetChosenThemeListRequest extends JceStruct implements Cloneable {


    /**
     * Static type template shared by every instance: readFrom passes it to the reader so that tag
     * 2 is decoded as a byte array.
     */
    static byte []cache_contextData;
    static 
    {
        cache_contextData = new byte [1];
        cache_contextData[0] = 0;
    }
    //分类id
    public String cateId= "";    
    //每次请求条目数
    public int pageSize = 0;    
    //上下文信息，首次请求为空，之后续请求以得到的返回结果为准，若没有更多，则为空  
    public byte []contextData = null; 

    /**
     * The no-arg form keeps the initializer defaults ("", 0, null) until readFrom or the setters
     * replace them.
     */
    public GetChosenThemeListRequest()
    {
    }
    public GetChosenThemeListRequest(String cateId,int pageSize,byte []contextData)
    {
        this.cateId=cateId;
        this.pageSize=pageSize;
        this.contextData=contextData;
    }

    public String className()
    {
        return "jce.GetChosenThemeListRequest";
    }

    public String fullClassName()
    {
        return "com.tencent.litchi.common.jce.GetChosenThemeListRequest";
    }

    public void writeTo(JceOutputStream _os)
    {
        // A null cateId is skipped rather than written, so the peer sees tag 0 as absent; readFrom
        // reads that tag as optional.
        if (null != this.cateId) {
            _os.write(this.cateId, 0);
        }
        // pageSize is a primitive and is always written, even when it is 0.
        _os.write(this.pageSize, 1);
        // A null contextData, as on a first request, leaves tag 2 out entirely.
        if (null != this.contextData) {
            _os.write(this.contextData, 2);
        }
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.cateId, "cateId");
        _ds.display(this.pageSize, "pageSize");
        _ds.display(this.contextData, "contextData");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Passing true appends a separator after the field; only the last field passes false.
        _ds.displaySimple(this.cateId, true);
        _ds.displaySimple(this.pageSize, true);
        _ds.displaySimple(this.contextData, false);
    }

    public boolean equals(Object _o)
    {
        if (_o == null) {
            return false;
        }
        GetChosenThemeListRequest t = (GetChosenThemeListRequest) _o;
        return JceUtil.equals(this.cateId, t.cateId) && JceUtil.equals(this.pageSize, t.pageSize) && JceUtil.equals(this.contextData, t.contextData);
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
        GetChosenThemeListRequest o = null;
        try
        {
            // Object.clone makes a shallow copy, so the clone shares the same contextData array
            // with this object.
            o = (GetChosenThemeListRequest) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            assert false;
        }
        return o;
    }

    public void readFrom(JceInputStream _is)
    {
        // All three tags are read as optional, so a stream carrying only some of them still
        // decodes.
        this.cateId = (String) _is.readString(0, false);
        // The current pageSize is passed as the fallback, so a missing tag 1 leaves the field
        // unchanged (0 on a fresh object).
        this.pageSize = _is.read(this.pageSize, 1, false);
        this.contextData = (byte []) _is.read(cache_contextData, 2, false);
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public byte[] getContextData() {
        return contextData;
    }

    public void setContextData(byte[] contextData) {
        this.contextData = contextData;
    }

}
