/*
 * Holds one JCE reply with an int status, an int count and a byte code under tags 0 to 2. All
 * three are primitives, so writeTo always emits every tag and readFrom reads each one as optional.
 * The remaining methods copy, print and compare the fields.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetRedDotResponse extends JceStruct implements Cloneable {
    public int ret = 0;
    public int msgCount = 0;
    public byte msgType = (byte) 0;

    public GetRedDotResponse(int ret, int msgCount, byte msgType) {
        this.ret = ret;
        this.msgCount = msgCount;
        this.msgType = msgType;
    }

    public String className() {
        return "jce.GetRedDotResponse";
    }

    public Object clone() {
        Object obj = null;
        try {
            // Shallow copy. With only primitive fields, the clone shares nothing with this
            // instance.
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return obj;
    }

    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(this.ret, "ret");
        jceDisplayer.display(this.msgCount, "msgCount");
        jceDisplayer.display(this.msgType, "msgType");
    }

    public void displaySimple(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        // Separators follow ret and msgCount but not the final msgType.
        jceDisplayer.displaySimple(this.ret, true);
        jceDisplayer.displaySimple(this.msgCount, true);
        jceDisplayer.displaySimple(this.msgType, false);
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // The cast is unchecked. ret, msgCount and msgType are then compared through JceUtil.
        GetRedDotResponse getRedDotResponse = (GetRedDotResponse) obj;
        return JceUtil.equals(this.ret, getRedDotResponse.ret) && JceUtil.equals(this.msgCount, getRedDotResponse.msgCount) && JceUtil.equals(this.msgType, getRedDotResponse.msgType);
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.GetRedDotResponse";
    }

    public int getMsgCount() {
        return this.msgCount;
    }

    public byte getMsgType() {
        return this.msgType;
    }

    public int getRet() {
        return this.ret;
    }

    /**
     * Gives 0 for every instance, printing a stack trace on each call.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Every tag is optional. A missing tag keeps the field's current value, so on a fresh
        // instance a stream with only tag 1 leaves ret and msgType at 0.
        this.ret = jceInputStream.read(this.ret, 0, false);
        this.msgCount = jceInputStream.read(this.msgCount, 1, false);
        this.msgType = jceInputStream.read(this.msgType, 2, false);
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public void setMsgType(byte msgType) {
        this.msgType = msgType;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // The tags are written in the same order readFrom reads them, and zeros are included.
        // Example: ret=0, msgCount=3, msgType=1 writes tags 0, 1 and 2.
        jceOutputStream.write(this.ret, 0);
        jceOutputStream.write(this.msgCount, 1);
        jceOutputStream.write(this.msgType, 2);
    }

    /**
     * Leaves the zero defaults for readFrom to overwrite.
     */
    public GetRedDotResponse() {
    }
}
