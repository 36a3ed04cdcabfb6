/*
 * Describes a stored file entry by a CRC value, a method code and a compressed size, packed as a
 * three-field JCE struct under tags 0 to 2. All three tags are required on read and always
 * written, so writeTo and readFrom must keep the same tag for each field.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class FileHeaderInfo
  extends JceStruct
  implements Cloneable
{
  public long fileCrc;
  public long compressedSize;
  public int method;
  
  public FileHeaderInfo()
  {
    this.fileCrc = 0L;
    this.method = 0;
    this.compressedSize = 0L;
  }
  
  /**
   * Parameter order is crc, method, compressed size, matching tags 0, 1 and 2 rather than the
   * field declaration order.
   */
  public FileHeaderInfo(long fileCrc, int method, long compressedSize)
  {
    this.fileCrc = fileCrc;
    this.method = method;
    this.compressedSize = compressedSize;
  }
  
  public String className()
  {
    return "jce.FileHeaderInfo";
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
    displayer.display(this.fileCrc, "fileCrc");
    displayer.display(this.method, "method");
    displayer.display(this.compressedSize, "compressedSize");
  }
  
  /**
   * The flag is false only on compressedSize, the last value, so no separator follows it.
   */
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.fileCrc, true);
    displayer.displaySimple(this.method, true);
    displayer.displaySimple(this.compressedSize, false);
  }
  
  /**
   * Equal only when fileCrc, method and compressedSize all match; a null argument yields false.
   */
  public boolean equals(Object other)
  {
    boolean result = false;
    if (other != null)
    {
      FileHeaderInfo info = (FileHeaderInfo)other;
      if (JceUtil.equals(this.fileCrc, info.fileCrc) && JceUtil.equals(this.method, info.method)
          && JceUtil.equals(this.compressedSize, info.compressedSize)) {
        result = true;
      }
    }
    return result;
  }
  
  public String fullClassName() {
      return "com.tencent.litchi.common.jce.FileHeaderInfo";
  }
  
  public long getCompressedSize()
  {
    return this.compressedSize;
  }
  
  public long getFileCrc()
  {
    return this.fileCrc;
  }
  
  public int getMethod()
  {
    return this.method;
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
   * Every tag is read as required, so input missing any of the three fails to decode instead of
   * falling back to the value passed in.
   */
  public void readFrom(JceInputStream stream)
  {
    this.fileCrc = stream.read(this.fileCrc, 0, true);
    this.method = stream.read(this.method, 1, true);
    this.compressedSize = stream.read(this.compressedSize, 2, true);
  }
  
  public void setCompressedSize(long compressedSize)
  {
    this.compressedSize = compressedSize;
  }
  
  public void setFileCrc(long fileCrc)
  {
    this.fileCrc = fileCrc;
  }
  
  public void setMethod(int method)
  {
    this.method = method;
  }
  
  public void writeTo(JceOutputStream stream)
  {
    // Writes in the same tag order that readFrom reads, with no optional tags to skip.
    stream.write(this.fileCrc, 0);
    stream.write(this.method, 1);
    stream.write(this.compressedSize, 2);
  }
}
