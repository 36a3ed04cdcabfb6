/*
 * Finds a file's ZIP end-of-central-directory record, then the APK Signing Block that may sit
 * right before the central directory, and hashes the bytes before it. getMd5BeforeSigBlock calls
 * findSigBlockOffset, which uses findZipEndOfCentralDirectory and an EocdLocator to get the
 * central directory offset. getMd5BeforeSigBlock then hashes bytes 0 up to the returned offset
 * with Md5Utils.md5FileRange.
 */
package com.tencent.yybsdk.apkpatch.utils;

import com.tencent.yybsdk.apkpatch.zip.EocdLocator;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class ZipUtils {

    public static final long findZipEndOfCentralDirectory(String path) {
        int minEOCDLength = 22;
        long eocdPos = -1;

        File file = new File(path);
        if(file.length() < minEOCDLength) {
            System.out.println("patchdev-ZipUtils" +"ERROR/" + "[ZipUtils]findZipEndOfCentralDirectoryRecord, File size smaller than EOCD min size");
            return eocdPos;
        }

        // 65557 is the 65535-byte maximum comment plus the 22-byte minimum record, so the search
        // never looks back further than a record could sit. Chunks of at most 8096 bytes are read
        // from the end.
        int maxBackwardLength = Math.min(65557, (int)file.length());
        int readLength = Math.min(8096, maxBackwardLength);
        long readFromPos = file.length() - readLength;
        // number of candidate positions scanned so far, i.e. the comment length expected at the current position
        int scannedCount = 0;

        while(readLength >= minEOCDLength) {
        	ByteBuffer buf = readFileBytes(file, readFromPos, readLength);

        	if(buf.order() != ByteOrder.LITTLE_ENDIAN)
                throw new IllegalArgumentException("ByteBuffer byte order must be little endian");

            // Candidates run backward from the last place a full 22-byte record fits; 101010256 is
            // the end-of-central-directory signature read as a little-endian int.
            int candidatePos = buf.capacity() - 22;
            while(candidatePos >= 0)
            {
                if(buf.getInt(candidatePos) == 101010256) {
                    int commentLength = buf.getShort(candidatePos + 20) & 65535;
                    // A signature counts only if its comment length equals the bytes between the
                    // record's end and the file end, which scannedCount tracks. With no comment
                    // the first candidate matches at scannedCount 0; with a 5-byte comment the
                    // match comes after five steps.
                    if(commentLength == scannedCount) {
                        eocdPos = ((long)candidatePos) + readFromPos;
                        if(LogUtils.logEnabled) {
                        	System.out.println("patchdev-ZipUtils" +"DEBUG/" + "[ZipUtils]findZipEndOfCentralDirectoryRecord|actualCommentLength:" + commentLength);
                        }
                        return eocdPos;
                    }
                }

                --candidatePos;
                ++scannedCount;
            }

            // Stepping back readLength - 21 bytes puts the new chunk's last candidate one byte
            // before the previous chunk's first, so scanning and scannedCount continue without
            // gaps. For a 1000-byte file with no match, the single chunk scans 979 candidates,
            // readLength becomes 21 and the loop ends with -1.
            readLength = Math.min(readLength, maxBackwardLength - scannedCount);
            readFromPos -= (long)(readLength - 21);
        }

        return eocdPos;
    }

    private static final ByteBuffer readFileBytes(File file, long pos, int length) {
        byte[] bytes = new byte[length];
        FileInputStream inputStream = null;
        try {
        	inputStream = new FileInputStream(file);
            inputStream.skip(pos);
            inputStream.read(bytes, 0, length);
        }
        catch(IOException e) {
            e.printStackTrace();
        }
        finally {
        	if(inputStream != null) {
        		try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
        	}
        }

        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        return buffer;
    }

    public static final String getMd5BeforeSigBlock(String path) {
        String md5 = "";
        
        int sigBlockOffset = ZipUtils.findSigBlockOffset(path);
        
        // Offsets of 0 or below, including -1 when nothing was found or an error occurred, give an
        // empty string.
        if(sigBlockOffset > 0) {
            md5 = Md5Utils.md5FileRange(path, 0, sigBlockOffset);
        }

        return md5;
    }

	private static int findSigBlockOffset(String path) {
		int sigBlockPos = -1;
		MappedByteBuffer mappedByteBuf = null;
        FileChannel channel = null;
        RandomAccessFile randomAccessFile = null;
        
        long eocdPos = ZipUtils.findZipEndOfCentralDirectory(path);
        try {
            long blockSize = 0L;

        	randomAccessFile = new RandomAccessFile(path, "r");
            channel = randomAccessFile.getChannel();
            int eocdStart = (int)eocdPos;
            long channelSize = channel.size();
            // If no record was found, eocdPos is -1 and mapping at a negative position throws,
            // which the catch turns into a result of -1.
            mappedByteBuf = channel.map(FileChannel.MapMode.READ_ONLY, ((long)eocdStart), channelSize - ((long)eocdStart));

            EocdLocator eocdLocator = new EocdLocator();
            eocdLocator.readFrom(mappedByteBuf);
            // The 24 bytes before the central directory hold the signing block's trailing 8-byte
            // size followed by its 16-byte magic.
            randomAccessFile.seek(((long)eocdLocator.centralDirOffset) - 24);
            long rawBlockSize = randomAccessFile.readLong();
            mappedByteBuf = channel.map(FileChannel.MapMode.READ_ONLY, ((long)eocdLocator.centralDirOffset) - 16, 16);
            byte[] magic = new byte[16];
            mappedByteBuf.get(magic);
            
            if(new String(magic, "UTF-8").equals("APK Sig Block 42")) {
                // the block size is stored little endian, readLong reads big endian
                blockSize = (rawBlockSize & 255);
                blockSize = (blockSize << 56) | ((rawBlockSize >> 8) & 255) << 48 | ((rawBlockSize >> 16) & 255) << 40 | ((rawBlockSize >> 24) & 255) << 32 | ((rawBlockSize >> 32) & 255) << 24 | ((rawBlockSize >> 40) & 255) << 16 | ((rawBlockSize >> 48) & 255) << 8 | ((rawBlockSize >> 56) & 255);
                // The stored size does not count the block's leading 8-byte size field, so the
                // block starts at centralDirOffset - blockSize - 8; an offset of 100000 and a size
                // of 4096 give 95896.
                sigBlockPos = ((int)(((long)eocdLocator.centralDirOffset) - blockSize - 8));
            } else {
                // Without the magic there is no signing block, so the central directory start is
                // used as the cut-off.
                sigBlockPos = eocdLocator.centralDirOffset;
            }
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
        	try {
        		if(channel != null) {
        			channel.close();
        		}
            } catch(IOException e) {
                e.printStackTrace();
            }

            try {
            	if(randomAccessFile != null) {
            		randomAccessFile.close();
            	}
            } catch(IOException e) {
                e.printStackTrace();
            }
        }

		return sigBlockPos;
	}

}
