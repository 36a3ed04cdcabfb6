/*
 * Runs an OpenGL render loop on its own thread that draws decoded video frames onto a
 * caller-supplied Surface, SurfaceHolder or SurfaceTexture. The constructor turns the target into
 * a Surface and, if it is valid, starts RenderThread. That thread sets up EGL with up to five
 * attempts, waits once on frameLock, then draws and swaps while state is 2. Decoder frames arrive
 * through drawFrame, drawYuvFrame and drawByteArrayFrame, which feed the renderer and notify
 * frameLock. When the renderer's texture listener fires, onTextureReady builds a
 * SurfaceTexture-backed Surface, which getRenderView returns after blocking on readyLock.
 * requestRender sets state 3, which ends the loop and releases the GL objects on the render
 * thread.
 */
package com.tencent.qqlive.mediaplayer.VideoEditorRender;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.tencent.qqlive.mediaplayer.VideoEditorRender.core.VideoEditorRenderCore;
import com.tencent.qqlive.mediaplayer.VideoEditorRender.core.pipeline.VideoLayerRender;
import com.tencent.qqlive.mediaplayer.VideoEditorRender.grafika.VideoEncoder;
import com.tencent.qqlive.mediaplayer.VideoEditorRender.grafika.gles.EglCore;
import com.tencent.qqlive.mediaplayer.VideoEditorRender.grafika.gles.OffscreenSurface;
import com.tencent.qqlive.mediaplayer.VideoEditorRender.grafika.gles.WindowSurface;
import com.tencent.qqlive.mediaplayer.VideoEditorRender.settings.ConfigProvider;
import com.tencent.qqlive.mediaplayer.VideoEditorRender.settings.RenderConfig;
import com.tencent.qqlive.mediaplayer.renderview.IRenderMgr;
import com.tencent.qqlive.mediaplayer.util.Logger;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Random;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

public class VideoEditorRenderMgr implements IRenderMgr {
    private static final String TAG = "VERenderMgr.java";
    private static int instanceCount = 0;
    /**
     * Count of failed EGL setups after which RenderThread returns without ever drawing.
     */
    private static final int MAX_GL_INIT_RETRY = 5;
    private Context context;
    /**
     * 0 before construction, 1 once the constructor runs, 2 while the render thread may run, and 3
     * after requestRender. It is volatile because the render thread polls it while other threads
     * change it.
     */
    private volatile int state = 0;
    private boolean glReady = false;
    private int glInitRetries = 0;
    private GL gl;
    private EGLDisplay eglDisplay = EGL10.EGL_NO_DISPLAY;
    private EGLContext eglContext = EGL10.EGL_NO_CONTEXT;
    private EGLSurface eglSurface = EGL10.EGL_NO_SURFACE;
    private EglCore eglCore;
    private WindowSurface windowSurface;
    private Object renderTarget = null;
    private Surface surface = null;
    private int width;
    private int height;
    private SurfaceTexture surfaceTexture = null;
    private Surface renderSurface = null;


    private VideoLayerRender.TextureListener textureListener;
    private boolean textureReady = false;

    private VideoEditorRenderCore renderer;

    private Thread renderThread = null;

    /**
     * Runnables posted here from the main thread run on the render thread at the next loop pass;
     * posts from other threads run at once.
     */
    private MainThreadQueue mainThreadQueue = new MainThreadQueue();

    /**
     * Guards renderRequested. The render thread waits on it once before its loop, and the draw
     * methods, clear and requestRender notify it.
     */
    private Object frameLock = new Object();

    /**
     * A one-element array that serves as both monitor and flag: onTextureReady sets the flag and
     * notifies, and getRenderView waits on it and then clears it.
     */
    private boolean[] readyLock = new boolean[] {false};
    /**
     * Set true by onTextureReady and false by requestRender. Draw calls and the render loop act
     * only while it is true and state is 2.
     */
    private Boolean ready = false;

    private boolean renderRequested = false;

    private VideoEncoder videoEncoder;
    private File recordFile;
    private Rect viewport;
    private OffscreenSurface offscreenSurface;
    private WindowSurface recordSurface;

    private RenderConfig vrOptions = null;
    private ConfigProvider vrOptionsProvider = null;

    private int pendingCount = 0;

