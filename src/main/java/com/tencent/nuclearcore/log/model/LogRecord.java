/*
 * Jce struct wrapping one encoded log: top and sub type integers, an id, a level byte and a raw
 * byte payload at tags 0 to 4.
 */
package com.tencent.nuclearcore.log.model;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * This class is derived from <code>JceStruct</code>.
 */
public final class LogRecord extends JceStruct
{

	public LogRecord()
	{
	}

	public LogRecord(int topType, long logId, byte logLevel, int subType, byte[] data)
	{
		this.topType = topType;
		this.logId = logId;
		this.logLevel = logLevel;
		this.subType = subType;
		this.data = data;
	}

	public void readFrom(JceInputStream _is)
	{
		this.topType = _is.read(topType, 0, false);
		this.logId = _is.read(logId, 1, false);
		this.logLevel = _is.read(logLevel, 2, false);
		this.subType = _is.read(subType, 3, false);
		// cache_data, a one-byte array, marks tag 4 as a byte array for the decoder.
		this.data = (byte[]) _is.read(data, 4, false);
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(topType, 0);
		_os.write(logId, 1);
		_os.write(logLevel, 2);
		_os.write(subType, 3);
		// A null payload is omitted from the stream; the other four fields are always written.
		if (null != data) {
			_os.write(data, 4);
		}
	}

	static byte[] cache_data;
	static
	{
		cache_data = new byte[1];
		cache_data[0] = 0;
	}
	public int topType = 0;
	public long logId = 0;
	public byte logLevel = 0;
	public int subType = 0;
	public byte[] data = null;
}
