/*
 * Reads and writes whole files while holding a java.nio FileLock, so processes that use these
 * methods do not see a half-written file. read takes a shared lock over the whole range and copies
 * the file into memory through FileStorage.readToStream. write takes an exclusive lock through a
 * RandomAccessFile, then replaces the content through writeFile, which opens its own
 * FileOutputStream on the same path. Both methods swallow every failure and return null or false,
 * logging only when Global.debug is set. Each lock belongs to the RandomAccessFile's channel, so
 * closing that file in finally frees the lock even if an exception skipped release.
 */
package com.tencent.nuclearcore.common.cache;

import com.tencent.nuclearcore.common.FileStorage;
import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

public class SecureFileCache {
    // Reads the file under a shared lock so that other processes cannot write it meanwhile.
    public static byte[] read(String path) {
        // Stays null if the path does not exist, getFile returns null, or any step fails.
        byte[] data = null;
        if (FileStorage.exists(path)) {
            File file = FileStorage.getFile(path);
            if (file != null) {
                ByteArrayOutputStream byteArrayOutputStream = null;
                RandomAccessFile randomAccessFile = null;
                try {
                    // This channel is used only for locking; readToStream reads the bytes through
                    // its own stream on the path.
                    randomAccessFile = new RandomAccessFile(file, "rw");
                    FileChannel channel = randomAccessFile.getChannel();
                    if (Global.debug) {
                        Logger.debug("ProcessScurityFileCache", " pre shared lock");
                    }
                    // Blocks while another process holds an exclusive lock; shared set to true
                    // lets several readers hold the lock together.
                    FileLock lock = channel.lock(0L, Long.MAX_VALUE, true);
                    if (Global.debug) {
                        Logger.debug("ProcessScurityFileCache", " shared lock");
                    }
                    byteArrayOutputStream = new ByteArrayOutputStream();
                    FileStorage.readToStream(path, byteArrayOutputStream);
                    data = byteArrayOutputStream.toByteArray();
                    // If readToStream throws, this release is skipped and data stays null; the
                    // close in finally then frees the lock.
                    lock.release();
                    if (Global.debug) {
                        Logger.debug("ProcessScurityFileCache", " shared unlock");
                    }
                } catch (Throwable th) {
                    if (Global.debug) {
                        Logger.error("ProcessScurityFileCache", " lock exception: " + th.getMessage());
                    }
                    if (Global.debug) {
                        th.printStackTrace();
                    }
                } finally {
                    if (randomAccessFile != null) {
                        try {
                            randomAccessFile.close();
                        } catch (final IOException e) {
                            if (Global.debug) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (byteArrayOutputStream != null) {
                        try {
                            byteArrayOutputStream.close();
                        } catch (final IOException e2) {
                            if (Global.debug) {
                                e2.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        return data;
    }

    // Writes the file under an exclusive lock shared across processes.
    public static boolean write(String path, byte[] data) {
        boolean written = false;
        File file = FileStorage.getFile(path);
        if (file != null) {
            RandomAccessFile randomAccessFile = null;
            try {
                // Opening in "rw" mode creates the file if it is missing, so the lock can be taken
                // before the first write.
                randomAccessFile = new RandomAccessFile(file, "rw");
                FileChannel channel = randomAccessFile.getChannel();
                if (Global.debug) {
                    Logger.debug("ProcessScurityFileCache", " pre lock");
                }
                // lock() with no arguments locks the whole file exclusively and waits for other
                // processes' locks. Inside one JVM, an overlapping lock throws
                // OverlappingFileLockException instead, which is caught below and gives false.
                FileLock lock = channel.lock();
                if (Global.debug) {
                    Logger.debug("ProcessScurityFileCache", " lock");
                }
                // The lock belongs to the file, not to a stream, so writeFile's separate
                // FileOutputStream writes while this channel holds it.
                written = writeFile(data, path);
                lock.release();
                if (Global.debug) {
                    Logger.debug("ProcessScurityFileCache", " unlock");
                }
            } catch (Throwable th) {
                if (Global.debug) {
                    Logger.error("ProcessScurityFileCache", " lock exception: " + th.getMessage());
                }
                if (Global.debug) {
                    th.printStackTrace();
                }
            } finally {
                if (randomAccessFile != null) {
                    try {
                        randomAccessFile.close();
                    } catch (IOException e) {
                        if (Global.debug) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // False when getFile gives null, data is null, or locking or writing fails.
        return written;
    }

    /**
     * Replaces the whole file content. A null data returns false and leaves the file untouched.
     */
    public static boolean writeFile(byte[] data, String path) {
        boolean written = false;
        if (data != null) {
            File file = new File(path);
            // A failure to create the file is only logged; the FileOutputStream below tries again,
            // and if that fails the result is false.
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (final IOException e) {
                    if (Global.debug) {
                        e.printStackTrace();
                    }
                    if (Global.debug) {
                        Logger.error("ProcessScurityFileCache", "file not create!");
                    }
                }
            }
            FileOutputStream fileOutputStream = null;
            try {
                // append set to false truncates the file first, so old content longer than data
                // does not remain at the end.
                fileOutputStream = new FileOutputStream(file, false);
                fileOutputStream.write(data);
                if (Global.debug) {
                    Logger.debug("ProcessScurityFileCache", "write jce data succ file: " + file.getPath());
                }
                written = true;
            } catch (final FileNotFoundException e) {
                if (Global.debug) {
                    e.printStackTrace();
                }
            } catch (final IOException e) {
                // The file was already truncated, so a failed write would leave partial bytes.
                // Deleting it makes a later read find no file and return null.
                try {
                    file.delete();
                } catch (final Exception e2) {
                    e2.printStackTrace();
                }
                if (Global.debug) {
                    e.printStackTrace();
                }
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (final Exception e) {
                        if (Global.debug) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return written;
    }
}
