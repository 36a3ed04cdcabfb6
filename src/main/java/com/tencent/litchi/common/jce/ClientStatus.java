/*
 * Carries three client-state values as a JCE struct and moves them to and from the tagged wire
 * form, with tags 0, 1 and 2 following declaration order; every tag is written and every tag is
 * required on read.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ClientStatus extends JceStruct implements Cloneable {
  public int action = 0;
  public int hasActivity = 0;
  public long lastBackgroundTime = 0;

  public ClientStatus() {
  }

  public ClientStatus(int action, int hasActivity, long lastBackgroundTime) {
    this.action = action;
    this.hasActivity = hasActivity;
    this.lastBackgroundTime = lastBackgroundTime;
  }

  public String className() {
    return "jce.ClientStatus";
  }

  public String fullClassName() {
    return "com.tencent.litchi.common.jce.ClientStatus";
  }

  /**
   * No null checks are needed because all three fields are primitives.
   */
  public void writeTo(JceOutputStream _os) {
    _os.write(action, 0);
    _os.write(hasActivity, 1);
    _os.write(lastBackgroundTime, 2);
  }

  /**
   * Each read passes true, so the tag is required and input missing any of tags 0 to 2 is rejected
   * by the stream instead of falling back to the current value.
   */
  public void readFrom(JceInputStream _is) {
    this.action = _is.read(action, 0, true);
    this.hasActivity = _is.read(hasActivity, 1, true);
    this.lastBackgroundTime = _is.read(lastBackgroundTime, 2, true);
  }

  public void display(StringBuilder _os, int _level) {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(action, "action");
    _ds.display(hasActivity, "hasActivity");
    _ds.display(lastBackgroundTime, "lastBackgroundTime");
  }

  /**
   * Only lastBackgroundTime, the last value, passes false, so no separator follows it.
   */
  public void displaySimple(StringBuilder _os, int _level) {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.action, true);
    _ds.displaySimple(this.hasActivity, true);
    _ds.displaySimple(this.lastBackgroundTime, false);
  }

  public boolean equals(Object o) {
    if (null == o) return false;
    ClientStatus t = (ClientStatus) o;
    return (
           JceUtil.equals(this.action, t.action)
        && JceUtil.equals(this.hasActivity, t.hasActivity)
        && JceUtil.equals(this.lastBackgroundTime, t.lastBackgroundTime)
    );
  }

  /**
   * Returns 0 for every instance after printing a self-caught exception, which keeps equal
   * instances hashing alike.
   */
  public int hashCode() {
    try {
      throw new Exception("Need define key first!");
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return 0;
  }

  /**
   * The shallow copy from super.clone is complete because all three fields are primitives; a
   * refused clone yields null when assertions are off.
   */
  public Object clone() {
    Object o = null;
    try {
      o = (Object)super.clone();
    }
    catch (CloneNotSupportedException e) {
      assert false;
    }
    return o;
  }

  public int getAction() {
    return action;
  }

  public void setAction(int action) {
    this.action = action;
  }

  public int getHasActivity() {
    return hasActivity;
  }

  public void setHasActivity(int hasActivity) {
    this.hasActivity = hasActivity;
  }

  public long getLastBackgroundTime() {
    return lastBackgroundTime;
  }

  public void setLastBackgroundTime(long lastBackgroundTime) {
    this.lastBackgroundTime = lastBackgroundTime;
  }

}
