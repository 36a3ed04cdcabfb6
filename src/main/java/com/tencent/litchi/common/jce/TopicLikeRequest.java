/*
 * Encodes a request that carries a topicID string and an int op, using JCE tags 0 and 1 for both
 * writing and reading. readFrom treats both tags as optional. writeTo omits topicID when it is
 * null but always writes op. equals compares both fields, and the display methods list them in tag
 * order.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TopicLikeRequest extends JceStruct
        implements Cloneable {
    public String topicID = "";
    public int op = 0;

    public TopicLikeRequest() {
    }

    /**
     * Keeps the values as passed. A null topicID is allowed here and only affects writeTo, which
     * then drops tag 0.
     */
    public TopicLikeRequest(String topicID, int op) {
        this.topicID = topicID;
        this.op = op;
    }

    public String className() {
        return "jce.TopicLikeRequest";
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
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.topicID, "topicID");
        displayer.display(this.op, "op");
    }

    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.topicID, true);
        displayer.displaySimple(this.op, false);
    }

    public boolean equals(Object other) {
        if (other != null) {
            TopicLikeRequest request = (TopicLikeRequest) other;
            if ((JceUtil.equals(this.topicID, request.topicID)) && (JceUtil.equals(this.op, request.op))) {
                return true;
            }
        }
        return false;
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.TopicLikeRequest";
    }

    public int getOp() {
        return this.op;
    }

    public String getTopicID() {
        return this.topicID;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void readFrom(JceInputStream input) {
        this.topicID = input.readString(0, false);
        // op is read with its current value as the default, so when tag 1 is absent a fresh
        // request keeps op at 0.
        this.op = input.read(this.op, 1, false);
    }

    public void setOp(int op) {
        this.op = op;
    }

    public void setTopicID(String topicID) {
        this.topicID = topicID;
    }

    /**
     * The tag numbers here must match readFrom; renumbering either side would make peers read
     * topicID and op from the wrong fields.
     */
    public void writeTo(JceOutputStream output) {
        if (this.topicID != null) {
            output.write(this.topicID, 0);
        }
        output.write(this.op, 1);
    }
}
