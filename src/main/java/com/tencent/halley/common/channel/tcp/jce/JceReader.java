package com.tencent.halley.common.channel.tcp.jce;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * jce包进行反序列化用. Reads what JceWriter writes: a head byte with the tag in the high nibble and
 * the type in the low nibble (tag 15 means the tag follows in the next byte), then the payload.
 * Types: 0 byte, 1 short, 2 int, 3 long, 4 float, 5 double, 6 string (1-byte length), 7 string
 * (4-byte length), 8 map, 9 list, 10 struct begin, 11 struct end, 12 zero, 13 byte array.
 * Fields are looked up by tag in ascending order; a missing optional field keeps the given
 * default, a missing required one throws.
 */
public final class JceReader {
    private ByteBuffer buffer;
    private String encoding = "GBK";

    public JceReader(byte[] data) {
        this.buffer = ByteBuffer.wrap(data);
    }

    private static final class Head {
        int type;
        int tag;
    }

    private static int readHead(Head head, ByteBuffer bb) {
        byte b = bb.get();
        head.type = b & 15;
        head.tag = (b & 240) >> 4;
        if (head.tag == 15) {
            head.tag = bb.get() & 255;
            return 2;
        }
        return 1;
    }

    private int peekHead(Head head) {
        return readHead(head, this.buffer.duplicate());
    }

    private void skip(int len) {
        this.buffer.position(this.buffer.position() + len);
    }

    private void skipToStructEnd() {
        Head head = new Head();
        do {
            readHead(head, this.buffer);
            skipField(head.type);
        } while (head.type != 11);
    }

    private void skipField() {
        Head head = new Head();
        readHead(head, this.buffer);
        skipField(head.type);
    }

    private void skipField(int type) {
        switch (type) {
            case 0:
                skip(1);
                break;
            case 1:
                skip(2);
                break;
            case 2:
                skip(4);
                break;
            case 3:
                skip(8);
                break;
            case 4:
                skip(4);
                break;
            case 5:
                skip(8);
                break;
            case 6:
                skip(this.buffer.get() & 255);
                break;
            case 7:
                skip(this.buffer.getInt());
                break;
            case 8: {
                int size = readInt(0, 0, true);
                for (int i = 0; i < size * 2; i++) {
                    skipField();
                }
                break;
            }
            case 9: {
                int size = readInt(0, 0, true);
                for (int i = 0; i < size; i++) {
                    skipField();
                }
                break;
            }
            case 10:
                skipToStructEnd();
                break;
            case 11:
            case 12:
                break;
            case 13: {
                Head head = new Head();
                readHead(head, this.buffer);
                if (head.type != 0) {
                    throw new RuntimeException("skipField with invalid type, type value: " + type + ", " + head.type);
                }
                skip(readInt(0, 0, true));
                break;
            }
            default:
                throw new RuntimeException("invalid type: " + type);
        }
    }

    /**
     * Moves to the field with this tag and leaves the buffer at its head. Returns false (buffer at
     * the first larger tag or the struct end) when the field is absent.
     */
    private boolean skipToTag(int tag) {
        try {
            Head head = new Head();
            while (this.buffer.hasRemaining()) {
                int len = peekHead(head);
                if (tag <= head.tag || head.type == 11) {
                    return tag == head.tag && head.type != 11;
                }
                skip(len);
                skipField(head.type);
            }
        } catch (BufferUnderflowException e) {
            throw new RuntimeException("data truncated", e);
        }
        return false;
    }

    private static void missing(boolean required, int tag) {
        if (required) {
            throw new RuntimeException("require field not exist, tag: " + tag);
        }
    }

    /** The head of the field with this tag, read; null when the field is absent (required: throws). */
    private Head find(int tag, boolean required) {
        if (!skipToTag(tag)) {
            missing(required, tag);
            return null;
        }
        Head head = new Head();
        readHead(head, this.buffer);
        return head;
    }

    private static RuntimeException mismatch(int tag, Head head) {
        return new RuntimeException("type mismatch, tag: " + tag + ", type: " + head.type);
    }

