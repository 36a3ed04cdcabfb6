package com.tencent.qqlive.mediaplayer.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaPlayerManagerTest {
	private static final String URL = "http://127.0.0.1:1/video.mp4";

	private final List<String> events = new ArrayList<String>();
	private MediaPlayerManager player;

	@Before
	public void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
		player = new MediaPlayerManager(RuntimeEnvironment.getApplication(), null);
		player.setOnVideoPreparingListener(p -> events.add("preparing"));
		player.setOnVideoPreparedListener(p -> events.add("prepared"));
		player.setOnSeekCompleteListener(p -> events.add("seek"));
		player.setOnCompletionListener(p -> events.add("complete"));
		player.setOnErrorListener((p, what, extra, infoType, msg, obj) -> events.add("error " + what + " " + extra));
	}

	private static void run(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void stopAndStartBeforeOpenDoNothing() {
		player.stop();
		player.start();
		run(10);
		assertEquals("[]", events.toString());
		assertFalse(player.isPlaying());
		assertEquals(0, player.getCurrentPostion());
	}

	/** The licence is never accepted, so neither open method gets past it to a player core. */
	@Test
	public void opensNothingWhileTheSdkIsUnauthorised() {
		assertFalse(TVK_SDKMgr.isAuthorized());
		player.openMediaPlayerByUrl(RuntimeEnvironment.getApplication(), URL, 0, 0, new HashMap<String, String>(), null, null);
		player.openMediaPlayer(RuntimeEnvironment.getApplication(), new TVK_UserInfo("", ""), new TVK_PlayerVideoInfo(2, "v1", ""), "hd", 0, 0);
		run(1000);
		assertEquals("[error 100 100002, error 100 100002]", events.toString());
		assertFalse(player.isPlaying());
	}
}
