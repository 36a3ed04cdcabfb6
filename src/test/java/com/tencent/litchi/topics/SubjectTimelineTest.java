package com.tencent.litchi.topics;

import android.app.Activity;
import android.content.Intent;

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
}
