package com.tencent.litchi.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.qq.taf.jce.JceInputStream;
import com.tencent.halley.common.HalleyContext;
import com.tencent.litchi.CApplication;
import com.tencent.litchi.R;
import com.tencent.litchi.ScreenTests;
import com.tencent.litchi.common.jce.FeedBackMsg;
import com.tencent.litchi.common.jce.UserInfo;
import com.tencent.litchi.login.LoginManager;
import com.tencent.litchi.me.feedback.FeedbackActivity;
import com.tencent.litchi.me.feedback.FeedbackStore;
import com.tencent.litchi.me.myinformation.ChangeUserNameActivity;
import com.tencent.nuclearcore.halleyservice.access.HalleyClient;
import com.tencent.nuclearcore.halleyservice.jce.Request;
import com.tencent.nuclearcore.halleyservice.protocol.JceCodec;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import localserver.AccessServer;

/**
 * Error paths of the Me screens, with a server that takes every request and answers none (the
 * client gets a failure for each): what the user typed is refused or kept for a retry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MeErrorPathsTest.App.class)
public class MeErrorPathsTest {
    static final List<String> commands = new CopyOnWriteArrayList<>();
    static AccessServer server;

    public static class App extends CApplication {
        @Override
        public void onCreate() {
            if (server == null) {
                try {
                    server = new AccessServer(0);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                server.setHandler("cmd", (serviceId, cmd, content, extra) -> {
                    JceInputStream in = new JceInputStream(Arrays.copyOfRange(content, 13, content.length));
                    Request request = new Request();
                    request.readFrom(in);
                    commands.add(JceCodec.cmdName(request.head.cmdId));
                    return null;
                });
            }
            MeApp.keepManifestAddress(this);
            HalleyClient.getInstance().createInitParam(this, "uuid-me", "chl")
                    .setAccessAddress("127.0.0.1", server.getPort(), server.getVerifyKey());
            HalleyContext.setAccessAddress("127.0.0.1", server.getPort(), server.getVerifyKey());
            super.onCreate();
        }
    }

    @AfterClass
    public static void stopServer() throws Exception {
        if (server != null) {
            MeApp.restore(server::close);
            server = null;
        }
    }

    @Test
    public void nicknameOutsideTheRuleIsRefusedAndNotSent() throws Exception {
        UserInfo me = new UserInfo();
        me.nick_name = "小荔";
        LoginManager.getInstance().setLoginType(1);
        LoginManager.getInstance().saveUserInfo(me);
        ChangeUserNameActivity page = Robolectric.buildActivity(ChangeUserNameActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.edit_change_username)).setText("a b!");
        page.findViewById(R.id.btn_change_username_determine).performClick();
        Thread.sleep(500);
        ScreenTests.waitFor(() -> true);
        assertFalse(page.isFinishing());
        assertFalse(commands.contains("UpdateUserInfo"));

        ((EditText) page.findViewById(R.id.edit_change_username)).setText("荔枝_01");
        page.findViewById(R.id.btn_change_username_determine).performClick();
        ScreenTests.waitFor(() -> commands.contains("UpdateUserInfo"));
    }

    @Test
    public void failedFeedbackKeepsTheMessageWithRetry() throws Exception {
        ScreenTests.waitFor(() -> !commands.isEmpty());
        FeedbackActivity chat = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) chat.findViewById(R.id.editText_feedback)).setText("没有网络时的反馈");
        chat.findViewById(R.id.btn_feedback).performClick();
        RecyclerView list = chat.findViewById(R.id.recycler_feedback);
        ScreenTests.waitFor(() -> retryShown(list));
        FeedBackMsg kept = null;
        for (FeedBackMsg m : FeedbackStore.getInstance(chat).loadAll()) {
            if ("没有网络时的反馈".equals(m.content)) {
                kept = m;
            }
        }
        assertTrue(kept != null);
        assertEquals(10, kept.isUserMsg);
    }

    private static boolean retryShown(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View retry = list.getChildAt(i).findViewById(R.id.imageview_error);
            if (retry != null && retry.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }
}
