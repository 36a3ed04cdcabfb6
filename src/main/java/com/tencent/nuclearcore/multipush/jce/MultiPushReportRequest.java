/*
 * Wraps one MultiPushStInfo report record under JCE tag 0, which is required on read.
 */
package com.tencent.nuclearcore.multipush.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MultiPushReportRequest
  extends JceStruct
{
  /**
   * Template passed to stream.read so that tag 0 decodes as a MultiPushStInfo.
   */
  static MultiPushStInfo cache_info = new MultiPushStInfo();
  public MultiPushStInfo info = null;
  
  public MultiPushReportRequest() {}
  
  public MultiPushReportRequest(MultiPushStInfo info)
  {
    this.info = info;
  }
  
  @Override
  public void readFrom(JceInputStream stream)
  {
    this.info = ((MultiPushStInfo)stream.read(cache_info, 0, true));
  }
  
  @Override
  public void writeTo(JceOutputStream stream)
  {
    // Written with no null guard, matching the required read of tag 0.
    stream.write(this.info, 0);
  }
}
