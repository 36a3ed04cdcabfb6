package com.tencent.nuclearcore.log.storage;

/**
 * Thin static bridge to the native "mmap" library. Descriptors are plain ints, and a negative
 * value from open means failure.
 */
public class JNI_Mmap {
    /**
     * 写文件，参数：
     * fd 文件描述符
     * buff 写入的数据
     * len buff中的数据的长度
     * offset 写入的位置
     * 返回：写入结果
     */
    public static native int write(int fd, byte[] buff, int len, int offset);

    /**
     * 读文件，参数：
     * fd 文件描述符
     * offset 读取的位置
     * len 读取的长度
     * 返回: 读取到的字符
     */
    public static native byte[] read(int fd, int offset, int len);

    /**
     * 读取整个文件，参数：
     * fd 文件描述符
     * offset 读取的位置
     * 返回：读取到的字符
     */
    public static native byte[] readAll(int fd, int offset);

    /**
     * 打开文件获取文件描述符，参数：
     * path 文件的路径
     * mode 打开文件的模式
     * 返回：文件描述符，小于0表示失败
     */
    public static native int open(String path, int mode);

    /**
     * 关闭文件，参数：
     * fd 文件描述符
     */
    public static native void close(int fd);

    /**
     * 设置文件读写模式
     */
    public static native void setMode(int mode);

    /**
     * 获取文件读写模式
     */
    public static native int getMode();

    /**
     * 获取文件对应内存地址
     */
    public static native int getAddress(int fd);

    /**
     * 获取文件偏移
     */
    public static native int getOffset(int fd);

    /**
     * 手动刷新缓冲
     */
    public static native boolean flush();

    static {
        // This runs on first use of the class. If the library cannot be loaded, class
        // initialization fails and no native method here can be called.
        System.loadLibrary("mmap");
    }
}
