/*
 * Walks every entry of a zip or APK file, records each entry's name with a combined size and CRC
 * value, and hashes all of them into one MD5. scanApk fills crcInfos and fileListMd5 in the same
 * pass. Both are meaningful only after it returns true. A scan that fails partway can leave
 * crcInfos partly filled and fileListMd5 holding an earlier value.
 */
package com.tencent.litchi.download;

import com.tencent.litchi.common.jce.ApkFileCRCInfo;
import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.utils.HashUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ApkEntryScanner {

    public ArrayList<ApkFileCRCInfo> crcInfos;
    public String fileListMd5;
    public LinkedHashMap<String, Long> entrySizes = new LinkedHashMap<String, Long>();

    public String getFileListMd5() {
        return fileListMd5;
    }

    /**
     * 枚举安装包内容
     */
    public boolean scanApk(String path) {
        boolean isScanned = false;
        ZipFile zipFile = null;

        try {
            zipFile = new ZipFile(path);
            crcInfos = new ArrayList<ApkFileCRCInfo>(zipFile.size());
            Enumeration<? extends ZipEntry> entries  = zipFile.entries();
            StringBuilder builder = new StringBuilder();

            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                int crc = (int) entry.getCrc();

                // This one combined value is both appended to the hash input and stored as
                // fileCrc, so the digest and the list describe the same figures.
                long sizeAndCrc = entry.getSize() | crc;
                // Name and value are appended with no separator, in zip enumeration order, so the
                // digest changes if the entry order changes.
                builder.append(name);
                builder.append(sizeAndCrc);

                ApkFileCRCInfo apkFileCRCInfo = new ApkFileCRCInfo();
                apkFileCRCInfo.fileCrc = sizeAndCrc;
                apkFileCRCInfo.fileName = name;
                crcInfos.add(apkFileCRCInfo);
            }

            String s = builder.toString();
            // Lowercased with Locale.US so the hex digest does not depend on the device locale's
            // casing rules.
            fileListMd5 = HashUtil.md5Hex(s).toLowerCase(Locale.US);

            isScanned = true;
        } catch (Exception e) {
            if (Global.debug) {
                e.printStackTrace();
            }
        } finally {
            // Closed in finally so the zip handle is released whether or not the scan succeeded.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    if (Global.debug) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return isScanned;
    }
}
