/*
 * Wraps a single int ret, encodes it under JCE tag 0 and reads it back as optional. equals
 * compares only ret. The display methods print ret alone, with no trailing separator in the simple
 * form.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TopicLikeResponse extends JceStruct
        implements Cloneable {
    public int ret = 0;

    public TopicLikeResponse() {
    }

    public TopicLikeResponse(int ret) {
        this.ret = ret;
    }

    public String className() {
        return "jce.TopicLikeResponse";
    }

    public Object clone() {
        Object copy = null;
        try {
            copy = super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return copy;
    }

    public void display(StringBuilder builder, int level) {
        new JceDisplayer(builder, level).display(this.ret, "ret");
    }

    public void displaySimple(StringBuilder builder, int level) {
        new JceDisplayer(builder, level).displaySimple(this.ret, false);
    }

    public boolean equals(Object other) {
        // A null argument gives false before the cast. Otherwise the result depends on ret alone.
        if (other == null) {
            return false;
        }
        TopicLikeResponse response = (TopicLikeResponse) other;
        return JceUtil.equals(this.ret, response.ret);
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.TopicLikeResponse";
    }

    public int getRet() {
        return this.ret;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Tag 0 is optional. When it is missing, read returns the ret passed in, so a new response
     * stays at 0 and a reused one keeps its last ret.
     */
    public void readFrom(JceInputStream input) {
        this.ret = input.read(this.ret, 0, false);
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void writeTo(JceOutputStream output) {
        output.write(this.ret, 0);
    }
}
