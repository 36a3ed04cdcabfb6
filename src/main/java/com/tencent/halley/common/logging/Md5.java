/*
 * Computes MD5 digests. md5(String) and md5(byte[]) use the hand-written code in this class and
 * return 32 uppercase hex characters, while md5OfFile streams a file through the platform
 * MessageDigest and returns lowercase hex. On the hand-written path, finalDigest resets state,
 * feeds the whole input through updateFromStream, then appends padding and the 8-byte bit length
 * through update. Both update methods collect bytes into 64-byte blocks in buffer and pass each
 * full block to transform, which runs the four 16-step rounds and adds the result into state.
 * encode then writes the state words out as little-endian bytes.
 */
package com.tencent.halley.common.logging;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * MD5 摘要的纯Java实现。
 */

public final class Md5 {
    /**
     * Standard MD5 padding: one 0x80 byte followed by zeros. finalDigest copies only the first
     * padlen bytes of it.
     */
    private static byte[] padding = {(byte) 0x80, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0
    };
    /**
     * state holds the four 32-bit chaining words, count the message length in bits (low part in
     * count[0], high part in count[1]), buffer a partly filled 64-byte block, and digest the
     * 16-byte result that finalDigest returns.
     */
    private long[] state = new long[4];
    private long[] count = new long[2];
    private byte[] buffer = new byte[64];
    private byte[] digest = new byte[16];

    public Md5() {
        reset();
    }

    /**
     * F step: (b & c) | (~b & d), since & binds tighter than |; the input word x and the constant
     * t are added, then the sum is rotated left by s and b is added.
     */
    private long roundF(long a, long b, long c, long d, long x, long s, long t) {

        a += (b & c | ~b & d) + x + t;
        // Casting to int before shifting makes this a 32-bit rotate; bits above 32 that build up
        // in the long never reach the rotated value, and encode reads only the low 32 bits of each
        // word.
        a = ((int) a << (int) s) | ((int) a >>> (int) (32L - s));
        a += (b);
        return a;
    }

    /**
     * Returns two uppercase hex digits; for example (byte) 0xA7 gives "A7".
     */
    private static String toHex(byte b) {

        char[] Digit = {
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B',
                'C', 'D', 'E', 'F'
        };
        char[] ob = new char[2];
        // The byte is sign-extended when promoted to int, so the mask keeps only the high nibble
        // after the unsigned shift.
        ob[0] = Digit[(b >>> 4) & 0X0F];
        ob[1] = Digit[b & 0X0F];
        String s = new String(ob);
        return s;
    }

