/*
 * Wraps a single context string as a JCE struct encoded under tag 1, leaving tag 0 unused.
 * readFrom and writeTo both rely on that tag number, so changing one without the other breaks
 * decoding. The field is optional when read and omitted when null on write.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class DeleteThemeRequest extends JceStruct implements Cloneable {
    /**
     * Starts as an empty string rather than null, so a new instance still writes tag 1.
     */
    public String contextData = "";

    public DeleteThemeRequest() {
    }

    public DeleteThemeRequest(String contextData) {
        this.contextData = contextData;
    }

    public String className() {
        return "jce.DeleteThemeRequest";
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).display(this.contextData, "contextData");
    }

    @Override // com.qq.taf.jce.JceStruct
    public void displaySimple(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).displaySimple(this.contextData, false);
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        return JceUtil.equals(this.contextData, ((DeleteThemeRequest) obj).contextData);
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.DeleteThemeRequest";
    }

    public String getContextData() {
        return this.contextData;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Reads tag 1, matching writeTo; a payload carrying the string under tag 0 would not be
        // picked up here.
        this.contextData = jceInputStream.readString(1, false);
    }

    public void setContextData(String contextData) {
        this.contextData = contextData;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.contextData != null) {
            jceOutputStream.write(this.contextData, 1);
        }
    }
}
