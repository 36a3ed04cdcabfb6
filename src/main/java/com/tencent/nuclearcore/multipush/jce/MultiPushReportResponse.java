/*
 * Holds only the result code of a report call, encoded as required tag 0.
 */
package com.tencent.nuclearcore.multipush.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MultiPushReportResponse
  extends JceStruct
{
  public int ret = 0;
  
  public MultiPushReportResponse() {}
  
  public MultiPushReportResponse(int ret)
  {
    this.ret = ret;
  }
  
  @Override
  public void readFrom(JceInputStream stream)
  {
    // Input lacking tag 0 fails to decode because the required flag is set; the current ret
    // supplies the value type.
    this.ret = stream.read(this.ret, 0, true);
  }
  
  @Override
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.ret, 0);
  }
}
