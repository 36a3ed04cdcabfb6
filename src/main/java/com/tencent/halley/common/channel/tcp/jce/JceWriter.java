/*
 * Serializes values into a tagged binary form: every field starts with a head holding its tag and
 * a type code, and integers shrink to the narrowest width that holds their value. Output
 * accumulates in a ByteBuffer that each write grows first through ensureCapacity, since a put
 * without room would throw BufferOverflowException. Structs write themselves through writeTo
 * between a type-10 head and a type-11 end head, and toByteArray copies out what has been written.
 */
package com.tencent.halley.common.channel.tcp.jce;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * jce包进行序列化用
 */
public final class JceWriter {

    static final char[] hexdigits = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    /**
     * Charset for strings: GBK, with the platform default used if GBK is unavailable.
     */
    private String encoding;
    /**
     * Starts at 128 bytes; ensureCapacity swaps in a larger buffer, so no code should keep a
     * reference to the old one.
     */
    private ByteBuffer buffer = ByteBuffer.allocate(128);

    private JceWriter(int capacity) {
        this.encoding = "GBK";

    }

    public JceWriter() {
        this(128);
    }


    /**
     * New capacity is (capacity + size) << 1, since + binds tighter than <<; e.g. 128 with 6 bytes
     * needed gives 268. The bytes written so far, 0 to position, are copied, and the new buffer
     * continues at the same position.
     */
    private void ensureCapacity(int size) {
        if (buffer.remaining() < size) {
            int capacity = buffer.capacity() + size << 1;
            ByteBuffer newBuffer = null;
            try {
                newBuffer = ByteBuffer.allocate(capacity);
                newBuffer.put(buffer.array(), 0, buffer.position());

            } catch (IllegalArgumentException ex) {
                throw ex;
            }

            this.buffer = newBuffer;
        }
    }

    private void writeObject(Object o, int tag) {
        // Dispatches on runtime type; Boolean is written as byte 1 or 0, and the primitive array
        // branches must come before the isArray branch, which casts to Object[].
        if (o instanceof Byte) {
            writeByte(((Byte) o).byteValue(), tag);
        } else if (o instanceof Boolean) {
            writeByte((byte) (((Boolean) o).booleanValue() ? 1 : 0), tag);
        } else if (o instanceof Short) {
            writeShort(((Short) o).shortValue(), tag);
        } else if (o instanceof Integer) {
            writeInt(((Integer) o).intValue(), tag);
        } else if (o instanceof Long) {
            writeLong(((Long) o).longValue(), tag);
        } else if (o instanceof Float) {
            // Type-4 head plus the 4-byte float; reserving 6 covers a two-byte head. Doubles below
            // use type 5, 8 bytes and 10 reserved.
            float value = ((Float) o).floatValue();
            ensureCapacity(6);
            writeHead((byte) 4, tag);
            buffer.putFloat(value);
        } else if (o instanceof Double) {
            double value = ((Double) o).doubleValue();
            ensureCapacity(10);
            writeHead((byte) 5, tag);
            buffer.putDouble(value);
        } else if (o instanceof String) {
            writeString((String) o, tag);
        } else if (o instanceof Map) {
            writeMap((Map) o, tag);
        } else if (o instanceof List) {
            writeCollection((List) o, tag);
        } else if (o instanceof JceStruct) {
            // Same framing as writeStruct: type-10 head, the struct's own fields, then a type-11
            // end head at tag 0.
            JceStruct struct = (JceStruct) o;
            ensureCapacity(2);
            writeHead((byte) 10, tag);
            struct.writeTo(this);
            ensureCapacity(2);
            writeHead((byte) 11, 0);
        } else if (o instanceof byte[]) {
            writeBytes((byte[]) o, tag);
        } else if (o instanceof boolean[]) {
            // Every array form writes a type-9 head, the element count as an int at tag 0, then
            // each element at tag 0.
            boolean[] values = (boolean[]) o;
            ensureCapacity(8);
            writeHead((byte) 9, tag);
            writeInt(values.length, 0);
            int length = values.length;

            for (int index = 0; index < length; ++index) {
                boolean element = values[index];
                writeByte((byte) (element ? 1 : 0), 0);
            }
        } else if (o instanceof short[]) {
            short[] values = (short[]) o;
            ensureCapacity(8);
            writeHead((byte) 9, tag);
            writeInt(values.length, 0);
            int length = values.length;

            for (int index = 0; index < length; ++index) {
                short element = values[index];
                writeShort(element, 0);
            }
        } else if (o instanceof int[]) {
            int[] values = (int[]) o;
            ensureCapacity(8);
            writeHead((byte) 9, tag);
            writeInt(values.length, 0);
            int length = values.length;

            for (int index = 0; index < length; ++index) {
                int element = values[index];
                writeInt(element, 0);
            }
        } else if (o instanceof long[]) {
            long[] values = (long[]) o;
            ensureCapacity(8);
            writeHead((byte) 9, tag);
            writeInt(values.length, 0);
            int length = values.length;

            for (int index = 0; index < length; ++index) {
                long element = values[index];
                writeLong(element, 0);
            }
        } else if (o instanceof float[]) {
            float[] values = (float[]) o;
            ensureCapacity(8);
            writeHead((byte) 9, tag);
            writeInt(values.length, 0);
            int length = values.length;

            for (int index = 0; index < length; ++index) {
                float element = values[index];
                ensureCapacity(6);
                writeHead((byte) 4, 0);
                buffer.putFloat(element);
            }
        } else if (o instanceof double[]) {
            double[] values = (double[]) o;
            ensureCapacity(8);
            writeHead((byte) 9, tag);
            writeInt(values.length, 0);
            int length = values.length;

            for (int index = 0; index < length; ++index) {
                double element = values[index];
                ensureCapacity(10);
                writeHead((byte) 5, 0);
                buffer.putDouble(element);
            }
        } else if (o.getClass().isArray()) {
            Object[] values = (Object[]) o;
            ensureCapacity(8);
            writeHead((byte) 9, tag);
            writeInt(values.length, 0);
            int length = values.length;

            for (int index = 0; index < length; ++index) {
                Object element = values[index];
                writeObject(element, 0);
            }
        } else if (o instanceof Collection) {
            writeCollection((Collection) o, tag);
        } else {
            throw new RuntimeException("write object error: unsupport type. "
                    + o.getClass());
        }
    }