    public VideoEditorRenderMgr(Context context, Object renderTarget, int width, int height) {
        Logger.log(TAG, 0, 40, "MediaPlayerMgr", "--------VERenderMgr Constructor" + width + "x" + height + "-------");
        // If no target type matches below, the constructor returns with state still 1, so no
        // thread starts and getRenderView returns null without waiting.
        state = 1;
        instanceCount++;
        recordFile = new File("/sdcard" + File.separator + "sure" + new Random(100L).nextInt() + ".mp4");
        viewport = new Rect();
        this.context = context;
        this.width = width;
        this.height = height;


        vrOptions = new RenderConfig();
        // Hands the renderer whatever vrOptions holds on each getConfig call, recreating it if
        // null, so later setter changes are visible to the renderer.
        vrOptionsProvider = new ConfigProvider() {
            @Override
            public RenderConfig getConfig() {
                if (vrOptions == null) {
                    vrOptions = new RenderConfig();
                }
                return vrOptions;
            }
        };

        this.renderTarget = renderTarget;
        // The SurfaceHolder and SurfaceTexture branches require API 14 or later; on older versions
        // such targets fall through to the early return.
        if (renderTarget instanceof Surface) {
            surface = (Surface)renderTarget;
        } else if (Build.VERSION.SDK_INT >= 14 && renderTarget instanceof SurfaceHolder) {
            surface = ((SurfaceHolder)renderTarget).getSurface();
        } else if (Build.VERSION.SDK_INT >= 14 && renderTarget instanceof SurfaceTexture) {
            surface = new Surface((SurfaceTexture)renderTarget);
        } else {
            Logger.log(TAG, 0, 10, "MediaPlayerMgr", "--------" + "VERenderMgr" + "-------, render surface is null");
            return;
        }

        textureListener = new VideoLayerRender.TextureListener() {
            @Override
            public void onTextureReady(int textureId) {
                // ready is set before textureId is checked, so draw calls are accepted even when
                // the texture is negative and no output surface is created.
                VideoEditorRenderMgr.this.ready = true;
                Logger.log(TAG, 0, 40, "MediaPlayerMgr", "onPrepared, textureId = " + textureId);
                // With a non-negative texture on API 14 or later, the texture is wrapped in a
                // SurfaceTexture whose frame callback drives rendering. Its Surface becomes what
                // getRenderView returns, and the renderer is put in mode 1 instead of the mode 0
                // that the draw methods select.
                if (textureId >= 0) {
                    if (Build.VERSION.SDK_INT >= 14) {
                        Logger.log(TAG, 0, 40, "MediaPlayerMgr", "setSurfaceTextureId, has got output surface");
                        surfaceTexture = new SurfaceTexture(textureId);
                        surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
                            @Override
                            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                                // Ignores frames that arrive after requestRender, which sets state
                                // 3 and ready false.
                                if (state == 2 && ready)
                                    renderer.startRendering();
                                else {
                                    Logger.log(TAG, 0, 40, "MediaPlayerMgr", "Render not running or ready", "state: " +
                                            VideoEditorRenderMgr.this.state + "Ready?:" + VideoEditorRenderMgr.this.ready);
                                }
                            }
                        });
                        renderSurface = new Surface(surfaceTexture);
                        if (renderer != null) {
                            renderer.setRenderMode(1);
                        }
                        // renderSurface is assigned before this notify, so a caller woken in
                        // getRenderView returns the new surface rather than null.
                        synchronized (readyLock) {
                            readyLock[0] = true;
                            readyLock.notify();
                        }
                        textureReady = true;
                    } else {
                        // Below API 14 no output surface exists: getRenderView is woken with null,
                        // and frames must come through the draw methods, which also use mode 0.
                        renderSurface = null;
                        surfaceTexture = null;
                        if (renderer != null) {
                            renderer.setRenderMode(0);
                        }
                        synchronized (readyLock) {
                            readyLock[0] = true;
                            readyLock.notify();
                        }
                    }
                } else {
                    // No texture, so no surface will come: getRenderView is woken with null.
                    synchronized (readyLock) {
                        readyLock[0] = true;
                        readyLock.notify();
                    }
                }
            }
        };


        // The render thread starts only for a valid surface. Otherwise state stays 1 and every
        // draw call is dropped with a log entry.
        if (surface != null && surface.isValid()) {
            state = 2;
            renderThread = new RenderThread("VEGLThread");
            renderThread.start();
        } else {
            Logger.log(TAG, 0, 10, "MediaPlayerMgr", "--------VERenderMgr-------, render surface not valid");
        }

        Logger.log(TAG, 0, 40, "MediaPlayerMgr", "--------VERenderMgr-------" + width + " " + height);
    }

    @Override
    public void setRotation(float rpx, float rpy, float rpz) {

    }

    @Override
    public void setSize(int width, int height) {
        Logger.log(TAG, 0, 40, "MediaPlayerMgr", "--------onSurfaceSizeChanged-------" + width + " " + height);
        // RenderThread reads width and height during GL setup, so a size set before setup is the
        // one used there.
        this.width = width;
        this.height = height;
        // renderer is null until RenderThread creates it, so an early call only stores the size.
        if (renderer != null)
            renderer.onLayerChanged((GL10)gl, width, height);
    }

    @Override
    public void setDisplayMode(int displayMode) {

    }

    @Override
    public void setVisible(boolean visible) {
        // vrOptions is recreated if null so this setter and the three that follow never
        // dereference null.
        if(vrOptions == null) {
            vrOptions = new RenderConfig();
        }
        Logger.log(TAG, 0, 40, "MediaPlayerMgr", "enableAntiDis" + visible);
        // visible is stored as the config's mirrored flag, which the renderer reads through
        // vrOptionsProvider.
        vrOptions.setMirrored(visible);
    }

    @Override
    public void setMirror(boolean mirror) {
        if (vrOptions == null) {
            vrOptions = new RenderConfig();
        }
        // mirror is stored as the config's enabled flag.
        vrOptions.setEnabled(mirror);
    }

    @Override
    public void setAngle(int angle) {
        if(vrOptions == null) {
            vrOptions = new RenderConfig();
        }
        Logger.log(TAG, 0, 40, "MediaPlayerMgr", "changeVrViewType : " + angle);
        // angle is stored as the config's render mode.
        vrOptions.setRenderMode(angle);
    }

    @Override
    public void setEnabled(boolean enabled) {
        if(vrOptions == null) {
            vrOptions = new RenderConfig();
        }
        Logger.log(TAG, 0, 40, "MediaPlayerMgr", "enableEyeControl" + enabled);
        // enabled is stored as the config's flipped flag.
        vrOptions.setFlipped(enabled);
    }

    @Override
    public void setViewport(int left, int top, float scaleFactor) {

    }

    @Override
    public void clear() {
        Logger.log(TAG, 0, 40, "MediaPlayerMgr", "--------prepareRender-------");
        // Sets renderRequested so that the render thread skips its pre-loop wait, or is woken from
        // it. notify is enough because only that thread waits on frameLock.
        synchronized (frameLock) {
            renderRequested = true;
            frameLock.notify();
        }
    }

    @Override
    public void requestRender() {
        Logger.log(TAG, 0, 40, "MediaPlayerMgr", "--------stopRender-------");
        // Stops rendering. ready false turns draw calls into no-ops, state 3 ends the render loop
        // after its current pass, and the notify releases the thread from its pre-loop wait so it
        // can tear down GL.
        ready = false;
        state = 3;
        synchronized (frameLock) {
            renderRequested = false;
            frameLock.notify();
        }
    }

    @Override
    public void onSurfaceDestroyed() {
    }

    @Override
    public Object getRenderView() {
        if (renderSurface != null) {
            Logger.log(TAG, 0, 40, "MediaPlayerMgr", "getRenderObject, got it 1, " + renderSurface);
            return renderSurface;
        }
        // Blocks the caller until onTextureReady signals, while the render thread runs. Without
        // one (no usable target) there is nothing to wait for. An interrupt ends the wait.
        synchronized (readyLock) {
            if (null == renderSurface) {
                while (!readyLock[0] && state == 2) {
                    try {
                        readyLock.wait();
                    } catch (InterruptedException e) {
                        Logger.logException("MediaPlayerMgr", e);
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
            }
            // Clearing the flag makes the next call wait for a fresh signal if renderSurface is
            // still null, for example after a negative textureId.
            readyLock[0] = false;
        }
        Logger.log(TAG, 0, 40, "MediaPlayerMgr", "getRenderObject, got it, " + renderSurface);
        return renderSurface;
    }


    /**
     * Runs EGL setup, the draw loop and GL teardown on one thread, the one whose EGL context is
     * current.
     */
    private class RenderThread extends Thread {
        public RenderThread(String name) {
            super(name);
        }

        @Override
        public void run() {
            Logger.log(TAG, 0, 40, "MediaPlayerMgr", "--------RenderThread start-------");

            // The renderer is created only here, so setSize and setGlOption skip it until this
            // line runs.
            renderer = new VideoEditorRenderCore(textureListener, vrOptionsProvider);

            do {
                // Each failed attempt releases whatever it had built and loops again. After five
                // failures the thread returns with state still 2 and never draws.
                if (glInitRetries >= MAX_GL_INIT_RETRY) {
                    Logger.log(TAG, 0, 10, "MediaPlayerMgr", "--------GL init retry reach max-------");
                    return;
                }
                try {
                    if (glReady) {
                        continue;
                    }
                    Logger.log(TAG, 0, 40, "MediaPlayerMgr", "--------initGL start-------");
                    eglCore = new EglCore(null, 3);
                    windowSurface = new WindowSurface(eglCore, surface);
                    // The window surface is made current before the renderer's layer callbacks so
                    // that their setup runs against this EGL context.
                    windowSurface.makeCurrent();
                    gl = null;
                    renderer.onLayerCreated((GL10) gl, null);
                    renderer.onLayerChanged((GL10) gl, width, height);
                    // glReady is set before the offscreen surface is created. If that creation
                    // throws, the catch block resets glReady and releases every EGL object.
                    glReady = true;
                    Logger.log(TAG, 0, 40, "MediaPlayerMgr", "--------initGL done-------");
                    offscreenSurface = new OffscreenSurface(eglCore, width, height);
                    // Restores the window surface as current after the offscreen one is created,
                    // so later draws target the window.
                    windowSurface.makeCurrent();
                    break;

                } catch (Exception e) {
                    Logger.log(TAG, 0, 10, "MediaPlayerMgr", "initGL failed: " + e.toString());
                    glInitRetries++;
                    glReady = false;
                    if (offscreenSurface != null) {
                        offscreenSurface.release();
                        offscreenSurface = null;
                    }
                    if (windowSurface != null) {
                        windowSurface.release();
                        windowSurface = null;
                    }
                    if (eglCore != null) {
                        eglCore.release();
                        eglCore = null;
                    }
                }
            } while (true);

            Logger.log(TAG, 0, 40, "MediaPlayerMgr", "--------RenderThread, initGL finished-------");
            // Passes whatever surfaceTexture holds at this point, which is null if onTextureReady
            // has not yet created one.
            renderer.setSurfaceTexture(surfaceTexture);
            synchronized (frameLock) {
                // A single wait. It is skipped if a draw call or clear already set
                // renderRequested, or if requestRender already changed state. An interrupt also
                // lets the thread go on.
                if (state == 2 && !renderRequested) {
                    try {
                        frameLock.wait();
                    } catch (InterruptedException e) {
                        Logger.log(TAG, 0, 10, "MediaPlayerMgr", "VR sync exception", e.toString());
                    }
                }
            }
            Logger.log(TAG, 0, 40, "MediaPlayerMgr", "--------RenderThread ready to render-------: state: " + state);
            // The post happens from this thread, which is not the main thread, so MainThreadQueue
            // runs the filter change immediately, right here.
            setGlOption(19);
            // The loop has no wait of its own. Each pass renders if ready, runs queued main-thread
            // tasks, then draws and swaps.
            while (state == 2) {
                if (state == 2 && ready)
                    renderer.startRendering();
                else {
                    Logger.log(TAG, 0, 40, "MediaPlayerMgr", "Render not running or ready",
                            "state: " + VideoEditorRenderMgr.this.state + "Ready?:" + VideoEditorRenderMgr.this.ready);
                }

                // run tasks queued from the main thread on this GL thread
                mainThreadQueue.drainTasks();

                // While the surface is invalid a pass only logs, and the loop keeps spinning until
                // state leaves 2.
                if (surface != null && surface.isValid()) {
                    long t1 = System.currentTimeMillis();
                    windowSurface.makeCurrent();
                    renderer.drawFrame((GL10)gl);
                    windowSurface.swapBuffers();
                    long t2 = System.currentTimeMillis();
                } else {
                    Logger.log(TAG, 0, 10, "MediaPlayerMgr", "--------surface is invalid-------");
                }
            }


            // Teardown runs only after the loop exits. The renderer is reset and released before
            // the window surface, the offscreen surface and EglCore are released.
            if (renderer != null) {
                renderer.reset();
            }

            Logger.log(TAG, 0, 40, "MediaPlayerMgr", "destroyGL");
            renderer.release();
            glReady = false;
            windowSurface.release();
            // Any recorder and its surface are released before the offscreen surface and the EGL
            // core.
            if (videoEncoder != null) {
                Log.d("MediaPlayerMgr", "stopping recorder, mVideoEncoder=" + videoEncoder);
                videoEncoder.stopRecording();
                videoEncoder = null;
            }
            if (recordSurface != null) {
                recordSurface.release();
                recordSurface = null;
            }
            offscreenSurface.release();
            eglCore.release();
            Logger.log(TAG, 0, 40, "MediaPlayerMgr", "--------destroyGL-------");
        }
    }

    public void drawFrame(ByteBuffer bytebuffer, int cfg, int linesize,
                          int offset, int width, int height) {
        // Accepts a packed frame only while running and ready. It switches the renderer to mode 0,
        // feeds the buffer, and then wakes the render thread. A feed exception is logged, and the
        // wake-up still happens.
        if (state == 2 && ready) {
            try {
                renderer.setRenderMode(0);
                renderer.feedBuffer(bytebuffer, cfg, linesize, offset, width, height);
            } catch (Exception e) {
                Logger.log(TAG, 0, 10, "MediaPlayerMgr", "VR drawFrame exception", e.toString());
            }
            synchronized (frameLock) {
                renderRequested = true;
                frameLock.notifyAll();
            }
        } else {
            Logger.log(TAG, 0, 40, "MediaPlayerMgr", "Render not running or ready",
                    "state: " + state + "Ready?:" + ready);
        }
    }

    @Override
    public void drawYuvFrame(ByteBuffer byteBufferY, ByteBuffer byteBufferU,
                             ByteBuffer byteBufferV, int format, int width, int height, int linesize0,
                             int linesize1, float offsetY, boolean applyMask, int maskMode, int dataSourceType) {
        if (state == 2 && ready) {
            // Format 19, logged as 420P, goes to the planar feed with three separate buffers.
            // Format 21, logged as NV12, is first copied into one buffer. Any other format is
            // logged and dropped, though the render thread is still woken.
            if (format == 19) {
                try {

                    renderer.setRenderMode(0);
                    renderer.feedPlanarBuffers(byteBufferY, byteBufferU, byteBufferV, format, linesize0, linesize1, width, height);
                    Logger.log(TAG, 0, 40, "MediaPlayerMgr", "VRGLRender--->drawFrame,Format: 420P" + width + " " + height);
                } catch (Exception e) {
                    Logger.log(TAG, 0, 10, "MediaPlayerMgr", "VR drawFrame exception", e.toString());
                }
            } else if (format == 21) {
                try {
                    Logger.log(TAG, 0, 40, "MediaPlayerMgr", "VRGLRender--->drawFrame,Format: NV12:" + width + " " + height);
                    // The direct buffer holds the Y bytes followed by the U bytes; for example,
                    // limits of 100 and 50 give a 150-byte buffer. Each put advances its source
                    // buffer's position.
                    ByteBuffer wholeByteBuffer = ByteBuffer.allocateDirect(byteBufferY.limit() + byteBufferU.limit());
                    wholeByteBuffer.put(byteBufferY);
                    wholeByteBuffer.put(byteBufferU);
                    // drawFrame repeats the state check and wakes the render thread itself, so
                    // this path notifies twice; other feed exceptions are caught inside drawFrame.
                    drawFrame(wholeByteBuffer, format, linesize0, linesize1, width, height);
                } catch (OutOfMemoryError error) {
                    Logger.log(TAG, 0, 10, "MediaPlayerMgr", "out of memeory when allocate vr bytebuffer");
                }

            } else {
                Logger.log(TAG, 0, 10, "MediaPlayerMgr", "unknown format", format);
            }
            synchronized (frameLock) {
                renderRequested = true;
                frameLock.notifyAll();
            }
        } else {
            Logger.log(TAG, 0, 40, "MediaPlayerMgr", "Render not running or ready, state: "
                    + state + "Ready?:" + ready);
        }
    }

    @Override
    public void drawByteArrayFrame(byte[] byteArrayY, byte[] byteArrayU,
                                   byte[] byteArrayV, int width, int height, int linesize0,
                                   int linesize1, float offsetY, boolean applyMask, int maskMode,
                                   int dataSourceType) {
        // Uses the same gate and wake-up as the buffer paths, but the feed has no try block, so a
        // renderer exception reaches the caller and skips the wake-up.
        if (state == 2 && ready) {
            renderer.setRenderMode(0);
            renderer.feedByteArrays(byteArrayY, byteArrayU, byteArrayV, linesize0, linesize1, width, height);
            synchronized (frameLock) {
                renderRequested = true;
                frameLock.notifyAll();
            }
        } else {
            Logger.log(TAG, 0, 40, "MediaPlayerMgr", "Render not running or ready ,state: " + state
                    + "Ready?:" + ready);
        }
    }


    /**
     * Does nothing while renderer is null. Otherwise the change is posted: from the main thread it
     * waits for the render loop's next drainTasks, and from any other thread it runs at once on
     * that thread.
     */
    public void setGlOption(final int option) {
        if (renderer != null) {
            mainThreadQueue.post(new Runnable() {
                @Override
                public void run() {
                    renderer.applyFilterType(option);
                }
            });
        }
    }
}
