/*
 * Holds one reply carrying a status code `ret`, a byte-array `contextData`, a list of
 * `FeedBackMsg` entries and a byte `hasNext`, and converts them to and from the JCE tagged binary
 * form. `writeTo` emits tags 0 to 3 in field order, and `readFrom` reads the same tags back in the
 * same order, treating each one as optional. The static `cache_` fields are shared by all
 * instances and are used only as type templates during decoding. A caller either fills the fields
 * through the constructor or setters and then serializes, or creates an empty instance and calls
 * `readFrom`.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetUserFeedBackResponse extends JceStruct implements Cloneable {
    public byte[] contextData = null;
    public byte hasNext = (byte) 0;
    public ArrayList<FeedBackMsg> msgList = null;
    public int ret = 0;
    /**
     * One-element templates, filled once in the static block below; `readFrom` hands them to the
     * stream so it knows which array and element types to decode for tags 1 and 2.
     */
    static byte[] cache_contextData = new byte[1];
    static ArrayList<FeedBackMsg> cache_msgList = new ArrayList();

    static {
        cache_contextData[0] = (byte) 0;
        cache_msgList.add(new FeedBackMsg());
    }

    /**
     * The parameters follow tag order (0 `ret`, 1 `contextData`, 2 `msgList`, 3 `hasNext`), not
     * field declaration order.
     */
    public GetUserFeedBackResponse(int ret, byte[] contextData, ArrayList<FeedBackMsg> msgList, byte hasNext) {
        this.ret = ret;
        this.contextData = contextData;
        this.msgList = msgList;
        this.hasNext = hasNext;
    }

    public String className() {
        return "jce.GetUserFeedBackResponse";
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.GetUserFeedBackResponse";
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements `Cloneable`, so this branch is not expected to run; the
            // assertion marks it as unreachable when assertions are enabled.
            assert false;
            return null;
        }
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.ret, "ret");
        jceDisplayer.display(this.contextData, "contextData");
        jceDisplayer.display(this.msgList, "msgList");
        jceDisplayer.display(this.hasNext, "hasNext");
    }

    /**
     * The flag is true for every field except the last, so `JceDisplayer` puts a separator after
     * each value but the final one.
     */
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.displaySimple(this.ret, true);
        jceDisplayer.displaySimple(this.contextData, true);
        jceDisplayer.displaySimple(this.msgList, true);
        jceDisplayer.displaySimple(this.hasNext, false);
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        GetUserFeedBackResponse t = (GetUserFeedBackResponse) o;
        if (!JceUtil.equals(this.ret, t.ret) || !JceUtil.equals(this.contextData, t.contextData) || !JceUtil.equals(this.msgList, t.msgList) || !JceUtil.equals(this.hasNext, t.hasNext)) {
            return false;
        }
        return true;
    }

    /**
     * Returns 0 for every instance and prints the stack trace of a locally thrown exception on
     * each call, so equal and unequal objects hash alike.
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

    public byte[] getContextData() {
        return this.contextData;
    }

    public void setContextData(byte[] contextData) {
        this.contextData = contextData;
    }

    public ArrayList<FeedBackMsg> getMsgList() {
        return this.msgList;
    }

    public void setMsgList(ArrayList<FeedBackMsg> msgList) {
        this.msgList = msgList;
    }

    public byte getHasNext() {
        return this.hasNext;
    }

    public void setHasNext(byte hasNext) {
        this.hasNext = hasNext;
    }

    public GetUserFeedBackResponse() {
    }

    /**
     * Each read passes a default. The primitive fields pass their own current value, so if tag 0
     * or 3 is absent, `ret` or `hasNext` keeps what it held (0 on a fresh instance). No tag here
     * is required.
     */
    public void readFrom(JceInputStream _jis) {
        this.ret = _jis.read(this.ret, 0, false);
        this.contextData = _jis.read(cache_contextData, 1, false);
        this.msgList = (ArrayList) _jis.read(cache_msgList, 2, false);
        this.hasNext = _jis.read(this.hasNext, 3, false);
    }

    /**
     * The two reference fields are left out when null, so their tags are simply absent from the
     * output. `ret` and `hasNext` are primitives and are always written.
     */
    public void writeTo(JceOutputStream _jos) {
        _jos.write(this.ret, 0);
        if (this.contextData != null) {
            _jos.write(this.contextData, 1);
        }
        if (this.msgList != null) {
            _jos.write(this.msgList, 2);
        }
        _jos.write(this.hasNext, 3);
    }
}
