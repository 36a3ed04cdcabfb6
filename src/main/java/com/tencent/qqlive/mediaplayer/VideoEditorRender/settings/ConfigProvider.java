/*
 * Supplies the RenderConfig; renderers keep one and pass it to each filter they build.
 */
package com.tencent.qqlive.mediaplayer.VideoEditorRender.settings;

public interface ConfigProvider {

    RenderConfig getConfig();
}