    public final boolean readBoolean(int tag, boolean required) {
        return readByte((byte) 0, tag, required) != 0;
    }

    public final boolean readBoolean(boolean b, int tag, boolean required) {
        return readByte((byte) (b ? 1 : 0), tag, required) != 0;
    }

    public final byte readByte(byte b, int tag, boolean required) {
        return (byte) readWhole(b, tag, required, 0);
    }

    public final short readShort(short n, int tag, boolean required) {
        return (short) readWhole(n, tag, required, 1);
    }

    public final int readInt(int n, int tag, boolean required) {
        return (int) readWhole(n, tag, required, 2);
    }

    public final long readLong(long n, int tag, boolean required) {
        return readWhole(n, tag, required, 3);
    }

    /** A whole number written as zero (type 12) or in any width (types 0-3) up to the widest given. */
    private long readWhole(long n, int tag, boolean required, int widest) {
        Head head = find(tag, required);
        if (head == null) {
            return n;
        }
        if (head.type != 12 && head.type > widest) {
            throw mismatch(tag, head);
        }
        switch (head.type) {
            case 0:
                return this.buffer.get();
            case 1:
                return this.buffer.getShort();
            case 2:
                return this.buffer.getInt();
            case 3:
                return this.buffer.getLong();
            case 12:
                return 0;
            default:
                throw mismatch(tag, head);
        }
    }

    public final float readFloat(float n, int tag, boolean required) {
        Head head = find(tag, required);
        if (head == null) {
            return n;
        }
        switch (head.type) {
            case 4:
                return this.buffer.getFloat();
            case 12:
                return 0;
            default:
                throw mismatch(tag, head);
        }
    }

    public final double readDouble(double n, int tag, boolean required) {
        Head head = find(tag, required);
        if (head == null) {
            return n;
        }
        switch (head.type) {
            case 4:
                return this.buffer.getFloat();
            case 5:
                return this.buffer.getDouble();
            case 12:
                return 0;
            default:
                throw mismatch(tag, head);
        }
    }

    public final String readString(int tag, boolean required) {
        Head head = find(tag, required);
        if (head == null) {
            return null;
        }
        int len;
        switch (head.type) {
            case 6:
                len = this.buffer.get() & 255;
                break;
            case 7:
                len = this.buffer.getInt();
                if (len < 0 || len > this.buffer.remaining()) {
                    throw new RuntimeException("string too long: " + len);
                }
                break;
            default:
                throw mismatch(tag, head);
        }
        byte[] bytes = new byte[len];
        this.buffer.get(bytes);
        try {
            return new String(bytes, this.encoding);
        } catch (UnsupportedEncodingException e) {
            return new String(bytes);
        }
    }

    public final byte[] readBytes(int tag, boolean required) {
        Head head = find(tag, required);
        if (head == null) {
            return null;
        }
        switch (head.type) {
            case 13: {
                Head inner = new Head();
                readHead(inner, this.buffer);
                if (inner.type != 0) {
                    throw new RuntimeException("type mismatch, tag: " + tag + ", type: " + head.type + ", " + inner.type);
                }
                int size = readInt(0, 0, true);
                if (size < 0 || size > this.buffer.remaining()) {
                    throw new RuntimeException("invalid size, tag: " + tag + ", type: " + head.type + ", size: " + size);
                }
                byte[] bytes = new byte[size];
                this.buffer.get(bytes);
                return bytes;
            }
            case 9: {
                int size = readInt(0, 0, true);
                if (size < 0 || size > this.buffer.remaining()) {
                    throw new RuntimeException("size invalid: " + size);
                }
                byte[] bytes = new byte[size];
                for (int i = 0; i < size; i++) {
                    bytes[i] = readByte((byte) 0, 0, true);
                }
                return bytes;
            }
            default:
                throw mismatch(tag, head);
        }
    }

