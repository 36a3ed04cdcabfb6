/*
 * Holds a translation and two sets of rotation angles and combines them into one 4x4 model matrix
 * with android.opengl.Matrix. Instances come only from create(). With no setters present, every
 * field stays at 0, so buildMatrix yields the identity matrix.
 */
package com.tencent.qqlive.mediaplayer.vr.vrlib.model;

import android.opengl.Matrix;

/**
 * 基于欧拉角的位置类，将通过欧拉角算出旋转矩阵
 */
public class MDPosition {
    private float mX = 0;
    private float mY = 0;
    private float mZ = 0;
    private float mAngleX = 0;
    private float mAngleY = 0;
    private float mAngleZ = 0;
    private float mPitch = 0;
    private float mYaw = 0;
    private float mRoll = 0;
    /**
     * Reused output buffer: buildMatrix overwrites it and returns this same array on every call,
     * so callers that keep the result see it change.
     */
    private float[] mMatrix;

    public static final MDPosition defaultPosition = MDPosition.create();
    public static final MDPosition altPosition = MDPosition.create();

    public static MDPosition create() {
        return new MDPosition();
    }

    private MDPosition() {
        mMatrix = new float[16];
    }

    public float getPitch() {
        return mPitch;
    }

    public float getYaw() {
        return mYaw;
    }

    public float getRoll() {
        return mRoll;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public float getZ() {
        return mZ;
    }

    public float getAngleX() {
        return mAngleX;
    }

    public float getAngleY() {
        return mAngleY;
    }

    public float getAngleZ() {
        return mAngleZ;
    }

    /**
     * 将欧拉角生成为旋转矩阵，注意其中的旋转顺序=>先X，再Y，再Z
     */
    public float[] buildMatrix() {
        // rotateM and translateM post-multiply, so the result is
        // Rx(angleY)·Ry(angleX)·Rz(angleZ)·T·Rx(yaw)·Ry(pitch)·Rz(roll). A vertex is therefore
        // turned by roll first. All angles are in degrees.
        Matrix.setIdentityM(mMatrix, 0);
        // The angle read by getAngleY turns about the X axis and getAngleX about the Y axis. Yaw
        // and pitch below use the same pairing.
        Matrix.rotateM(mMatrix, 0, getAngleY(), 1.0f, 0f, 0f);
        Matrix.rotateM(mMatrix, 0, getAngleX(), 0f, 1.0f, 0f);
        Matrix.rotateM(mMatrix, 0, getAngleZ(), 0f, 0f, 1.0f);
        Matrix.translateM(mMatrix, 0, getX(), getY(), getZ());
        Matrix.rotateM(mMatrix, 0, getYaw(), 1f, 0f, 0f);
        Matrix.rotateM(mMatrix, 0, getPitch(), 0f, 1.0f, 0f);
        Matrix.rotateM(mMatrix, 0, getRoll(), 0f, 0f, 1.0f);
        return mMatrix;
    }

    @Override
    public String toString() {
        return "MDPosition{" +
                "mX=" + mX +
                ", mY=" + mY +
                ", mZ=" + mZ +
                ", mAngleX=" + mAngleX +
                ", mAngleY=" + mAngleY +
                ", mAngleZ=" + mAngleZ +
                ", mPitch=" + mPitch +
                ", mYaw=" + mYaw +
                ", mRoll=" + mRoll +
                '}';
    }
}
