/*
 * Holds a string fileMd5OrCrc and an int offset as a two-tag JCE struct. Both tags are optional on
 * read. On write only the string can be left out, and only when it is null.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class FileInfoV2
  extends JceStruct
  implements Cloneable
{
  public String fileMd5OrCrc;
  public int offset;
  
  /**
   * Defaults to an empty string and offset 0, so a fresh instance writes both tags.
   */
  public FileInfoV2()
  {
    this.fileMd5OrCrc = "";
    this.offset = 0;
  }
  
  public FileInfoV2(String fileMd5OrCrc, int offset)
  {
    this.fileMd5OrCrc = fileMd5OrCrc;
    this.offset = offset;
  }
  
  public String className()
  {
    return "jce.FileInfoV2";
  }
  
  public Object clone()
  {
    Object cloned = null;
    try
    {
      cloned = super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      assert (false);
    }
    return cloned;
  }
  
  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.fileMd5OrCrc, "fileMd5OrCrc");
    displayer.display(this.offset, "offset");
  }
  
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.fileMd5OrCrc, true);
    displayer.displaySimple(this.offset, false);
  }
  
  /**
   * Equal when both fileMd5OrCrc and offset match under JceUtil.equals; a null argument yields
   * false.
   */
  public boolean equals(Object other)
  {
    boolean result = false;
    if (other != null)
    {
      FileInfoV2 info = (FileInfoV2)other;
      if (JceUtil.equals(this.fileMd5OrCrc, info.fileMd5OrCrc) && JceUtil.equals(this.offset, info.offset)) {
        result = true;
      }
    }
    return result;
  }
  
  public String fullClassName() {
      return "com.tencent.litchi.common.jce.FileInfoV2";
  }
  
  public String getFileMd5OrCrc()
  {
    return this.fileMd5OrCrc;
  }
  
  public int getOffset()
  {
    return this.offset;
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
  
  /**
   * Both tags are optional. offset falls back to its current value when tag 1 is absent, while the
   * string read is given no fallback value.
   */
  public void readFrom(JceInputStream stream)
  {
    this.fileMd5OrCrc = stream.readString(0, false);
    this.offset = stream.read(this.offset, 1, false);
  }
  
  public void setFileMd5OrCrc(String fileMd5OrCrc)
  {
    this.fileMd5OrCrc = fileMd5OrCrc;
  }
  
  public void setOffset(int offset)
  {
    this.offset = offset;
  }
  
  /**
   * Tag 0 is omitted when fileMd5OrCrc is null; offset at tag 1 is written unconditionally.
   */
  public void writeTo(JceOutputStream stream)
  {
    if (this.fileMd5OrCrc != null) {
      stream.write(this.fileMd5OrCrc, 0);
    }
    stream.write(this.offset, 1);
  }
}
