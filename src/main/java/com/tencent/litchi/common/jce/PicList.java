/*
 * Wraps an optional list of PicDetail entries as a JCE struct under tag 0. writeTo emits the list
 * when it is set, readFrom decodes it using a static sample list, and the display methods print
 * it.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class PicList extends JceStruct implements Cloneable {
   /**
    * Null until set; while it is null, writeTo writes nothing at all, so the encoded struct is
    * empty.
    */
   public ArrayList<PicDetail> picList = null;
   /**
    * Shared by every instance and used only as a read sample; the static block gives it one
    * default PicDetail so the reader knows the struct type of each element.
    */
   static ArrayList<PicDetail> cache_picList = new ArrayList<PicDetail>();

   public PicList() {
   }

   public PicList(ArrayList<PicDetail> picList) {
      this.picList = picList;
   }

   /**
    * A null argument gives false; otherwise only the picList values are compared.
    */
   public boolean equals(Object o) {
      if(o == null) {
         return false;
      } else {
         PicList other = (PicList)o;
         return JceUtil.equals(this.picList, other.picList);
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
      return "jce.PicList";
   }

   public ArrayList<PicDetail> getPicList() {
      return this.picList;
   }

   public void setPicList(ArrayList<PicDetail> picList) {
      this.picList = picList;
   }

   public void writeTo(JceOutputStream stream) {
      if(this.picList != null) {
         stream.write(this.picList, 0);
      }

   }

   /**
    * The tag is optional; the cast to a raw ArrayList drops the element type that the sample list
    * supplies.
    */
   public void readFrom(JceInputStream stream) {
      this.picList = (ArrayList)stream.read(cache_picList, 0, false);
   }

   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.picList, "picList");
   }

   public void displaySimple(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.displaySimple(this.picList, false);
   }

   public String fullClassName() {
      return "com.tencent.litchi.common.jce.PicList";
   }

   static {
      PicDetail detail = new PicDetail();
      cache_picList.add(detail);
   }
}
