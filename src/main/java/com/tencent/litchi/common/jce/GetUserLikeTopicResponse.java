/*
 * Carries a reply made of `ret`, a list of `DyDivDataModel` results, a byte-array `contextData`
 * and a byte `hasNext`, encoded as JCE tags 0 to 3. Unlike the other optional fields, tag 0
 * (`ret`) is required by `readFrom`, so a stream missing it cannot be decoded into this type.
 * `writeTo` mirrors that by always writing `ret` and `hasNext`, and by writing the list and the
 * byte array only when they are non-null. The static templates are shared and serve only to tell
 * the decoder which element types to build.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.leaf.jce.DyDivDataModel;

import java.util.ArrayList;

public final class GetUserLikeTopicResponse extends JceStruct implements Cloneable {
    public byte[] contextData = null;
    public byte hasNext = (byte) 0;
    public ArrayList<DyDivDataModel> result = null;
    public int ret = 0;
    /**
     * The single `DyDivDataModel` placed here in the static block gives the decoder the element
     * type for the tag 1 list.
     */
    static ArrayList<DyDivDataModel> cache_result = new ArrayList();
    static byte[] cache_contextData = new byte[1];

    static {
        cache_result.add(new DyDivDataModel());
        cache_contextData[0] = (byte) 0;
    }

    /**
     * The argument order matches tag order: 0 `ret`, 1 `result`, 2 `contextData`, 3 `hasNext`.
     */
    public GetUserLikeTopicResponse(int ret, ArrayList<DyDivDataModel> result, byte[] contextData, byte hasNext) {
        this.ret = ret;
        this.result = result;
        this.contextData = contextData;
        this.hasNext = hasNext;
    }

    public String className() {
        return "jce.GetUserLikeTopicResponse";
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.GetUserLikeTopicResponse";
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.ret, "ret");
        jceDisplayer.display(this.result, "result");
        jceDisplayer.display(this.contextData, "contextData");
        jceDisplayer.display(this.hasNext, "hasNext");
    }

    /**
     * Every value except `hasNext` passes true, so the separator appears between fields but not
     * after the last one.
     */
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.displaySimple(this.ret, true);
        jceDisplayer.displaySimple(this.result, true);
        jceDisplayer.displaySimple(this.contextData, true);
        jceDisplayer.displaySimple(this.hasNext, false);
    }

    /**
     * Compares all four fields through `JceUtil.equals` in tag order and stops at the first
     * mismatch.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        GetUserLikeTopicResponse t = (GetUserLikeTopicResponse) o;
        if (!JceUtil.equals(this.ret, t.ret) || !JceUtil.equals(this.result, t.result) || !JceUtil.equals(this.contextData, t.contextData) || !JceUtil.equals(this.hasNext, t.hasNext)) {
            return false;
        }
        return true;
    }

    /**
     * Each call prints a stack trace and returns 0, the same value for every instance.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int getRet() {
        return this.ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public ArrayList<DyDivDataModel> getResult() {
        return this.result;
    }

    public void setResult(ArrayList<DyDivDataModel> result) {
        this.result = result;
    }

    public byte[] getContextData() {
        return this.contextData;
    }

    public void setContextData(byte[] contextData) {
        this.contextData = contextData;
    }

    public byte getHasNext() {
        return this.hasNext;
    }

    public void setHasNext(byte hasNext) {
        this.hasNext = hasNext;
    }

    public GetUserLikeTopicResponse() {
    }

    /**
     * Because tag 0 is read with the required flag set, input without `ret` makes the stream raise
     * a decode exception, and none of the later fields are read. Tags 1 to 3 are optional;
     * `hasNext` falls back to its current value when its tag is absent.
     */
    public void readFrom(JceInputStream _jis) {
        this.ret = _jis.read(this.ret, 0, true);
        this.result = (ArrayList) _jis.read(cache_result, 1, false);
        this.contextData = _jis.read(cache_contextData, 2, false);
        this.hasNext = _jis.read(this.hasNext, 3, false);
    }

    /**
     * Null `result` or `contextData` leave tags 1 or 2 out. Since tag 0 is always written, output
     * from this method satisfies the required `ret` check in `readFrom`.
     */
    public void writeTo(JceOutputStream _jos) {
        _jos.write(this.ret, 0);
        if (this.result != null) {
            _jos.write(this.result, 1);
        }
        if (this.contextData != null) {
            _jos.write(this.contextData, 2);
        }
        _jos.write(this.hasNext, 3);
    }
}
