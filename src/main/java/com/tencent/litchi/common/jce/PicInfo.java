/*
 * Holds a single URL string as a JCE struct under tag 0, with the usual equality, display and
 * stream methods.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PicInfo extends JceStruct implements Cloneable {
   public String url = "";

   public PicInfo() {
   }

   public PicInfo(String url) {
      this.url = url;
   }

   /**
    * A null argument gives false; otherwise the url values are compared.
    */
   public boolean equals(Object o) {
      if(o == null) {
         return false;
      } else {
         PicInfo other = (PicInfo)o;
         return JceUtil.equals(this.url, other.url);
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
      return "jce.PicInfo";
   }

   public String getUrl() {
      return this.url;
   }

   public void setUrl(String url) {
      this.url = url;
   }

   /**
    * Unlike the other writers here, this one has no null check around url, so tag 0 is written
    * whenever writeTo runs.
    */
   public void writeTo(JceOutputStream stream) {
      stream.write(this.url, 0);
   }

   /**
    * Passes true, so tag 0 is treated as required when reading, whereas the other structs read
    * every tag as optional.
    */
   public void readFrom(JceInputStream stream) {
      this.url = stream.readString(0, true);
   }

   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.url, "url");
   }

   public void displaySimple(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.displaySimple(this.url, false);
   }

   public String fullClassName() {
      return "com.tencent.litchi.common.jce.PicInfo";
   }
}
