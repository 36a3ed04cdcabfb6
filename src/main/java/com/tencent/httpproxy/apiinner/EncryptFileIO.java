/*
 * File access abstraction giving a named file's length, its last-modified time and a read into a
 * caller's buffer.
 */
package com.tencent.httpproxy.apiinner;

public interface EncryptFileIO {

	/**
	 * 获取文件的大小
	 *
	 */
	public long getFileLength(String filename);

	/**
	 * 获取文件的最后修改时间
	 *
	 */
	public long getFileModified(String filename);

	/**
	 * 读取文件内容
	 *
	 */
	public long readFile(String filename, byte[] buf, int offset, long length);
}
