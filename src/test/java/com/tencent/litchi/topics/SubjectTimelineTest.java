package com.tencent.litchi.topics;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.tencent.litchi.ScreenTests;
import com.tencent.litchi.found.subject.SpecialSubjectActivity;
import com.tencent.litchi.timelinethemedetail.TimeLineThemeDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import localserver.StoreProbe;

/**
 * Special subject and timeline theme detail (both build their list with the head loading view),
 * against the server stand-in, on a screen tall enough to lay out the rows above the topics.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp")
public class SubjectTimelineTest {

    @Before
    public void pointAppAtServer() throws Exception {
        ScreenTests.useServer(ScreenTests.server());
    }

    private static <T extends Activity> T open(Class<T> type, String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, value);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void specialSubjectShowsItsThemes() throws Exception {
        SpecialSubjectActivity activity = open(SpecialSubjectActivity.class, SpecialSubjectActivity.SUBJECT_ID_KEY, "s1");
        ScreenTests.waitFor(() -> ScreenTests.findText(activity, "手机评测") > 0);
    }

    @Test
    public void timelineThemeDetailShowsTheThemesTopics() throws Exception {
        TimeLineThemeDetailActivity activity = open(TimeLineThemeDetailActivity.class, TimeLineThemeDetailActivity.THEME_ID, "t3");
        ScreenTests.waitFor(() -> ScreenTests.findText(activity, "周末票房冠军出炉") > 0);
    }

    @Test
    public void timelineThemeDetailOfANonSubscriberLoadsTheNextPageAtTheEnd() throws Exception {
        // not subscribed; 25 topics, ten a page by likes: p4, p8 and copies 3-10, then copies 11-20 (more
        // follow, so only the adapter's own update can show them)
        StoreProbe.topicCopies(ScreenTests.server(), "p8", 25);
        TimeLineThemeDetailActivity activity = open(TimeLineThemeDetailActivity.class, TimeLineThemeDetailActivity.THEME_ID, "t3");
        ScreenTests.waitFor(() -> ScreenTests.findText(activity, "周末票房冠军出炉") > 0);
        RecyclerView list = (RecyclerView) ScreenTests.first(activity.getWindow().getDecorView(), v -> v instanceof RecyclerView);
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ScreenTests.waitFor(() -> ScreenTests.findText(activity, "经典动画电影重映 11") > 0);
    }
}
