/*
 * Carries a single topic id under JCE tag 0. writeTo omits the tag when topicId is null, and
 * readFrom reads the tag as optional.
 */
package com.tencent.leaf.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ExchangeVideoLinkRequest extends JceStruct implements Cloneable {
    public String topicId = "";

    public ExchangeVideoLinkRequest(String topicId) {
        this.topicId = topicId;
    }

    public ExchangeVideoLinkRequest() {
    }

    public void writeTo(JceOutputStream _os) {
        if (this.topicId != null) {
            _os.write(this.topicId, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Optional read; whatever it returns replaces topicId, even when tag 0 is absent.
        this.topicId = _is.readString(0, false);
    }

    public void display(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).display(this.topicId, "topicId");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        // false because topicId is the only field, so no separator follows it.
        new JceDisplayer(_os, _level).displaySimple(this.topicId, false);
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // The argument is cast without a type check and compared on topicId alone.
        if (!JceUtil.equals(this.topicId, ((ExchangeVideoLinkRequest) o).topicId)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * topicId is an immutable String, so the shallow copy is independent of the original.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public String className() {
        return "jce.ExchangeVideoLinkRequest";
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.ExchangeVideoLinkRequest";
    }

    public String getTopicId() {
        return this.topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
