/*
 * Compiles GLSL shaders and links them into GLES 2.0 programs, drains and logs pending GL errors,
 * and exposes a shared 4x4 identity matrix. loadShader produces the shader handles that
 * createProgram attaches. Both methods throw a RuntimeException instead of returning 0, so any
 * handle they return is nonzero. Every call needs a GL context that is current on the calling
 * thread.
 */
package com.tencent.qqlive.mediaplayer.vr.vrlib.common;

import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.os.Build;

import com.tencent.qqlive.mediaplayer.util.Logger;

/**
 * GL相关的工具类
 */
public class GLUtil {

    /**
     * Column-major 4x4 identity, built once in the static block. The array is public and shared,
     * so writing into it changes it for every user.
     */
    public static final float[] IDENTITY_MATRIX;

    static {
        IDENTITY_MATRIX = new float[16];
        Matrix.setIdentityM(IDENTITY_MATRIX, 0);
    }

    /**
     * 生成程序
     */
    public static int createProgram(int vertexShader, int fragmentShader, String[] attributes) {
        int program = GLES20.glCreateProgram();
        if (program != 0) {
            GLES20.glAttachShader(program, vertexShader);
            GLES20.glAttachShader(program, fragmentShader);
            if (attributes != null) {
                final int size = attributes.length;
                // Attribute locations follow array order: for {"aPosition","aTexCoord"}, aPosition
                // gets location 0 and aTexCoord gets 1. The binding only takes effect because it
                // happens before glLinkProgram.
                for (int i = 0 ; i < size ; i++) {
                    GLES20.glBindAttribLocation(program, i, attributes[i]);
                }
            }
            GLES20.glLinkProgram(program);
            int[] linked = new int[1];
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
            if (linked[0] == 0) {
                Logger.log("GLUtil.java", 0, 10, "MediaPlayerMgr", "Error compiling program: " + GLES20.glGetProgramInfoLog(program));
                // A failed link deletes the program and zeroes the handle, so the shared check
                // below throws.
                GLES20.glDeleteProgram(program);
                program = 0;
            }
        }
        if (program == 0) {
            Logger.log("GLUtil.java", 0, 10, "MediaPlayerMgr", "Error creating program.");
            throw new RuntimeException("Error creating program.");
        }
        return program;
    }

    /**
     * 编译shader
     */
    public static int loadShader(int type, String shaderCode) {
        int shader = GLES20.glCreateShader(type);
        if (shader != 0) {
            GLES20.glShaderSource(shader, shaderCode);
            GLES20.glCompileShader(shader);
            int[] compiled = new int[1];
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
            if (compiled[0] == 0) {
                Logger.log("GLUtil.java", 0, 10, "MediaPlayerMgr", "Error compiling shader: " + GLES20.glGetShaderInfoLog(shader));
                GLES20.glDeleteShader(shader);
                shader = 0;
            }
        }
        if (shader == 0) {
            throw new RuntimeException("Error creating shader.");
        }
        return shader;
    }

    /**
     * 打印gl错误
     * @param op 操作
     */
    public static void checkGlError(String op) {
        // glGetError returns one recorded flag per call, so the loop repeats until GL_NO_ERROR to
        // clear every pending error. Below API 14 only the operation name is logged.
        for (int error; (error = GLES20.glGetError()) != GLES20.GL_NO_ERROR;) {
            Logger.log("GLUtil.java", 0, 10, "MediaPlayerMgr", op + ": glError " + (Build.VERSION.SDK_INT >= 14 ? GLUtils.getEGLErrorString(error) : ""));
        }
    }

}
