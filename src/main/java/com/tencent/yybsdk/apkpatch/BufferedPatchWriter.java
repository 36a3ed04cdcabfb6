/*
 * Writes the rebuilt APK through an 8 KB heap buffer onto the file's channel and serializes ZIP
 * local file headers and data descriptors in little-endian order. bytesWritten counts bytes
 * already handed to the channel, so getPosition adds whatever is still buffered. Every method
 * synchronizes on the writer. Buffered bytes reach the file only through flushBuffer or through a
 * later write that needs the space.
 */
package com.tencent.yybsdk.apkpatch;

import com.tencent.yybsdk.apkpatch.zip.DataDescriptor;
import com.tencent.yybsdk.apkpatch.zip.LocalFileHeaderRecord;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * buffered apk
 *
 * 带缓存补丁生成apk
 *
 */
public final class BufferedPatchWriter extends RandomAccessFile {

	private ByteBuffer buffer;
	private FileChannel channel;
	private int bytesWritten;

	public BufferedPatchWriter(String path) throws FileNotFoundException {
		super(path, "rw");

		this.buffer = ByteBuffer.allocate(8192);
		this.bytesWritten = 0;
		this.channel = getChannel();
	}

	/**
	 * Writes directly to the channel, bypassing the buffer; callers flush first so the data stays
	 * in order.
	 */
	private synchronized void writeToChannel(ByteBuffer buffer)
			throws IOException {
		bytesWritten += channel.write(buffer);
	}

	/**
	 * For example, 16384 bytes on the channel plus 100 still buffered gives position 16484.
	 */
	public final synchronized int getPosition() {
		return bytesWritten + buffer.position();
	}

	/**
	 * The channel moves without flushing, so this expects the buffer to be empty when called.
	 */
	public final synchronized void setPosition(int newPosition)
			throws IOException {
		channel.position(newPosition);
		bytesWritten = newPosition;
	}

	public final synchronized void writeDataDescriptor(DataDescriptor entryRecord)
			throws IOException {
		// Four 4-byte fields: signature, CRC, compressed size and uncompressed size.
		int requiredSize = 16;

		if (buffer.remaining() < requiredSize) {
			flushBuffer();
		}

		// ByteBuffer writes big-endian, so every field except the signature goes through
		// reverseBytes to come out little-endian.
		buffer.putInt(entryRecord.signature);
		buffer.putInt(PatchFormat.FileEntry.reverseBytes(entryRecord.crc));
		buffer.putInt(PatchFormat.FileEntry
				.reverseBytes(entryRecord.compressedSize));
		buffer.putInt(PatchFormat.FileEntry
				.reverseBytes(entryRecord.uncompressedSize));
	}

	public final synchronized void writeLocalFileHeader(LocalFileHeaderRecord record)
			throws IOException {
		// The fixed part of a local header: a 4-byte signature, five 2-byte fields, three 4-byte
		// fields and two 2-byte lengths, 30 bytes in all.
		int requiredSize = 30;
		if (buffer.remaining() < requiredSize) {
			flushBuffer();
		}

		// Written big-endian, this constant produces the bytes 50 4B 03 04 that begin a ZIP local
		// header.
		buffer.putInt(0x504B0304); // local file header signature
		// multi-byte values are written little-endian
		buffer.putShort((short) ((record.versionNeeded & 0xFF) << 8 | (record.versionNeeded >> 8) & 0xFF)); // version needed
		buffer.putShort((short) ((record.generalFlags & 0xFF) << 8 | (record.generalFlags >> 8) & 0xFF)); // general purpose flags
		buffer.putShort((short) ((record.compressionMethod & 0xFF) << 8 | (record.compressionMethod >> 8) & 0xFF)); // compression method
		buffer.putShort((short) ((record.lastModTime & 0xFF) << 8 | (record.lastModTime >> 8) & 0xFF)); // last mod time
		buffer.putShort((short) ((record.lastModDate & 0xFF) << 8 | (record.lastModDate >> 8) & 0xFF)); // last mod date
		buffer.putInt(PatchFormat.FileEntry.reverseBytes(record.crc32)); // crc32
		buffer.putInt(PatchFormat.FileEntry.reverseBytes(record.compressedSize));
		buffer.putInt(PatchFormat.FileEntry.reverseBytes(record.uncompressedSize));

		buffer.putShort((short) ((record.nameLength & 0xFF) << 8 | (record.nameLength >> 8) & 0xFF)); // name length
		buffer.putShort((short) ((record.extraLength & 0xFF) << 8 | (record.extraLength >> 8) & 0xFF)); // extra length

		if (record.nameLength > 0) {
			// If the name does not fit after a flush (it is larger than the whole buffer), it goes
			// straight to the channel; the flush just before keeps it behind the header bytes.
			if (buffer.remaining() < record.nameLength) {
				flushBuffer();
			}

			if (buffer.remaining() < record.nameLength) {
				writeToChannel(ByteBuffer.wrap(record.name));
			} else {
				buffer.put(record.name);
			}
		}

		if (record.extraLength > 0) {
			if (buffer.remaining() < record.extraLength) {
				flushBuffer();
			}

			if (buffer.remaining() < record.extraLength) {
				writeToChannel(ByteBuffer.wrap(record.extra));
			} else {
				buffer.put(record.extra);
			}
		}
	}

	/**
	 * Consumes all remaining bytes of source, either into the buffer or, when it is larger than
	 * the buffer, directly to the channel after a flush.
	 */
	public final synchronized void writeBuffer(ByteBuffer source)
			throws IOException {
		int requiredSize = source.remaining();
		if (buffer.remaining() < requiredSize) {
			flushBuffer();
		}

		if (buffer.remaining() < requiredSize) {
			writeToChannel(source);
		} else {
			buffer.put(source);
		}
	}

	public final synchronized void flushBuffer() throws IOException {
		if (buffer.position() > 0) {
			// The count is raised by the buffered amount before the write, keeping getPosition
			// unchanged across the flush.
			bytesWritten += buffer.position();
			((Buffer) buffer).flip();
			channel.write(buffer);
			((Buffer) buffer).clear();
		}
	}

	@Override
	public final synchronized int skipBytes(int n) throws IOException {
		flushBuffer();
		channel.position(channel.position() + n);
		bytesWritten += n;
		return n;
	}
}
