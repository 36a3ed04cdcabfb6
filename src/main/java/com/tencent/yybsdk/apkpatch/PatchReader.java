/*
 * Reads the patch stream in order. readPatchHeader must come first, because readEntryHeader,
 * readFileEntries and readDiffBlocks take their counts from the stored header. After each entry
 * header, the caller either reads the payload in chunks with readEntryData or skips it with
 * skipEntryData before asking for the next header. bytesRead is a running count kept by each
 * method from the sizes that method assumes. Numbers come from DataInputStream and are therefore
 * read big-endian.
 */
package com.tencent.yybsdk.apkpatch;

import com.tencent.yybsdk.apkpatch.zip.DataDescriptor;
import com.tencent.yybsdk.apkpatch.zip.LocalFileHeaderRecord;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class PatchReader extends DataInputStream implements PatchFormat {

	private PatchHeader header;
	private EntryHeader currentEntry;
	private int entryBytesRead;
	private int entryIndex = 0;
	private long bytesRead = 0L;
	private DiffHeader currentItemHeader;
	private List<FileEntry> fileEntries;

	private List<DiffBlock> diffBlocks;

	public PatchReader(InputStream in) {
		super(in);
	}

	public final int readEntryData(byte[] b, int off, int len)
			throws IOException {
		if (currentEntry == null) {
			throw new IOException("getNextEntryHeader first");
		}

		// Remaining payload of the current entry; once it reaches zero, -1 is returned, for
		// example for size 20000 after 16392 bytes at most 3608 more are read.
		int toRead = currentEntry.size - entryBytesRead;
		if (toRead <= 0) {
			return -1;
		} else {
			int readCount = Math.min(toRead < 8196 ? toRead : 8196, len);
			// read may return fewer bytes than asked, and only a positive count advances
			// entryBytesRead.
			int byteCount = read(b, off, readCount);
			if (byteCount > 0)
				entryBytesRead += byteCount;

			bytesRead += byteCount;

			return byteCount;
		}
	}

	public final long getBytesRead() {
		return bytesRead;
	}

	public final List<FileEntry> readFileEntries() throws IOException {
		fileEntries = new ArrayList<FileEntry>();

		int oldApkOffset, oldSize, newSize;
		byte compressionMethod;
		FileEntry fileEntry;

		// Each record is an int offset, a method byte and two int sizes, with diffFileCount
		// records in all.
		for (int i = 0; i < header.diffFileCount; i++) {
			oldApkOffset = readInt();
			compressionMethod = readByte();
			oldSize = readInt();
			newSize = readInt();
			fileEntry = new FileEntry(oldApkOffset, oldSize, newSize, compressionMethod);
			fileEntries.add(fileEntry);
		}
		return fileEntries;
	}

	public final List<DiffBlock> readDiffBlocks() throws IOException {
		diffBlocks = new ArrayList<DiffBlock>();

		int apkOffset, deflatedLength, length;
		DiffBlock diffBlock;
		byte level;

		// Same 13-byte layout as a file entry: offset, level byte, deflated length, then length.
		for (int i = 0; i < header.diffFileCount; i++) {
			apkOffset = readInt();
			level = readByte();
			deflatedLength = readInt();
			length = readInt();
			diffBlock = new DiffBlock(apkOffset, deflatedLength, length, level);
			diffBlocks.add(diffBlock);
		}
		return diffBlocks;
	}

	public final DiffHeader readItemHeader() throws IOException {
		currentItemHeader = new DiffHeader();

		currentItemHeader.recordHeader = new LocalFileHeaderRecord();
		currentItemHeader.recordHeader.readFrom(this);

		// A data descriptor follows the local header only when general flag bit 3 is set.
		if ((currentItemHeader.recordHeader.generalFlags & 8) == 8) {
			currentItemHeader.entryRecord = new DataDescriptor();
			currentItemHeader.entryRecord.readFrom(this);
		}

		currentItemHeader.type = readByte();

		// Type 2 items carry two extra ints, size and extraSize.
		if (currentItemHeader.type == 2) {
			currentItemHeader.size = readInt();
			currentItemHeader.extraSize = readInt();
		}

		// 累计读取字节数
		int diff;
		// The count comes from header fields, not from bytes actually read: 30 plus name plus
		// extra, plus 16 with a descriptor; for type 1 the compressed payload size is included
		// too, so it covers data the caller reads after this header.
		if ((currentItemHeader.recordHeader.generalFlags & 8) == 8) {
			diff = currentItemHeader.recordHeader.nameLength + 30
					+ currentItemHeader.recordHeader.extraLength + 16;
			if (currentItemHeader.type == 1) {
				diff += currentItemHeader.entryRecord.compressedSize;
			}
		} else {
			diff = currentItemHeader.recordHeader.nameLength + 30
					+ currentItemHeader.recordHeader.extraLength;
			if (currentItemHeader.type == 1) {
				diff += currentItemHeader.recordHeader.compressedSize;
			}
		}

		// For example, a 20-byte name, no extra field, no descriptor and type 2 give 50 + 8 = 58.
		if (currentItemHeader.type == 2) {
			diff += 8;
		}

		if (currentItemHeader.type == 3) {
			diff += 1;
		}

		bytesRead += diff;
		return currentItemHeader;
	}

	public final PatchHeader readPatchHeader() throws IOException {
		header = new PatchHeader();
		// Fields in order: format version, flags, variant, 32 bytes that are discarded, a 32-byte
		// digest, 4 skipped bytes, then the package and version names and the counts.
		header.formatVersion = readUnsignedShort();
		header.flags = readShort();
		byte[] newApkSignData = new byte[32];
		header.variant = readShort();
		readFully(newApkSignData, 0, 32);

		byte[] digest = new byte[32];
		readFully(digest, 0, 32);
		// The digest is kept only for variants 32 and 64; otherwise header.digest stays null.
		if (header.variant == 32 || header.variant == 64) {
			header.digest = digest;
		}

		readInt();

		header.packageNameSize = readShort();
		// The package name must have a positive length, while a version name of length 0 is
		// allowed.
		if (header.packageNameSize <= 0) {
			throw new IOException("patchFileHeader.packageNameSize = "
					+ header.packageNameSize);
		}

		byte[] packageName = new byte[header.packageNameSize];
		readFully(packageName, 0, header.packageNameSize);

		header.localVersionNameSize = readShort();
		if (header.localVersionNameSize > 0) {
			byte[] localVersionName = new byte[header.localVersionNameSize];
			readFully(localVersionName, 0, header.localVersionNameSize);
		} else if (header.localVersionNameSize < 0) {
			throw new IOException("patchFileHeaderV2.localVersionNameSize = "
					+ header.localVersionNameSize);
		}

		header.fileItemCount = readInt();
		if (header.fileItemCount <= 0) {
			throw new IOException("patchFileHeaderV2.fileItemCount = "
					+ header.fileItemCount);
		}

		// Only variant 64 carries these three sizes; other variants leave diffFileCount at 0, so
		// readFileEntries and readDiffBlocks then read nothing.
		if (header.variant == 64) {
			header.newApkSize = readInt();
			if (header.newApkSize <= 0) {
				throw new IOException("patchFileHeaderV2.newApkSize = "
						+ header.newApkSize);
			}

			header.diffFileCount = readInt();
			if (header.diffFileCount <= 0) {
				throw new IOException("patchFileHeaderV2.diffFileCount = "
						+ header.diffFileCount);
			}

			header.oldMergeTotalSize = readInt();
			if (header.oldMergeTotalSize <= 0) {
				throw new IOException("patchFileHeaderV2.oldMergeTotalSize = "
						+ header.oldMergeTotalSize);
			}
		}

		// Adds a fixed 164 for every variant, plus the two variable name lengths.
		bytesRead += 164 + header.localVersionNameSize + header.packageNameSize;

		return header;
	}

	public final Separator readSeparator() throws IOException {
		Separator separator = new Separator();
		// The separator byte is consumed and its value ignored.
		readByte();
		bytesRead += 1;
		return separator;
	}

	public final EntryHeader readEntryHeader() throws IOException {
		if (header == null) {
			throw new IOException("PatchHeader is null.");
		}

		// After fileItemCount entries this returns null and clears currentEntry, so readEntryData
		// and skipEntryData then throw.
		if (entryIndex >= header.fileItemCount) {
			currentEntry = null;
			entryBytesRead = 0;
			return null;
		}

		EntryHeader entry = new EntryHeader();

		currentEntry = entry;
		currentEntry.recordHeader = new LocalFileHeaderRecord();
		entryBytesRead = 0;
		currentEntry.recordHeader.readFrom(this);

		if ((currentEntry.recordHeader.generalFlags & 8) == 8) {
			currentEntry.entryRecord = new DataDescriptor();
			currentEntry.entryRecord.readFrom(this);
		}

		// After the type byte, the payload size is chosen: stored entries (method 0) use the
		// uncompressed size and others the compressed size, taken from the data descriptor when
		// flag bit 3 is set and its signature matches, and from the local header otherwise.
		currentEntry.type = readByte();

		// 0x504B0708: data descriptor signature
		currentEntry.size = currentEntry.recordHeader.compressionMethod == 0 ? (currentEntry.recordHeader.generalFlags & 8) == 8
				&& currentEntry.entryRecord != null
				&& currentEntry.entryRecord.signature == 0x504B0708 ? currentEntry.entryRecord.uncompressedSize
				: currentEntry.recordHeader.uncompressedSize
				: (currentEntry.recordHeader.generalFlags & 8) == 8
						&& currentEntry.entryRecord != null
						&& currentEntry.entryRecord.signature == 0x504B0708 ? currentEntry.entryRecord.compressedSize
						: currentEntry.recordHeader.compressedSize;

		entryIndex++;

		bytesRead += entry.getHeaderSize();
		bytesRead += 1;

		return entry;
	}

	/**
	 * bytesRead advances by the full entry size, and the count that skip reports is returned for
	 * the caller to check.
	 */
	public final long skipEntryData() throws IOException {
		if (currentEntry == null) {
			throw new IOException("getNextEntryHeader first");
		}

		bytesRead += currentEntry.size;
		return skip(currentEntry.size);
	}

	public final int getEntryIndex() {
		return entryIndex;
	}
}
