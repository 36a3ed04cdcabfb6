/*
 * Holds one JCE-encoded request with a theme ID string, an int op, a byte type and two string
 * lists, and converts it to and from a tagged stream. writeTo emits the fields under tags 0 to 4
 * in ascending order and readFrom reads the same tags back, so the tag numbers in the two methods
 * must stay in step. The static cache lists are shared by every instance and are only handed to
 * the reader as samples, while the display methods render the same five fields as text.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class OpSubRequest extends JceStruct implements Cloneable {
   public String themeID = "";
   public int op = 0;
   public byte type = 0;
   /**
    * Null until set; writeTo skips tag 3 while this is null, as it skips tag 4 for vtCancelSub.
    */
   public ArrayList<String> vtAddSub = null;
   public ArrayList<String> vtCancelSub = null;
   /**
    * Shared by all instances; the static block puts one empty string into each cache so the reader
    * has a sample element showing that the list holds strings.
    */
   static ArrayList<String> cache_vtAddSub = new ArrayList<String>();
   static ArrayList<String> cache_vtCancelSub = new ArrayList<String>();

   public OpSubRequest() {
   }

   public OpSubRequest(String themeID, int op, byte type, ArrayList<String> vtAddSub, ArrayList<String> vtCancelSub) {
      this.themeID = themeID;
      this.op = op;
      this.type = type;
      this.vtAddSub = vtAddSub;
      this.vtCancelSub = vtCancelSub;
   }

   /**
    * Compares the five fields in tag order and stops at the first mismatch; a null argument gives
    * false.
    */
   public boolean equals(Object o) {
      if(o == null) {
         return false;
      } else {
         OpSubRequest other = (OpSubRequest)o;
         return !JceUtil.equals(this.themeID, other.themeID)?false:(!JceUtil.equals(this.op, other.op)?false:(!JceUtil.equals(this.type, other.type)?false:(!JceUtil.equals(this.vtAddSub, other.vtAddSub)?false:JceUtil.equals(this.vtCancelSub, other.vtCancelSub))));
      }
   }

   /**
    * Every call creates and prints an exception trace and then returns 0, so all instances share
    * one hash code.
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
      return "jce.OpSubRequest";
   }

   public String getThemeID() {
      return this.themeID;
   }

   public void setThemeID(String themeID) {
      this.themeID = themeID;
   }

   public int getOp() {
      return this.op;
   }

   public void setOp(int op) {
      this.op = op;
   }

   public byte getType() {
      return this.type;
   }

   public void setType(byte type) {
      this.type = type;
   }

   public ArrayList<String> getVtAddSub() {
      return this.vtAddSub;
   }

   public void setVtAddSub(ArrayList<String> vtAddSub) {
      this.vtAddSub = vtAddSub;
   }

   public ArrayList<String> getVtCancelSub() {
      return this.vtCancelSub;
   }

   public void setVtCancelSub(ArrayList<String> vtCancelSub) {
      this.vtCancelSub = vtCancelSub;
   }

   /**
    * The primitives op and type are always written, while each reference field is written only
    * when non-null, so a default-built request with both lists null emits only tags 0, 1 and 2.
    */
   public void writeTo(JceOutputStream stream) {
      if(this.themeID != null) {
         stream.write(this.themeID, 0);
      }

      stream.write(this.op, 1);
      stream.write(this.type, 2);
      if(this.vtAddSub != null) {
         stream.write(this.vtAddSub, 3);
      }

      if(this.vtCancelSub != null) {
         stream.write(this.vtCancelSub, 4);
      }

   }

   /**
    * Every read passes false, so any tag may be absent; op and type pass their current values as
    * the fallback.
    */
   public void readFrom(JceInputStream stream) {
      this.themeID = stream.readString(0, false);
      this.op = stream.read(this.op, 1, false);
      this.type = stream.read(this.type, 2, false);
      this.vtAddSub = (ArrayList)stream.read(cache_vtAddSub, 3, false);
      this.vtCancelSub = (ArrayList)stream.read(cache_vtCancelSub, 4, false);
   }

   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.themeID, "themeID");
      displayer.display(this.op, "op");
      displayer.display(this.type, "type");
      displayer.display(this.vtAddSub, "vtAddSub");
      displayer.display(this.vtCancelSub, "vtCancelSub");
   }

   /**
    * The boolean is true for each field except vtCancelSub, the last one.
    */
   public void displaySimple(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.displaySimple(this.themeID, true);
      displayer.displaySimple(this.op, true);
      displayer.displaySimple(this.type, true);
      displayer.displaySimple(this.vtAddSub, true);
      displayer.displaySimple(this.vtCancelSub, false);
   }

   public String fullClassName() {
      return "com.tencent.litchi.common.jce.OpSubRequest";
   }

   static {
      cache_vtAddSub.add("");
      cache_vtCancelSub.add("");
   }
}