    /**
     * Tags 0-14 fit in one byte, tag in the high nibble and type in the low; e.g. type 6 at tag 1
     * gives 0x16. Tags 15-255 take two bytes, 0xF0 | type and then the tag, e.g. type 2 at tag 20
     * gives 0xF2 0x14; 256 and above throw.
     */
    private void writeHead(byte type, int tag) {
        if (tag < 15) {
            buffer.put((byte) (tag << 4 | type));
        } else {
            if (tag >= 256) {
                throw new RuntimeException(
                        "tag is too large: " + tag);
            }

            buffer.put((byte) (type | 240));
            buffer.put((byte) tag);
        }
    }

    public final void writeByte(byte b, int tag) {
        ensureCapacity(3);
        // Zero has its own type 12 with no payload byte, so a zero of any integer width costs only
        // the head.
        if (b == 0) {
            writeHead((byte) 12, tag);
        } else {
            writeHead((byte) 0, tag);
            buffer.put(b);
        }
    }

    public final void writeInt(int n, int tag) {
        ensureCapacity(6);
        // Values in short range go through writeShort, which narrows again to a byte where it can;
        // e.g. 5 at tag 0 becomes 0x00 0x05, while 100000 at tag 2 becomes 0x22 and four bytes.
        if (n >= -32768 && n <= 32767) {
            writeShort((short) n, tag);
        } else {
            writeHead((byte) 2, tag);
            buffer.putInt(n);
        }
    }

    public final void writeLong(long n, int tag) {
        ensureCapacity(10);
        // Values in int range are passed down to writeInt, so a long is written with the narrowest
        // type that holds it.
        if (n >= -2147483648L && n <= 2147483647L) {
            writeInt((int) n, tag);
        } else {
            writeHead((byte) 3, tag);
            buffer.putLong(n);
        }
    }

    public final void writeStruct(JceStruct struct, int tag) {
        ensureCapacity(2);
        writeHead((byte) 10, tag);
        struct.writeTo(this);
        ensureCapacity(2);
        writeHead((byte) 11, 0);
    }

    public final void writeString(String s, int tag) {
        byte[] bytes = null;

        try {
            bytes = s.getBytes(this.encoding);
        } catch (UnsupportedEncodingException ex) {
            bytes = s.getBytes();
        }

        // Up to 255 encoded bytes use type 6 and a one-byte length; longer strings use type 7 and
        // a four-byte length. E.g. "abc" at tag 0 gives 0x06 0x03 and the three bytes. Lengths
        // count encoded bytes, not chars.
        ensureCapacity(bytes.length + 10);
        if (bytes.length > 255) {
            writeHead((byte) 7, tag);
            buffer.putInt(bytes.length);
            buffer.put(bytes);
        } else {
            writeHead((byte) 6, tag);
            buffer.put((byte) bytes.length);
            buffer.put(bytes);
        }
    }

    public final <T> void writeCollection(Collection<T> c, int tag) {
        ensureCapacity(8);
        writeHead((byte) 9, tag);
        // A null collection is written like an empty one: the head and a count of 0.
        writeInt(c == null ? 0 : c.size(), 0);
        if (c != null) {
            for (T t : c) {
                writeObject(t, 0);
            }
        }
    }

    public final <K, V> void writeMap(Map<K, V> m, int tag) {
        ensureCapacity(8);
        writeHead((byte) 8, tag);
        writeInt(m == null ? 0 : m.size(), 0);
        if (m != null) {
            // Each entry writes the key at tag 0 and then the value at tag 1, after the entry
            // count.
            for (Map.Entry entry : m.entrySet()) {
                writeObject(entry.getKey(), 0);
                writeObject(entry.getValue(), 1);
            }
        }
    }

    public final void writeShort(short n, int tag) {
        ensureCapacity(4);
        // -128 to 127 become a byte; other values use type 1 with two bytes.
        if (n >= -128 && n <= 127) {
            writeByte((byte) n, tag);
        } else {
            writeHead((byte) 1, tag);
            buffer.putShort(n);
        }
    }

    public final void writeBoolean(boolean b, int tag) {
        writeByte((byte) (b ? 1 : 0), tag);
    }

    /**
     * Type-13 head, then a type-0 head at tag 0, the length as an int and the raw bytes; e.g. 3
     * bytes at tag 1 give 0x1D 0x00 0x00 0x03 and then the data.
     */
    public final void writeBytes(byte[] b, int tag) {
        ensureCapacity(b.length + 8);
        writeHead((byte) 13, tag);
        writeHead((byte) 0, 0);
        writeInt(b.length, 0);
        buffer.put(b);
    }

    /**
     * Copies only the bytes written so far; the writer stays usable, and later writes append after
     * them.
     */
    public final byte[] toByteArray() {
        byte[] bs = new byte[buffer.position()];
        System.arraycopy(buffer.array(), 0, bs, 0, buffer.position());
        return bs;
    }
}
