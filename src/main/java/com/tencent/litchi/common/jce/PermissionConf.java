/*
 * Describes a permission entry with an int types value and name and desc strings, encoded as a JCE
 * struct under tags 0, 1 and 2. writeTo and readFrom use the same tag numbers in the same order,
 * and the display methods list the three fields as text.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PermissionConf extends JceStruct implements Cloneable {
   public int types = 0;
   public String name = "";
   public String desc = "";

   public PermissionConf() {
   }

   public PermissionConf(int types, String name, String desc) {
      this.types = types;
      this.name = name;
      this.desc = desc;
   }

   /**
    * Checks types, then name, then desc, and returns false at the first mismatch; a null argument
    * gives false.
    */
   public boolean equals(Object o) {
      if(o == null) {
         return false;
      } else {
         PermissionConf other = (PermissionConf)o;
         return !JceUtil.equals(this.types, other.types)?false:(!JceUtil.equals(this.name, other.name)?false:JceUtil.equals(this.desc, other.desc));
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

   public String className() {
      return "jce.PermissionConf";
   }

   public int getTypes() {
      return this.types;
   }

   public void setTypes(int types) {
      this.types = types;
   }

   public String getName() {
      return this.name;
   }

   public void setName(String name) {
      this.name = name;
   }

   public String getDesc() {
      return this.desc;
   }

   public void setDesc(String desc) {
      this.desc = desc;
   }

   /**
    * types is always written, but name and desc are skipped when null, so an instance built with a
    * null name emits only tags 0 and 2.
    */
   public void writeTo(JceOutputStream stream) {
      stream.write(this.types, 0);
      if(this.name != null) {
         stream.write(this.name, 1);
      }

      if(this.desc != null) {
         stream.write(this.desc, 2);
      }

   }

   /**
    * Every tag is read as optional; types falls back to its current value if tag 0 is missing.
    */
   public void readFrom(JceInputStream stream) {
      this.types = stream.read(this.types, 0, false);
      this.name = stream.readString(1, false);
      this.desc = stream.readString(2, false);
   }

   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.types, "types");
      displayer.display(this.name, "name");
      displayer.display(this.desc, "desc");
   }

   /**
    * Passes true for the first two fields and false for desc, the last one.
    */
   public void displaySimple(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.displaySimple(this.types, true);
      displayer.displaySimple(this.name, true);
      displayer.displaySimple(this.desc, false);
   }

   public String fullClassName() {
      return "com.tencent.litchi.common.jce.PermissionConf";
   }
}
