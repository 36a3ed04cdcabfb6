/*
 * Names the four quarter-turn orientations that can be passed to a filter's setRotation.
 */
package com.tencent.qqlive.mediaplayer.VideoEditorRender.filters;

public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270
}
