/*
 * Holds an int result and an optional list of DyDivDataModelSection items as a JCE struct, with
 * ret at tag 0 and result at tag 1. Both tags are optional on decode, and cache_result supplies
 * the element type the decoder needs to rebuild the list.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class NewUserGuideResponse extends JceStruct implements Cloneable {
    /**
     * Decoding prototype holding one new DyDivDataModelSection, added in the static block, so read
     * knows which struct to build for each list element. Every instance shares it.
     */
    static ArrayList<DyDivDataModelSection> cache_result = new ArrayList();
    public int ret = 0;
    public ArrayList<DyDivDataModelSection> result = null;

    public NewUserGuideResponse(int pRet, ArrayList<DyDivDataModelSection> pResult) {
        this.ret = pRet;
        this.result = pResult;
    }

    static {
        cache_result.add(new DyDivDataModelSection());
    }

    public NewUserGuideResponse() {
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.NewUserGuideResponse";
    }

    public String className() {
        return "jce.NewUserGuideResponse";
    }

    /**
     * Returns 0 for every instance, after printing a stack trace.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public boolean equals(Object myClass) {
        if (myClass == null) {
            return false;
        }
        // The cast is unchecked, so the argument must be a NewUserGuideResponse.
        NewUserGuideResponse other = (NewUserGuideResponse) myClass;
        if (JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.result, other.result)) {
            return true;
        }
        return false;
    }

    public void display(StringBuilder pOs, int pLevel) {
        JceDisplayer jceDisplayer = new JceDisplayer(pOs, pLevel);
        jceDisplayer.display(this.ret, "ret");
        jceDisplayer.display(this.result, "result");
    }

    public void displaySimple(StringBuilder pOs, int pLevel) {
        JceDisplayer jceDisplayer = new JceDisplayer(pOs, pLevel);
        jceDisplayer.displaySimple(this.ret, true);
        jceDisplayer.displaySimple(this.result, false);
    }

    public void readFrom(JceInputStream pInputStream) {
        // Unlike MultiPushAccountResponse, ret is optional here, so a missing tag 0 leaves ret at
        // its current value, which is 0 for a new object.
        this.ret = pInputStream.read(this.ret, 0, false);
        this.result = (ArrayList) pInputStream.read(cache_result, 1, false);
    }

    public void writeTo(JceOutputStream pOs) {
        pOs.write(this.ret, 0);
        // A null result is not written, so tag 1 is then absent from the output.
        if (this.result != null) {
            pOs.write(this.result, 1);
        }
    }

    public Object clone() {
        Object o = null;
        try {
            // This is a shallow copy, so the clone shares the result list and its sections.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    public int getRet() {
        return this.ret;
    }

    public void setRet(int ret_) {
        this.ret = ret_;
    }

    public ArrayList<DyDivDataModelSection> getResult() {
        return this.result;
    }

    public void setResult(ArrayList<DyDivDataModelSection> result_) {
        this.result = result_;
    }
}
