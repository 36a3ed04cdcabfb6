/*
 * Turns an incoming link or push intent into a Bundle of string parameters and forwards it, then
 * closes itself at once. onCreate and onNewIntent shrink the window and call handleIntent.
 * handleIntent builds the Bundle from the data URI query, from a MiPush message's embedded intent,
 * or from plain extras, depending on the registered push platform, and hands it to forward.
 * forward records the caller key and then either dispatches the mapped action URL or opens
 * HomeActivity with the bundle. forwardUri is the only shared state and is rewritten by every
 * handleIntent.
 */
package com.tencent.litchi.common.link;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.litchi.HomeActivity;
import com.tencent.litchi.common.router.ActionMap;
import com.tencent.litchi.settings.SettingsHelper;
import com.tencent.litchi.router.SchemeDispatcher;
import com.tencent.nuclearcore.common.AppContext;
import com.tencent.nuclearcore.multipush.cache.MultiPushCache;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.io.Serializable;
import java.net.URISyntaxException;
import java.util.Iterator;
import java.util.Set;

/**
 * 通用链接代理启动页
 */
public class LinkProxyActivity extends Activity {
	public static final String TAG = "LinkProxyActivity";
	public final String ACTION_KEY = "action";
	public Uri forwardUri = null;

	public LinkProxyActivity() {
		forwardUri = null;
	}

	public void forward(Bundle bundle) {
		String actionUrl = null;
		if (bundle != null) {
			String action = bundle.getString(ACTION_KEY);
			// The "action" value is looked up in ActionMap to get the URL to open; with no bundle,
			// actionUrl stays null.
			actionUrl = ActionMap.getInstance().getUrl(action);
			byte callerKey;
			String caller = bundle.getString("caller");
			// Caller falls back to 1 whenever it is missing, empty or not a byte: "" becomes "1"
			// and gives 1, "abc" or "300" (beyond byte range) fail parsing and keep 1, and "3"
			// gives 3.
			caller = TextUtils.isEmpty(caller) ? "1" : caller;
			callerKey = 1;
			try {
				callerKey = Byte.parseByte(caller);
			} catch (Exception xe) {
			}

			SettingsHelper.setCallerKey(callerKey);
		}

		// Dispatches in place only when an app activity already exists and the action mapped to a
		// URL; otherwise it starts HomeActivity with the raw parameters, from_external=true, and
		// the URL (possibly null) under external_tmast.
		if ((AppContext.getCurrentBaseActivity() != null)
				&& (!TextUtils.isEmpty(actionUrl))) {
			SchemeDispatcher.openUrl(this, actionUrl, bundle);
		} else {
			Intent targetIntent = new Intent(this, HomeActivity.class);
			if (bundle != null) {
				targetIntent.putExtras(bundle);
			}
			targetIntent.putExtra("from_external", true);
			targetIntent.putExtra("external_tmast", actionUrl);
			startActivity(targetIntent);
		}
	}

	public void handleIntent() {
		Bundle bundle = null;
		forwardUri = getIntent().getData();
		// A URI with query parameters is copied directly in the else branch; only without one is
		// the push platform consulted.
		if ((forwardUri == null) || forwardUri.getQueryParameterNames() == null) {
			//redmi的推送
			if (1 == MultiPushCache
					.getRegisterPlatform()) {
				
				Serializable pushMessage = getIntent().getSerializableExtra(
						"key_message");
				if (pushMessage instanceof MiPushMessage) {
					MiPushMessage message = (MiPushMessage) pushMessage;
					if (message != null) {
						String intentUri = message.getExtra().get(
								"intent_uri");
						if (!TextUtils.isEmpty(intentUri)) {
							try {
								// Platform 1 carries the target as an intent URI string in the
								// message extras, and the parsed intent's extras become the
								// bundle; a malformed string leaves the bundle null, so forward
								// goes to HomeActivity.
								Intent uriIntent = Intent.getIntent(intentUri);
								bundle = uriIntent.getExtras();
							} catch (URISyntaxException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
			else if (2 == MultiPushCache
					.getRegisterPlatform()) {
				
				forwardUri = getIntent().getData();
				if ((forwardUri != null)
						&& (forwardUri.getQueryParameterNames() != null)) {
					Set<String> set = forwardUri.getQueryParameterNames();
					bundle = new Bundle();
					Iterator<String> iterator = set.iterator();
					while (iterator.hasNext()) {
						String key = iterator.next();
						bundle.putString(key,
								forwardUri.getQueryParameter(key));
					}
				}
			} else {
				bundle = getIntent().getExtras();
			}
		} else {
			// Each query key becomes a string entry, e.g. ?action=detail&caller=3 gives
			// {action:"detail", caller:"3"}; for a repeated key getQueryParameter yields the first
			// value.
			Set<String> set = forwardUri.getQueryParameterNames();
			bundle = new Bundle();
			Iterator<String> iterator = set.iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				bundle.putString(key, forwardUri.getQueryParameter(key));
			}
		}


		forward(bundle);
	}

	/**
	 * Returns the intent's extras, or null when the intent is null or when reading an entry
	 * throws.
	 */
	public static Bundle getExtras(Intent intent) {
		Bundle bundle = null;
		if (intent != null) {
			try {
				Bundle extras = intent.getExtras();
				// 读取一项以触发反序列化，失败时返回 null
				if (extras != null) {
					extras.get("ICERAO");
				}
				bundle = extras;
			} catch (Throwable t) {
				if (t instanceof RuntimeException
						&& !TextUtils.isEmpty(t.toString())
						&& t.toString().indexOf("ClassNotFound") >= 0) {
				}
			}
		}
		return bundle;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			// Shrinks the window to 1x1 pixel at the top-left so the proxy shows nothing while it
			// forwards; a failure here is ignored.
			Window window = getWindow();
			window.setGravity(Gravity.LEFT | Gravity.TOP);
			WindowManager.LayoutParams layoutparams = window.getAttributes();
			layoutparams.x = 0;
			layoutparams.y = 0;
			layoutparams.height = 1;
			layoutparams.width = 1;
			window.setAttributes(layoutparams);
		} catch (Throwable t) {
		}

		// Errors from handleIntent are caught so that finish() always runs and the proxy never
		// stays open.
		try {
			handleIntent();
		} catch (Exception e) {
			e.printStackTrace();
		}
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// handleIntent reads getIntent(), which must give this link, not the first one.
		setIntent(intent);

		try {
			handleIntent();
		} catch (Exception e) {
			e.printStackTrace();
		}
		finish();
	}
}
