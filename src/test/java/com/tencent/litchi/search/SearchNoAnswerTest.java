package com.tencent.litchi.search;

import com.tencent.litchi.R;
import com.tencent.litchi.ScreenTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.AppServer;

/**
 * With no answer from the server (nothing listens at its address), a search ends in the page's
 * failure view instead of waiting forever.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchNoAnswerTest {

    @Test
    public void searchWithoutAnAnswerShowsTheFailureView() throws Exception {
        AppServer gone = new AppServer(0, 0);
        gone.close();
        ScreenTests.useServer(gone);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        activity.onSearchClick("科技");
        ScreenTests.waitFor(() -> activity.findViewById(R.id.error_page) != null
                || activity.findViewById(R.id.tv_content_fail_reload) != null);
    }
}
