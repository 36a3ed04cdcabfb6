/*
 * Stand-in for the outside JCE library's debug printer: display() writes one "name: value" line
 * per field, indented by level; displaySimple() writes the values on one line separated by '|'.
 */
package com.qq.taf.jce;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class JceDisplayer {
    private final StringBuilder sb;
    private final int level;

    public JceDisplayer(StringBuilder sb, int level) {
        this.sb = sb;
        this.level = level;
    }

    public JceDisplayer(StringBuilder sb) {
        this(sb, 0);
    }

    public JceDisplayer display(Object o, String fieldName) {
        for (int i = 0; i < level; i++) {
            sb.append('\t');
        }
        if (fieldName != null) {
            sb.append(fieldName).append(": ");
        }
        if (o instanceof JceStruct) {
            sb.append("{\n");
            ((JceStruct) o).display(sb, level + 1);
            sb.append("}\n");
        } else {
            appendValue(o);
            sb.append('\n');
        }
        return this;
    }

    public JceDisplayer displaySimple(Object o, boolean hasNext) {
        if (o instanceof JceStruct) {
            sb.append('{');
            ((JceStruct) o).displaySimple(sb, level + 1);
            sb.append('}');
        } else {
            appendValue(o);
        }
        if (hasNext) {
            sb.append('|');
        }
        return this;
    }

    private void appendValue(Object o) {
        if (o == null) {
            sb.append("null");
        } else if (o instanceof byte[]) {
            for (byte b : (byte[]) o) {
                sb.append(String.format("%02X", b & 0xFF));
            }
        } else if (o instanceof Map) {
            sb.append('{');
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                displaySimple(e.getKey(), false);
                sb.append('=');
                displaySimple(e.getValue(), true);
            }
            sb.append('}');
        } else if (o instanceof Collection) {
            sb.append('[');
            for (Object item : (Collection<?>) o) {
                displaySimple(item, true);
            }
            sb.append(']');
        } else if (o.getClass().isArray()) {
            sb.append('[');
            for (int i = 0; i < Array.getLength(o); i++) {
                displaySimple(Array.get(o, i), true);
            }
            sb.append(']');
        } else {
            sb.append(o);
        }
    }
}
