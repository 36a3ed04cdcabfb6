/*
 * Converts JCE structs, singly or as a list, to and from byte arrays, with both directions set to
 * UTF-8 string encoding so text written here reads back the same. The encoders call the struct's
 * own writeTo. The decoders build instances through reflection with the no-argument constructor
 * and fill them from the stream. Null input gives null output, and decode failures are printed and
 * return null.
 */
package com.tencent.nuclearcore.common;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.List;

public class JceCodec {
    public static byte[] encodeStruct(JceStruct obj) {
        if (obj == null) {
            return null;
        }
        JceOutputStream bos = new JceOutputStream();
        bos.setServerEncoding("utf-8");
        obj.writeTo(bos);
        return bos.toByteArray();
    }

    public static JceStruct decodeStruct(byte[] buffer, Class<? extends JceStruct> objType) {
        if (buffer == null) {
            return null;
        }
        try {
            JceInputStream iis = new JceInputStream(buffer);
            iis.setServerEncoding("utf-8");
            // objType needs an accessible no-argument constructor; otherwise newInstance throws
            // and the catch returns null.
            JceStruct obj = objType.newInstance();
            obj.readFrom(iis);
            return obj;
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    /**
     * A list of structs as one tagged list (tag 0); null in gives null out.
     */
    public static byte[] encodeList(List<? extends JceStruct> list) {
        if (list == null) {
            return null;
        }
        JceOutputStream bos = new JceOutputStream();
        bos.setServerEncoding("utf-8");
        bos.write(list, 0);
        return bos.toByteArray();
    }

    /**
     * Reads a list written by encodeList. Any failure returns null.
     */
    public static <T extends JceStruct> List<T> decodeList(byte[] buffer, Class<T> objType) {
        if (buffer == null) {
            return null;
        }
        try {
            JceInputStream iis = new JceInputStream(buffer);
            iis.setServerEncoding("utf-8");
            // The reader takes the element type from a sample element, so the prototype list holds
            // one fresh instance; reading from tag 0 matches what encodeList writes.
            ArrayList<T> proto = new ArrayList<T>();
            proto.add(objType.newInstance());
            return iis.read(proto, 0, false);
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }
}
