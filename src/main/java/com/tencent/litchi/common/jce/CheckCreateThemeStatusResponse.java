/*
 * Carries an int result code under tag 0 and an optional message under tag 1, and encodes and
 * decodes both as a JCE struct using those same tags. Neither tag is required when reading. equals
 * and the display methods walk the two fields in the same order.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CheckCreateThemeStatusResponse extends JceStruct implements Cloneable {
    public String errMsg;
    public int ret;

    public CheckCreateThemeStatusResponse() {
        this.ret = 0;
        this.errMsg = "";
    }

    /**
     * The defaults set first are overwritten at once by the arguments. errMsg may end up null if
     * null is passed.
     */
    public CheckCreateThemeStatusResponse(int ret, String errMsg) {
        this.ret = 0;
        this.errMsg = "";
        this.ret = ret;
        this.errMsg = errMsg;
    }

    public String className() {
        return "jce.CheckCreateThemeStatusResponse";
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone makes a shallow copy. An int and an immutable String are all it holds,
            // so the copy shares nothing that could change.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.ret, "ret");
        jceDisplayer.display(this.errMsg, "errMsg");
    }

    @Override
    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.ret, true);
        jceDisplayer.displaySimple(this.errMsg, false);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        CheckCreateThemeStatusResponse checkCreateThemeStatusResponse = (CheckCreateThemeStatusResponse) obj;
        // A null obj gives false. Otherwise ret is compared first and errMsg only if ret matches,
        // for example a ret of 0 against 1 returns false without looking at either message.
        return JceUtil.equals(this.ret, checkCreateThemeStatusResponse.ret) && JceUtil.equals(this.errMsg, checkCreateThemeStatusResponse.errMsg);
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.CheckCreateThemeStatusResponse";
    }

    public String getErrMsg() {
        return this.errMsg;
    }

    public int getRet() {
        return this.ret;
    }

    // No key fields are defined for this struct, so it always hashes to 0.
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // ret passes its current value as the fallback, so a stream with no tag 0 leaves it as it
        // was, which is 0 for a freshly built response. errMsg has no such fallback.
        this.ret = jceInputStream.read(this.ret, 0, false);
        this.errMsg = jceInputStream.readString(1, false);
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // ret is always written, even when it is 0. errMsg is written only when non-null, so a
        // null message drops tag 1 from the output.
        jceOutputStream.write(this.ret, 0);
        if (this.errMsg != null) {
            jceOutputStream.write(this.errMsg, 1);
        }
    }
}
