/*
 * Wraps one CrawlCondition as a JCE struct at tag 0 for encoding and decoding. writeTo skips the
 * field when it is null. readFrom decodes it as optional, using the shared cache_cond instance as
 * the type template for the nested struct.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ContentPreviewRequest
  extends JceStruct
  implements Cloneable
{
  /**
   * A static prototype shared by every instance. It is never written here, only handed to
   * stream.read to describe the nested struct.
   */
  static CrawlCondition cache_cond = new CrawlCondition();
  public CrawlCondition cond = null;
  
  public ContentPreviewRequest() {}
  
  public ContentPreviewRequest(CrawlCondition cond)
  {
    this.cond = cond;
  }
  
  public String className()
  {
    return "jce.ContentPreviewRequest";
  }
  
  public Object clone()
  {
    Object object = null;
    try
    {
      Object cloned = super.clone();
      object = cloned;
    }
    catch (CloneNotSupportedException e)
    {
      assert (false);
    }
    return object;
  }
  
  public void display(StringBuilder builder, int indent)
  {
    new JceDisplayer(builder, indent).display(this.cond, "cond");
  }
  
  public void displaySimple(StringBuilder builder, int indent)
  {
    new JceDisplayer(builder, indent).displaySimple(this.cond, false);
  }
  
  public boolean equals(Object o)
  {
    // A null argument gives false, and any other type fails the cast with ClassCastException.
    // Otherwise equality rests on cond alone.
    if (o == null) {
      return false;
    }
    return JceUtil.equals(this.cond, ((ContentPreviewRequest)o).cond);
  }
  
  public String fullClassName()
  {
    return "com.tencent.litchi.common.jce.ContentPreviewRequest";
  }
  
  public CrawlCondition getCond()
  {
    return this.cond;
  }
  
  public int hashCode()
  {
    try
    {
      Exception exception = new Exception("Need define key first!");
      throw exception;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return 0;
  }
  
  public void readFrom(JceInputStream stream)
  {
    // Passing false marks tag 0 as optional for this read.
    this.cond = ((CrawlCondition)stream.read(cache_cond, 0, false));
  }
  
  public void setCond(CrawlCondition cond)
  {
    this.cond = cond;
  }
  
  public void writeTo(JceOutputStream stream)
  {
    if (this.cond != null) {
      stream.write(this.cond, 0);
    }
  }
}
