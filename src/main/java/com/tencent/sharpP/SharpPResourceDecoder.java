/*
 * Decodes an image stream for Glide, using the SharpP decoder when the data is SharpP and Glide's
 * Downsampler otherwise. decode reads the whole stream into a byte array, because
 * SharpPDecoder.parseHeader works on the complete buffer. A zero result sends the bytes down the
 * SharpP path, where types 3 and 4 are decoded frame by frame and other types through
 * decodeSharpP. Any other result rewraps the bytes in a buffered stream and passes them to the
 * Downsampler, with DecodeCallbacks handling stream state. When Global.debug is set and the
 * "mjh_glide" option holds a String, timing lines are logged along the way.
 */
package com.tencent.sharpP;

import android.graphics.Bitmap;
import android.util.Log;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ExceptionCatchingInputStream;
import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.utils.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class SharpPResourceDecoder implements ResourceDecoder<InputStream, Bitmap> {
    /**
     * Used for non-SharpP data and to answer handles.
     */
    private Downsampler downsampler;
    /**
     * Supplies the buffer that RecyclableBufferedInputStream borrows on the non-SharpP path.
     */
    private ArrayPool arrayPool;

    public SharpPResourceDecoder(Downsampler downsampler, ArrayPool arrayPool) {
        this.downsampler = downsampler;
        this.arrayPool = arrayPool;
    }

    /**
     * Returns null when the SharpP path yields no bitmap, which tells Glide this decoder could not
     * produce a resource. IOExceptions from reading the source or from the Downsampler propagate
     * to the caller.
     */
    @Override
    public Resource<Bitmap> decode(InputStream source, int width, int height, Options options) throws IOException {
        Bitmap bm = null;
        byte[] buffer = null;
        SharpPDecoder decoder = new SharpPDecoder();
        // The whole source is held in memory because both paths work from one byte array after the
        // source is consumed.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            byte[] readBuffer = new byte[4096];

            int n;
            // Copies until read returns -1. For example, a 10000-byte stream arrives as 4096, 4096
            // and then 1808 bytes, depending on how much each read returns.
            while(-1 != (n = source.read(readBuffer))) {
                baos.write(readBuffer, 0, n);
            }
            baos.flush();

            if(Global.debug) {
                if(options.get(Option.memory("mjh_glide")) != null && options.get(Option.memory("mjh_glide")) instanceof String) {
                    Logger.debug("GlideSharpP", options.get(Option.memory("mjh_glide")) + "图片解码开始, 图片大小: " + baos.size() + ", 开始时间：" + System.currentTimeMillis());
                }
            }
            buffer = baos.toByteArray();
        } catch (IOException e) {
            Log.d("GlideSharpPDecoder", "inputStream to byte[] error");
            e.printStackTrace();
            // The exception is rethrown, so decoding stops here and buffer is never parsed while
            // still null.
            throw e;
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if(Global.debug) {
            if(options.get(Option.memory("mjh_glide")) != null && options.get(Option.memory("mjh_glide")) instanceof String) {
                Logger.debug("GlideSharpP", options.get(Option.memory("mjh_glide")) + "解码图片头部开始, 开始时间：" + System.currentTimeMillis());
            }
        }

        // parseHeader must run before getSharpPType, which reads the header state it sets. A
        // result of 0 marks SharpP data.
        int errorCode = decoder.parseHeader(buffer);
        if(Global.debug) {
            if(options.get(Option.memory("mjh_glide")) != null && options.get(Option.memory("mjh_glide")) instanceof String) {
                Logger.debug("GlideSharpP", options.get(Option.memory("mjh_glide")) + "解码图片头部结束, 结束时间：" + System.currentTimeMillis());
            }
        }

        if(0 == errorCode) { // SharpP图片
            if(Global.debug) {
                if(options.get(Option.memory("mjh_glide")) != null && options.get(Option.memory("mjh_glide")) instanceof String) {
                    Logger.debug("GlideSharpP", options.get(Option.memory("mjh_glide")) + "图片为sharpP格式, 开始SharpP解码, 开始时间：" + System.currentTimeMillis());
                }
            }
            Log.d("GlideSharpPDecoder", "decode sharpP");
            int sharpPType = decoder.getSharpPType();
            if (3 == sharpPType || 4 == sharpPType) {//如果是动图
                decoder.startDecode(buffer);
                int frameWidth = decoder.getWidth();
                int frameHeight = decoder.getHeight();
                // The size is checked as a long so the check itself cannot overflow. A 30000x30000
                // frame needs 3600000000 bytes, which is above Integer.MAX_VALUE (2147483647), so
                // no bitmap is made. The check also keeps width*height within int range for
                // pixelsBuf.
                if (frameWidth <= 0 || frameHeight <= 0
                        || (long) frameWidth * frameHeight * 4L > Integer.MAX_VALUE) {
                    Log.d("GlideSharpPDecoder", "decode fail, invalid size: " + frameWidth + "x" + frameHeight);
                    bm = null;
                } else {
                    bm = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
                    int[] delay = new int[1];
                    // Scratch space holding one int per pixel, reused for every frame.
                    int [] pixelsBuf = new int[frameWidth * frameHeight];
                    int frameCount = decoder.getFrameCount();
                    // Every frame is drawn into the same bitmap, so the bitmap returned is the
                    // state left after the last frame. delay receives a value per frame but is not
                    // read here. Any non-zero return discards the bitmap.
                    for (int i=0; i < frameCount; i++) {
                        int ret = decoder.decodeOneFrame(buffer, i, pixelsBuf, bm, delay);
                        if(0 != ret) {
                            Log.d("GlideSharpPDecoder", "decode fail: " + ret);
                            bm = null;
                            break;
                        }
                    }
                }
                // Runs after startDecode on both the success and the failure branch.
                decoder.closeDecode();
            } else {
                if (buffer != null) {
                    try {
                        Log.d("GlideSharpPDecoder", "image static. buffer size:" + buffer.length);
                        Log.d("GlideSharpPDecoder", "image static. buffer: " + new String(buffer, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                // Returns the decoded bitmap, or null, which leads to a null resource below.
                bm =  decoder.decodeSharpP(buffer, 3, 1000);//非动图
            }
        Log.d("GlideSharpPDecoder", "return bitmap: " + bm);
            if(Global.debug) {
                if(options.get(Option.memory("mjh_glide")) != null && options.get(Option.memory("mjh_glide")) instanceof String) {
                    Logger.debug("GlideSharpP", options.get(Option.memory("mjh_glide")) + " SharpP解码完成, 结束时间：" + System.currentTimeMillis());
                }
            }
            return null != bm ? new SimpleResource<>(bm) : null;
        } else {// 正常格式图片
            if(Global.debug) {
                if(options.get(Option.memory("mjh_glide")) != null && options.get(Option.memory("mjh_glide")) instanceof String) {
                    Logger.debug("GlideSharpP", options.get(Option.memory("mjh_glide")) + "图片为普通格式, 开始解码, 开始时间：" + System.currentTimeMillis());
                }
            }
            // The source stream is already used up, so the copied bytes are served again through a
            // new stream.
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            RecyclableBufferedInputStream bufferedStream;
            boolean ownsBufferedStream = false;
            if ((Object) bais instanceof RecyclableBufferedInputStream) {
                bufferedStream = (RecyclableBufferedInputStream) (Object) bais;
            } else {
                // A wrapper created here borrows from arrayPool, and ownsBufferedStream records
                // that it must be released.
                bufferedStream = new RecyclableBufferedInputStream(bais, arrayPool);
                ownsBufferedStream = true;
            }
            // The wrapper records IOExceptions instead of throwing them.
            // DecodeCallbacks.onDecodeComplete checks for them after decoding.
            ExceptionCatchingInputStream exceptionCatcher = ExceptionCatchingInputStream.obtain(bufferedStream);
            com.bumptech.glide.util.MarkEnforcingInputStream markEnforcingStream = new com.bumptech.glide.util.MarkEnforcingInputStream(exceptionCatcher);
            DecodeCallbacks callbacks = new DecodeCallbacks(bufferedStream, exceptionCatcher);
            try{
                return downsampler.decode(markEnforcingStream, width, height, options, callbacks);
            } finally {
                // Release happens in finally, so pooled objects are returned whether the
                // Downsampler succeeds or throws.
                exceptionCatcher.release();
                if (ownsBufferedStream) {
                    bufferedStream.release();
                }

                if(Global.debug) {
                    if(options.get(Option.memory("mjh_glide")) != null && options.get(Option.memory("mjh_glide")) instanceof String) {
                        Logger.debug("GlideSharpP", options.get(Option.memory("mjh_glide")) + "图片为普通格式, 解码结束, 结束时间：" + System.currentTimeMillis());
                    }
                }
            }
        }
    }

    @Override
    public boolean handles(InputStream source, Options options) {
        // Only the Downsampler's check is consulted.
        return downsampler.handles(source);
    }

    /**
     * Links the Downsampler to the stream wrappers made in decode. It holds no other state.
     */
    static class DecodeCallbacks implements Downsampler.DecodeCallbacks {
        private final RecyclableBufferedInputStream stream;
        private final ExceptionCatchingInputStream exceptionCatcher;

        DecodeCallbacks(RecyclableBufferedInputStream stream, ExceptionCatchingInputStream exceptionCatcher) {
            this.stream = stream;
            this.exceptionCatcher = exceptionCatcher;
        }

        @Override
        public void onObtainBounds() {
            // Called once the bounds have been read. It fixes the stream's mark limit so the
            // Downsampler can reset the stream before decoding the pixels.
            this.stream.fixMarkLimit();
        }

        @Override
        public void onDecodeComplete(BitmapPool pool, Bitmap downsampled) throws IOException {
            // If reading failed silently during decoding, the bitmap is returned to the pool and
            // the stored exception is thrown, so a partial image is not passed on.
            IOException e = this.exceptionCatcher.getException();
            if(e != null) {
                if(downsampled != null) {
                    pool.put(downsampled);
                }

                throw e;
            }
        }
    }
}
