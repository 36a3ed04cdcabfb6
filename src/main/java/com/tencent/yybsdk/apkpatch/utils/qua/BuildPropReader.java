/*
 * Loads build.prop from the system root directory into a Properties table and answers lookups,
 * with a default supplied by the caller. Any failure to open or parse the file is swallowed, so a
 * key that was not loaded falls back to that default.
 */
package com.tencent.yybsdk.apkpatch.utils.qua;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

public class BuildPropReader {
    private final Properties properties = new Properties();

    private BuildPropReader() {
        InputStream inputStream = null;

        try {
            File buildPropFile = new File(Environment.getRootDirectory(), "build.prop");
            inputStream = new FileInputStream(buildPropFile);
            this.properties.load(inputStream);
        } catch (Exception ex) {
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ex) {
                    ;
                }
            }

        }

    }

    /**
     * Each call builds a new reader, so build.prop is read again every time.
     */
    public static BuildPropReader getInstance() {
        return new BuildPropReader();
    }

    public String getProperty(String propertyKey, String defValue) {
        return this.properties.getProperty(propertyKey, defValue);
    }
}
