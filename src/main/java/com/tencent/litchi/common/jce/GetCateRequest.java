/*
 * Holds a category-fetch request: a reserve string, a version and a scene number, serialised as
 * JCE tags 0, 1 and 2. All three tags are optional on read, and writeTo omits tag 0 only when
 * reserve is null. No static samples are needed, since every field is a String or an int.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetCateRequest extends JceStruct
  implements Cloneable
{
  public String reserve = "";
  public int scene = 0;
  public int version = 0;

  public GetCateRequest()
  {
  }

  /**
   * Parameters come in the order reserve, version, scene, which follows tag order rather than the
   * order the fields are declared.
   */
  public GetCateRequest(String reserve, int version, int scene)
  {
    this.reserve = reserve;
    this.version = version;
    this.scene = scene;
  }

  public String className()
  {
    return "jce.GetCateRequest";
  }

  /**
   * Shallow copy through Object.clone; the copy shares the same reserve String reference.
   */
  public Object clone()
  {
    Object copy = null;
    try
    {
      copy = super.clone();
      return copy;
    }
    catch (CloneNotSupportedException e)
    {
      assert false;
    }
    return copy;
  }

  public void display(StringBuilder builder, int indent)
  {
    JceDisplayer displayer = new JceDisplayer(builder, indent);
    displayer.display(this.reserve, "reserve");
    displayer.display(this.version, "version");
    displayer.display(this.scene, "scene");
  }

  public void displaySimple(StringBuilder builder, int indent)
  {
    JceDisplayer displayer = new JceDisplayer(builder, indent);
    // A separator follows every value except scene, the last one.
    displayer.displaySimple(this.reserve, true);
    displayer.displaySimple(this.version, true);
    displayer.displaySimple(this.scene, false);
  }

  public boolean equals(Object object)
  {
    // Only a null argument is rejected up front; otherwise the argument is cast and the three
    // fields are compared with JceUtil.equals.
    if (object != null)
    {
      GetCateRequest other = (GetCateRequest)object;
      if ((!JceUtil.equals(this.reserve, other.reserve)) || (!JceUtil.equals(this.version, other.version)) || (!JceUtil.equals(this.scene, other.scene)))
        return false;
      return true;
    }
    return false;
  }

  public String fullClassName()
  {
    return "com.tencent.litchi.common.jce.GetCateRequest";
  }

  public String getReserve()
  {
    return this.reserve;
  }

  public int getScene()
  {
    return this.scene;
  }

  public int getVersion()
  {
    return this.version;
  }

  // No key fields are defined for this struct, so hashing only logs a warning trace.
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

  public void readFrom(JceInputStream input)
  {
    // readString takes no default, unlike the int reads, which pass the current version and scene
    // to keep when tag 1 or 2 is absent.
    this.reserve = input.readString(0, false);
    this.version = input.read(this.version, 1, false);
    this.scene = input.read(this.scene, 2, false);
  }

  public void setReserve(String reserve)
  {
    this.reserve = reserve;
  }

  public void setScene(int scene)
  {
    this.scene = scene;
  }

  public void setVersion(int version)
  {
    this.version = version;
  }

  public void writeTo(JceOutputStream output)
  {
    // A null reserve leaves tag 0 out, which the optional read of tag 0 tolerates; version and
    // scene are always written, 0 included.
    if (this.reserve != null)
      output.write(this.reserve, 0);
    output.write(this.version, 1);
    output.write(this.scene, 2);
  }
}
