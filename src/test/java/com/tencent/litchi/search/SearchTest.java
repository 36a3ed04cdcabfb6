package com.tencent.litchi.search;

import static org.junit.Assert.assertTrue;

import com.tencent.litchi.ScreenTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Search: a keyword typed on the search screen goes to the server stand-in, the matching topic is
 * shown as a card, and the keyword lands in the search history kept in preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Before
    public void pointAppAtServer() throws Exception {
        ScreenTests.useServer(ScreenTests.server());
    }

    @Test
    public void keywordShowsResultsAndIsRemembered() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        activity.onSearchClick("科技");
        ScreenTests.waitFor(() -> ScreenTests.findText(activity, "科技股") > 0);
        assertTrue(activity.getSharedPreferences("history_pref", 0).getString("history", "").contains("科技"));
    }
}
