/*
 * Computes MD5 digests as 32-character lowercase hex strings, over a whole stream or file or over
 * a byte range of one. The file methods open and close a FileInputStream and delegate to the
 * stream methods. Those read in 8 KB chunks and pass the 16-byte digest to toHexString. Failures
 * come back as an empty string rather than an exception, except that md5FileRange throws on bad
 * bounds.
 */
package com.tencent.yybsdk.apkpatch.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    private static final char[] HEX_DIGITS = new char[]{
    	'0', '1', '2', '3',
        '4', '5', '6', '7',
        '8', '9', 'a', 'b',
        'c', 'd', 'e', 'f'};

    /**
     * Reads to end of stream without closing it, so the caller owns the stream. Returns an empty
     * string when no bytes were read or on an I/O or algorithm error.
     */
    public static final String md5Stream(InputStream stream) {
        String empty = "";
        String md5 = empty;
        try {
        	MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int length = 0;
            for(; ; ) {
            	int count = stream.read(buffer, 0, buffer.length);
            	if(count == -1)
            		break;
            	
                if(count > 0) {
                    digest.update(buffer, 0, count);
                    length += count;
                }
            }

            if(length == 0) {
                md5 = empty;
            } else {
            	md5 = toHexString(digest.digest());
            }

        } catch(NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch(IOException e2) {
            e2.printStackTrace();
        }

        return md5;
    }

    /**
     * Hashes readLength bytes starting skipLength bytes in. Each read is capped at the bytes still
     * wanted, so for readLength 10000 the reads ask for 8192 and then 1808 bytes and never go past
     * the range. A stream that ends early gives the digest of the bytes read so far.
     */
    public static final String md5StreamRange(InputStream stream, long skipLength, long readLength) {
        String empty = "";
        String md5 = empty;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            int readCount = 8192;
            byte[] buffer = new byte[readCount];
            stream.skip(skipLength);
            int totalReadCount = 0;
            while(totalReadCount < readLength) {
            	readCount = stream.read(buffer, 0, ((int)Math.min(((long)buffer.length), readLength - totalReadCount)));
                if(readCount == -1) {
                    break;
                }

                digest.update(buffer, 0, readCount);
                totalReadCount += readCount;
            }

            if(totalReadCount == 0) {
                md5 = empty;
            } else {
            	md5 = Md5Utils.toHexString(digest.digest());
            }

        } catch(NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch(IOException e2) {
            e2.printStackTrace();
        }

        return md5;
    }

    public static final String md5File(String filePath) {
        String md5 = "";
        File file = new File(filePath);

        // A missing or zero-length file yields an empty string and an error log line.
        if((file.exists()) && file.length() > 0) {
        	InputStream inputStream = null;
        	try {
            	inputStream = new FileInputStream(file);
                md5 = md5Stream(inputStream);
            }
            catch(FileNotFoundException e) {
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
        } else {
        	LogUtils.logError("patchdev-MD5", "filePath not exists! " + filePath);
        	System.out.println("patchdev-MD5 E/" +"filePath not exists! " + filePath);
        }

        return md5;
    }

    public static final String md5FileRange(String filePath, long startPos, long endPos) {
        String md5 = "";
        File file = new File(filePath);

        if((file.exists()) && file.length() > 0) {
        	// endPos is exclusive and may equal the file length; for startPos 10 and endPos 110,
        	// the 100 bytes at offsets 10 through 109 are hashed.
        	if(file.length() < endPos || endPos <= startPos || startPos < 0) {
        		throw new IllegalArgumentException("Must be (length > endPos && endPos > startPos && startPos >= 0)!\t|length:" + file.length() + "|startPos:" + startPos + "|endPos:" + endPos + "\t|File:" + file.getPath());
        	}
        	
        	InputStream inputStream = null;
            try {
            	inputStream = new FileInputStream(file);
                md5 = md5StreamRange(inputStream, startPos, endPos - startPos);
            }
            catch(FileNotFoundException e) {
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
        } else {
        	LogUtils.logError("patchdev-MD5", "filePath not exists! " + filePath);
        	System.out.println("patchdev-MD5 E/" +"filePath not exists! " + filePath);
        }

        return md5;
    }

    /**
     * Any input other than exactly 16 bytes gives an empty string.
     */
    public static final String toHexString(byte[] buffer) {
        String str = "";
        if(buffer == null || buffer.length != 16) {
            return str;
        }

        char[] chars = new char[32];
        int charIndex = 0;
        int loop = 0;

        while(loop < 16) {
        	int value = buffer[loop];
            int charIndex2 = charIndex + 1;
            // >>> binds tighter than &, so this takes the high nibble. The byte 0xAB is the int
            // -85 after sign extension; (value >>> 4) & 15 is 10 and value & 15 is 11, giving
            // "ab".
            chars[charIndex] = Md5Utils.HEX_DIGITS[value >>> 4&15];
            charIndex = charIndex2 + 1;
            chars[charIndex2] = Md5Utils.HEX_DIGITS[value&15];
            ++loop;
        }

        return new String(chars);
    }
}
