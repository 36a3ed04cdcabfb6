/*
 * Base for single-pass GL filters: initProgram compiles a program once, then renderFrame draws a
 * full-screen quad from one input texture. Subclasses hook in through onInitialized, onPreDraw,
 * onDrawEnd and onDestroyed. They set uniforms through the setUniform methods, which queue GL
 * calls to run in the next renderFrame once the program is bound. renderFrame draws nothing until
 * initProgram has run, and destroy returns the filter to that state.
 */
package com.tencent.qqlive.mediaplayer.VideoEditorRender.filters;

import android.opengl.GLES20;

import com.tencent.qqlive.mediaplayer.VideoEditorRender.settings.ConfigProvider;
import com.tencent.qqlive.mediaplayer.VideoEditorRender.tools.ShaderUtils;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.LinkedList;

public class BaseFilter {

    /**
     * Deferred GL calls, added under this list's own lock and drained in renderFrame after
     * glUseProgram, because glUniform calls act on the program currently in use.
     */
    private final LinkedList<Runnable> runOnDrawTasks = new LinkedList<Runnable>();

    protected int program;

    protected ConfigProvider viewType;

    protected int positionAttrib;
    protected int texCoordAttrib;
    protected int textureUniform;
    protected int outputWidth;
    protected int outputHeight;

    protected boolean initialized = false;

    /**
     * Reads and clears one pending GL error flag. The error is reported only through the returned
     * string, with op appended.
     */
    protected String checkGlError(String op) {
        int error = GLES20.glGetError();
        String info;
        if (error == GLES20.GL_NO_ERROR) {
            info = "Render No ERROR in ";
        } else if (error == GLES20.GL_INVALID_ENUM) {
            info = "Render ERROR INVALID_ENUM in ";
        } else if (error == GLES20.GL_INVALID_VALUE) {
            info = "Render ERROR INVALID_VALUE in ";
        } else if (error == GLES20.GL_INVALID_OPERATION) {
            info = "Render ERROR INVALID_OPERATION in ";
        } else if (error == GLES20.GL_OUT_OF_MEMORY) {
            info = "Render ERROR OUT_OF_MEMORY in ";
        } else {
            info = "Unknown ERROR in ";
        }
        return info + op;
    }

    protected void onPreDraw() {
    }

    protected void setUniform1f(final int location, final float value) {
        runOnDraw(new Runnable() {
            public void run() {
                GLES20.glUniform1f(location, value);
            }
        });
    }

    public void onOutputSizeChanged(final int width, final int height) {
    }

    public void onReady() {
    }

    //设置attrib, uniform
    public void initProgram(String vertexShader, String fragmentShader) {
        // The initialized guard keeps the first program on repeated calls. The attribute and
        // uniform names must match those declared in the shaders, or the lookups return -1.
        if (!initialized) {
            program = ShaderUtils.createProgram(vertexShader, fragmentShader);

            positionAttrib = GLES20.glGetAttribLocation(program, "position");
            texCoordAttrib = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
            textureUniform = GLES20.glGetUniformLocation(program, "inputImageTexture");
            initialized = true;
            onInitialized();
        }
    }

    protected void onInitialized() {
    }

    protected void setUniformMatrix4f(final int location, final float[] matrix) {
        runOnDraw(new Runnable() {
            public void run() {
                GLES20.glUniformMatrix4fv(location, 1, false, matrix, 0);
            }
        });
    }

    protected void setUniformMatrix3f(final int location, final float[] matrix) {
        runOnDraw(new Runnable() {
            public void run() {
                GLES20.glUniformMatrix3fv(location, 1, false, matrix, 0);
            }
        });
    }

    protected void runPendingTasks() {
        synchronized (runOnDrawTasks) {
            while (!runOnDrawTasks.isEmpty()) {
                runOnDrawTasks.removeFirst().run();
            }
        }
    }

    //渲染
    public void renderFrame(int textureId, int width, int height, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        // Nothing is drawn until initProgram has run. The output size is recorded first so
        // subclass hooks can read it.
        if (!initialized) {
            return;
        }

        outputWidth = width;
        outputHeight = height;
        GLES20.glUseProgram(program);
        runPendingTasks();

        // The input always goes to texture unit 0, and the sampler uniform is pointed at that
        // unit.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(textureUniform, 0);
        checkGlError("glBindTexture");

        ((Buffer) vertexBuffer).position(0);
        // Each vertex takes two floats, and the strip's 4 vertices form two triangles covering the
        // viewport.
        GLES20.glVertexAttribPointer(positionAttrib, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionAttrib);

        ((Buffer) textureBuffer).position(0);
        GLES20.glVertexAttribPointer(texCoordAttrib, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(texCoordAttrib);

        // onPreDraw runs after pending tasks, so a uniform it queues is applied only in the
        // following renderFrame.
        onPreDraw();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        onDrawEnd();

        GLES20.glDisableVertexAttribArray(positionAttrib);
        GLES20.glDisableVertexAttribArray(texCoordAttrib);
    }

    protected void setUniform2fv(final int location, final float[] value) {
        runOnDraw(new Runnable() {
            public void run() {
                GLES20.glUniform2fv(location, 1, FloatBuffer.wrap(value));
            }
        });
    }

    protected void onDrawEnd() {
    }

    protected void runOnDraw(Runnable runnable) {
        synchronized (runOnDrawTasks) {
            runOnDrawTasks.addLast(runnable);
        }
    }

    protected void onDestroyed() {
    }

    //释放
    public final void destroy() {
        // Clearing initialized first stops further drawing; a later initProgram builds a new
        // program.
        initialized = false;
        GLES20.glDeleteProgram(program);
        onDestroyed();
    }

    protected int getProgram() {
        return program;
    }
}
