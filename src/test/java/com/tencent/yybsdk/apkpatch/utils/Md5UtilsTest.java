package com.tencent.yybsdk.apkpatch.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Md5UtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static String md5(byte[] data, int length) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(Arrays.copyOf(data, length));
        return String.format("%032x", new BigInteger(1, digest));
    }

    @Test
    public void md5OfFile() throws Exception {
        byte[] data = "some apk bytes, some apk bytes, some apk bytes".getBytes("UTF-8");
        File f = tmp.newFile("a.apk");
        Files.write(f.toPath(), data);
        assertEquals(md5(data, data.length), Md5Utils.md5File(f.getPath()));
    }

    @Test
    public void md5OfApkStopsAtSigningBlock() throws Exception {
        ByteArrayOutputStream zipBytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(zipBytes)) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[3000]);
            zip.closeEntry();
        }
        byte[] zipData = zipBytes.toByteArray();
        ByteBuffer eocd = ByteBuffer.wrap(zipData, zipData.length - 22, 22).slice().order(ByteOrder.LITTLE_ENDIAN);
        int cdOffset = eocd.getInt(16);

        // APK signing block: size, one id/value pair, size again, magic; size excludes its first copy.
        ByteBuffer block = ByteBuffer.allocate(8 + 12 + 8 + 16).order(ByteOrder.LITTLE_ENDIAN);
        long size = block.capacity() - 8;
        block.putLong(size).putLong(4).putInt(0x7109871a).putLong(size).put("APK Sig Block 42".getBytes("UTF-8"));
        ByteArrayOutputStream apk = new ByteArrayOutputStream();
        apk.write(zipData, 0, cdOffset);
        apk.write(block.array());
        apk.write(zipData, cdOffset, zipData.length - cdOffset);
        byte[] apkData = apk.toByteArray();
        ByteBuffer.wrap(apkData).order(ByteOrder.LITTLE_ENDIAN).putInt(apkData.length - 22 + 16, cdOffset + block.capacity());

        File signed = tmp.newFile("signed.apk");
        Files.write(signed.toPath(), apkData);
        File unsigned = tmp.newFile("unsigned.apk");
        Files.write(unsigned.toPath(), zipData);

        assertEquals(md5(apkData, cdOffset), ZipUtils.getMd5BeforeSigBlock(signed.getPath()));
        assertEquals(md5(zipData, cdOffset), ZipUtils.getMd5BeforeSigBlock(unsigned.getPath()));
    }
}
