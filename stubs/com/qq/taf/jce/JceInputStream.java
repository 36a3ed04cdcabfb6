/*
 * Stand-in for the outside JCE library's reader: reads the fields that JceOutputStream writes, by
 * tag. A missing optional field keeps the value passed in; a missing required one, or a field of
 * a type that can't hold the wanted value, throws JceDecodeException.
 */
package com.qq.taf.jce;

import java.lang.reflect.Array;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class JceInputStream {
    private final ByteBuffer bs;
    private Charset charset = Charset.forName("UTF-8");
    private int headType;
    private int headTag;

    public JceInputStream(byte[] bytes) {
        this(ByteBuffer.wrap(bytes));
    }

    public JceInputStream(ByteBuffer bs) {
        this.bs = bs;
    }

    public int setServerEncoding(String encoding) {
        charset = Charset.forName(encoding);
        return 0;
    }

    /** Reads a head into headTag/headType and returns its length in bytes. */
    private int readHead(ByteBuffer b) {
        int first = b.get() & 0xFF;
        headType = first & 0x0F;
        headTag = first >> 4;
        if (headTag == 15) {
            headTag = b.get() & 0xFF;
            return 2;
        }
        return 1;
    }

    /** Moves to the field with this tag; false, without consuming it, on a later tag or struct end. */
    private boolean skipToTag(int tag) {
        try {
            while (bs.hasRemaining()) {
                int len = readHead(bs.duplicate());
                if (headType == JceStruct.STRUCT_END || tag < headTag) {
                    return false;
                }
                if (tag == headTag) {
                    return true;
                }
                bs.position(bs.position() + len);
                skipField(headType);
            }
        } catch (BufferUnderflowException e) {
            throw new JceDecodeException("stream cut short before tag " + tag);
        }
        return false;
    }

    private void skipToStructEnd() {
        do {
            readHead(bs);
            skipField(headType);
        } while (headType != JceStruct.STRUCT_END);
    }

    private void skipField(int type) {
        switch (type) {
            case JceStruct.BYTE: skip(1); break;
            case JceStruct.SHORT: skip(2); break;
            case JceStruct.INT: skip(4); break;
            case JceStruct.LONG: skip(8); break;
            case JceStruct.FLOAT: skip(4); break;
            case JceStruct.DOUBLE: skip(8); break;
            case JceStruct.STRING1: skip(bs.get() & 0xFF); break;
            case JceStruct.STRING4: skip(bs.getInt()); break;
            case JceStruct.MAP: {
                int n = read(0, 0, true);
                for (int i = 0; i < n * 2; i++) {
                    skipNext();
                }
                break;
            }
            case JceStruct.LIST: {
                int n = read(0, 0, true);
                for (int i = 0; i < n; i++) {
                    skipNext();
                }
                break;
            }
            case JceStruct.SIMPLE_LIST: {
                readHead(bs);
                skip(read(0, 0, true));
                break;
            }
            case JceStruct.STRUCT_BEGIN: skipToStructEnd(); break;
            case JceStruct.STRUCT_END:
            case JceStruct.ZERO_TAG: break;
            default: throw new JceDecodeException("unknown type " + type);
        }
    }

    private void skipNext() {
        readHead(bs);
        skipField(headType);
    }

    private void skip(int len) {
        if (len < 0 || len > bs.remaining()) {
            throw new JceDecodeException("stream cut short");
        }
        bs.position(bs.position() + len);
    }

    private boolean find(int tag, boolean isRequire) {
        if (skipToTag(tag)) {
            readHead(bs);
            return true;
        }
        if (isRequire) {
            throw new JceDecodeException("require field not exist, tag " + tag);
        }
        return false;
    }

    private JceDecodeException typeMismatch(int tag) {
        return new JceDecodeException("type mismatch at tag " + tag + ": " + headType);
    }

    public boolean read(boolean b, int tag, boolean isRequire) {
        return read((byte) (b ? 1 : 0), tag, isRequire) != 0;
    }

    public byte read(byte b, int tag, boolean isRequire) {
        return (byte) readWhole(b, tag, isRequire, JceStruct.BYTE);
    }

    public short read(short n, int tag, boolean isRequire) {
        return (short) readWhole(n, tag, isRequire, JceStruct.SHORT);
    }

    public int read(int n, int tag, boolean isRequire) {
        return (int) readWhole(n, tag, isRequire, JceStruct.INT);
    }

    public long read(long n, int tag, boolean isRequire) {
        return readWhole(n, tag, isRequire, JceStruct.LONG);
    }

    /** A whole number written as zero or in any width up to the widest the field takes. */
    private long readWhole(long n, int tag, boolean isRequire, byte widest) {
        if (!find(tag, isRequire)) {
            return n;
        }
        if (headType != JceStruct.ZERO_TAG && headType > widest) {
            throw typeMismatch(tag);
        }
        switch (headType) {
            case JceStruct.ZERO_TAG: return 0;
            case JceStruct.BYTE: return bs.get();
            case JceStruct.SHORT: return bs.getShort();
            case JceStruct.INT: return bs.getInt();
            case JceStruct.LONG: return bs.getLong();
            default: throw typeMismatch(tag);
        }
    }

    public float read(float n, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return n;
        }
        switch (headType) {
            case JceStruct.ZERO_TAG: return 0;
            case JceStruct.FLOAT: return bs.getFloat();
            default: throw typeMismatch(tag);
        }
    }

    public double read(double n, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return n;
        }
        switch (headType) {
            case JceStruct.ZERO_TAG: return 0;
            case JceStruct.FLOAT: return bs.getFloat();
            case JceStruct.DOUBLE: return bs.getDouble();
            default: throw typeMismatch(tag);
        }
    }

    public String readString(int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return null;
        }
        int len;
        switch (headType) {
            case JceStruct.STRING1: len = bs.get() & 0xFF; break;
            case JceStruct.STRING4: len = bs.getInt(); break;
            default: throw typeMismatch(tag);
        }
        if (len < 0 || len > bs.remaining()) {
            throw new JceDecodeException("string cut short at tag " + tag);
        }
        byte[] bytes = new byte[len];
        bs.get(bytes);
        return new String(bytes, charset);
    }

    public String read(String s, int tag, boolean isRequire) {
        String read = readString(tag, isRequire);
        return read == null ? s : read;
    }

    public byte[] read(byte[] bytes, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return bytes;
        }
        if (headType == JceStruct.SIMPLE_LIST) {
            readHead(bs);
            int len = read(0, 0, true);
            if (len < 0 || len > bs.remaining()) {
                throw new JceDecodeException("bytes cut short at tag " + tag);
            }
            byte[] out = new byte[len];
            bs.get(out);
            return out;
        }
        if (headType == JceStruct.LIST) {
            int n = read(0, 0, true);
            byte[] out = new byte[n];
            for (int i = 0; i < n; i++) {
                out[i] = read((byte) 0, 0, true);
            }
            return out;
        }
        throw typeMismatch(tag);
    }

    /**
     * Reads a value of the kind of the prototype passed in: a boxed number, a String, a struct (a
     * new instance of its class), a list or map (by their first element or entry) or an array.
     */
    @SuppressWarnings("unchecked")
    public <T> T read(T proto, int tag, boolean isRequire) {
        if (proto instanceof Byte) {
            return (T) Byte.valueOf(read((byte) 0, tag, isRequire));
        } else if (proto instanceof Boolean) {
            return (T) Boolean.valueOf(read(false, tag, isRequire));
        } else if (proto instanceof Short) {
            return (T) Short.valueOf(read((short) 0, tag, isRequire));
        } else if (proto instanceof Integer) {
            return (T) Integer.valueOf(read(0, tag, isRequire));
        } else if (proto instanceof Long) {
            return (T) Long.valueOf(read(0L, tag, isRequire));
        } else if (proto instanceof Float) {
            return (T) Float.valueOf(read(0f, tag, isRequire));
        } else if (proto instanceof Double) {
            return (T) Double.valueOf(read(0d, tag, isRequire));
        } else if (proto instanceof String) {
            return (T) readString(tag, isRequire);
        } else if (proto instanceof byte[]) {
            return (T) read((byte[]) null, tag, isRequire);
        } else if (proto instanceof JceStruct) {
            return (T) readStruct((JceStruct) proto, tag, isRequire);
        } else if (proto instanceof Map) {
            return (T) readMap((Map<Object, Object>) proto, tag, isRequire);
        } else if (proto instanceof Collection) {
            return (T) readList((Collection<Object>) proto, tag, isRequire);
        } else if (proto != null && proto.getClass().isArray()) {
            return (T) readArray(proto, tag, isRequire);
        }
        throw new JceDecodeException("cannot read a " + (proto == null ? "null" : proto.getClass()));
    }

    private JceStruct readStruct(JceStruct proto, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return null;
        }
        if (headType != JceStruct.STRUCT_BEGIN) {
            throw typeMismatch(tag);
        }
        JceStruct struct;
        try {
            struct = proto.getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new JceDecodeException("cannot make " + proto.getClass() + ": " + e);
        }
        struct.readFrom(this);
        try {
            skipToStructEnd();
        } catch (BufferUnderflowException e) {
            throw new JceDecodeException("struct cut short at tag " + tag);
        }
        return struct;
    }

    private Map<Object, Object> readMap(Map<Object, Object> proto, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return null;
        }
        if (headType != JceStruct.MAP) {
            throw typeMismatch(tag);
        }
        Map<Object, Object> map = new HashMap<>();
        int n = read(0, 0, true);
        if (n > 0 && proto.isEmpty()) {
            throw new JceDecodeException("no prototype entry for the map at tag " + tag);
        }
        if (n > 0) {
            Map.Entry<Object, Object> first = proto.entrySet().iterator().next();
            for (int i = 0; i < n; i++) {
                Object k = read(first.getKey(), 0, true);
                Object v = read(first.getValue(), 1, true);
                map.put(k, v);
            }
        }
        return map;
    }

    private ArrayList<Object> readList(Collection<Object> proto, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return null;
        }
        if (headType != JceStruct.LIST) {
            throw typeMismatch(tag);
        }
        int n = read(0, 0, true);
        if (n > 0 && proto.isEmpty()) {
            throw new JceDecodeException("no prototype element for the list at tag " + tag);
        }
        ArrayList<Object> list = new ArrayList<>();
        if (n > 0) {
            Object first = proto.iterator().next();
            for (int i = 0; i < n; i++) {
                list.add(read(first, 0, true));
            }
        }
        return list;
    }

    private Object readArray(Object proto, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return null;
        }
        if (headType != JceStruct.LIST) {
            throw typeMismatch(tag);
        }
        int n = read(0, 0, true);
        if (n > 0 && Array.getLength(proto) == 0) {
            throw new JceDecodeException("no prototype element for the array at tag " + tag);
        }
        Object out = Array.newInstance(proto.getClass().getComponentType(), n);
        for (int i = 0; i < n; i++) {
            Array.set(out, i, read(Array.get(proto, 0), 0, true));
        }
        return out;
    }
}
