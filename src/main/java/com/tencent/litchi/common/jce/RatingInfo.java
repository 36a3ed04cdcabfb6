package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Carried at its tag by the structs that hold it; no caller reads a field of it. */
public final class RatingInfo extends JceStruct {
    public void writeTo(JceOutputStream jceOutputStream) {
    }

    public void readFrom(JceInputStream jceInputStream) {
    }
}
