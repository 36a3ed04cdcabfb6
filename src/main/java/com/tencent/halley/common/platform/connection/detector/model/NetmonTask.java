/*
 * Wire model for a network-detection task decoded from push content: a required list of
 * NetmonSubtask at tag 0, then an optional task id, lifetime, byte-valued extra map and
 * string-valued info map at tags 1 to 4. DetectorHandler reads one per "ipdetect" push and builds
 * a detector per subtask, and writeTo produces the same tag layout, omitting null optional values.
 */
package com.tencent.halley.common.platform.connection.detector.model;

import com.tencent.halley.common.channel.tcp.jce.JceStruct;
import com.tencent.halley.common.channel.tcp.jce.JceWriter;
import com.tencent.halley.common.channel.tcp.jce.JceReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class NetmonTask extends JceStruct
{
    /**
     * Prototypes for readObject; defaultSubtasks holds one empty NetmonSubtask so list elements
     * decode as NetmonSubtask structs.
     */
    private static ArrayList<NetmonSubtask> defaultSubtasks;
    private static Map<String, byte[]> defaultExtra;
    private static Map<String, String> defaultTaskInfo;

    public ArrayList<NetmonSubtask> subtasks;
    public String taskId;
    public int lifeTime;
    public Map<String, byte[]> extra;
    public Map<String, String> taskInfo;

    static {
        NetmonTask.defaultSubtasks = new ArrayList();
        NetmonTask.defaultSubtasks.add(new NetmonSubtask());
        NetmonTask.defaultExtra = new HashMap();
        byte[] arrayOfByte = new byte[1];
        arrayOfByte[0] = ((byte)0);
        NetmonTask.defaultExtra.put("", arrayOfByte);
        NetmonTask.defaultTaskInfo = new HashMap();
        NetmonTask.defaultTaskInfo.put("", "");
    }

    /**
     * taskId starts as "" rather than null, so writeTo on a fresh object still writes tag 1.
     */
    public NetmonTask() {
        this.subtasks = null;
        this.taskId = "";
        this.lifeTime = 0;
        this.extra = null;
        this.taskInfo = null;
    }

    @Override
    public final void readFrom(JceReader reader)
    {
        // Required: decoding fails if tag 0 is absent.
        this.subtasks = ((ArrayList)reader.readObject(NetmonTask.defaultSubtasks, 0, true));
        // Unlike lifeTime, taskId is read with no default argument, so its value after an absent
        // tag depends on readString alone.
        this.taskId = reader.readString(1, false);
        // The current value, 0 after construction, is passed as the default for when tag 2 is
        // absent.
        this.lifeTime = reader.readInt(this.lifeTime, 2, false);
        this.extra = ((Map)reader.readObject(NetmonTask.defaultExtra, 3, false));
        this.taskInfo = ((Map)reader.readObject(NetmonTask.defaultTaskInfo, 4, false));
    }

    @Override
    public final void writeTo(JceWriter writer)
    {
        writer.writeCollection(this.subtasks, 0);
        if (this.taskId != null) {
            writer.writeString(this.taskId, 1);
        }
        // Written unconditionally because an int cannot be null, unlike taskId and the two maps.
        writer.writeInt(this.lifeTime, 2);
        if (this.extra != null) {
            writer.writeMap(this.extra, 3);
        }
        if (this.taskInfo != null) {
            writer.writeMap(this.taskInfo, 4);
        }
    }

    @Override
    public final String toString() {
        // taskId is wrapped in single quotes so an empty id is visible in DetectorHandler's debug
        // log.
        return new StringBuilder("NetmonTask{subtasks=").append(this.subtasks).append(", taskId='").append(this.taskId).append('\'').append(", lifeTime=").append(this.lifeTime).append(", extra=").append(this.extra).append(", taskInfo=").append(this.taskInfo).append('}').toString();
    }
}
