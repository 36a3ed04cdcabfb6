/*
 * Pools byte arrays for reuse, with the pooled bytes capped at maxSize. buffers keeps recycle
 * order so that eviction drops the oldest arrays first, and sortedBySize keeps ascending length
 * for a smallest-fit search in obtain. totalSize is the sum of pooled lengths. Both lists and
 * maxSize are public and are not assigned here, so they must be set before the first call.
 */
package com.tencent.nuclearcore.common;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ByteArrayPool {
    public int totalSize;
    public List<byte[]> buffers;
    public List<byte[]> sortedBySize;
    public static final Object lock = new Object();
    public int maxSize;
    protected static final Comparator<byte[]> SIZE_COMPARATOR = new Comparator<byte[]>() {
        @Override
        public int compare(byte[] first, byte[] second) {
            // Lengths are never negative, so the subtraction cannot overflow.
            return first.length - second.length;
        }
    };

    public synchronized void evict() {
        int evicted = 0;
        // With maxSize 10 and arrays of 6 then 8 recycled, the total is 14, so the 6 is dropped
        // and 8 remains.
        while (this.totalSize > this.maxSize) {
            byte[] buffer = this.buffers.remove(0);
            this.sortedBySize.remove(buffer);
            this.totalSize = this.totalSize - buffer.length;
            evicted += buffer.length;
        }

    }

    public synchronized void recycle(byte[] buffer) {
        if (buffer != null) {
            // An array longer than maxSize is not pooled.
            if (buffer.length <= this.maxSize) {
                this.buffers.add(buffer);
                int index = Collections.binarySearch(this.sortedBySize, buffer, SIZE_COMPARATOR);
                if (index < 0) {
                    // A negative result encodes the insertion point, which keeps sortedBySize in
                    // ascending order.
                    index = -index - 1;
                }

                this.sortedBySize.add(index, buffer);
                this.totalSize += buffer.length;
                this.evict();
            }
        }
    }

    public synchronized byte[] obtain(int len) {
        byte[] buffer;
        // The first fit in ascending order is the smallest fit. With 4, 16 and 64 pooled,
        // obtain(10) returns the 16-byte array, still holding its old contents.
        for (int i = 0; i < this.sortedBySize.size(); ++i) {
            buffer = this.sortedBySize.get(i);
            if (buffer.length >= len) {
                this.totalSize -= buffer.length;
                this.sortedBySize.remove(i);
                this.buffers.remove(buffer);
                return buffer;
            }
        }
        // A new array counts toward totalSize only once it is recycled.
        buffer = new byte[len];
        return buffer;
    }
}
