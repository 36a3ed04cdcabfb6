/*
 * Jce struct for one log entry, holding an id, tag, message, stack trace, time, type byte, index
 * and extra, process and thread text at tags 0 to 9. readFrom and writeTo share this tag
 * numbering, so changing a field's tag in only one of them makes stored data decode into the wrong
 * fields.
 */
package com.tencent.nuclearcore.log.model;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 日志记录实体模型
 */
public class DLogItem extends JceStruct {
	
	public DLogItem() {
		
	}

	public DLogItem( long logId, String tag, String msg, String trace, long logTime, byte type, long index, String extraMsg, String processFlag, String threadMsg) {
		this.logId = logId;
		this.tag = tag;
		this.msg = msg;
		this.trace = trace;
		this.logTime = logTime;
		this.type = type;
		this.index = index;
		this.extraMsg = extraMsg;
		this.processFlag = processFlag;
		this.threadMsg = threadMsg;
	}
	
	@Override
	public void readFrom(JceInputStream input) {
		logId = input.read(logId, 0, false);
		tag = input.readString(1, false);
		msg = input.readString(2, false);
		trace = input.readString(3, false);
		logTime = input.read(logTime, 4, false);
		type = input.read(type, 5, false);
		index = input.read(index, 6, false);
		extraMsg = input.readString(7, false);
		processFlag = input.readString(8, false);
		threadMsg = input.readString(9, false);
	}

	@Override
	public void writeTo(JceOutputStream output) {
		output.write(logId, 0);
		// Null strings are skipped, so the stream omits their tags; logId, logTime, type and index
		// are always written.
		if (tag != null) {
			output.write(tag, 1);
		}
		if (msg != null) {
			output.write(msg, 2);
		}
		if (trace != null) {
			output.write(trace, 3);
		}
		output.write(logTime, 4);
		output.write(type, 5);
		output.write(index, 6);
		if (extraMsg != null) {
			output.write(extraMsg, 7);
		}
		if (processFlag != null) {
			output.write(processFlag, 8);
		}
		if (threadMsg != null) {
			output.write(threadMsg, 9);
		}
	}

	public long logId;
	public String tag;
	public String msg;
	public String trace; // storing exception stack
	public long logTime;
	public byte type;
	public long index;
	public String extraMsg = "";
	public String processFlag = "unknown"; // 当前这条日志所在的进程标志
	public String threadMsg; // 当前这条日志所在的线程信息

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("DLogItem{");
		sb.append(" logId=");
		sb.append(logId);
		sb.append(", tag='");
		sb.append(tag);
		sb.append('\'');
		sb.append(", msg='");
		sb.append(msg);
		sb.append('\'');
		sb.append(", trace='");
		sb.append(trace);
		sb.append('\'');
		sb.append(", logTime=");
		sb.append(logTime);
		sb.append(", level=");
		// The type field is printed under the label level.
		sb.append(type);
		sb.append(", index=");
		sb.append(index);
		sb.append(", extraMsg='");
		sb.append(extraMsg);
		sb.append('\'');
		sb.append(", processFlag='");
		sb.append(processFlag);
		sb.append('\'');
		sb.append(", threadMsg='");
		sb.append(threadMsg);
		sb.append('\'');
		sb.append('}');
		return sb.toString();
	}
	
}
