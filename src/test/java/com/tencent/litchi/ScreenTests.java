package com.tencent.litchi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.halley.access.tcp.IAccessClient;
import com.tencent.halley.common.HalleyContext;
import com.tencent.litchi.login.LoginManager;
import com.tencent.litchi.login.QQLoginInfo;
import com.tencent.nuclearcore.halleyservice.access.HalleyClient;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import localserver.AppServer;

/**
 * The server stand-in on a free loopback port with the started app pointed at it, waiting for the
 * app's asynchronous answers, and looking at what a screen shows.
 */
public final class ScreenTests {
    private ScreenTests() {
    }

    private static AppServer server;

    /**
     * One server stand-in for every screen test class: the app's access client and router outlive a
     * test class, so they stay connected to this one address.
     */
    public static synchronized AppServer server() throws java.io.IOException {
        if (server == null) {
            server = new AppServer(0, 0);
        }
        return server;
    }

    /** Points the app started for this test (its manifest names port 18080) at the server. */
    public static void useServer(AppServer server) throws InterruptedException {
        android.app.Application app = RuntimeEnvironment.getApplication();
        HalleyClient.getInstance().createInitParam(app, "uuid-screens", "chl")
                .setAccessAddress("127.0.0.1", server.getAccessPort(), server.getVerifyKey());
        HalleyContext.setAccessAddress("127.0.0.1", server.getAccessPort(), server.getVerifyKey());
        HalleyClient.getInstance().init(app, "uuid-screens", "chl");
        // A connect the start began to the manifest's address may still be under way: a request that
        // joins it fails with it (-263), and the next one connects here (a command it does not serve).
        IAccessClient client = HalleyClient.getInstance().getAccessClient();
        AtomicInteger code = new AtomicInteger(-263);
        for (int tries = 0; tries < 2 && code.get() == -263; tries++) {
            code.set(1);
            client.enqueue(client.createRequest("yyb", "probe", new byte[0]),
                    (request, response) -> code.set(response.getErrorCode()));
            waitFor(() -> code.get() != 1);
        }
        // the push plugin's plain-HTTP calls (the manifest names port 18081)
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo
                .metaData.putString("multipush_server", "http://127.0.0.1:" + server.getHttpPort());
        // the card layouts the start asked the manifest's address for
        com.tencent.litchi.util.DyLayoutRequestEngine.getInstance().requestLayouts();
    }

    /** Runs the main looper until the condition holds; fails after 60 s, which a slow, shared machine needs. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** How many shown text views contain the text. */
    public static int findText(Activity activity, String text) {
        return count(activity.getWindow().getDecorView(), text);
    }

    /** The first shown text view whose text contains the text, or null. */
    public static TextView textView(View view, String text) {
        return (TextView) first(view, v -> v instanceof TextView && v.isShown()
                && String.valueOf(((TextView) v).getText()).contains(text));
    }

    /** The first shown clickable text view whose text is exactly the text, or null. */
    public static TextView clickable(View view, String text) {
        return (TextView) first(view, v -> v instanceof TextView && v.isShown() && v.isClickable()
                && text.equals(String.valueOf(((TextView) v).getText())));
    }

    /** The first view of the tree, in depth-first order from the view itself, that matches, or null. */
    public static View first(View view, java.util.function.Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = first(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The seed's local account, signed in with its QQ ticket as a finished QQ sign-in leaves it. */
    public static void signInLocalUser() {
        QQLoginInfo account = new QQLoginInfo();
        account.openId = "local-user";
        account.accessToken = "local-token";
        // the profile the sign-in stand-in hands on (pages fall back to it while the user file loads)
        account.nickName = "本机用户";
        account.iconUrl = "";
        LoginManager.getInstance().setQQLoginInfo(account);
        LoginManager.getInstance().setLoginType(1);
    }

    private static int count(View view, String text) {
        int n = 0;
        if (view instanceof TextView && view.isShown() && String.valueOf(((TextView) view).getText()).contains(text)) {
            n++;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                n += count(group.getChildAt(i), text);
            }
        }
        return n;
    }
}
