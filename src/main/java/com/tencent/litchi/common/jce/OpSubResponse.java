/*
 * Wraps a single int result code as a JCE struct, writing and reading it under tag 0 and rendering
 * it through the displayer.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class OpSubResponse extends JceStruct implements Cloneable {
   /**
    * Defaults to 0, and readFrom keeps the current value when tag 0 is missing from the stream.
    */
   public int ret = 0;

   public OpSubResponse() {
   }

   public OpSubResponse(int ret) {
      this.ret = ret;
   }

   /**
    * A null argument gives false; otherwise only ret is compared.
    */
   public boolean equals(Object o) {
      if(o == null) {
         return false;
      } else {
         OpSubResponse other = (OpSubResponse)o;
         return JceUtil.equals(this.ret, other.ret);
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
      return "jce.OpSubResponse";
   }

   public int getRet() {
      return this.ret;
   }

   public void setRet(int ret) {
      this.ret = ret;
   }

   /**
    * ret is a primitive, so tag 0 is written on every call, even when its value is 0.
    */
   public void writeTo(JceOutputStream stream) {
      stream.write(this.ret, 0);
   }

   public void readFrom(JceInputStream stream) {
      this.ret = stream.read(this.ret, 0, false);
   }

   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.ret, "ret");
   }

   public void displaySimple(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.displaySimple(this.ret, false);
   }

   public String fullClassName() {
      return "com.tencent.litchi.common.jce.OpSubResponse";
   }
}