    /**
     * A missing file throws FileNotFoundException from the stream constructor before the try; any
     * later exception is printed and the method returns null.
     */
    public static String md5OfFile(File file) throws FileNotFoundException {
        FileInputStream fs = new FileInputStream(file);
        byte[] buffer = new byte[1024];
        int numRead = 0;
        char converBuf[] = {
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b',
                'c', 'd', 'e', 'f'
        };
        MessageDigest digest;

        String result;
        try {
            digest = MessageDigest.getInstance("MD5");
            // The file is read in 1024-byte chunks, and only numRead bytes of each chunk are fed
            // to the digest.
            while ((numRead = fs.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, numRead);
            }
            fs.close();
            byte b[] = digest.digest();
            char str[] = new char[16 * 2];
            int k = 0;
            for (int i = 0; i < 16; i++) {
                byte byte0 = b[i];
                // The shift binds tighter than &, so each byte becomes its high nibble and then
                // its low nibble as lowercase hex.
                str[k++] = converBuf[byte0 >>> 4 & 0xf];
                str[k++] = converBuf[byte0 & 0xf];
            }
            String s = new String(str);
            result = s;
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        } finally {
            try {
                // The finally block closes the stream on every path, including after an exception
                // thrown before the close inside the try.
                fs.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    public static String md5(String s) {

        byte[] tmp;
        try {
            // Each char up to 0xFF becomes one byte under ISO8859_1; the platform default charset
            // is used only if that encoding name is not supported.
            tmp = s.getBytes("ISO8859_1");
        } catch (UnsupportedEncodingException e) {
            tmp = s.getBytes();
        }
        // A fresh instance per call, so each digest starts from the initial state and calls never
        // share buffer or state.
        Md5 md = new Md5();
        byte[] bb = md.finalDigest(tmp);
        String result = "";
        for (int i = 0; i < 16; i++) {
            result += toHex(bb[i]);
        }
        return result;

    }

    public static String md5(byte[] buffer) {

        Md5 md5 = new Md5();
        byte[] bb = md5.finalDigest(buffer);
        String result = "";
        for (int i = 0; i < 16; i++) {
            result += toHex(bb[i]);
        }
        return result;
    }

    /**
     * Loads the standard MD5 initial chaining values and zeroes the bit count; buffer is left as
     * is because index is derived from count, so old bytes are overwritten before they are read.
     */
    private void reset() {

        count[0] = 0L;
        count[1] = 0L;

        state[0] = 0x67452301L;
        state[1] = 0xefcdab89L;
        state[2] = 0x98badcfeL;
        state[3] = 0x10325476L;

    }

    /**
     * Appends the first len bytes of b. It fills the pending block, transforms each complete
     * 64-byte block and stores the tail in buffer for the next call.
     */
    private void update(byte[] b, int len) {

        byte[] buf = new byte[64];
        // index is the number of bytes already waiting in buffer: the bit count divided by 8,
        // modulo 64.
        int index = (int)(count[0] >>> 3) & 0x3f; //索引
        count[0] += len << 3; //累加位数
        // The comparison and len >>> 29 carry the part of the bit length that does not fit the low
        // word into count[1].
        if (count[0] < (len << 3))
            count[1]++;
        count[1] += len >>> 29;

        int firstlen = 64 - index; //用一个块填充剩余的部分
        int i = 0;
        // Example from finalDigest with 3 bytes waiting: 53 padding bytes fall short of firstlen
        // 61 and are only copied. The next 8 length bytes then exactly fill the block (index 56,
        // firstlen 8), which is transformed.
        if (len >= firstlen) {
            byte[] temp = buffer;
            for (i = 0; i < firstlen; i++)
                temp[index + i] = b[i + 0];

            transform(buffer);

            // After the first block, whole 64-byte blocks are copied into buf and transformed
            // directly; the loop stops when fewer than 64 bytes remain.
            for (i = firstlen; i + 63 < len; i += 64) //64字节填充块，共16个32位整数
            {
                for (int j = 0; j < 64; j++)
                    buf[j + 0] = b[j + i];
                transform(buf);
            }

            index = 0;
        }
        {
            byte[] temp = buffer;
            // Copies the remaining len - i bytes into buffer at index, which is 0 if a block was
            // just completed; when no block was completed, i is still 0 and all of b is appended
            // after the waiting bytes.
            for (int j = 0; j < len - i; j++) {
                temp[index + j] = b[j + i];
            }
        }
    }

    /**
     * 独立实现四轮循环，每轮16步操作 操作时所需要的数据来自传入的块 操作对象是类里面的四个整数
     */
    private void transform(byte[] block) {

        // Works on copies of the four state words; state is changed only by the additions at the
        // end.
        long a = state[0];
        long b = state[1];
        long c = state[2];
        long d = state[3];
        long[] x = new long[16];

        // Builds sixteen 32-bit words from the 64 bytes in little-endian order; negative bytes are
        // masked to 0..255 so sign bits do not leak into higher bytes.
        for (int i = 0, j = 0; i < 64; i += 4, j++) {
            x[j] = ((long)(block[i] < 0 ? (block[i] & 0xff) : block[i])) |
                    ((long)(block[i + 1] < 0 ? (block[i + 1] & 0xff)
                            : block[i + 1])) << 8 |
                    ((long)(block[i + 2] < 0 ? (block[i + 2] & 0xff)
                            : block[i + 2])) << 16 |
                    ((long)(block[i + 3] < 0 ? (block[i + 3] & 0xff)
                            : block[i + 3])) << 24;
        }

        // Rotation amounts: round 1 uses 7, 12, 17, 22; round 2 uses 5, 9, 14, 20; round 3 uses 4,
        // 11, 16, 23; round 4 uses 6, 10, 15, 21.
        long k7 = 7L;
        long k12 = 12L;
        long k17 = 17L;
        long k22 = 22L;
        long k5 = 5L;
        long k9 = 9L;
        long k14 = 14L;
        long k20 = 20L;
        long k4 = 4L;
        long k11 = 11L;
        long k16 = 16L;
        long k23 = 23L;
        long k6 = 6L;
        long k10 = 10L;
        long k15 = 15L;
        long k21 = 21L;

        // Each step updates one of a, d, c, b in turn, feeding in the others in rotated order;
        // round 1 reads x[0]..x[15] in sequence.
        a = roundF(a, b, c, d, x[0], k7, 0xd76aa478l);
        d = roundF(d, a, b, c, x[1], k12, 0xe8c7b756l);
        c = roundF(c, d, a, b, x[2], k17, 0x242070dbl);
        b = roundF(b, c, d, a, x[3], k22, 0xc1bdceeel);

        a = roundF(a, b, c, d, x[4], k7, 0xf57c0fafl);
        d = roundF(d, a, b, c, x[5], k12, 0x4787c62al);
        c = roundF(c, d, a, b, x[6], k17, 0xa8304613l);
        b = roundF(b, c, d, a, x[7], k22, 0xfd469501l);

        a = roundF(a, b, c, d, x[8], k7, 0x698098d8l);
        d = roundF(d, a, b, c, x[9], k12, 0x8b44f7afl);
        c = roundF(c, d, a, b, x[10], k17, 0xffff5bb1l);
        b = roundF(b, c, d, a, x[11], k22, 0x895cd7bel);

        a = roundF(a, b, c, d, x[12], k7, 0x6b901122l);
        d = roundF(d, a, b, c, x[13], k12, 0xfd987193l);
        c = roundF(c, d, a, b, x[14], k17, 0xa679438el);
        b = roundF(b, c, d, a, x[15], k22, 0x49b40821l);

        //round2  
        a = roundG(a, b, c, d, x[1], k5, 0xf61e2562l);
        d = roundG(d, a, b, c, x[6], k9, 0xc040b340l);
        c = roundG(c, d, a, b, x[11], k14, 0x265e5a51l);
        b = roundG(b, c, d, a, x[0], k20, 0xe9b6c7aal);

        a = roundG(a, b, c, d, x[5], k5, 0xd62f105dl);
        d = roundG(d, a, b, c, x[10], k9, 0x2441453l);
        c = roundG(c, d, a, b, x[15], k14, 0xd8a1e681l);
        b = roundG(b, c, d, a, x[4], k20, 0xe7d3fbc8l);

        a = roundG(a, b, c, d, x[9], k5, 0x21e1cde6l);
        d = roundG(d, a, b, c, x[14], k9, 0xc33707d6l);
        c = roundG(c, d, a, b, x[3], k14, 0xf4d50d87l);
        b = roundG(b, c, d, a, x[8], k20, 0x455a14edl);

        a = roundG(a, b, c, d, x[13], k5, 0xa9e3e905l);
        d = roundG(d, a, b, c, x[2], k9, 0xfcefa3f8l);
        c = roundG(c, d, a, b, x[7], k14, 0x676f02d9l);
        b = roundG(b, c, d, a, x[12], k20, 0x8d2a4c8al);
        //round3  
        a = roundH(a, b, c, d, x[5], k4, 0xfffa3942l);
        d = roundH(d, a, b, c, x[8], k11, 0x8771f681l);
        c = roundH(c, d, a, b, x[11], k16, 0x6d9d6122l);
        b = roundH(b, c, d, a, x[14], k23, 0xfde5380cl);

        a = roundH(a, b, c, d, x[1], k4, 0xa4beea44l);
        d = roundH(d, a, b, c, x[4], k11, 0x4bdecfa9l);
        c = roundH(c, d, a, b, x[7], k16, 0xf6bb4b60l);
        b = roundH(b, c, d, a, x[10], k23, 0xbebfbc70l);

        a = roundH(a, b, c, d, x[13], k4, 0x289b7ec6l);
        d = roundH(d, a, b, c, x[0], k11, 0xeaa127fal);
        c = roundH(c, d, a, b, x[3], k16, 0xd4ef3085l);
        b = roundH(b, c, d, a, x[6], k23, 0x4881d05l);

        a = roundH(a, b, c, d, x[9], k4, 0xd9d4d039l);
        d = roundH(d, a, b, c, x[12], k11, 0xe6db99e5l);
        c = roundH(c, d, a, b, x[15], k16, 0x1fa27cf8l);
        b = roundH(b, c, d, a, x[2], k23, 0xc4ac5665l);
        //round4  
        a = roundI(a, b, c, d, x[0], k6, 0xf4292244l);
        d = roundI(d, a, b, c, x[7], k10, 0x432aff97l);
        c = roundI(c, d, a, b, x[14], k15, 0xab9423a7l);
        b = roundI(b, c, d, a, x[5], k21, 0xfc93a039l);

        a = roundI(a, b, c, d, x[12], k6, 0x655b59c3l);
        d = roundI(d, a, b, c, x[3], k10, 0x8f0ccc92l);
        c = roundI(c, d, a, b, x[10], k15, 0xffeff47dl);
        b = roundI(b, c, d, a, x[1], k21, 0x85845dd1l);

        a = roundI(a, b, c, d, x[8], k6, 0x6fa87e4fl);
        d = roundI(d, a, b, c, x[15], k10, 0xfe2ce6e0l);
        c = roundI(c, d, a, b, x[6], k15, 0xa3014314l);
        b = roundI(b, c, d, a, x[13], k21, 0x4e0811a1l);

        a = roundI(a, b, c, d, x[4], k6, 0xf7537e82l);
        d = roundI(d, a, b, c, x[11], k10, 0xbd3af235l);
        c = roundI(c, d, a, b, x[2], k15, 0x2ad7d2bbl);
        b = roundI(b, c, d, a, x[9], k21, 0xeb86d391l);

        // Adding the round results into the chaining words carries the state into the next block.
        state[0] += a;
        state[1] += b;
        state[2] += c;
        state[3] += d;

    }

    /**
     * G step: (b & d) | (c & ~d), then the same add, rotate and add-b sequence as roundF.
     */
    private long roundG(long a, long b, long c, long d, long x, long s, long t) {

        a += (b & d | c & ~d) + x + t;
        a = ((int) a << (int) s) | ((int) a >>> (int) (32L - s));
        a += (b);
        return a;

    }

    /**
     * Returns the internal digest array, so a later call on the same instance overwrites the bytes
     * a caller holds.
     */
    private byte[] finalDigest(byte[] inbuf) {
        reset();

        // md5 total
        updateFromStream(new ByteArrayInputStream(inbuf), inbuf.length);

        // The length is encoded before padding because the two update calls below advance count.
        byte[] bits = new byte[8];
        encode(bits, count, 8);

        int index = (int)(count[0] >>> 3) & 0x3f; //索引
        // Padding brings the byte count to 56 modulo 64, leaving room for the 8 length bytes. For
        // "abc", index 3 gives padlen 53 and one block; with index 60, padlen is 60, for 128 bytes
        // in total.
        int padlen = (index < 56) ? (56 - index) : (120 - index);
        update(padding, padlen);

        update(bits, 8);

        // Writes the four state words as 16 little-endian bytes.
        encode(digest, state, 16);

        return digest;
    }

    /**
     * H step: b ^ c ^ d, followed by the shared add, rotate and add-b sequence.
     */
    private long roundH(long a, long b, long c, long d, long x, long s, long t) {

        a += (b ^ c ^ d) + x + t;
        a = ((int) a << (int) s) | ((int) a >>> (int) (32L - s));
        a += (b);
        return a;
    }

    private long roundI(long a, long b, long c, long d, long x, long s, long t) {

        a += (c ^ (b | ~d)) + x + t;
        a = ((int) a << (int) s) | ((int) a >>> (int) (32L - s));
        a += b;
        return a;
    }

    /**
     * Writes len bytes, four per input word, least significant byte first; only the low 32 bits of
     * each long are used.
     */
    private static void encode(byte output[], long input[], int len) {

        int j = 0;
        for (int i = 0; i < len; i += 4, j++) {
            output[i] = (byte)(input[j] & 0xffL);
            output[i + 1] = (byte)((input[j] >>> 8) & 0xffL);
            output[i + 2] = (byte)((input[j] >>> 16) & 0xffL);
            output[i + 3] = (byte)((input[j] >>> 24) & 0xffL);
        }
    }

    /**
     * Same block logic as update, but reads the bytes from inputstream; it returns false, leaving
     * count already advanced, if a read throws.
     */
    private boolean updateFromStream(InputStream inputstream, long len) {

        byte[] buf = new byte[64];
        int index = (int)(count[0] >>> 3) & 0x3f; //索引
        count[0] += len << 3; //累加位数
        if (count[0] < (len << 3))
            count[1]++;
        count[1] += len >>> 29;

        int firstlen = 64 - index; //用一个块填充剩余的部分
        int i = 0;
        // Example with nothing waiting and len 100: 64 bytes fill buffer and are transformed; then
        // 64 + 63 is not below 100, so the remaining 36 bytes are stored in buffer.
        if (len >= firstlen) {
            byte[] temp = new byte[firstlen];
            try {
                inputstream.read(temp, 0, firstlen);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            {
                byte[] et = buffer;
                for (i = 0; i < firstlen; i++)
                    et[index + i] = temp[i + 0];
            }

            transform(buffer);

            for (i = firstlen; i + 63 < len; i += 64) //64字节填充块，共16个32位整数
            {
                try {
                    inputstream.read(buf);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }

                transform(buf);
            }
            index = 0;
        }

        {
            // With no completed block i is 0, so this reads all len bytes; otherwise it reads the
            // bytes left after the last full block.
            byte[] temp = new byte[(int)(len - i)];
            try {
                inputstream.read(temp);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            byte[] et = buffer;
            for (int j = 0; j < temp.length; j++) {
                et[index + j] = temp[j + 0];
            }
        }
        return true;
    }
}
