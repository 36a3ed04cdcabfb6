/*
 * Parses a compiled resource table stream in one forward pass to find string values for a preset
 * list of resource ids. parse reads the table header and the global string pool, then each
 * package. readPackage reads the package's two string pools and walks type spec chunks through
 * readTypes, which walks the type chunks after each spec through readTypeChunk and readEntry. The
 * current chunk header lives in chunkType, chunkSize and chunkHeaderSize, refreshed by nextChunk,
 * and each reader expects the stream to sit right after that header. Ids must be registered with
 * addEntryId and buildEntries called before parse; matches land in entries, with zh-CN values
 * preferred.
 */
package android.content.arsc;

import android.content.pm.ManifestInfo;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.util.Arrays;
import java.util.HashSet;

public class ResTableParser {
	/**
	 * Counts each entry readEntry reads, across all parser instances since it is static; it starts
	 * at -1, so after the first entry it is 0.
	 */
	public static int parsedCount = -1;

	public static final CharsetDecoder utf16Decoder = Charset.forName("UTF-16LE").newDecoder();

	public static final CharsetDecoder utf8Decoder = Charset.forName("UTF-8").newDecoder();

	public InputStream input = null;

	/**
	 * Type of the chunk whose header nextChunk read last; -1 means no further header could be
	 * read.
	 */
	public short chunkType = -1;

	/**
	 * Size of that chunk, used as the upper bound when checking counts read from inside it.
	 */
	public int chunkSize = 0;

	public short chunkHeaderSize = 0;

	public int packageCount = 0;

	/**
	 * When false, type chunks whose config has extra fields are dropped and their entries are not
	 * read.
	 */
	public boolean keepNonDefault = false;

	public StringPool stringPool = new StringPool();

	public ResPackage[] packages = null;

	public EntryList entries = new EntryList();
	
	/**
	 * Each type chunk that keeps a config sets this to whether that config is zh-CN, so it
	 * reflects only the latest such chunk.
	 */
	public boolean isZhCn = false;

	public ResTableParser(InputStream input) {
		this.input = input;
	}

	/**
	 * Reads an unsigned little-endian 16-bit value: bytes 0x34, 0x12 give 0x1234.
	 */
	public static int readUInt16(byte[] data, int offset) {
		return ((int) data[offset]) & 0xFF | (data[offset + 1] & 0xFF) << 8;
	}

	/**
	 * Returns null when idx is outside the offset table or the pool is null; otherwise the offset
	 * points at a length prefix that is consumed before decoding.
	 */
	public static String getString(int idx, StringPool stringPool) {
		String result = null;
		if (idx >= 0 && stringPool != null && idx < stringPool.stringOffsets.length) {

			int off = stringPool.stringOffsets[idx];
			int len;

			if (!stringPool.utf8) {
				len = readUInt16(stringPool.stringData, off);
				off += 2;
				// The prefix counts 16-bit units, so a count of 5 decodes 10 bytes after the
				// 2-byte prefix.
				len *= 2;
			} else {
				// UTF-8 strings carry the UTF-16 length first, then the byte length
				off += readEncodedLength(stringPool.stringData, off)[1];
				int[] val = readEncodedLength(stringPool.stringData, off);
				off += val[1];
				len = val[0];
			}
			result = decodeString(stringPool, off, len);
		}
		return result;
	}

