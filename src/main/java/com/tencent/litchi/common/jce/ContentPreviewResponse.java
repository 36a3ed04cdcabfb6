/*
 * Holds an integer status, a list of DyDivDataModel entries and a message string, serialized under
 * JCE tags 0, 1 and 2. The status is always written and read as required. The list and message are
 * optional on both sides and are skipped on write when null. readFrom uses the static cache_result
 * list as the element-type template for the list.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.leaf.jce.DyDivDataModel;

import java.util.ArrayList;

public final class ContentPreviewResponse
  extends JceStruct
  implements Cloneable
{
  /**
   * A template list holding one default DyDivDataModel, added by the static block, so stream.read
   * knows the element type for tag 1.
   */
  static ArrayList<DyDivDataModel> cache_result = new ArrayList();
  public int ret = 0;
  public ArrayList<DyDivDataModel> result = null;
  public String tipMsg = "";
  
  static
  {
    DyDivDataModel model = new DyDivDataModel();
    cache_result.add(model);
  }
  
  public ContentPreviewResponse() {}
  
  public ContentPreviewResponse(int ret, ArrayList<DyDivDataModel> result, String tipMsg)
  {
    this.ret = ret;
    this.result = result;
    this.tipMsg = tipMsg;
  }
  
  public String className()
  {
    return "jce.ContentPreviewResponse";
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
    JceDisplayer displayer = new JceDisplayer(builder, indent);
    displayer.display(this.ret, "ret");
    displayer.display(this.result, "result");
    displayer.display(this.tipMsg, "tipMsg");
  }
  
  public void displaySimple(StringBuilder builder, int indent)
  {
    JceDisplayer displayer = new JceDisplayer(builder, indent);
    // Every field but the last passes true so a separator follows it; tipMsg, the last, passes
    // false.
    displayer.displaySimple(this.ret, true);
    displayer.displaySimple(this.result, true);
    displayer.displaySimple(this.tipMsg, false);
  }
  
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    ContentPreviewResponse response = (ContentPreviewResponse)o;
    return (JceUtil.equals(this.ret, response.ret)) && (JceUtil.equals(this.result, response.result)) && (JceUtil.equals(this.tipMsg, response.tipMsg));
  }
  
  public String fullClassName()
  {
    return "com.tencent.litchi.common.jce.ContentPreviewResponse";
  }
  
  public ArrayList<DyDivDataModel> getResult()
  {
    return this.result;
  }
  
  public int getRet()
  {
    return this.ret;
  }
  
  public String getTipMsg()
  {
    return this.tipMsg;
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
    // Tag 0 is read as required, so a stream lacking it fails here. The current ret is passed in
    // as the default value.
    this.ret = stream.read(this.ret, 0, true);
    this.result = ((ArrayList)stream.read(cache_result, 1, false));
    this.tipMsg = stream.readString(2, false);
  }
  
  public void setResult(ArrayList<DyDivDataModel> result)
  {
    this.result = result;
  }
  
  public void setRet(int ret)
  {
    this.ret = ret;
  }
  
  public void setTipMsg(String tipMsg)
  {
    this.tipMsg = tipMsg;
  }
  
  public void writeTo(JceOutputStream stream)
  {
    // ret is always written, which matches the required read of tag 0, whereas the reference
    // fields below are skipped when null.
    stream.write(this.ret, 0);
    if (this.result != null) {
      stream.write(this.result, 1);
    }
    if (this.tipMsg != null) {
      stream.write(this.tipMsg, 2);
    }
  }
}
