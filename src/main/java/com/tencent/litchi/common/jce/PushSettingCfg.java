/*
 * Holds two int settings and serializes them as JCE tags 0 and 1. Tag 0 is required when reading,
 * tag 1 is optional, and writeTo always writes both. With no references, clone gives a fully
 * independent copy.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PushSettingCfg extends JceStruct
  implements Cloneable
{
  /**
   * Both values are plain ints. The code gives no meaning to particular values beyond passing them
   * through.
   */
  public int switch_update = 0;
  public int switch_voice = 0;

  public PushSettingCfg()
  {
  }

  public PushSettingCfg(int switch_update, int switch_voice)
  {
    this.switch_update = switch_update;
    this.switch_voice = switch_voice;
  }

  public String className()
  {
    return "jce.PushSettingCfg";
  }

  public Object clone()
  {
    try
    {
      Object copy = super.clone();
      return copy;
    }
    catch (CloneNotSupportedException e)
    {
      assert (false);
    }
    return null;
  }

  public void display(StringBuilder builder, int indent)
  {
    JceDisplayer displayer = new JceDisplayer(builder, indent);
    displayer.display(this.switch_update, "switch_update");
    displayer.display(this.switch_voice, "switch_voice");
  }

  public void displaySimple(StringBuilder builder, int indent)
  {
    JceDisplayer displayer = new JceDisplayer(builder, indent);
    displayer.displaySimple(this.switch_update, true);
    displayer.displaySimple(this.switch_voice, false);
  }

  /**
   * Compares both ints via JceUtil.equals. A null argument gives false.
   */
  public boolean equals(Object o)
  {
    if (o != null)
    {
      PushSettingCfg other = (PushSettingCfg)o;
      if ((!JceUtil.equals(this.switch_update, other.switch_update)) || (!JceUtil.equals(this.switch_voice, other.switch_voice)))
        return false;
      return true;
    }
    return false;
  }

  public String fullClassName()
  {
    return "com.tencent.litchi.common.jce.PushSettingCfg";
  }

  public int getSwitch_update()
  {
    return this.switch_update;
  }

  public int getSwitch_voice()
  {
    return this.switch_voice;
  }

  /**
   * Returns 0 for every instance after printing the stack trace of a locally thrown exception.
   */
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
   * switch_update is required, so a stream without tag 0 is rejected by the stream. switch_voice
   * keeps its current value when tag 1 is absent.
   */
  public void readFrom(JceInputStream stream)
  {
    this.switch_update = stream.read(this.switch_update, 0, true);
    this.switch_voice = stream.read(this.switch_voice, 1, false);
  }

  public void setSwitch_update(int switch_update)
  {
    this.switch_update = switch_update;
  }

  public void setSwitch_voice(int switch_voice)
  {
    this.switch_voice = switch_voice;
  }

  /**
   * Both tags are written unconditionally, which keeps the required tag 0 always present for
   * readFrom.
   */
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.switch_update, 0);
    stream.write(this.switch_voice, 1);
  }
}
