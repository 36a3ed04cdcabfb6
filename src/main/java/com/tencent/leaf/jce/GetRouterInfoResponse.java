/*
 * Holds a routing-info reply as a JCE struct: a result code and a map of rule names to RouterRule
 * values. It uses the same tag layout as GetRouterInfoRequest, with ret at tag 0 in place of
 * router_ver, so writeTo and readFrom move ret at tag 0 and the rules map at tag 1. The static
 * cache map tells the decoder which key and value types to build for tag 1.
 */
package com.tencent.leaf.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class GetRouterInfoResponse extends JceStruct implements Cloneable
{
  /**
   * Type template for decoding rules. Its one entry pairs an empty key with a default RouterRule.
   */
  static Map<String, RouterRule> cache_rules = new HashMap();

  static
  {
    String key = "";
    RouterRule rule = new RouterRule();
    cache_rules.put(key, rule);
  }

  public int ret = 0;

  public Map<String, RouterRule> rules = null;

  public GetRouterInfoResponse()
  {
  }

  public GetRouterInfoResponse(int ret, Map<String, RouterRule> rules)
  {
    this.ret = ret;
    this.rules = rules;
  }

  public String className()
  {
    return "jce.GetRouterInfoResponse";
  }

  public Object clone()
  {
    Object result = null;
    try
    {
      result = super.clone();
    }
    catch (CloneNotSupportedException exception)
    {
      assert false;
    }
    return result;
  }

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.ret, "ret");
    displayer.display(this.rules, "rules");
  }

  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.ret, true);
    displayer.displaySimple(this.rules, false);
  }

  public boolean equals(Object obj)
  {
    boolean same = false;
    if (obj != null)
    {
      GetRouterInfoResponse other = (GetRouterInfoResponse)obj;
      if ((JceUtil.equals(this.ret, other.ret)) && (JceUtil.equals(this.rules, other.rules)))
        same = true;
    }
    return same;
  }

  public String fullClassName()
  {
    return "com.tencent.litchi.common.jce.GetRouterInfoResponse";
  }

  public int getRet()
  {
    return this.ret;
  }

  public Map<String, RouterRule> getRules()
  {
    return this.rules;
  }

  /**
   * Returns 0 for every instance after printing a stack trace, so all instances share one hash
   * bucket.
   */
  public int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
    return 0;
  }

  public void readFrom(JceInputStream input)
  {
    // Unlike GetDyLayoutResponse, ret is optional here. A missing tag 0 leaves ret unchanged
    // instead of failing the decode.
    this.ret = input.read(this.ret, 0, false);
    this.rules = ((Map)input.read(cache_rules, 1, false));
  }

  public void setRet(int ret)
  {
    this.ret = ret;
  }

  public void setRules(Map<String, RouterRule> rules)
  {
    this.rules = rules;
  }

  public void writeTo(JceOutputStream output)
  {
    output.write(this.ret, 0);
    // Skipping a null map keeps tag 1 absent on the wire, which readFrom accepts because the tag
    // is optional.
    if (this.rules != null)
      output.write(this.rules, 1);
  }
}
