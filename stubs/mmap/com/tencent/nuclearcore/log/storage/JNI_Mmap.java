package com.tencent.nuclearcore.log.storage;

import java.io.RandomAccessFile;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the native "mmap" library that the first-commit JNI_Mmap loads (that library is
 * not available): the same calls done on plain files. A descriptor names an open file; the
 * address of every file is 0, so readAll/write work on the whole file. It sits under stubs/mmap/
 * because pom's exclude of the first-commit file's path applies to every source root.
 */
public class JNI_Mmap {
    private static final ConcurrentHashMap<Integer, String> paths = new ConcurrentHashMap<>();
    private static final AtomicInteger nextFd = new AtomicInteger(1);
    private static int mode;

    /** Writes len bytes of buff at offset; the file ends after them. Returns len, or -1. */
    public static int write(int fd, byte[] buff, int len, int offset) {
        String path = paths.get(fd);
        if (path == null || buff == null || len < 0 || len > buff.length) {
            return -1;
        }
        try (RandomAccessFile file = new RandomAccessFile(path, "rw")) {
            file.seek(offset);
            file.write(buff, 0, len);
            file.setLength(offset + len);
            return len;
        } catch (Exception e) {
            return -1;
        }
    }

    public static byte[] read(int fd, int offset, int len) {
        String path = paths.get(fd);
        if (path == null || len < 0) {
            return null;
        }
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            int n = (int) Math.max(0, Math.min(len, file.length() - offset));
            byte[] data = new byte[n];
            file.seek(offset);
            file.readFully(data);
            return data;
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] readAll(int fd, int offset) {
        return read(fd, offset, Integer.MAX_VALUE);
    }

    /** Opens (creating) the file; returns its descriptor, or -1. */
    public static int open(String path, int mode) {
        try (RandomAccessFile file = new RandomAccessFile(path, "rw")) {
            int fd = nextFd.getAndIncrement();
            paths.put(fd, path);
            return fd;
        } catch (Exception e) {
            return -1;
        }
    }

    public static void close(int fd) {
        paths.remove(fd);
    }

    public static void setMode(int m) {
        mode = m;
    }

    public static int getMode() {
        return mode;
    }

    public static int getAddress(int fd) {
        return 0;
    }

    public static int getOffset(int fd) {
        return 0;
    }

    /** Writes are not buffered, so there is nothing to flush. */
    public static boolean flush() {
        return true;
    }
}
