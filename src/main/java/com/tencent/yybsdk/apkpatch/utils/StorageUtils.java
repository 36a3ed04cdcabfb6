/*
 * Chooses the working directory for the patch code and provides small single-file helpers.
 * getStorageDir prefers a tassistant folder on writable external storage and otherwise falls back
 * to one under the app's internal files directory. getLogDir builds on it, and the remaining
 * public methods delete, preallocate or rename a file.
 */
package com.tencent.yybsdk.apkpatch.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.yybsdk.apkpatch.ApkPatchManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class StorageUtils {
    /**
     * The result is the storage directory plus "/log", or null when there is no storage directory.
     * The absolute path is returned whether or not mkdirs succeeded.
     */
    public static String getLogDir() {
        String dirPath = StorageUtils.getStorageDir();
        if(dirPath == null) {
            return null;
        }
        if(!TextUtils.isEmpty("/log")) {
            dirPath += "/log";
        }

        File dir = new File(dirPath);
        if(dir.exists() && dir.isDirectory()) {
            return dir.getAbsolutePath();
        }

        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static void deleteFileIfExists(String fileName) {
        File file = new File(fileName);
        // Directories and missing paths are left untouched.
        if((file.exists()) && !file.isDirectory()){
            file.delete();
        }
    }

    /**
     * A file already exactly fileLength bytes long is kept as is. Otherwise FileOutputStream
     * truncates it, and writing one zero byte at offset fileLength - 1 grows it to full size;
     * fileLength 1024 puts that byte at offset 1023. fileLength must therefore be at least 1.
     */
    public static void preallocateFile(String fileName, int fileLength) throws IOException {
        File file = new File(fileName);
        if(file.exists() && file.length() == fileLength)
            return;

        FileOutputStream fos = null;
        FileChannel fc = null;

        try {
        	fos = new FileOutputStream(fileName);
            fc = fos.getChannel();
            fc.write(ByteBuffer.allocate(1), fileLength - 1);
        } finally {
            try {
                if (fc != null)
                	fc.close();

                if(fos != null)
                	fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** [Method] Rename a file
     * @return Success */
    public static boolean renameFile(String oldFileName, String newFileName) {
        // Empty or null names return false without touching the file system.
        if ((TextUtils.isEmpty(oldFileName)) || (TextUtils.isEmpty(newFileName))) {
            return false;
        }
        
        File oldFile = new File(oldFileName);
        File newFile = new File(newFileName);
        return oldFile.renameTo(newFile);
    }

    public static String getStorageDir() {
        String dirPath;
        // Returns null when no context is available or the internal path lookup throws, and an
        // empty string when the external path lookup throws. Otherwise it returns the absolute
        // path after trying to create the directory.
        String missingDir = null;
        if(!isExternalStorageWritable()) {
        	try {
    			Context context = ApkPatchManager.getInstance().getContext();
                if(context == null) {
                	return missingDir;
                } else {
                	dirPath = context.getFilesDir().getAbsolutePath() + "/tassistant";
                }  
            } catch (Exception exception) {
            	return missingDir;
      	 	}
        } else {
            try {
            	dirPath = Environment.getExternalStorageDirectory().getPath() + "/tencent/tassistant";
            } catch (Exception exception) {
            	exception.printStackTrace();
            	return "";
            }
        }

        File file = new File(dirPath);
        if(!file.exists()) {
        	file.mkdirs();
        }

        return file.getAbsolutePath();
    }

    private static boolean isExternalStorageWritable() {
        boolean writable = false;
        try {
            // Writable means the state is "mounted" and the storage root reports canWrite; any
            // exception counts as not writable.
            writable = "mounted".equals(Environment.getExternalStorageState())? Environment.getExternalStorageDirectory().canWrite(): false;
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return writable;
    }
}
