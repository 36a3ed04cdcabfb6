/*
 * Carries one short value as a JCE struct: writeTo puts it under tag 0, readFrom reads it back
 * from tag 0, and the display methods print it.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Patch64ControlInfo extends JceStruct implements Cloneable {
   /**
    * Declared as a short, so it cannot hold values above 32767; the constructor and
    * setStorageSpeed take a short as well.
    */
   public short storageSpeed = 0;

   public Patch64ControlInfo() {
   }

   public Patch64ControlInfo(short storageSpeed) {
      this.storageSpeed = storageSpeed;
   }

   /**
    * A null argument gives false; otherwise only storageSpeed is compared.
    */
   public boolean equals(Object o) {
      if(o == null) {
         return false;
      } else {
         Patch64ControlInfo other = (Patch64ControlInfo)o;
         return JceUtil.equals(this.storageSpeed, other.storageSpeed);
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
      return "jce.Patch64ControlInfo";
   }

   public short getStorageSpeed() {
      return this.storageSpeed;
   }

   public void setStorageSpeed(short storageSpeed) {
      this.storageSpeed = storageSpeed;
   }

   /**
    * Always writes tag 0, since the field is a primitive and has no null case.
    */
   public void writeTo(JceOutputStream stream) {
      stream.write(this.storageSpeed, 0);
   }

   /**
    * Passing the current value means that a stream lacking tag 0 leaves storageSpeed unchanged,
    * for example still 0 on a fresh instance.
    */
   public void readFrom(JceInputStream stream) {
      this.storageSpeed = stream.read(this.storageSpeed, 0, false);
   }

   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.storageSpeed, "storageSpeed");
   }

   public void displaySimple(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.displaySimple(this.storageSpeed, false);
   }

   public String fullClassName() {
      return "com.tencent.litchi.common.jce.Patch64ControlInfo";
   }
}
