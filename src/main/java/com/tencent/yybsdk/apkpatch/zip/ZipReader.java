/*
 * Indexes a ZIP file so callers can find where each named entry's stored data starts and how long
 * it is. The constructor maps the end-of-central-directory record, then walks the central
 * directory into centralDirs in file order. It then visits each entry's local header to record
 * that header's own name and extra lengths in entryHeaders. Both maps are keyed by the UTF-8 entry
 * name, and the offset lookup needs an entry in each. The file stays open until close, and a
 * failed constructor closes it before rethrowing.
 */
package com.tencent.yybsdk.apkpatch.zip;

import com.tencent.yybsdk.apkpatch.utils.ZipUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class ZipReader {
    private HashMap<String, LocalFileHeader> entryHeaders = new HashMap<>();
    private LinkedHashMap<String, CentralDirectoryHeader> centralDirs = new LinkedHashMap<>();
    private EocdLocator eocd = new EocdLocator();
    public RandomAccessFile file = null;
    private FileChannel channel = null;
    // Progress code reported in error messages
    private int stage = 0;

    /**
     * Only the two lengths and the name of a local header are kept; these lengths can differ from
     * the central directory's and decide where the data begins.
     */
    final class LocalFileHeader {
        public short nameLength;
        public short extraLength;
        public byte[] name;

        private LocalFileHeader() {
        }
    }

    public ZipReader(String path) {
        try {
            try {
                file = new RandomAccessFile(path, "r");
                channel = this.file.getChannel();
                int eocdOffset = (int) ZipUtils.findZipEndOfCentralDirectory(path);
                // The mapping runs from the record's offset to the end of the file, so it also
                // covers any trailing comment.
                eocd.readFrom(this.channel.map(FileChannel.MapMode.READ_ONLY, (long) eocdOffset, this.channel.size() - ((long) eocdOffset)));
                parseEntries();
                parseLocalHeaders();
            } catch (IOException e) {
                // Prefixes the message with the stage reached, so proCode=5 means a central
                // directory header was being read, and keeps the original stack trace.
                IOException iOException = new IOException("proCode=" + stage + "," + e.getMessage());
                iOException.setStackTrace(e.getStackTrace());
                throw iOException;
            }
        } catch (Throwable t) {
            // Any failure, checked or not, closes the file and is then rethrown unchanged through
            // rethrow.
            if (file != null) {
                try {
                    file.close();
                } catch (IOException ignored) {
                }
            }
            throw rethrow(t);
        }
    }

    private void parseEntries() throws IOException {
        // Maps from the central directory to the end of the file; the scan stops at the
        // end-of-central-directory signature or when fewer than 4 bytes remain.
        MappedByteBuffer map = this.channel.map(FileChannel.MapMode.READ_ONLY, (long) this.eocd.centralDirOffset, this.channel.size() - ((long) this.eocd.centralDirOffset));
        boolean done = false;
        stage = 4;
        while (map.remaining() >= 4 && !done) {
            switch (map.getInt()) {
                // Central directory file header, "PK\1\2"
                case 1347092738:
                    CentralDirectoryHeader centralDirectoryHeader = new CentralDirectoryHeader();
                    stage = 5;
                    centralDirectoryHeader.readFrom(map);
                    String str = new String(centralDirectoryHeader.fileName, "UTF-8");
                    stage = 6;
                    // A later entry with the same name replaces the earlier value but keeps the
                    // earlier place in the LinkedHashMap's order.
                    this.centralDirs.put(str, centralDirectoryHeader);
                // Any other 4-byte value is passed over, and the scan tries the next 4 bytes.
                default:
                    break;
                // End of central directory record, "PK\5\6"
                case 1347093766:
                    done = true;
            }
        }
        // The stage stays 7 through parseLocalHeaders, so failures there report proCode=7.
        stage = 7;
    }

    private void parseLocalHeaders() throws IOException {
        for (CentralDirectoryHeader centralDirectoryHeader : this.centralDirs.values()) {
            long lfhOffset = (long) centralDirectoryHeader.localHeaderOffset;
            // The mapping holds the 30-byte fixed header plus the entry's name, capped at file end.
            MappedByteBuffer map = this.channel.map(FileChannel.MapMode.READ_ONLY, lfhOffset, Math.min(this.channel.size() - lfhOffset, 30L + centralDirectoryHeader.fileName.length));
            // Local file header, "PK\3\4"
            if (map.getInt() == 1347093252) {
                LocalFileHeader localFileHeader = new LocalFileHeader();
                ((Buffer) map).position(map.position() + 22);
                short s = map.getShort();
                localFileHeader.nameLength = (short) (s >> 8 & 0xff | (s & 0xff) << 8);
                s = map.getShort();
                localFileHeader.extraLength = (short) (s >> 8 & 0xff | (s & 0xff) << 8);
                if (localFileHeader.nameLength < 0) {
                    throw new NegativeArraySizeException("lfh.fileNameLen is negative!");
                } else if (localFileHeader.extraLength < 0) {
                    throw new NegativeArraySizeException("lfh.extraFieldLen is negative!");
                } else {
                    localFileHeader.name = new byte[localFileHeader.nameLength];
                    map.get(localFileHeader.name);
                    String lfhName = new String(localFileHeader.name, "UTF-8");
                    String cdfhName = new String(centralDirectoryHeader.fileName, "UTF-8");
                    // The local name must equal the central directory name, which ties each local
                    // header to the entry that pointed at it.
                    if (lfhName.equals(cdfhName)) {
                        this.entryHeaders.put(lfhName, localFileHeader);
                    } else {
                        throw new IOException("Not equal!,lfh name=" + lfhName + ",cdfh name=" + cdfhName);
                    }
                }
            } else {
                throw new IOException("cdfh offset is error!offset=" + lfhOffset);
            }
        }
    }

    public final int getFileDataLength(String str) throws FileNotFoundException {
        CentralDirectoryHeader centralDirectoryHeader = this.centralDirs.get(str);
        if (centralDirectoryHeader != null) {
            // dataLength holds the central directory's compressed size, the number of bytes stored
            // for the entry.
            return centralDirectoryHeader.dataLength;
        }
        throw new FileNotFoundException("getFileDataLength,file not found");
    }

    public final int getFileDataOffset(String str) throws FileNotFoundException {
        CentralDirectoryHeader centralDirectoryHeader = this.centralDirs.get(str);
        if (centralDirectoryHeader == null) {
            throw new FileNotFoundException("getFileDataPosition,file cdf not found");
        }
        LocalFileHeader localFileHeader = this.entryHeaders.get(str);
        if (localFileHeader != null) {
            // Data begins after the 30-byte fixed header, the name and the local extra field, so a
            // header at 1000 with a 20-byte name and a 4-byte extra gives 1054.
            return ((localFileHeader.nameLength + 30) + localFileHeader.extraLength) + centralDirectoryHeader.localHeaderOffset;
        }
        throw new FileNotFoundException("getFileDataPosition,file lfh not found");
    }

    public final void close() throws IOException {
        // Closes the channel, then the file; the lookups still answer afterward because both maps
        // live in memory.
        this.channel.close();
        this.file.close();
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
