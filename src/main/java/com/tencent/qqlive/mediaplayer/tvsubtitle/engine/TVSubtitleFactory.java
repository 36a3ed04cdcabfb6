/*
 * Creates a SubtitleEngine by loading TVSubtitleController by name and calling its public
 * no-argument constructor; any Throwable, such as a missing class or a failing constructor, is
 * logged and null is returned, so callers must check the result.
 */
package com.tencent.qqlive.mediaplayer.tvsubtitle.engine;

import com.tencent.qqlive.mediaplayer.util.Logger;

import java.lang.reflect.Constructor;

public class TVSubtitleFactory {
    public static SubtitleEngine create() {
        SubtitleEngine subtitleEngine = null;
        try {
            Class<?> subTitleController = Class.forName("com.tencent.qqlive.mediaplayer.tvsubtitle.TVSubtitleController");
            Constructor<?> constructor = subTitleController.getConstructor();
            subtitleEngine = (SubtitleEngine) constructor.newInstance();
        } catch (Throwable e) {
            Logger.logException("MediaPlayerMgr", e);
        }
        return subtitleEngine;
    }
}
