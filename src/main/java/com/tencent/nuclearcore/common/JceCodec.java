package com.tencent.nuclearcore.common;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public class JceCodec {
    /**
     * Null in gives null out. Strings are written as UTF-8, matching decodeStruct.
     */
    public static byte[] encodeStruct(JceStruct obj) {
        if (obj == null) {
            return null;
        }
        JceOutputStream bos = new JceOutputStream();
        bos.setServerEncoding("utf-8");
        obj.writeTo(bos);
        return bos.toByteArray();
    }

    /**
     * Any failure returns null, including a type without an accessible no-argument constructor or
     * malformed bytes.
     */
    public static JceStruct decodeStruct(byte[] buffer, Class<? extends JceStruct> objType) {
        if (buffer == null) {
            return null;
        }
        try {
            JceInputStream iis = new JceInputStream(buffer);
            iis.setServerEncoding("utf-8");
            JceStruct obj = objType.newInstance();
            obj.readFrom(iis);
            return obj;
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }
}
