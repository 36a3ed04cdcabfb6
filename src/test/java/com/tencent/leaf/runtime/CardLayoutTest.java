package com.tencent.leaf.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.tencent.leaf.card.layout.model.BaseCardModel;
import com.tencent.leaf.card.layout.model.ContainerCardModel;
import com.tencent.leaf.card.layout.view.ContainerViewBuilder;
import com.tencent.leaf.card.layout.view.RelativeLayoutView;
import com.tencent.leaf.card.layout.view.customviews.DyCustomRelativeLayout;
import com.tencent.leaf.card.model.CardData;
import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.components.cards.DivRecyclerAdapter;
import com.tencent.litchi.util.leaf.time.ShortDateFormatter;
import com.tencent.litchi.util.leaf.time.TodayTimeFormatter;
import com.tencent.nuclearcore.common.AppContext;
import com.tencent.nuclearcore.log.model.STLogInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * A server card layout (JSON) goes through CardLoader, the layout models and the view builders,
 * and is bound to a DyDivDataModel the way the app's card list does it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CardLayoutTest {

    private static final String LAYOUT = "{\"card\":{\"DyRelativeLayout\":{"
            + "\"-name\":\"root\",\"-isRootLayout\":\"true\",\"-layout_width\":\"-1\",\"-layout_height\":\"0\","
            + "\"DyTextView\":{\"-name\":\"title\",\"-layout_width\":\"0\",\"-layout_height\":\"0\",\"-text\":\"${text:}\"},"
            + "\"DyLinearLayout\":{\"-name\":\"row\",\"-layout_below\":\"title\",\"-orientation\":\"horizontal\","
            + "\"-layout_width\":\"-1\",\"-layout_height\":\"0\","
            + "\"DyImageView\":{\"-name\":\"pic\",\"-layout_width\":\"40\",\"-layout_height\":\"40\",\"-url\":\"${url:}\"},"
            + "\"DyTextView\":{\"-name\":\"btn\",\"-layout_width\":\"0\",\"-layout_height\":\"0\",\"-text\":\"${text:}\","
            + "\"-isClickable\":\"true\",\"-action\":\"${action:}\"}"
            + "}}}}";

    private Context context;
    private final List<String> handled = new ArrayList<>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppContext.setContext(context);
    }

    /** Builds the card as DivRecyclerAdapter does and binds it as DivCardConverter does. */
    private ContainerViewBuilder buildAndBind(String json, DyDivDataModel div) {
        BaseCardModel model = CardLoader.getInstance().loadCardFromString(json);
        assertEquals(18, model.getType());
        RelativeLayoutView builder = new RelativeLayoutView(context);
        builder.createView(null, (ContainerCardModel) model);
        builder.setActionConsumer(new ActionHandler() {
            @Override
            public String transform(String name) {
                return name;
            }
        }.setListener(new ActionListener() {
            @Override
            public boolean onAction(String event, BaseCardModel card, CardData data) {
                handled.add(event);
                return false;
            }
        }));
        CardData data = new CardData();
        data.attributes = (HashMap<String, String>) div.getView_datas();
        builder.bindData(data, new STLogInfo());
        return builder;
    }

    private static DyDivDataModel div() {
        HashMap<String, String> values = new HashMap<>();
        values.put("title_text", "Today's topics");
        values.put("btn_text", "Open");
        values.put("btn_action", "tmast://themedetail?theme_id=7");
        values.put("pic_url", "");
        DyDivDataModel div = new DyDivDataModel();
        div.view_datas = values;
        return div;
    }

    private static void collect(View v, Class<?> type, List<View> out) {
        if (type.isInstance(v)) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }

    private static TextView textShowing(View root, String text) {
        List<View> views = new ArrayList<>();
        collect(root, TextView.class, views);
        for (View v : views) {
            if (text.contentEquals(((TextView) v).getText())) {
                return (TextView) v;
            }
        }
        return null;
    }

    @Test
    public void layoutBoundToDivDataShowsTheBoundText() {
        ContainerViewBuilder card = buildAndBind(LAYOUT, div());

        ViewGroup root = (ViewGroup) card.view;
        assertEquals(2, root.getChildCount());
        ViewGroup row = (ViewGroup) root.getChildAt(1);
        assertTrue(row.getChildAt(0) instanceof ImageView);
        assertNotNull(textShowing(root, "Today's topics"));
        assertEquals(View.VISIBLE, textShowing(root, "Open").getVisibility());
    }

    @Test
    public void tapOnTheButtonSendsItsActionUrlToTheHandler() {
        ContainerViewBuilder card = buildAndBind(LAYOUT, div());

        textShowing(card.view, "Open").performClick();

        assertEquals(1, handled.size());
        assertEquals("tmast://themedetail?theme_id=7", handled.get(0));

        // a plain action, with no "${...}" variable behind it, is sent as it is
        ContainerViewBuilder plain = buildAndBind("{\"card\":{\"DyRelativeLayout\":{\"-name\":\"root\",\"-isRootLayout\":\"true\","
                + "\"-isClickable\":\"true\",\"-action\":\"tmast://found\",\"DyTextView\":{\"-name\":\"title\",\"-text\":\"${text:}\"}}}}", div());
        plain.view.performClick();
        assertEquals("tmast://found", handled.get(1));
    }

    @Test
    public void aDivWithoutViewDataGetsTheListsBaseViewType() {
        DivRecyclerAdapter list = new DivRecyclerAdapter(context, null);
        list.updateItems(Collections.singletonList(new DyDivDataModel()), 0, true, false);
        assertEquals(0, list.getItemViewType(0));
    }

    @Test
    public void unknownViewTypeOrBrokenJsonIsRefused() {
        // no container the loader knows: no card
        assertNull(CardLoader.getInstance().loadCardFromString("{\"card\":{\"DyGridLayout\":{\"-name\":\"g\"}}}"));
        // an unknown child type becomes an error placeholder naming it
        String unknownChild = "{\"card\":{\"DyRelativeLayout\":{\"-name\":\"root\",\"-isRootLayout\":\"true\","
                + "\"DyRatingBar\":{\"-name\":\"stars\"}}}}";
        ContainerViewBuilder card = buildAndBind(unknownChild, div());
        assertNotNull(textShowing(card.view, "[e:stars]"));
        try {
            CardLoader.getInstance().loadCardFromString("{\"card\":{\"DyRelativeLayout\":{\"-name\":");
            throw new AssertionError("broken JSON was accepted");
        } catch (JsonSyntaxException expected) {
            // Gson's parse error reaches the caller
        }
    }

    @Test
    public void childLayoutAttributesReachTheContainer() {
        String json = "{\"card\":{\"DyRelativeLayout\":{\"-name\":\"root\",\"-isRootLayout\":\"true\","
                + "\"DyTextView\":{\"-name\":\"title\",\"-text\":\"${text:}\",\"-touchExpands\":\"5;10;15;20\","
                + "\"-layout_alignWithParentIfMissing\":\"true\"}}}}";
        ContainerViewBuilder card = buildAndBind(json, div());
        float density = context.getResources().getDisplayMetrics().density;

        // touchExpands are left, top, right, bottom in dp
        DyCustomRelativeLayout root = (DyCustomRelativeLayout) card.view;
        assertEquals((int) (5 * density + 0.5f), root.touchExpandLeft);
        assertEquals((int) (10 * density + 0.5f), root.touchExpandTop);
        assertEquals((int) (15 * density + 0.5f), root.touchExpandRight);
        assertEquals((int) (20 * density + 0.5f), root.touchExpandBottom);
        View title = textShowing(root, "Today's topics");
        assertTrue(((RelativeLayout.LayoutParams) title.getLayoutParams()).alignWithParent);
    }

    @Test
    public void cardTimeFormattersDoNotCallAnEarlierDayToday() {
        // same day number and time of day a month back (none last month, e.g. 31 March: a year back)
        Calendar monthBack = Calendar.getInstance();
        int today = monthBack.get(Calendar.DATE);
        monthBack.add(Calendar.MONTH, -1);
        if (monthBack.get(Calendar.DATE) != today) {
            monthBack.add(Calendar.MONTH, -11);
            monthBack.set(Calendar.DATE, today);
        }
        // 23:59:59 yesterday: another day, though less than 24 hours ago
        Calendar lastNight = Calendar.getInstance();
        lastNight.set(Calendar.HOUR_OF_DAY, 0);
        lastNight.set(Calendar.MINUTE, 0);
        lastNight.set(Calendar.SECOND, 0);
        lastNight.set(Calendar.MILLISECOND, 0);
        lastNight.add(Calendar.SECOND, -1);
        SimpleDateFormat day = new SimpleDateFormat("MM月dd日");

        // cards pass Unix seconds
        assertEquals(day.format(monthBack.getTime()),
                new ShortDateFormatter().transform(String.valueOf(monthBack.getTimeInMillis() / 1000)));
        assertEquals(day.format(lastNight.getTime()),
                new TodayTimeFormatter().transform(String.valueOf(lastNight.getTimeInMillis() / 1000)));
    }
}
