/*
 * Holds the data read from the patch file by PatchReader: the patch header, the per-diff-file
 * FileEntry and DiffBlock records, and the item and entry headers that wrap a ZIP local file
 * header plus an optional data descriptor. FileEntry also supplies reverseBytes, which
 * BufferedPatchWriter uses to write ZIP fields little-endian.
 */
package com.tencent.yybsdk.apkpatch;

import com.tencent.yybsdk.apkpatch.zip.DataDescriptor;
import com.tencent.yybsdk.apkpatch.zip.LocalFileHeaderRecord;

/**
 * patch format
 *
 * 补丁格式化
 */
public interface PatchFormat {

	class FileEntry {
		public final int oldApkOffset;

		public final int oldSize;

		public final int newSize;

		public final byte compressionMethod;

		public FileEntry(int oldApkOffset, int oldSize, int newSize, byte compressionMethod) {
			this.oldApkOffset = oldApkOffset;
			this.oldSize = oldSize;
			this.newSize = newSize;
			this.compressionMethod = compressionMethod;
		}

		/**
		 * Swaps byte order, for example 0x12345678 becomes 0x78563412; the unsigned shift keeps
		 * the top byte from sign-extending.
		 */
		public static int reverseBytes(int i) {
			return ((i & 0xFF) << 24) | (((i >> 8) & 0xFF) << 16)
					| (((i >> 16) & 0xFF) << 8) | (i >>> 24);
		}
	}

	final class DiffBlock {
		public final int apkOffset;
		public final int deflatedLength;
		public final int length;
		public final byte level;

		public DiffBlock(int apkOffset, int deflatedLength, int length, byte level) {
			this.apkOffset = apkOffset;
			this.deflatedLength = deflatedLength;
			this.length = length;
			this.level = level;
		}
	}

	final class PatchHeader {
		public int formatVersion;
		public int flags;
		public int variant;
		public byte[] digest;

		public short packageNameSize;

		public short localVersionNameSize;

		public int fileItemCount;

		public int newApkSize;
		public int diffFileCount;
		public int oldMergeTotalSize;
	}

	final class DiffHeader {
		public LocalFileHeaderRecord recordHeader;
		DataDescriptor entryRecord;
		public byte type;
		public int size;
		public int extraSize;
	}

	final class EntryHeader {
		public LocalFileHeaderRecord recordHeader;
		public DataDescriptor entryRecord;
		public byte type;
		public int size;

		/**
		 * For example, a name of 10 bytes, no extra field and flag bit 3 set give 10 + 30 + 0 + 16
		 * + 1 = 57.
		 */
		public final int getHeaderSize() {
			int baseSize, headerSize = 1;

			// flag bit 3: a 16-byte data descriptor follows the 30-byte header, name and extra
			if ((recordHeader.generalFlags & 8) == 8) {
				baseSize = recordHeader.nameLength + 30
						+ recordHeader.extraLength + 16;
			} else {
				baseSize = recordHeader.nameLength + 30
						+ recordHeader.extraLength;
			}
			return baseSize + headerSize;
		}
	}

	final class Separator {
		public Separator() {
		}
	}
}
