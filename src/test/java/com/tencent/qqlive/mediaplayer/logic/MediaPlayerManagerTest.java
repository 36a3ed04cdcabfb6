package com.tencent.qqlive.mediaplayer.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.ExtraConfigApplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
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
		player.setOnVideoPreparedListener(p -> events.add("prepared"));
		player.setOnSeekCompleteListener(p -> events.add("seek"));
		player.setOnCompletionListener(p -> events.add("complete"));
		player.setOnErrorListener((p, what, extra, infoType, msg, obj) -> events.add("error " + what + " " + extra + " " + msg));
	}

	private static void run(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void playsAUrlThroughItsStates() {
		player.openMediaPlayerByUrl(RuntimeEnvironment.getApplication(), URL, 0, 0, new HashMap<String, String>(), null, null);
		run(10);
		assertEquals("[prepared]", events.toString());
		assertEquals(10000, player.getDuration());

		player.start();
		run(2000);
		assertTrue(player.isPlaying());
		assertEquals(2000, player.getCurrentPostion());

		player.pause();
		run(1000);
		assertFalse(player.isPlaying());
		assertEquals(2000, player.getCurrentPostion());

		player.seekTo(7000);
		run(10);
		assertEquals("[prepared, seek]", events.toString());
		assertEquals(7000, player.getCurrentPostion());

		player.start();
		run(3500);
		assertEquals("[prepared, seek, complete]", events.toString());
		assertFalse(player.isPlaying());
	}

	@Test
	public void stopBeforeOpenAndEmptyUrlTakeTheErrorPaths() {
		player.stop();
		player.start();
		run(10);
		assertEquals("[]", events.toString());
		assertFalse(player.isPlaying());

		player.openMediaPlayerByUrl(RuntimeEnvironment.getApplication(), "", 0, 0, null, null, null);
		run(10);
		assertEquals("[error 100 20004 ERROR_INVAL_URL]", events.toString());
		assertEquals(0, player.getCurrentPostion());
	}

	@Test
	public void opensAVidThroughTheVideoInfoServiceAndReportsItsFailure() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/getvinfo", exchange -> {
			boolean known = exchange.getRequestURI().getQuery().contains("vid=v1");
			byte[] body = ("<?xml version=\"1.0\"?><root><vl><vi><vid>v1</vid><td>10.0</td><ul><ui><url>" + URL
					+ "</url></ui></ul></vi></vl></root>").getBytes("UTF-8");
			exchange.sendResponseHeaders(known ? 200 : 404, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		try {
			ExtraConfigApplier.vinfoServer = "http://127.0.0.1:" + server.getAddress().getPort() + "/getvinfo";
			player.openMediaPlayer(RuntimeEnvironment.getApplication(), new TVK_UserInfo("", ""), new TVK_PlayerVideoInfo(2, "v1", ""), "hd", 0, 0);
			for (int i = 0; i < 100 && events.isEmpty(); i++) {
				Thread.sleep(20);
				run(10);
			}
			assertEquals("[prepared]", events.toString());
			assertEquals(10000, player.getDuration());

			events.clear();
			player.openMediaPlayer(RuntimeEnvironment.getApplication(), new TVK_UserInfo("", ""), new TVK_PlayerVideoInfo(2, "v2", ""), "hd", 0, 0);
			for (int i = 0; i < 100 && events.isEmpty(); i++) {
				Thread.sleep(20);
				run(10);
			}
			assertEquals("[error 101 10005 ERROR_HTTP_ERROR]", events.toString());
		} finally {
			server.stop(0);
		}
	}
}
