/*
 * Render settings with these defaults: mode 1, enabled and ready, neither mirrored nor flipped,
 * zero brightness, saturation and contrast, and colour-blind type PROTANOPIA.
 */
package com.tencent.qqlive.mediaplayer.VideoEditorRender.settings;

public class RenderConfig {
    private int renderMode = 1;
    private boolean enabled = true;
    private boolean mirrored = false;
    private boolean flipped = false;
    private float brightness = 0f;
    private float saturation = 0f;
    private float contrast = 0f;
    /**
     * Held as a name string rather than a number; getColorBlindType returns it unchanged.
     */
    private String colorBlindType = "PROTANOPIA";
    private boolean ready = true;

    /**
     * renderMode, enabled, mirrored and flipped have setters but no getters, while ready,
     * saturation, contrast and colour-blind type can only be read.
     */
    public void setRenderMode(int renderMode) {this.renderMode = renderMode;}

    public void setEnabled(boolean enabled) {this.enabled = enabled;}

    public boolean isReady() {return ready;}

    public float getSaturation() {return saturation;}

    public void setMirrored(boolean mirrored) {this.mirrored = mirrored;}

    public float getContrast() {return contrast;}

    public void setFlipped(boolean flipped) {this.flipped = flipped;}

    public String getColorBlindType() {return colorBlindType;}
}
