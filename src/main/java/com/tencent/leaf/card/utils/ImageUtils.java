/*
 * Loads images from content Uris at a reduced size, corrects their EXIF rotation, and checks or
 * compresses them against a JPEG size limit. loadBitmap and loadScaledBitmap first read only the
 * image bounds to choose a sample size, then decode for real and rotate via getRotationDegree and
 * rotateBitmap. Finally they either run checkBitmapSize or scale to an exact size. Every path
 * reads through the content resolver of AppContext's current base activity, and the two
 * compression methods share the public maxSize limit.
 */
package com.tencent.leaf.card.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.view.Display;

import com.tencent.nuclearcore.common.AppContext;
import com.tencent.nuclearcore.common.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ImageUtils {
    /**
     * Size limit in kilobytes for the JPEG output of checkBitmapSize and compressToStream; because
     * it is public and static, a change applies to both methods at once.
     */
    public static int maxSize = 700;

    /**
     * Maps the EXIF orientation tag to clockwise degrees; mirrored orientations and unreadable
     * data both give 0, and a null stream gives 0 without reading anything. The stream is left
     * open for the caller to close.
     */
    public static int getRotationDegree(InputStream inputStream) {
        int rotationAngle = 0;
        try {
            int orientation = ExifInterface.ORIENTATION_NORMAL;
            if (null != inputStream) {
                ExifInterface exif = new ExifInterface(inputStream);
                orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotationAngle = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotationAngle = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotationAngle = 270;
                        break;
                    default:
                        rotationAngle = 0;
                        break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotationAngle;
    }

    /**
     * File-path variant of the stream method, with the same mapping; an IOException, for example
     * from a missing file, yields 0.
     */
    public static int getRotationDegree(String path) {
        int rotationAngle = 0;
        try {
            int orientation = ExifInterface.ORIENTATION_NORMAL;
            ExifInterface exif = new ExifInterface(path);
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotationAngle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotationAngle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotationAngle = 270;
                    break;
                default:
                    rotationAngle = 0;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotationAngle;
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotatedBitmap = null;
        try {
            // The filter flag smooths the rotated pixels; for 90 or 270 degrees the width and
            // height of the result are swapped.
            rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {

        }
        // If memory ran out, the original unrotated bitmap is returned, so callers cannot rely on
        // the result being rotated.
        if (rotatedBitmap == null) {
            rotatedBitmap = bitmap;
        }
        // When a new bitmap was created, the input is recycled, so callers must use only the
        // returned bitmap afterwards.
        if (bitmap != rotatedBitmap) {
            bitmap.recycle();
        }
        return rotatedBitmap;
    }

    /**
     * Uses the current screen size as the decode limit and keeps the aspect ratio, so the result
     * passes through checkBitmapSize.
     */
    public static Bitmap loadBitmap(Uri localFile) throws IOException {
        Activity activity = AppContext.getCurrentBaseActivity();
        Display display = activity.getWindowManager().getDefaultDisplay();
        float height = display.getHeight();
        float width = display.getWidth();
        return loadScaledBitmap(localFile, height, width, true);
    }

    /**
     * Reading the image takes up to three passes over the Uri: a bounds-only decode to pick
     * inSampleSize, a real decode, and a separate EXIF read. keepSquare chooses between the size
     * check, which keeps proportions, and an exact scale to width by height.
     */
    public static Bitmap loadScaledBitmap(Uri localFile, float height, float width, boolean keepSquare) throws IOException {
        Activity activity = AppContext.getCurrentBaseActivity();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // With inJustDecodeBounds, decodeStream allocates no pixels and only fills outWidth and
        // outHeight, which stay -1 when the stream cannot be decoded.
        opts.inJustDecodeBounds = true;
        opts.inDither = true;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        InputStream is = activity.getContentResolver().openInputStream(localFile);
        BitmapFactory.decodeStream(is, null, opts);
        assert is != null;
        is.close();
        int width_tmp = opts.outWidth;
        int height_tmp = opts.outHeight;
        // retry reading the image bounds, giving up after three attempts
        if (width_tmp == -1 || height_tmp == -1) {
            int i = 0;
            while (width_tmp == -1 || height_tmp == -1) {
                try {
                    // Each retry waits 500ms and reopens the Uri, because a stream cannot be read
                    // again after it is closed.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                is = activity.getContentResolver().openInputStream(localFile);
                BitmapFactory.decodeStream(is, null, opts);
                assert is != null;
                is.close();
                width_tmp = opts.outWidth;
                height_tmp = opts.outHeight;
                i++;
                if (i >= 3) {
                    return null;
                }
            }

        }

        float ratio = 1.0f;
        // Only the longer side is compared to its limit; a square image is compared by height.
        // Example: 4000x3000 against width 1080 gives 3.70, cast to 3, which BitmapFactory rounds
        // down to a power of two, 2.
        if (width_tmp > height_tmp) {
            if (width_tmp > width) {
                ratio = width_tmp / width;
            }
        } else {
            if (height_tmp > height) {
                ratio = height_tmp / height;
            }
        }
        // Guards against a ratio that is zero or negative, which a non-positive limit would
        // produce; for example, a width limit of -1 gives a negative ratio, which is reset to 1.
        ratio = ratio <= 0 ? 1 : ratio;
        // A fresh Options object clears the bounds-only flag. RGB_565 uses 2 bytes per pixel
        // instead of 4, which halves memory but drops alpha.
        opts = new BitmapFactory.Options();
        opts.inSampleSize = (int) ratio;
        opts.inDither = true;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        is = activity.getContentResolver().openInputStream(localFile);
        Bitmap rotatedBitmap = null;
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, opts);
        assert is != null;
        is.close();
        int degree = 0;
        // Before API 24, ExifInterface has no stream constructor, so the Uri path is read as a
        // file path; on newer versions the content resolver supplies a second stream.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            degree = ImageUtils.getRotationDegree(localFile.getPath());
        } else {
            // read the orientation from a fresh stream
            InputStream exifStream = activity.getContentResolver().openInputStream(localFile);
            degree = ImageUtils.getRotationDegree(exifStream);
            if (exifStream != null) {
                exifStream.close();
            }
        }
        if (degree > 0) {
            rotatedBitmap = ImageUtils.rotateBitmap(bitmap, degree);
        } else {
            rotatedBitmap = bitmap;
        }
        if (keepSquare) {
            return ImageUtils.checkBitmapSize(rotatedBitmap);
        } else {
            // The scale ignores the aspect ratio and stretches to exactly width by height; the
            // intermediate bitmap is recycled only when a new one was created.
            Bitmap result = Bitmap.createScaledBitmap(rotatedBitmap, (int) width, (int) height, false);
            if (rotatedBitmap != result) {
                rotatedBitmap.recycle();
            }
            return result;
        }
    }

    /**
     * Returns the input bitmap unchanged; the JPEG bytes serve only to measure size and decide
     * whether to show an error dialog.
     */
    public static Bitmap checkBitmapSize(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int qp = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, qp, baos);
        Logger.info("sampleuser", "imageLoadCreatTime:" + System.currentTimeMillis() + "option:" + qp);
        // Passes use quality 100, 80, 60, 40 and 20; after the quality-20 pass qp becomes 0, which
        // ends the loop.
        while (baos.toByteArray().length / 1024 > maxSize && qp > 0) {
            baos.reset();// 重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, qp, baos);
            qp = qp - 20;
        }
        // qp reaches 0 only when the loop ran through its quality-20 pass. The error dialog is
        // then invoked by reflection with a message asking the user to pick another image, and
        // every reflection failure is just printed.
        if (qp == 0) {
            try {
                Class dialogUtil = Class.forName("com.tencent.litchi.components.dialog.DialogUtil");
                Method dialog = dialogUtil.getDeclaredMethod("showErrorDialog", String.class);
                dialog.invoke(null, "图片过大，请重新选择图片");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return bitmap;
    }

    /**
     * Unlike checkBitmapSize, this returns the compressed bytes. Because the loop runs while qp is
     * at least 0, it may go down to a quality-0 pass; the result can still exceed maxSize.
     */
    public static ByteArrayOutputStream compressToStream(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int qp = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, qp, baos);
        Logger.info("sampleuser", "imageLoadCreatTime:" + System.currentTimeMillis() + "option:" + qp);
        while (baos.toByteArray().length / 1024 > maxSize && qp >= 0) {
            baos.reset();// 重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, qp, baos);
            qp = qp - 20;
        }
        return baos;
    }
}
