/*
 * Holds a recommendation reply in JCE form: ret at tag 0, a DyDivDataModel result list at tag 1,
 * contextData bytes at tag 2, a hasNext byte at tag 3 and a RecomdItem list at tag 4. The static
 * block seeds one template per container type. readFrom hands those templates to the stream so it
 * rebuilds each list or array with the right element type. Only ret is required when reading.
 * display, displaySimple and equals cover the same five fields in tag order.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.leaf.jce.DyDivDataModel;

import java.util.ArrayList;

public final class GetHotRecommResponse extends JceStruct implements Cloneable {
    /**
     * The three cache_ fields are shared by every instance and used only as decoding templates in
     * readFrom. None of them is ever sent.
     */
    static byte[] cache_contextData = new byte[1];
    static ArrayList<RecomdItem> cache_recomd_list = new ArrayList<>();
    static ArrayList<DyDivDataModel> cache_result = new ArrayList<>();
    public byte[] contextData = null;
    public byte hasNext = 0;
    public ArrayList<RecomdItem> recomd_list = null;
    public ArrayList<DyDivDataModel> result = null;
    public int ret = 0;

    static {
        // Each list template gets exactly one element, because the element's type is what the
        // decoder copies. The byte array's single zero matters only as a type marker.
        cache_result.add(new DyDivDataModel());
        cache_contextData[0] = 0;
        cache_recomd_list.add(new RecomdItem());
    }

    public GetHotRecommResponse() {
    }

    public GetHotRecommResponse(int ret2, ArrayList<DyDivDataModel> result2, byte[] contextData2, byte hasNext2, ArrayList<RecomdItem> recomd_list2) {
        this.ret = ret2;
        this.result = result2;
        this.contextData = contextData2;
        this.hasNext = hasNext2;
        this.recomd_list = recomd_list2;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // ret and hasNext are primitives and are always written. The list and array fields are
        // skipped when null.
        jceOutputStream.write(this.ret, 0);
        if (this.result != null) {
            jceOutputStream.write(this.result, 1);
        }
        if (this.contextData != null) {
            jceOutputStream.write(this.contextData, 2);
        }
        jceOutputStream.write(this.hasNext, 3);
        if (this.recomd_list != null) {
            jceOutputStream.write(this.recomd_list, 4);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Required: a stream without tag 0 is rejected by the library. Tags 1 to 4 are optional,
        // so an older sender that omits recomd_list at tag 4 still decodes, with that field left
        // at whatever readFrom gets back for a missing tag.
        this.ret = jceInputStream.read(this.ret, 0, true);
        this.result = (ArrayList) jceInputStream.read(cache_result, 1, false);
        this.contextData = jceInputStream.read(cache_contextData, 2, false);
        this.hasNext = jceInputStream.read(this.hasNext, 3, false);
        this.recomd_list = (ArrayList) jceInputStream.read(cache_recomd_list, 4, false);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.ret, "ret");
        jceDisplayer.display(this.result, "result");
        jceDisplayer.display(this.contextData, "contextData");
        jceDisplayer.display(this.hasNext, "hasNext");
        jceDisplayer.display(this.recomd_list, "recomd_list");
    }

    /**
     * All fields except recomd_list pass true, so the separator appears between fields and not
     * after the last one.
     */
    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.ret, true);
        jceDisplayer.displaySimple(this.result, true);
        jceDisplayer.displaySimple(this.contextData, true);
        jceDisplayer.displaySimple(this.hasNext, true);
        jceDisplayer.displaySimple(this.recomd_list, false);
    }

    /**
     * Field-by-field comparison through JceUtil in tag order, which ends at the first field that
     * differs.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        GetHotRecommResponse jceStruct = (GetHotRecommResponse) obj;
        if (JceUtil.equals(this.ret, jceStruct.ret) && JceUtil.equals(this.result, jceStruct.result) && JceUtil.equals(this.contextData, jceStruct.contextData) && JceUtil.equals(this.hasNext, jceStruct.hasNext) && JceUtil.equals(this.recomd_list, jceStruct.recomd_list)) {
            return true;
        }
        return false;
    }

    /**
     * Returns 0 for every instance after printing a stack trace, so hash-based collections cannot
     * tell responses apart.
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
     * Returns the result of super.clone(). The null branch is reached only if cloning is refused.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public String className() {
        return "jce.GetHotRecommResponse";
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.GetHotRecommResponse";
    }

    public int getRet() {
        return this.ret;
    }

    public void setRet(int ret2) {
        this.ret = ret2;
    }

    /**
     * Returns the live list. Edits made to it show up in later writeTo, display and equals calls
     * on this object.
     */
    public ArrayList<DyDivDataModel> getResult() {
        return this.result;
    }

    public void setResult(ArrayList<DyDivDataModel> result2) {
        this.result = result2;
    }

    public byte[] getContextData() {
        return this.contextData;
    }

    public void setContextData(byte[] contextData2) {
        this.contextData = contextData2;
    }

    public byte getHasNext() {
        return this.hasNext;
    }

    public void setHasNext(byte hasNext2) {
        this.hasNext = hasNext2;
    }

    /**
     * Returns the live recomd_list, not a copy.
     */
    public ArrayList<RecomdItem> getRecomd_list() {
        return this.recomd_list;
    }

    public void setRecomd_list(ArrayList<RecomdItem> recomd_list2) {
        this.recomd_list = recomd_list2;
    }
}
