/*
 * Wire model for one subtask of a network-detection task, encoded as a JCE struct with tags 0 to 3
 * for type, targets, extra and subInfo. readFrom treats type and targets as required and the two
 * maps as optional; writeTo always writes the first two but writes a map only when it is non-null.
 */
package com.tencent.halley.common.platform.connection.detector.model;

import com.tencent.halley.common.channel.tcp.jce.JceStruct;
import com.tencent.halley.common.channel.tcp.jce.JceWriter;
import com.tencent.halley.common.channel.tcp.jce.JceReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class NetmonSubtask extends JceStruct
{
    /**
     * Prototype values for readObject, which in JCE tells the reader what element types to decode.
     */
    private static ArrayList<String> defaultTargets;
    private static Map<String, byte[]> defaultExtra;
    private static Map<String, String> defaultSubInfo;

    public byte type;
    public ArrayList<String> targets;
    public Map<String, byte[]> extra;
    public Map<String, String> subInfo;

    static {
        // Each prototype holds one placeholder entry so its element types can be seen; the entries
        // never appear in decoded data.
        NetmonSubtask.defaultTargets = new ArrayList();
        NetmonSubtask.defaultTargets.add("");
        NetmonSubtask.defaultExtra = new HashMap();
        byte[] defaultExtraValue = new byte[1];
        defaultExtraValue[0] = ((byte)0);
        NetmonSubtask.defaultExtra.put("", defaultExtraValue);
        NetmonSubtask.defaultSubInfo = new HashMap();
        NetmonSubtask.defaultSubInfo.put("", "");
    }

    /**
     * Apart from type, every field stays null until readFrom or a caller fills it.
     */
    public NetmonSubtask() {
        this.type = ((byte)0);
        this.targets = null;
        this.extra = null;
        this.subInfo = null;
    }

    @Override
    public final void readFrom(JceReader reader)
    {
        // Required tags: if tag 0 or 1 is absent, the reader fails instead of falling back.
        this.type = reader.readByte(this.type, 0, true);
        this.targets = ((ArrayList)reader.readObject(defaultTargets, 1, true));
        this.extra = ((Map)reader.readObject(NetmonSubtask.defaultExtra, 2, false));
        this.subInfo = ((Map)reader.readObject(NetmonSubtask.defaultSubInfo, 3, false));
    }

    @Override
    public final void writeTo(JceWriter writer)
    {
        writer.writeByte(this.type, 0);
        // targets is written without a null check, unlike the two maps, which matches its required
        // tag on read.
        writer.writeCollection(this.targets, 1);
        if (this.extra != null) {
            writer.writeMap(this.extra, 2);
        }
        if (this.subInfo != null) {
            writer.writeMap(this.subInfo, 3);
        }
    }

    @Override
    public final String toString() {
        // Printed inside NetmonTask.toString, which DetectorHandler logs at debug level.
        return new StringBuilder("NetmonSubtask{type=").append(this.type).append(", targets=").append(this.targets).append(", extra=").append(this.extra).append(", subInfo=").append(this.subInfo).append('}').toString();
    }
}
