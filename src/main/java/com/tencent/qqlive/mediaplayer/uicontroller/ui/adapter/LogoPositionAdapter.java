package com.tencent.qqlive.mediaplayer.uicontroller.ui.adapter;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

/**
 * A OnLogoPositonlistener the player's own UI controller registers. ListenerManager keeps adapters in its lists but
 * never records them as the host's listener, so a host's set(null) does not remove them.
 */
public abstract class LogoPositionAdapter implements TVK_IMediaPlayer.OnLogoPositonlistener {
}