	/**
	 * Decodes len bytes from off using the pool's encoding; a malformed sequence is printed and
	 * yields null.
	 */
	public static String decodeString(StringPool stringPool, int off, int len) {
		String result = null;
		CharsetDecoder decoder = stringPool.utf8 ? utf8Decoder : utf16Decoder;
		try {
			CharBuffer res = decoder.decode(ByteBuffer.wrap(stringPool.stringData, off, len));
			result = res.toString();
		} catch (CharacterCodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns the decoded length and the number of bytes it occupied.
	 */
	public static final int[] readEncodedLength(byte[] data, int offset) {
		// A set high bit marks the two-byte form: flag 0x85 then 0x10 yields (5 << 8) | 0x10 =
		// 1296 over 2 bytes, while flag 0x0A yields 10 over 1 byte.
		byte flag = data[offset];
		int value = flag & 0x7F;
		boolean isWide = (flag & 0x80) != 0;
		if (!isWide) {
			return new int[] { value, 1 };
		} else {
			return new int[] { (value << (8)) | (((int) data[offset + 1]) & 0xFF), 2 };
		}
	}

	public void buildEntries() {
		entries.buildEntries();
	}

	public void addEntryId(int resId) {
		entries.addEntryId(resId);
	}

	/**
	 * Reads a type chunk and the entries of the requested ids.
	 */
	public void readTypeChunk(ResPackage pkg) throws Exception {
		// Skips the type id and reserved bytes that follow the 8-byte chunk header.
		StreamReader.skip(input, 4);

		int entryCount = StreamReader.readInt(input);
		// Each entry has a 4-byte offset, so a count whose offsets could not fit in the chunk is
		// rejected.
		if (entryCount < 0 || (long) entryCount * 4 > chunkSize) {
			throw new IOException("Invalid type entry count (" + entryCount + ").");
		}

		// Skips the entries start offset; entries are read from the stream right after the offset
		// table.
		StreamReader.skip(input, 4);

		pkg.config = readConfig();

		int entryOffsets[] = StreamReader.readInts(input, entryCount);

		if (pkg.config != null) {
			if (pkg.config.hasExtraFields) {
				String k = pkg.name + pkg.config.qualifier;
				if (keepNonDefault) {

				}
			}

			// With keepNonDefault unset, a config with extra fields is dropped, so the loop below
			// reads none of this chunk's entries.
			if (pkg.config.hasExtraFields && !keepNonDefault) {
				pkg.config = null;
			} else {
				pkg.config = pkg.getConfig(pkg.config);
			}
			
			if(pkg.config!=null) {
				if(pkg.config.isZhCn()) {
					isZhCn = true;
				}else {
					isZhCn = false;
				}
			}
		}
		// An offset of -1 marks an entry absent from this config; present ones clear their
		// typeFlags bit and are read in index order.
		for (int i = 0; i < entryOffsets.length; i++) {
			if (entryOffsets[i] != -1) {
				pkg.typeFlags[i] = false;
				// The key joins the package and type bits with the entry index: package 0x7f, type
				// 2 and index 5 give 0x7f020005.
				int entryKey = (pkg.packageId & 0xFFFF0000) | i;
				if (pkg.config == null)
					continue;
				readEntry(pkg, entryKey);
			}
		}
	}

	/**
	 * Reads one entry and stores its value if the id was requested.
	 */
	public void readEntry(ResPackage pkg, int key) throws Exception {
		StreamReader.skip(input, 2);

		// Flag bit 0x0001 marks a complex entry that holds a map instead of a single value.
		short flags = StreamReader.readShort(input);

		// The key string index is read only to advance the stream.
		StreamReader.readInt(input);

		if ((flags & 0x0001) == 0) {
			parsedCount++;
			String result = readStringValue(pkg);
			if (entries.entries != null) {
				int idx = -1;
				// Linear search for the slot whose id equals key; an unrequested key is read and
				// then ignored.
				for (int i = 0; i < entries.entries.length; i++) {
					if (entries.entries[i].id == key) {
						idx = i;
						break;
					}
				}
				if (idx >= 0) {
					// a zh-CN value replaces whatever was found before
					if(pkg.config.isZhCn()) {
						entries.entries[idx].value = result;
					}else if (entries.entries[idx].value == null) {
						// Any other config only fills a slot that is still null, so its first
						// non-null value stays until a zh-CN value replaces it.
						entries.entries[idx].value = result;
					}
				}
			}
		} else {
			parsedCount++;
			String values[] = readStringList(pkg);
			if (entries.entries != null) {
				int idx = -1;
				for (int i = 0; i < entries.entries.length; i++) {
					if (entries.entries[i].id == key) {
						idx = i;
						break;
					}
				}
				// A map contributes only its first item's value, under the same zh-CN priority; an
				// empty map changes nothing.
				if (idx >= 0 && values.length > 0) {
					if (pkg.config != null && pkg.config.isZhCn()) {
						entries.entries[idx].value = values[0];
					} else if (entries.entries[idx].value == null) {
						entries.entries[idx].value = values[0];
					}
				}
			}
		}
	}

	/**
	 * Reads a type spec chunk and the type chunks that follow it.
	 */
	public void readTypes(ResPackage pkg, ManifestInfo mInfo) throws Exception {
		byte type = StreamReader.readByte(input);
		// Skips the reserved bytes after the type id.
		StreamReader.skip(input, 3);
		int entryCount = StreamReader.readInt(input);
		if (entryCount < 0 || (long) entryCount * 4 > chunkSize) {
			throw new IOException("Invalid type spec entry count (" + entryCount + ").");
		}
		pkg.typeFlags = new boolean[entryCount];
		Arrays.fill(pkg.typeFlags, true);
		// The spec flag array is skipped; typeFlags starts all true and readTypeChunk clears an
		// index once a config holds it.
		StreamReader.skip(input, entryCount * 4);
		// Keeps the package byte and sets the type byte: 0x7f000000 with type 3 gives 0x7f030000.
		pkg.packageId = (pkg.packageId & 0xFF000000) | (type << 16);
		// Reads the next header; the loop below runs while it is a type chunk.
		nextChunk();
		// RES_TABLE_TYPE_TYPE
		while (chunkType == 513) {
			readTypeChunk(pkg);
			// a configuration without a locale adds none; the next chunk is still read below
			if (pkg.config != null && (pkg.config.country != null || pkg.config.language != null)) {
				if (mInfo.locales == null) {
					mInfo.locales = new HashSet<>();
				}
				// Builds a language@country key with a space for a missing part, such as zh@CN, or
				// en@ followed by a space; the HashSet drops repeats.
				StringBuilder b = new StringBuilder();
				if(pkg.config.language!=null) {
					b.append(pkg.config.language);
				}else {
					b.append(' ');
				}
				b.append('@');
				if(pkg.config.country!=null) {
					b.append(pkg.config.country);
				}else {
					b.append(' ');
				}
				mInfo.locales.add(b.toString());
			}
			
			// At end of input chunkType becomes -1, which also ends the loop in readPackage.
			if (nextChunk() < 0) {
				this.chunkType = -1;
				break;
				}
		}

	}

	/**
	 * Reads a string pool chunk.
	 * 
	 * @param pool
	 */
	public void readStringPool(StringPool pool) throws Exception {
		// chunk type RES_STRING_POOL_TYPE with a header size of 28
		if (StreamReader.readInt(input) != 1835009) {
			throw new Exception("ZZZ1835009");
		}
		// These fields mirror the chunk header: size, string and style counts, flags and the two
		// start offsets, all relative to the chunk start.
		pool.chunkSize = StreamReader.readInt(input);
		pool.stringCount = StreamReader.readInt(input);
		pool.styleCount = StreamReader.readInt(input);
		int flags = StreamReader.readInt(input);
		pool.stringsStart = StreamReader.readInt(input);
		pool.stylesStart = StreamReader.readInt(input);
		// Flag 0x100 selects UTF-8; otherwise strings are UTF-16.
		pool.utf8 = (flags & 0x00000100) != 0;

		// Both offset arrays, 4 bytes per item, must fit after the 28-byte header.
		if (pool.chunkSize < 28 || pool.stringCount < 0 || pool.styleCount < 0
				|| ((long) pool.stringCount + pool.styleCount) * 4 > pool.chunkSize - 28) {
			throw new IOException("Invalid string pool counts (" + pool.stringCount + ", " + pool.styleCount + ").");
		}
		if (pool.stringsStart < 0 || pool.stringsStart > pool.chunkSize || pool.stylesStart < 0
				|| pool.stylesStart > pool.chunkSize) {
			throw new IOException("Invalid string pool offsets (" + pool.stringsStart + ", " + pool.stylesStart + ").");
		}

		// String data is read straight after the offset arrays without seeking, so the chunk
		// layout must place it there.
		pool.stringOffsets = StreamReader.readInts(input, pool.stringCount);

		if (pool.styleCount != 0) {
			pool.styleOffsets = StreamReader.readInts(input, pool.styleCount);
		}
		// String data runs up to the styles block, or to the chunk end when there is none:
		// chunkSize 200, stringsStart 60 and stylesStart 0 give 140 bytes.
		int dataSize = ((pool.stylesStart == 0) ? pool.chunkSize : pool.stylesStart) - pool.stringsStart;
		if (dataSize < 0) {
			throw new IOException("Invalid string data size (" + dataSize + ").");
		}
		if ((dataSize % 4) != 0) {
			throw new IOException("String data size is not multiple of 4 (" + dataSize + ").");
		}
		pool.stringData = new byte[dataSize];
		StreamReader.readFully(input, pool.stringData);

		if (pool.stylesStart != 0) {
			int dataBlockSize = pool.chunkSize - pool.stylesStart;
			if ((dataBlockSize % 4) != 0) {
				throw new IOException("Style data size is not multiple of 4 (" + dataBlockSize + ").");
			}

			// Style data is kept as raw ints.
			pool.styleData = StreamReader.readInts(input, dataBlockSize / 4);
		}

	}

	/**
	 * Stores keepNonDefault for readTypeChunk; the first nextChunk reads the table header and the
	 * second reads the first package header that readPackage expects.
	 */
	public void parse(ManifestInfo mInfo, boolean keepNonDefault) throws Exception {
		this.keepNonDefault = keepNonDefault;
		nextChunk();
		// RES_TABLE_TYPE
		if (this.chunkType != 2) {
			throw new Exception("YYY !=2");
		}
		this.packageCount = StreamReader.readInt(input);
		if (this.packageCount < 0 || this.packageCount > chunkSize) {
			throw new IOException("Invalid package count (" + this.packageCount + ").");
		}

		this.readStringPool(stringPool);
		nextChunk();
		this.packages = new ResPackage[this.packageCount];
		for (int i = 0; i < this.packageCount; i++) {
			packages[i] = new ResPackage();
			readPackage(packages[i],mInfo);
		}
	}

	/**
	 * Reads the 8-byte little-endian header: type, header size and total size. Returns -1 and sets
	 * chunkType to -1 when available reports under 2 bytes, otherwise 0.
	 */
	public int nextChunk() throws Exception {
		int ret = -1;
		if (input.available() < 2) {
			this.chunkType = -1;
			return ret;
		} else {
			this.chunkType = StreamReader.readShort(input);
		}
		chunkHeaderSize = StreamReader.readShort(input);// header size

		chunkSize = StreamReader.readInt(input);

		return 0;
	}

	/**
	 * Reads a Res_value and returns its string if it is of the string type.
	 * 
	 * @param pkg
	 * @throws Exception
	 */
	public String readStringValue(ResPackage pkg) throws Exception {
		// A Res_value is 8 bytes: size, a reserved byte, data type and data; string data indexes
		// the table's global pool, not the package pools.
		StreamReader.readShort(input);// size
		StreamReader.readByte(input);// res0
		byte dataType = StreamReader.readByte(input);
		int stringIndex = StreamReader.readInt(input);
		// TYPE_STRING
		if (dataType == 3) {
			return getString(stringIndex, stringPool);
		}
		return null;
	}

	/**
	 * Reads a package chunk with its type and key string pools.
	 * 
	 * @param pkg
	 * @throws Exception
	 */
	public void readPackage(ResPackage pkg, ManifestInfo mInfo) throws Exception {
		// RES_TABLE_PACKAGE_TYPE
		if (chunkType != 512) {
			throw new Exception("xxxx512");
		}

		// Reads the package header fields that follow the 8-byte chunk header.
		int packageId = StreamReader.readInt(input);
		// The name field is 128 UTF-16 units; padding is skipped so exactly 256 bytes are
		// consumed.
		String name = StreamReader.readString(input, 128, true);

		StreamReader.skip(input, 4);// typeStrings offset

		StreamReader.skip(input, 4);// lastPublicType

		StreamReader.skip(input, 4);// keyStrings offset

		StreamReader.skip(input, 4);// lastPublicKey

		// Headers of 288 bytes or more carry one more field, which is skipped.
		if (chunkHeaderSize >= 288) {
			StreamReader.skip(input, 4);// typeIdOffset
		}

		readStringPool(pkg.typeStrings);// typeStrings

		readStringPool(pkg.keyStrings);// keyStrings

		// The package id fills the top byte: 0x7f gives 0x7f000000.
		pkg.packageId = packageId << 24;
		pkg.name = name;
		System.out.println("package:" + pkg.name + " --" + pkg.packageId);

		// readTypes consumes the type chunks after each spec and reads the next header, so the
		// loop ends at the first chunk that is not a type spec.
		nextChunk();
		// RES_TABLE_TYPE_SPEC_TYPE
		while (chunkType == 514) {
			readTypes(pkg,mInfo);

		}
	}

	public ResTableConfig readConfig() throws Exception {
		// size counts the whole structure including this field; 28 bytes cover every field up to
		// the minor version.
		int size = StreamReader.readInt(input);
		if (size < 28) {
			throw new Exception("nweeeexx");
		}
		if (size > chunkSize) {
			throw new IOException("Invalid config size (" + size + ").");
		}
		short mcc = StreamReader.readShort(input);
		short mnc = StreamReader.readShort(input);
		char[] language = new char[2];
		language[0] = (char) StreamReader.readByte(input);
		language[1] = (char) StreamReader.readByte(input);

		char[] country = new char[2];
		country[0] = (char) StreamReader.readByte(input);
		country[1] = (char) StreamReader.readByte(input);

		byte orientation = StreamReader.readByte(input);
		byte touchscreen = StreamReader.readByte(input);
		short density = StreamReader.readShort(input);
		byte keyboard = StreamReader.readByte(input);
		byte navigation = StreamReader.readByte(input);
		byte inputFlags = StreamReader.readByte(input);
		StreamReader.skip(input, 1);// inputPad0
		short screenWidth = StreamReader.readShort(input);
		short screenHeight = StreamReader.readShort(input);
		short sdkVersion = StreamReader.readShort(input);
		StreamReader.skip(input, 2);// minorVersion
		byte screenLayout = 0;
		byte uiMode = 0;
		// Structures of 32 bytes or more add screenLayout, uiMode and smallestScreenWidthDp.
		if (size >= 32) {
			screenLayout = StreamReader.readByte(input);
			uiMode = StreamReader.readByte(input);
			StreamReader.skip(input, 2);// smallestScreenWidthDp
		}
		// The bytes past 32 form the trailer: size 64 leaves 32 bytes, while sizes from 28 to 32
		// leave none.
		size -= 32;
		// any non-zero byte beyond the known fields marks the config
		boolean hasTrailer = false;
		if (size > 0) {
			byte[] trailer = new byte[size];
			StreamReader.readFully(input, trailer);

			// A BigInteger built from the bytes is zero only when every byte is zero.
			BigInteger b = new BigInteger(trailer);
			if (!b.equals(BigInteger.ZERO)) {
				hasTrailer = true;
			}
		}
		ResTableConfig config = new ResTableConfig(mcc, mnc, language, country, orientation, touchscreen, density, keyboard, navigation, inputFlags,
				screenWidth, screenHeight, sdkVersion, screenLayout, uiMode, hasTrailer);
		return config;
	}

	/**
	 * Reads a map entry: a parent reference, an item count, then each item's 4-byte name and
	 * 8-byte Res_value, hence 12 bytes per item in the size check. Each item yields its string, or
	 * null for a value that is not a string.
	 */
	public String[] readStringList(ResPackage pkg) throws Exception {

		StreamReader.readInt(input);// parent

		int size = StreamReader.readInt(input);
		if (size < 0 || (long) size * 12 > chunkSize) {
			throw new IOException("Invalid map entry count (" + size + ").");
		}
		String ret[] = new String[size];
		for (int i = 0; i < size; i++) {
			StreamReader.readInt(input);// name

			ret[i] = readStringValue(pkg);
		}
		return ret;
	}

	
}
