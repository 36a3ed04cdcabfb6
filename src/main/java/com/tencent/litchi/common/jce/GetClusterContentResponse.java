/*
 * Carries a cluster page as a JCE struct: a result code, a list of DyDivDataModel entries, four
 * sharing strings, praise and comment totals, the viewer's like value and a topic title. writeTo
 * and readFrom map the ten fields to tags 0 through 9 in declaration order. Strings and the list
 * are omitted when null, and the ints are always written. Unlike the two other responses here,
 * readFrom treats every tag as optional, ret included. display and displaySimple print the same
 * fields in tag order.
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
 * 访问话题页面的返回信息
 */

public final class GetClusterContentResponse extends JceStruct implements Cloneable {


    /**
     * Static template whose single element tells the reader to decode tag 1 as a list of
     * DyDivDataModel; every readFrom call shares it.
     */
    static ArrayList<DyDivDataModel> cache_result;
    static 
    {
        cache_result = new ArrayList<DyDivDataModel>();
        DyDivDataModel temp = new DyDivDataModel();
        cache_result.add(temp);
    }
    //错误码  0表示成功
    public int ret = 0;    
    //最终返回信息
    public ArrayList<DyDivDataModel> result = null;   
    //视频分享时的主标题
    public String shareMainTitle= "";    
    //视频分享时的副标题
    public String shareDesc= "";    
    //视频分享时跳转目标的地址
    public String shareUrl= "";    
    //视频分享时的封面地址
    public String shareThumbImageUrl= "";    
    //点赞总数
    public int praiseCount = 0;    
    //评论总数
    public int commentCount = 0;    
    //当前预览者是否点赞  1-是
    public int isLike = 0;    
    //话题名称
    public String topicTitle= "";

    public GetClusterContentResponse()
    {
    }
    public GetClusterContentResponse(int ret,ArrayList<DyDivDataModel> result,String shareMainTitle,String shareDesc,String shareUrl,String shareThumbImageUrl,int praiseCount,int commentCount,int isLike,String topicTitle)
    {
        this.ret=ret;
        this.result=result;
        this.shareMainTitle=shareMainTitle;
        this.shareDesc=shareDesc;
        this.shareUrl=shareUrl;
        this.shareThumbImageUrl=shareThumbImageUrl;
        this.praiseCount=praiseCount;
        this.commentCount=commentCount;
        this.isLike=isLike;
        this.topicTitle=topicTitle;
    }

    public String className()
    {
        return "jce.GetClusterContentResponse";
    }

    public String fullClassName()
    {
        return "com.tencent.litchi.common.jce.GetClusterContentResponse";
    }

