/*
 * Base for structures written with JceWriter and read with JceReader. Subclasses override writeTo
 * and readFrom; the base versions log an error and throw a RuntimeException, so a struct lacking
 * its own method fails at once instead of producing empty data.
 */
package com.tencent.halley.common.channel.tcp.jce;

import android.util.Log;

import java.io.Serializable;

/**
 * jce包进行序列化用
 */
public abstract class JceStruct implements Serializable {

    public void readFrom(JceReader reader) {
        Log.e("Halley", "halley should not call \"readFrom\" on base class JceStruct.");
        throw new RuntimeException("halley should not call \"readFrom\" on base class JceStruct.");
    }

    public void writeTo(JceWriter jceWriter) {
        Log.e("Halley", "halley should not call \"writeTo\" on base class JceStruct.");
        throw new RuntimeException("halley should not call \"writeTo\" on base class JceStruct.");
    }
}
