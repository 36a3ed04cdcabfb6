/*
 * Describes a routing-info request as a JCE struct holding a router version and a map of rule
 * names to RouterRule values. writeTo puts the version at tag 0 and the rules at tag 1, and
 * readFrom reads them back in that order, treating both as optional. The static cache map supplies
 * the String-to-RouterRule types the stream needs to rebuild the rules map.
 */
package com.tencent.leaf.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class GetRouterInfoRequest extends JceStruct implements Cloneable
{
  /**
   * Decoding template for tag 1, shared by all instances. It holds one entry, an empty key with a
   * blank RouterRule, and readFrom uses it only for its key and value types.
   */
  static Map<String, RouterRule> cache_rules = new HashMap();

  static
  {
    String key = "";
    RouterRule rule = new RouterRule();
    cache_rules.put(key, rule);
  }

  public int router_ver = 0;

  public Map<String, RouterRule> rules = null;

  public GetRouterInfoRequest()
  {
  }

  public GetRouterInfoRequest(int router_ver, Map<String, RouterRule> rules)
  {
    this.router_ver = router_ver;
    this.rules = rules;
  }

  public String className()
  {
    return "jce.GetRouterInfoRequest";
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
    displayer.display(this.router_ver, "router_ver");
    displayer.display(this.rules, "rules");
  }

  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.router_ver, true);
    displayer.displaySimple(this.rules, false);
  }

  public boolean equals(Object obj)
  {
    boolean same = false;
    if (obj != null)
    {
      GetRouterInfoRequest other = (GetRouterInfoRequest)obj;
      // Two requests are equal when router_ver matches and the rules maps compare equal through
      // JceUtil.
      if ((JceUtil.equals(this.router_ver, other.router_ver)) && (JceUtil.equals(this.rules, other.rules)))
        same = true;
    }
    return same;
  }

  public String fullClassName()
  {
    return "com.tencent.litchi.common.jce.GetRouterInfoRequest";
  }

  public int getRouter_ver()
  {
    return this.router_ver;
  }

  public Map<String, RouterRule> getRules()
  {
    return this.rules;
  }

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
    // Both tags are optional, so a stream without tag 0 leaves router_ver at its current value,
    // which is 0 on a fresh instance.
    this.router_ver = input.read(this.router_ver, 0, false);
    this.rules = ((Map)input.read(cache_rules, 1, false));
  }

  public void setRouter_ver(int router_ver)
  {
    this.router_ver = router_ver;
  }

  public void setRules(Map<String, RouterRule> rules)
  {
    this.rules = rules;
  }

  public void writeTo(JceOutputStream output)
  {
    output.write(this.router_ver, 0);
    // A null rules map writes nothing for tag 1; readFrom on the receiving side then sees the tag
    // as absent.
    if (this.rules != null)
      output.write(this.rules, 1);
  }
}