    public void writeTo(JceOutputStream _os)
    {
        // Tag numbers here must match readFrom and the peer's schema: 0 ret, 1 result, 2 to 5 the
        // sharing strings, 6 to 8 the counts and isLike, 9 topicTitle.
        _os.write(this.ret, 0);
        if (null != this.result) {
            _os.write(this.result, 1);
        }
        // Each string is guarded, so a null share text drops its tag instead of being sent as an
        // empty string.
        if (null != this.shareMainTitle) {
            _os.write(this.shareMainTitle, 2);
        }
        if (null != this.shareDesc) {
            _os.write(this.shareDesc, 3);
        }
        if (null != this.shareUrl) {
            _os.write(this.shareUrl, 4);
        }
        if (null != this.shareThumbImageUrl) {
            _os.write(this.shareThumbImageUrl, 5);
        }
        // The counters and isLike are primitives and are sent even when 0, so this writer always
        // emits tags 6 to 8.
        _os.write(this.praiseCount, 6);
        _os.write(this.commentCount, 7);
        // isLike is a full int, not a byte flag; whatever value it holds is written as given.
        _os.write(this.isLike, 8);
        if (null != this.topicTitle) {
            _os.write(this.topicTitle, 9);
        }
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.result, "result");
        _ds.display(this.shareMainTitle, "shareMainTitle");
        _ds.display(this.shareDesc, "shareDesc");
        _ds.display(this.shareUrl, "shareUrl");
        _ds.display(this.shareThumbImageUrl, "shareThumbImageUrl");
        _ds.display(this.praiseCount, "praiseCount");
        _ds.display(this.commentCount, "commentCount");
        _ds.display(this.isLike, "isLike");
        _ds.display(this.topicTitle, "topicTitle");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.result, true);
        _ds.displaySimple(this.shareMainTitle, true);
        _ds.displaySimple(this.shareDesc, true);
        _ds.displaySimple(this.shareUrl, true);
        _ds.displaySimple(this.shareThumbImageUrl, true);
        _ds.displaySimple(this.praiseCount, true);
        _ds.displaySimple(this.commentCount, true);
        _ds.displaySimple(this.isLike, true);
        // topicTitle is last, so it passes false and no separator trails the output.
        _ds.displaySimple(this.topicTitle, false);
    }

    public boolean equals(Object _o)
    {
        if (_o == null) {
            return false;
        }
        GetClusterContentResponse t = (GetClusterContentResponse) _o;
        return JceUtil.equals(this.ret, t.ret) && JceUtil.equals(this.result, t.result) && JceUtil.equals(this.shareMainTitle, t.shareMainTitle) && JceUtil.equals(this.shareDesc, t.shareDesc) && JceUtil.equals(this.shareUrl, t.shareUrl) && JceUtil.equals(this.shareThumbImageUrl, t.shareThumbImageUrl) && JceUtil.equals(this.praiseCount, t.praiseCount) && JceUtil.equals(this.commentCount, t.commentCount) && JceUtil.equals(this.isLike, t.isLike) && JceUtil.equals(this.topicTitle, t.topicTitle);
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
        GetClusterContentResponse o = null;
        try
        {
            // Shallow copy: the result list is shared, so adding to it through the clone also
            // changes the original's list.
            o = (GetClusterContentResponse) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            assert false;
        }
        return o;
    }

    public void readFrom(JceInputStream _is)
    {
        // Read as optional here, so a missing tag 0 leaves ret at its current value instead of
        // failing; a fresh object then reports 0.
        this.ret = _is.read(this.ret, 0, false);
        // The cast follows from cache_result: the reader builds the list using that element as its
        // template.
        this.result = (ArrayList<DyDivDataModel>) _is.read(cache_result, 1, false);
        // Unlike the int reads, readString is given no fallback value, so the reader's result
        // replaces the "" initializer even when tag 2 is absent; the same holds for tags 3 to 5
        // and 9.
        this.shareMainTitle = _is.readString(2, false);
        this.shareDesc = _is.readString(3, false);
        this.shareUrl = _is.readString(4, false);
        this.shareThumbImageUrl = _is.readString(5, false);
        // Each int read passes the current value as the fallback used when its tag is absent.
        this.praiseCount = _is.read(this.praiseCount, 6, false);
        this.commentCount = _is.read(this.commentCount, 7, false);
        this.isLike = _is.read(this.isLike, 8, false);
        this.topicTitle = _is.readString(9, false);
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
    public String getShareMainTitle() {
        return shareMainTitle;
    }
    public void setShareMainTitle(String shareMainTitle) {
        this.shareMainTitle = shareMainTitle;
    }
    public String getShareDesc() {
        return shareDesc;
    }
    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }
    public String getShareUrl() {
        return shareUrl;
    }
    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
    public String getShareThumbImageUrl() {
        return shareThumbImageUrl;
    }
    public void setShareThumbImageUrl(String shareThumbImageUrl) {
        this.shareThumbImageUrl = shareThumbImageUrl;
    }
    public int getPraiseCount() {
        return praiseCount;
    }
    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }
    public int getCommentCount() {
        return commentCount;
    }
    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }
    public int getIsLike() {
        return isLike;
    }
    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }
    public String getTopicTitle() {
        return topicTitle;
    }
    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

}
