/*
 * Holds one topic record as a JceStruct and converts it to and from the tagged JCE stream format.
 * writeTo and readFrom use the same fixed tags 0 to 22. These tags follow the full constructor's
 * parameter order, not the alphabetical field declarations. The nested ext record travels as tag
 * 16 and is encoded by iOSTopicExt itself. display and displaySimple render the fields in that
 * same tag order. Fields are public and mutable, so callers fill them directly or through the
 * setters before writing.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class iOSTopic extends JceStruct
  implements Cloneable
{
  /**
   * Shared template passed to the stream when decoding tag 16, so the reader knows which struct
   * type to build. readFrom never assigns to it, and every instance decodes through this one
   * static object.
   */
  static iOSTopicExt cache_ext = new iOSTopicExt();
  /**
   * String fields default to the empty string, so a default-built topic writes every string tag.
   * Only an explicit null makes writeTo drop a tag.
   */
  public String authorNick = "";
  public String contentID = "";
  public String coverImage = "";
  public String coverPhotos = "";
  /**
   * The longs are carried under tags 5, 6 and 14. The code applies no unit or range to them.
   */
  public long createTime = 0L;
  public String editor = "";
  /**
   * Starts as null, unlike the string fields, so a new topic writes no tag 16 until ext is set or
   * read.
   */
  public iOSTopicExt ext = null;
  /**
   * The int fields (tags 10, 11, 12 and 19) are written by writeTo even when zero. The code places
   * no range on them.
   */
  public int isDraft = 0;
  public int isTop = 0;
  public long lastUpdate = 0L;
  public String onePhotoUrl = "";
  public String photoUrl = "";
  public long postTime = 0L;
  public String richUrl = "";
  public String source = "";
  public String summary = "";
  public String text = "";
  public String themeID = "";
  public String timelineID = "";
  public String title = "";
  public int type = 0;
  public int videoSource = 0;
  public String videoUrl = "";

  public iOSTopic()
  {
  }

  /**
   * Takes arguments in tag order 0 to 22 and stores each reference as given, with no null checks
   * or copies. A null argument later makes writeTo skip that tag.
   */
  public iOSTopic(String contentID, String title, String summary, String coverImage, String photoUrl, long createTime, long lastUpdate, String videoUrl, String richUrl, String themeID, int type, int isDraft, int isTop, String editor, long postTime, String authorNick, iOSTopicExt ext, String text, String source, int videoSource, String coverPhotos, String onePhotoUrl, String timelineID)
  {
    this.contentID = contentID;
    this.title = title;
    this.summary = summary;
    this.coverImage = coverImage;
    this.photoUrl = photoUrl;
    this.createTime = createTime;
    this.lastUpdate = lastUpdate;
    this.videoUrl = videoUrl;
    this.richUrl = richUrl;
    this.themeID = themeID;
    this.type = type;
    this.isDraft = isDraft;
    this.isTop = isTop;
    this.editor = editor;
    this.postTime = postTime;
    this.authorNick = authorNick;
    this.ext = ext;
    this.text = text;
    this.source = source;
    this.videoSource = videoSource;
    this.coverPhotos = coverPhotos;
    this.onePhotoUrl = onePhotoUrl;
    this.timelineID = timelineID;
  }

  public String className()
  {
    // Returns the short name, distinct from the package-qualified one that fullClassName gives.
    return "jce.iOSTopic";
  }

  public Object clone()
  {
    // If super.clone() throws CloneNotSupportedException, copy stays null and null is returned.
    // The assert only fires when assertions are enabled.
    Object copy = null;
    try
    {
      copy = super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      assert (false);
    }
    return copy;
  }

  public void display(StringBuilder builder, int level)
  {
    // One JceDisplayer bound to the given builder and indent level prints each field with its
    // name, in tag order rather than declaration order.
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.contentID, "contentID");
    displayer.display(this.title, "title");
    displayer.display(this.summary, "summary");
    displayer.display(this.coverImage, "coverImage");
    displayer.display(this.photoUrl, "photoUrl");
    displayer.display(this.createTime, "createTime");
    displayer.display(this.lastUpdate, "lastUpdate");
    displayer.display(this.videoUrl, "videoUrl");
    displayer.display(this.richUrl, "richUrl");
    displayer.display(this.themeID, "themeID");
    displayer.display(this.type, "type");
    displayer.display(this.isDraft, "isDraft");
    displayer.display(this.isTop, "isTop");
    displayer.display(this.editor, "editor");
    displayer.display(this.postTime, "postTime");
    displayer.display(this.authorNick, "authorNick");
    displayer.display(this.ext, "ext");
    displayer.display(this.text, "text");
    displayer.display(this.source, "source");
    displayer.display(this.videoSource, "videoSource");
    displayer.display(this.coverPhotos, "coverPhotos");
    displayer.display(this.onePhotoUrl, "onePhotoUrl");
    displayer.display(this.timelineID, "timelineID");
  }

  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.contentID, true);
    displayer.displaySimple(this.title, true);
    displayer.displaySimple(this.summary, true);
    displayer.displaySimple(this.coverImage, true);
    displayer.displaySimple(this.photoUrl, true);
    displayer.displaySimple(this.createTime, true);
    displayer.displaySimple(this.lastUpdate, true);
    displayer.displaySimple(this.videoUrl, true);
    displayer.displaySimple(this.richUrl, true);
    displayer.displaySimple(this.themeID, true);
    displayer.displaySimple(this.type, true);
    displayer.displaySimple(this.isDraft, true);
    displayer.displaySimple(this.isTop, true);
    displayer.displaySimple(this.editor, true);
    displayer.displaySimple(this.postTime, true);
    displayer.displaySimple(this.authorNick, true);
    displayer.displaySimple(this.ext, true);
    displayer.displaySimple(this.text, true);
    displayer.displaySimple(this.source, true);
    displayer.displaySimple(this.videoSource, true);
    displayer.displaySimple(this.coverPhotos, true);
    displayer.displaySimple(this.onePhotoUrl, true);
    // Only the last field passes false, marking the end of the record. A field added after
    // timelineID needs this flag turned to true and false passed on the new one.
    displayer.displaySimple(this.timelineID, false);
  }

  public boolean equals(Object object)
  {
    boolean result = false;
    if (object != null)
    {
      // The cast is unchecked: a non-null argument of another type throws ClassCastException
      // instead of returning false. Only null yields false without a cast.
      iOSTopic topic = (iOSTopic)object;
      // All 23 fields are compared pairwise through JceUtil.equals in tag order, and the && chain
      // stops at the first mismatch.
      if (JceUtil.equals(this.contentID, topic.contentID)
          && JceUtil.equals(this.title, topic.title)
          && JceUtil.equals(this.summary, topic.summary)
          && JceUtil.equals(this.coverImage, topic.coverImage)
          && JceUtil.equals(this.photoUrl, topic.photoUrl)
          && JceUtil.equals(this.createTime, topic.createTime)
          && JceUtil.equals(this.lastUpdate, topic.lastUpdate)
          && JceUtil.equals(this.videoUrl, topic.videoUrl)
          && JceUtil.equals(this.richUrl, topic.richUrl)
          && JceUtil.equals(this.themeID, topic.themeID)
          && JceUtil.equals(this.type, topic.type)
          && JceUtil.equals(this.isDraft, topic.isDraft)
          && JceUtil.equals(this.isTop, topic.isTop)
          && JceUtil.equals(this.editor, topic.editor)
          && JceUtil.equals(this.postTime, topic.postTime)
          && JceUtil.equals(this.authorNick, topic.authorNick)
          && JceUtil.equals(this.ext, topic.ext)
          && JceUtil.equals(this.text, topic.text)
          && JceUtil.equals(this.source, topic.source)
          && JceUtil.equals(this.videoSource, topic.videoSource)
          && JceUtil.equals(this.coverPhotos, topic.coverPhotos)
          && JceUtil.equals(this.onePhotoUrl, topic.onePhotoUrl)
          && JceUtil.equals(this.timelineID, topic.timelineID))
        result = true;
    }
    return result;
  }

  public String fullClassName()
  {
    return "com.tencent.litchi.common.jce.iOSTopic";
  }

  /**
   * Accessors return the stored references directly; getExt hands back the same object this topic
   * writes as tag 16.
   */
  public String getAuthorNick()
  {
    return this.authorNick;
  }

  public String getContentID()
  {
    return this.contentID;
  }

  public String getCoverImage()
  {
    return this.coverImage;
  }

  public String getCoverPhotos()
  {
    return this.coverPhotos;
  }

  public long getCreateTime()
  {
    return this.createTime;
  }

  public String getEditor()
  {
    return this.editor;
  }

  public iOSTopicExt getExt()
  {
    return this.ext;
  }

  public int getIsDraft()
  {
    return this.isDraft;
  }

  public int getIsTop()
  {
    return this.isTop;
  }

  public long getLastUpdate()
  {
    return this.lastUpdate;
  }

  public String getOnePhotoUrl()
  {
    return this.onePhotoUrl;
  }

  public String getPhotoUrl()
  {
    return this.photoUrl;
  }

  public long getPostTime()
  {
    return this.postTime;
  }

  public String getRichUrl()
  {
    return this.richUrl;
  }

  public String getSource()
  {
    return this.source;
  }

  public String getSummary()
  {
    return this.summary;
  }

  public String getText()
  {
    return this.text;
  }

  public String getThemeID()
  {
    return this.themeID;
  }

  public String getTimelineID()
  {
    return this.timelineID;
  }

  public String getTitle()
  {
    return this.title;
  }

  public int getType()
  {
    return this.type;
  }

  public int getVideoSource()
  {
    return this.videoSource;
  }

  public String getVideoUrl()
  {
    return this.videoUrl;
  }

  public int hashCode()
  {
    // Throws and at once catches an exception only to print its stack trace, then returns 0. Every
    // instance therefore hashes to 0, and each call writes a trace to standard error.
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

  public void readFrom(JceInputStream stream)
  {
    // Reads tags 0 to 22 in ascending order with required set to false, so a missing tag raises no
    // error. For the numeric reads the current field value is passed in as the value kept when the
    // tag is absent.
    this.contentID = stream.readString(0, false);
    this.title = stream.readString(1, false);
    this.summary = stream.readString(2, false);
    this.coverImage = stream.readString(3, false);
    this.photoUrl = stream.readString(4, false);
    this.createTime = stream.read(this.createTime, 5, false);
    this.lastUpdate = stream.read(this.lastUpdate, 6, false);
    this.videoUrl = stream.readString(7, false);
    this.richUrl = stream.readString(8, false);
    this.themeID = stream.readString(9, false);
    this.type = stream.read(this.type, 10, false);
    this.isDraft = stream.read(this.isDraft, 11, false);
    this.isTop = stream.read(this.isTop, 12, false);
    this.editor = stream.readString(13, false);
    this.postTime = stream.read(this.postTime, 14, false);
    this.authorNick = stream.readString(15, false);
    // Decodes tag 16 using cache_ext as the type template and casts the result back to
    // iOSTopicExt.
    this.ext = ((iOSTopicExt)stream.read(cache_ext, 16, false));
    this.text = stream.readString(17, false);
    this.source = stream.readString(18, false);
    this.videoSource = stream.read(this.videoSource, 19, false);
    this.coverPhotos = stream.readString(20, false);
    this.onePhotoUrl = stream.readString(21, false);
    this.timelineID = stream.readString(22, false);
  }

  /**
   * Setters assign without checks. Passing null to a String or ext setter makes writeTo omit that
   * tag.
   */
  public void setAuthorNick(String authorNick)
  {
    this.authorNick = authorNick;
  }

  public void setContentID(String contentID)
  {
    this.contentID = contentID;
  }

  public void setCoverImage(String coverImage)
  {
    this.coverImage = coverImage;
  }

  public void setCoverPhotos(String coverPhotos)
  {
    this.coverPhotos = coverPhotos;
  }

  public void setCreateTime(long createTime)
  {
    this.createTime = createTime;
  }

  public void setEditor(String editor)
  {
    this.editor = editor;
  }

  public void setExt(iOSTopicExt ext)
  {
    this.ext = ext;
  }

  public void setIsDraft(int isDraft)
  {
    this.isDraft = isDraft;
  }

  public void setIsTop(int isTop)
  {
    this.isTop = isTop;
  }

  public void setLastUpdate(long lastUpdate)
  {
    this.lastUpdate = lastUpdate;
  }

  public void setOnePhotoUrl(String onePhotoUrl)
  {
    this.onePhotoUrl = onePhotoUrl;
  }

  public void setPhotoUrl(String photoUrl)
  {
    this.photoUrl = photoUrl;
  }

  public void setPostTime(long postTime)
  {
    this.postTime = postTime;
  }

  public void setRichUrl(String richUrl)
  {
    this.richUrl = richUrl;
  }

  public void setSource(String source)
  {
    this.source = source;
  }

  public void setSummary(String summary)
  {
    this.summary = summary;
  }

  public void setText(String text)
  {
    this.text = text;
  }

  public void setThemeID(String themeID)
  {
    this.themeID = themeID;
  }

  public void setTimelineID(String timelineID)
  {
    this.timelineID = timelineID;
  }

  public void setTitle(String title)
  {
    this.title = title;
  }

  public void setType(int type)
  {
    this.type = type;
  }

  public void setVideoSource(int videoSource)
  {
    this.videoSource = videoSource;
  }

  public void setVideoUrl(String videoUrl)
  {
    this.videoUrl = videoUrl;
  }

  public void writeTo(JceOutputStream stream)
  {
    // Writes tags in ascending order, matching readFrom. A null String or ext is skipped, while
    // the long and int fields are always written.
    if (this.contentID != null)
      stream.write(this.contentID, 0);
    if (this.title != null)
      stream.write(this.title, 1);
    if (this.summary != null)
      stream.write(this.summary, 2);
    if (this.coverImage != null)
      stream.write(this.coverImage, 3);
    if (this.photoUrl != null)
      stream.write(this.photoUrl, 4);
    // Numbers have no null state, so tags 5 and 6 are always emitted, as are 10 to 12, 14 and 19.
    stream.write(this.createTime, 5);
    stream.write(this.lastUpdate, 6);
    if (this.videoUrl != null)
      stream.write(this.videoUrl, 7);
    if (this.richUrl != null)
      stream.write(this.richUrl, 8);
    if (this.themeID != null)
      stream.write(this.themeID, 9);
    stream.write(this.type, 10);
    stream.write(this.isDraft, 11);
    stream.write(this.isTop, 12);
    if (this.editor != null)
      stream.write(this.editor, 13);
    stream.write(this.postTime, 14);
    if (this.authorNick != null)
      stream.write(this.authorNick, 15);
    // The nested struct supplies its own encoding, written under tag 16.
    if (this.ext != null)
      stream.write(this.ext, 16);
    if (this.text != null)
      stream.write(this.text, 17);
    if (this.source != null)
      stream.write(this.source, 18);
    stream.write(this.videoSource, 19);
    if (this.coverPhotos != null)
      stream.write(this.coverPhotos, 20);
    if (this.onePhotoUrl != null)
      stream.write(this.onePhotoUrl, 21);
    if (this.timelineID != null)
      stream.write(this.timelineID, 22);
  }
}
