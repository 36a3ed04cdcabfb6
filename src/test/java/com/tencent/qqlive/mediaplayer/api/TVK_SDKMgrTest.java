package com.tencent.qqlive.mediaplayer.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.tencent.qqlive.mediaplayer.auth.AuthManager;
import com.tencent.qqlive.mediaplayer.logic.MediaPlayerManager;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TVK_SDKMgrTest {
	/** The licence the app passes to initSdk. */
	private static final String LICENCE = "AGYPWNlgPqP12uM1oz2I69vQhoCDfeYslLyRB1dOvcCzE6f6zd+AHKIpxaptUWjSoOoThc8kJFSz+zbTOwwe9y9C8sXgNxSHRUiOHzQzJRZaWZwvic419MIGf+ye0HNTZI0Og3whtPbsuAljfjpCgSZQZu3CStJFrM6n3hKRGSg/ysW+ALbRQNpbRNvaYq478TSi3pzYU5kibV1XVJWk+UjzSMkEV5HcjWxn6rt7lc7LcXOda+j71uWXq+OP2EWMK8tVB5BzhF4ePvW6/5kl6DXKEQCV5BDGWSDyu0jPHmNV9aILhPiNkqCqPfO6xviwEXAn8yjUt7F4su4Lj+cPdA==";

	@Test
	public void initSdkWithTheAppLicenceStaysUnauthorised() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(TVK_SDKMgr.isInstalled(app));

		TVK_SDKMgr.initSdk(app, LICENCE, "");

		assertFalse(TVK_SDKMgr.isAuthorized());
		assertEquals("", AuthManager.getLicenceConfig());
		TVK_IProxyFactory factory = TVK_SDKMgr.getProxyFactory();
		IVideoViewBase view = factory.createVideoView_Scroll(app);
		assertTrue(view instanceof View);
		assertTrue(factory.createMediaPlayer(app, view) instanceof MediaPlayerManager);
	}
}
