/*
 * Asks for the content of one cluster by its id, encoded as a one-field JCE struct under tag 0.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 访问话题页面
 */

public final class GetClusterContentRequest extends JceStruct implements Cloneable {

    //视频合集的Id，用于获取该合集下的相关数据
    public String contentID = "";

    public GetClusterContentRequest()
    {
    }
    public GetClusterContentRequest(String contentID)
    {
        this.contentID=contentID;
    }

    public String className()
    {
        return "jce.GetClusterContentRequest";
    }

    public String fullClassName()
    {
        return "com.tencent.litchi.common.jce.GetClusterContentRequest";
    }

    public void writeTo(JceOutputStream _os)
    {
        // A null contentID writes nothing, leaving an empty struct on the wire.
        if (null != this.contentID) {
            _os.write(this.contentID, 0);
        }
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.contentID, "contentID");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // contentID is the only field, so it passes false and no separator follows it.
        _ds.displaySimple(this.contentID, false);
    }

    public boolean equals(Object _o)
    {
        if (_o == null) {
            return false;
        }
        GetClusterContentRequest t = (GetClusterContentRequest) _o;
        return JceUtil.equals(this.contentID, t.contentID);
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
        GetClusterContentRequest o = null;
        try
        {
            // Shallow copy; the only field is an immutable String, so the two objects can share
            // it.
            o = (GetClusterContentRequest) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            assert false;
        }
        return o;
    }

    public void readFrom(JceInputStream _is)
    {
    	// Tag 0 is read as optional, so an empty struct decodes without error.
    	contentID=_is.readString(0,false);
    }

    public String getContentID() {
        return contentID;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

}
