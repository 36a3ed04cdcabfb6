package com.tencent.litchi.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.litchi.R;
import com.tencent.litchi.ScreenTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search results' "more" row opens the more page, which lists every matching theme. */
@RunWith(RobolectricTestRunner.class)
public class SearchMoreTest {
    @Test
    public void moreRowListsAllMatchingThemes() throws Exception {
        ScreenTests.useServer(ScreenTests.server());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // four themes mention "与": the results show three and the "more" row
        search.onSearchClick("与");
        ScreenTests.waitFor(() -> shownAtEnd(search.findViewById(R.id.sr_common_list), "查看全部 4 个主题"));
        assertEquals(0, ScreenTests.findText(search, "足球赛事"));
        View row = ScreenTests.textView(search.findViewById(R.id.sr_common_list), "查看全部 4 个主题");
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchMoreActivity.class.getName(), intent.getComponent().getClassName());
        SearchMoreActivity more = Robolectric.buildActivity(SearchMoreActivity.class, intent).setup().get();
        ScreenTests.waitFor(() -> shownAtEnd(more.findViewById(R.id.sr_common_list), "足球赛事"));
    }

    /** Whether the list, scrolled to its end, shows the text. */
    private static boolean shownAtEnd(RecyclerView list, String text) {
        if (list == null || list.getAdapter() == null) {
            return false;
        }
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        return ScreenTests.textView(list, text) != null;
    }
}
