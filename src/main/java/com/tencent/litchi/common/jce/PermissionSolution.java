/*
 * Describes how to resolve a permission case. It holds a types value, a target package name and
 * version, a page class, an action and a URI, a string map of params, and a guide template with
 * lists of guide texts and picture URLs. The ten fields map one to one onto JCE tags 0 to 9, which
 * writeTo emits and readFrom consumes in the same ascending order. The static cache map and lists
 * are shared across instances and serve only as typed samples for the reader, while the display
 * methods print the fields in tag order.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class PermissionSolution extends JceStruct implements Cloneable {
   public int types = 0;
   public String pkgName = "";
   public int pkgVersion = 0;
   public String pageClass = "";
   public String action = "";
   public String uri = "";
   /**
    * Null until set, like guideText and guidePicUrl; these three are the only fields a
    * default-built instance leaves null, so writeTo omits tags 6, 8 and 9 for such an instance.
    */
   public Map<String, String> params = null;
   public int guideTemplate = 0;
   public ArrayList<String> guideText = null;
   public ArrayList<String> guidePicUrl = null;
   /**
    * The static block seeds the map with one empty-string key and value and each list with one
    * empty string, which gives the reader the key, value and element types to decode.
    */
   static Map<String, String> cache_params = new HashMap<String, String>();
   static ArrayList<String> cache_guideText = new ArrayList<String>();
   static ArrayList<String> cache_guidePicUrl = new ArrayList<String>();

   public PermissionSolution() {
   }

   /**
    * Stores each argument as given, including null, and writeTo then treats a null field as an
    * absent tag.
    */
   public PermissionSolution(int types, String pkgName, int pkgVersion, String pageClass, String action, String uri, Map<String, String> params, int guideTemplate, ArrayList<String> guideText, ArrayList<String> guidePicUrl) {
      this.types = types;
      this.pkgName = pkgName;
      this.pkgVersion = pkgVersion;
      this.pageClass = pageClass;
      this.action = action;
      this.uri = uri;
      this.params = params;
      this.guideTemplate = guideTemplate;
      this.guideText = guideText;
      this.guidePicUrl = guidePicUrl;
   }

   /**
    * Compares all ten fields in tag order and returns false at the first mismatch; a null argument
    * gives false.
    */
   public boolean equals(Object o) {
      if(o == null) {
         return false;
      } else {
         PermissionSolution other = (PermissionSolution)o;
         return !JceUtil.equals(this.types, other.types)?false:(!JceUtil.equals(this.pkgName, other.pkgName)?false:(!JceUtil.equals(this.pkgVersion, other.pkgVersion)?false:(!JceUtil.equals(this.pageClass, other.pageClass)?false:(!JceUtil.equals(this.action, other.action)?false:(!JceUtil.equals(this.uri, other.uri)?false:(!JceUtil.equals(this.params, other.params)?false:(!JceUtil.equals(this.guideTemplate, other.guideTemplate)?false:(!JceUtil.equals(this.guideText, other.guideText)?false:JceUtil.equals(this.guidePicUrl, other.guidePicUrl)))))))));
      }
   }

   /**
    * Every call prints an exception trace and returns 0.
    */
   public int hashCode() {
      try {
         throw new Exception("Need define key first!");
      } catch (Exception e) {
         e.printStackTrace();
         return 0;
      }
   }

   /**
    * Delegates to the superclass clone; the catch branch leaves null as the result.
    */
   public Object clone() {
      Object fallback = null;

      Object copy;
      try {
         copy = super.clone();
      } catch (CloneNotSupportedException e) {
         assert false;

         copy = fallback;
      }

      return copy;
   }

   /**
    * Returns the name without the package prefix; fullClassName gives the package-qualified form.
    */
   public String className() {
      return "jce.PermissionSolution";
   }

   public int getTypes() {
      return this.types;
   }

   public void setTypes(int types) {
      this.types = types;
   }

   public String getPkgName() {
      return this.pkgName;
   }

   public void setPkgName(String pkgName) {
      this.pkgName = pkgName;
   }

   public int getPkgVersion() {
      return this.pkgVersion;
   }

   public void setPkgVersion(int pkgVersion) {
      this.pkgVersion = pkgVersion;
   }

   public String getPageClass() {
      return this.pageClass;
   }

   public void setPageClass(String pageClass) {
      this.pageClass = pageClass;
   }

   public String getAction() {
      return this.action;
   }

   public void setAction(String action) {
      this.action = action;
   }

   public String getUri() {
      return this.uri;
   }

   public void setUri(String uri) {
      this.uri = uri;
   }

   public Map<String, String> getParams() {
      return this.params;
   }

   public void setParams(Map<String, String> params) {
      this.params = params;
   }

   public int getGuideTemplate() {
      return this.guideTemplate;
   }

   public void setGuideTemplate(int guideTemplate) {
      this.guideTemplate = guideTemplate;
   }

   public ArrayList<String> getGuideText() {
      return this.guideText;
   }

   public void setGuideText(ArrayList<String> guideText) {
      this.guideText = guideText;
   }

   public ArrayList<String> getGuidePicUrl() {
      return this.guidePicUrl;
   }

   public void setGuidePicUrl(ArrayList<String> guidePicUrl) {
      this.guidePicUrl = guidePicUrl;
   }

   /**
    * The int fields types, pkgVersion and guideTemplate (tags 0, 2 and 7) are written on every
    * call, while each string, map and list tag is written only when its field is non-null. A
    * default-built instance therefore writes tags 0 to 5 and tag 7, with the strings as empty
    * values.
    */
   public void writeTo(JceOutputStream stream) {
      stream.write(this.types, 0);
      if(this.pkgName != null) {
         stream.write(this.pkgName, 1);
      }

      stream.write(this.pkgVersion, 2);
      if(this.pageClass != null) {
         stream.write(this.pageClass, 3);
      }

      if(this.action != null) {
         stream.write(this.action, 4);
      }

      if(this.uri != null) {
         stream.write(this.uri, 5);
      }

      if(this.params != null) {
         stream.write(this.params, 6);
      }

      stream.write(this.guideTemplate, 7);
      if(this.guideText != null) {
         stream.write(this.guideText, 8);
      }

      if(this.guidePicUrl != null) {
         stream.write(this.guidePicUrl, 9);
      }

   }

   /**
    * Reads the tags in the same order that writeTo emits them, all as optional; the int fields
    * keep their current values if their tag is missing.
    */
   public void readFrom(JceInputStream stream) {
      this.types = stream.read(this.types, 0, false);
      this.pkgName = stream.readString(1, false);
      this.pkgVersion = stream.read(this.pkgVersion, 2, false);
      this.pageClass = stream.readString(3, false);
      this.action = stream.readString(4, false);
      this.uri = stream.readString(5, false);
      // The cast drops the generic type; the cache sample is what tells the reader to build string
      // keys and values.
      this.params = (Map)stream.read(cache_params, 6, false);
      this.guideTemplate = stream.read(this.guideTemplate, 7, false);
      this.guideText = (ArrayList)stream.read(cache_guideText, 8, false);
      this.guidePicUrl = (ArrayList)stream.read(cache_guidePicUrl, 9, false);
   }

   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.types, "types");
      displayer.display(this.pkgName, "pkgName");
      displayer.display(this.pkgVersion, "pkgVersion");
      displayer.display(this.pageClass, "pageClass");
      displayer.display(this.action, "action");
      displayer.display(this.uri, "uri");
      displayer.display(this.params, "params");
      displayer.display(this.guideTemplate, "guideTemplate");
      displayer.display(this.guideText, "guideText");
      displayer.display(this.guidePicUrl, "guidePicUrl");
   }

   /**
    * Every field except guidePicUrl, the last one, passes true.
    */
   public void displaySimple(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.displaySimple(this.types, true);
      displayer.displaySimple(this.pkgName, true);
      displayer.displaySimple(this.pkgVersion, true);
      displayer.displaySimple(this.pageClass, true);
      displayer.displaySimple(this.action, true);
      displayer.displaySimple(this.uri, true);
      displayer.displaySimple(this.params, true);
      displayer.displaySimple(this.guideTemplate, true);
      displayer.displaySimple(this.guideText, true);
      displayer.displaySimple(this.guidePicUrl, false);
   }

   public String fullClassName() {
      return "com.tencent.litchi.common.jce.PermissionSolution";
   }

   static {
      cache_params.put("", "");
      cache_guideText.add("");
      cache_guidePicUrl.add("");
   }
}