    /**
     * The template's first entry gives the key and value types; an empty template gives an empty
     * map.
     */
    public final <K, V> HashMap<K, V> readMap(Map<K, V> template, int tag, boolean required) {
        Head head = find(tag, required);
        if (head == null) {
            return null;
        }
        if (head.type != 8) {
            throw mismatch(tag, head);
        }
        int size = readInt(0, 0, true);
        if (size < 0) {
            throw new RuntimeException("size invalid: " + size);
        }
        HashMap<K, V> map = new HashMap<>();
        if (template == null || template.isEmpty()) {
            for (int i = 0; i < size * 2; i++) {
                skipField();
            }
            return map;
        }
        Map.Entry<K, V> entry = template.entrySet().iterator().next();
        for (int i = 0; i < size; i++) {
            K k = (K) readObject(entry.getKey(), 0, true);
            V v = (V) readObject(entry.getValue(), 1, true);
            map.put(k, v);
        }
        return map;
    }

    private List readList(List template, int tag, boolean required) {
        Head head = find(tag, required);
        if (head == null) {
            return null;
        }
        if (head.type != 9) {
            throw mismatch(tag, head);
        }
        int size = readInt(0, 0, true);
        if (size < 0) {
            throw new RuntimeException("size invalid: " + size);
        }
        ArrayList list = new ArrayList();
        if (template == null || template.isEmpty()) {
            for (int i = 0; i < size; i++) {
                skipField();
            }
            return list;
        }
        Object element = template.get(0);
        for (int i = 0; i < size; i++) {
            list.add(readObject(element, 0, true));
        }
        return list;
    }

    private Object readArray(Object template, int tag, boolean required) {
        Head head = find(tag, required);
        if (head == null) {
            return null;
        }
        if (head.type != 9) {
            throw mismatch(tag, head);
        }
        int size = readInt(0, 0, true);
        if (size < 0 || size > this.buffer.remaining()) {
            throw new RuntimeException("size invalid: " + size);
        }
        Class<?> component = template.getClass().getComponentType();
        Object out = Array.newInstance(component, size);
        Object element = Array.getLength(template) > 0 ? Array.get(template, 0) : null;
        for (int i = 0; i < size; i++) {
            Array.set(out, i, readObject(element, 0, true));
        }
        return out;
    }

    public final JceStruct readStruct(JceStruct template, int tag, boolean required) {
        if (!skipToTag(tag)) {
            missing(required, tag);
            return null;
        }
        JceStruct struct;
        try {
            struct = template.getClass().newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
        Head head = new Head();
        readHead(head, this.buffer);
        if (head.type != 10) {
            throw mismatch(tag, head);
        }
        struct.readFrom(this);
        skipToStructEnd();
        return struct;
    }

    /**
     * Reads a field of the template's type (the template's runtime class, or its first element
     * for lists, maps and arrays).
     */
    public final Object readObject(Object template, int tag, boolean required) {
        if (template instanceof Byte) {
            return Byte.valueOf(readByte((byte) 0, tag, required));
        } else if (template instanceof Boolean) {
            return Boolean.valueOf(readBoolean(false, tag, required));
        } else if (template instanceof Short) {
            return Short.valueOf(readShort((short) 0, tag, required));
        } else if (template instanceof Integer) {
            return Integer.valueOf(readInt(0, tag, required));
        } else if (template instanceof Long) {
            return Long.valueOf(readLong(0L, tag, required));
        } else if (template instanceof Float) {
            return Float.valueOf(readFloat(0f, tag, required));
        } else if (template instanceof Double) {
            return Double.valueOf(readDouble(0d, tag, required));
        } else if (template instanceof String) {
            return readString(tag, required);
        } else if (template instanceof Map) {
            return readMap((Map) template, tag, required);
        } else if (template instanceof List) {
            return readList((List) template, tag, required);
        } else if (template instanceof JceStruct) {
            return readStruct((JceStruct) template, tag, required);
        } else if (template instanceof byte[]) {
            return readBytes(tag, required);
        } else if (template != null && template.getClass().isArray()) {
            return readArray(template, tag, required);
        }
        throw new RuntimeException("read object error: unsupport type.");
    }
}
