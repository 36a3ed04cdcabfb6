package com.tencent.litchi.createtheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tencent.litchi.R;
import com.tencent.litchi.ScreenTests;
import com.tencent.litchi.components.edittextview.LimitCountEditTextView;
import com.tencent.litchi.me.mycreatetheme.MyCreateThemeActivity;
import com.tencent.litchi.themedetail.ThemeDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

/**
 * Creating and editing a theme as a signed-in user: the status check opens the form, name and description go
 * on to the sources page, a source picked by platform is previewed on the filter page and added
 * back (onNewIntent), a second one likewise through "继续添加", the theme preview saves both, and
 * its detail page shows what the server keeps; editing it saves the changed name, and the theme
 * opens its detail from my created themes; a filter keyword on the filter page changes the preview
 * count.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateThemeTest {
    @Test
    public void createdThemeOpensItsDetail() throws Exception {
        ScreenTests.useServer(ScreenTests.server());
        ScreenTests.signInLocalUser();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

        MyCreateThemeActivity mine = Robolectric.buildActivity(MyCreateThemeActivity.class).setup().get();
        app.clearNextStartedActivities();
        mine.findViewById(R.id.titlebar_mycreatetheme).findViewById(R.id.common_titlebar_right_icon).performClick();
        ScreenTests.waitFor(() -> app.peekNextStartedActivity() != null);
        CreateThemeActivity form = start(CreateThemeActivity.class, app.getNextStartedActivity());
        assertNotNull(ScreenTests.textView(form.findViewById(R.id.create_theme_titlebar), "下一步"));
        edit(form, R.id.ed_theme_name).setText("机器人观察");
        edit(form, R.id.ed_theme_desc).setText("家用机器人的新进展");
        rightIcon(form, R.id.create_theme_titlebar);
        Intent toAdd = app.getNextStartedActivity();
        assertEquals(CreateThemeAddActivity.class.getName(), toAdd.getComponent().getClassName());
        ActivityController<CreateThemeAddActivity> addPage = Robolectric.buildActivity(CreateThemeAddActivity.class, toAdd).setup();
        CreateThemeAddActivity add = addPage.get();
        ScreenTests.waitFor(() -> !SearchTabsLoader.getInstance().getPlatforms().isEmpty());

        add.findViewById(R.id.create_theme_add_content_add).performClick();
        pickSource(start(CreateThemeSearchActivity.class, app.getNextStartedActivity()), "机器人");
        ScreenTests.waitFor(() -> app.peekNextStartedActivity() != null);
        Intent pick = app.getNextStartedActivity();
        CreateThemeFilterActivity filter = start(CreateThemeFilterActivity.class, pick);
        ScreenTests.waitFor(() -> ScreenTests.findText(filter, "机器人学会了整理房间") > 0);
        filter.findViewById(R.id.create_theme_filter_add).performClick();
        Intent back = app.getNextStartedActivity();
        assertEquals(CreateThemeAddActivity.class.getName(), back.getComponent().getClassName());
        addPage.newIntent(back);
        assertEquals(1, ((android.view.ViewGroup) add.findViewById(R.id.create_theme_add_content_source)).getChildCount());
        // a second source: "继续添加" opens the search again, a result goes on to the filter page and back
        add.findViewById(R.id.create_theme_add_more_content).performClick();
        pickSource(start(CreateThemeSearchActivity.class, app.getNextStartedActivity()), "扫地");
        ScreenTests.waitFor(() -> app.peekNextStartedActivity() != null);
        CreateThemeFilterActivity filter2 = start(CreateThemeFilterActivity.class, app.getNextStartedActivity());
        filter2.findViewById(R.id.create_theme_filter_add).performClick();
        addPage.newIntent(app.getNextStartedActivity());
        assertEquals(2, ((android.view.ViewGroup) add.findViewById(R.id.create_theme_add_content_source)).getChildCount());

        rightIcon(add, R.id.create_theme_add_content_titlebar);
        CreateThemePreviewActivity preview = start(CreateThemePreviewActivity.class, app.getNextStartedActivity());
        ScreenTests.waitFor(() -> ScreenTests.findText(preview, "机器人学会了整理房间") > 0);
        preview.findViewById(R.id.create_theme_preview_submit).performClick();
        ScreenTests.waitFor(() -> app.peekNextStartedActivity() != null);
        Intent detail = app.getNextStartedActivity();
        assertNotNull(detail.getStringExtra("themeId"));
        assertEquals(java.util.Arrays.asList("1:1_机器人", "1:1_扫地"),
                localserver.StoreProbe.themeSources(ScreenTests.server(), detail.getStringExtra("themeId")));
        ThemeDetailActivity theme = start(ThemeDetailActivity.class, detail);
        ScreenTests.waitFor(() -> ScreenTests.findText(theme, "机器人观察") > 0);

        // editing the own theme: the page loads it, the changed name is saved
        Intent edit = new Intent(theme, CreateThemeAddActivity.class)
                .putExtra(CreateThemeAddActivity.KEY_FROM_EDIT, true)
                .putExtra(CreateThemeAddActivity.KEY_EDIT_THEME_ID, detail.getStringExtra("themeId"));
        CreateThemeAddActivity editor = start(CreateThemeAddActivity.class, edit);
        ScreenTests.waitFor(() -> "机器人观察".equals(edit(editor, R.id.create_theme_add_content_name).getText().toString()));
        edit(editor, R.id.create_theme_add_content_name).setText("机器人周报");
        editor.findViewById(R.id.create_theme_add_submit).performClick();
        ScreenTests.waitFor(() -> app.peekNextStartedActivity() != null);
        ThemeDetailActivity edited = start(ThemeDetailActivity.class, app.getNextStartedActivity());
        ScreenTests.waitFor(() -> ScreenTests.findText(edited, "机器人周报") > 0);

        // my created themes: the theme, made at once, opens its detail
        MyCreateThemeActivity mineAgain = Robolectric.buildActivity(MyCreateThemeActivity.class).setup().get();
        ScreenTests.waitFor(() -> ScreenTests.textView(mineAgain.getWindow().getDecorView(), "机器人周报") != null);
        clickable(ScreenTests.textView(mineAgain.getWindow().getDecorView(), "机器人周报")).performClick();
        Intent opened = app.getNextStartedActivity();
        assertEquals(detail.getStringExtra("themeId"), start(ThemeDetailActivity.class, opened).getIntent().getStringExtra("themeId"));
    }

    @Test
    public void filterKeywordChangesThePreviewCount() throws Exception {
        ScreenTests.useServer(ScreenTests.server());
        // the platforms (and their filters) the sources page loads
        SearchTabsLoader.getInstance().load();
        ScreenTests.waitFor(() -> SearchTabsLoader.getInstance().getPlatforms().get(0).cf != null);
        // a search row's route: a 微博 source found by "机器人"
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), CreateThemeFilterActivity.class)
                .putExtra(CreateThemeFilterActivity.KEY_CSTYPE, "1")
                .putExtra(CreateThemeFilterActivity.KEY_CSID, "1_机器人")
                .putExtra(CreateThemeFilterActivity.KEY_CSTITLE, "机器人");
        CreateThemeFilterActivity filter = start(CreateThemeFilterActivity.class, pick);
        ScreenTests.waitFor(() -> ScreenTests.findText(filter, "共 1 条内容") > 0);
        filter.findViewById(R.id.create_theme_filter_set).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((com.tencent.litchi.components.edittextview.ThemeFilterCustomEdit) dialog.findViewById(R.id.theme_filter_keyword_edit))
                .getEditText().setText("人工智能");
        rightIcon(dialog.findViewById(R.id.theme_filter_titlebar));
        ScreenTests.waitFor(() -> ScreenTests.findText(filter, "共 3 条内容") > 0);
    }

    @Test
    public void secondSearchOnTheSameTabShowsItsResults() throws Exception {
        ScreenTests.useServer(ScreenTests.server());
        SearchTabsLoader.getInstance().load();
        ScreenTests.waitFor(() -> !SearchTabsLoader.getInstance().getPlatforms().isEmpty());
        CreateThemeSearchActivity search = Robolectric.buildActivity(CreateThemeSearchActivity.class).setup().get();
        com.tencent.litchi.component.editbar.SearchEditBar bar = search.findViewById(R.id.create_theme_search_bar);
        android.view.View pager = search.findViewById(R.id.create_theme_search_pager);
        // two searches on the first tab (微博): each shows its own result row, not only the empty hint
        for (String keyword : new String[] {"机器人", "扫地"}) {
            bar.setEditContent(keyword);
            bar.onEditorAction(null, 3, null);
            ScreenTests.waitFor(() -> ScreenTests.textView(pager, "微博上与“" + keyword + "”相关的内容") != null);
        }
    }

    /** Searches the keyword on the source search page and taps its result row. */
    private static void pickSource(CreateThemeSearchActivity search, String keyword) throws InterruptedException {
        com.tencent.litchi.component.editbar.SearchEditBar bar = search.findViewById(R.id.create_theme_search_bar);
        bar.setEditContent(keyword);
        bar.onEditorAction(null, 3, null);
        android.view.View pager = search.findViewById(R.id.create_theme_search_pager);
        ScreenTests.waitFor(() -> clickable(ScreenTests.textView(pager, keyword)) != null);
        // a tapped card model (shared by every row of this layout) takes taps again after 500 ms
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        clickable(ScreenTests.textView(pager, keyword)).performClick();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static android.view.View clickable(android.view.View view) {
        while (view != null && !view.isClickable()) {
            view = view.getParent() instanceof android.view.View ? (android.view.View) view.getParent() : null;
        }
        return view;
    }

    private static void rightIcon(Activity activity, int titleBarId) {
        rightIcon(activity.findViewById(titleBarId));
    }

    private static void rightIcon(android.view.View titleBar) {
        titleBar.findViewById(R.id.common_titlebar_right_icon).performClick();
    }

    private static android.widget.EditText edit(Activity activity, int id) {
        return ((LimitCountEditTextView) activity.findViewById(id)).getEditText();
    }
}
