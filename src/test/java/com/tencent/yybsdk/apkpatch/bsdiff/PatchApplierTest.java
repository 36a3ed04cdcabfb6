package com.tencent.yybsdk.apkpatch.bsdiff;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

import com.tencent.yybsdk.apkpatch.PatchTaskInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Random;

public class PatchApplierTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A small bsdiff writer: header, then per block its control triple, diff bytes and extra bytes. */
    private static final class BsdiffWriter {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();

        BsdiffWriter(int newSize) {
            out.write("ENDSLEY/BSDIFF43".getBytes(), 0, 16);
            offset(newSize);
        }

        void offset(long v) {
            long m = Math.abs(v);
            for (int i = 0; i < 8; i++) {
                int b = (int) (m >>> (8 * i)) & 0xff;
                out.write(i == 7 && v < 0 ? b | 0x80 : b);
            }
        }

        void block(byte[] oldData, int oldPos, byte[] newData, int newPos, int diffLen, int extraLen, int seek) {
            offset(diffLen);
            offset(extraLen);
            offset(seek);
            for (int i = 0; i < diffLen; i++) {
                out.write((newData[newPos + i] - oldData[oldPos + i]) & 0xff);
            }
            out.write(newData, newPos + diffLen, extraLen);
        }
    }

    private File write(String name, byte[] data) throws Exception {
        File f = tmp.newFile(name);
        Files.write(f.toPath(), data);
        return f;
    }

    @Test
    public void patchTurnsOldFileIntoNewFile() throws Exception {
        Random random = new Random(7);
        byte[] oldData = new byte[100000];
        random.nextBytes(oldData);
        // new = old[0..70000) with changes, 300 inserted bytes, then old[80000..100000)
        byte[] newData = new byte[70000 + 300 + 20000];
        System.arraycopy(oldData, 0, newData, 0, 70000);
        for (int i = 0; i < 70000; i += 97) {
            newData[i] ^= 0x5a;
        }
        byte[] inserted = new byte[300];
        random.nextBytes(inserted);
        System.arraycopy(inserted, 0, newData, 70000, 300);
        System.arraycopy(oldData, 80000, newData, 70300, 20000);

        BsdiffWriter w = new BsdiffWriter(newData.length);
        w.block(oldData, 0, newData, 0, 70000, 300, 10000);
        w.block(oldData, 80000, newData, 70300, 20000, 0, 0);

        File oldFile = write("old.bin", oldData);
        File newFile = new File(tmp.getRoot(), "new.bin");
        new PatchApplier().applyPatch(oldFile.getPath(), newFile.getPath(),
                new ByteArrayInputStream(w.out.toByteArray()), null, null, new PatchTaskInfo());

        assertArrayEquals(newData, Files.readAllBytes(newFile.toPath()));
    }

    @Test
    public void corruptPatchIsRefused() throws Exception {
        byte[] oldData = new byte[1000];
        byte[] newData = new byte[1000];
        File oldFile = write("old.bin", oldData);
        String newPath = new File(tmp.getRoot(), "new.bin").getPath();

        BsdiffWriter tooLong = new BsdiffWriter(1000);
        tooLong.offset(5000); // a block longer than the new file
        tooLong.offset(0);
        tooLong.offset(0);
        byte[] badMagic = new BsdiffWriter(1000).out.toByteArray();
        badMagic[0] = 'X';
        for (byte[] patch : new byte[][] {tooLong.out.toByteArray(), badMagic}) {
            try {
                new PatchApplier().applyPatch(oldFile.getPath(), newPath, new ByteArrayInputStream(patch), null,
                        null, new PatchTaskInfo());
                fail("corrupt patch applied");
            } catch (PatchFormatException expected) {
            }
        }
    }
}
