/*
 * Wraps a view payload for the JCE wire format as an int type at tag 0 and an opaque byte array at
 * tag 1. The type is always written and required on read; the byte array is optional in both
 * directions, so a view can travel with no payload at all.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class DyView extends JceStruct implements Cloneable {
    /**
     * One-byte prototype passed to readFrom as the type hint that makes the stream decode tag 1 as
     * a byte array.
     */
    static byte[] cache_view_model = {0};
    public int type = 0;
    public byte[] view_model = null;

    public DyView() {
    }

    public DyView(int type, byte[] viewModel) {
        this.type = type;
        this.view_model = viewModel;
    }

    public String className() {
        return "jce.DyView";
    }

    /**
     * Shallow copy from Object.clone: the clone shares the same view_model array, so writing into
     * its bytes changes the original too.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.type, "type");
        jceDisplayer.display(this.view_model, "view_model");
    }

    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.type, true);
        jceDisplayer.displaySimple(this.view_model, false);
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        DyView dyView = (DyView) obj;
        if (JceUtil.equals(this.type, dyView.type) && JceUtil.equals(this.view_model, dyView.view_model)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.DyView";
    }

    public int getType() {
        return this.type;
    }

    /**
     * Returns the stored array itself, so edits through the result change this view.
     */
    public byte[] getView_model() {
        return this.view_model;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * type passes its current value into the read and is marked required; view_model is optional.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.type = jceInputStream.read(this.type, 0, true);
        this.view_model = jceInputStream.read(cache_view_model, 1, false);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setView_model(byte[] viewModel) {
        this.view_model = viewModel;
    }

    /**
     * Only a non-null view_model is written, so a DyView whose view_model is null serializes as
     * tag 0 alone.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.type, 0);
        if (this.view_model != null) {
            jceOutputStream.write(this.view_model, 1);
        }
    }
}
