/*
 * Shows the hot-spot card list one day at a time, with data coming from a HomePagePresenter whose
 * manager holds a HotSpotEngine. refreshList folds rows after each 6018 category row into
 * categoryMap, adds a bottom hint row for today or a top date row for other days, and passes the
 * list to onDataLoaded after saving the new and previous row sets. onDataRefreshed then either
 * scrolls to the top, or scrolls old rows away and deletes them one second later. A floating date
 * bar built from layout 9011 follows scrolling and the chosen day. Router message 1081 opens a
 * date picker below the bar that sends a timestamp to the presenter, and message 1077 expands a
 * folded category; both listeners live from onCreateView to onDestroyView.
 */
package com.tencent.litchi.home;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.leaf.card.layout.model.BaseCardModel;
import com.tencent.leaf.card.layout.model.ContainerCardModel;
import com.tencent.leaf.card.layout.view.ContainerViewBuilder;
import com.tencent.leaf.card.layout.view.LinearLayoutView;
import com.tencent.leaf.card.layout.view.RelativeLayoutView;
import com.tencent.leaf.card.model.GroupCard;
import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.CApplication;
import com.tencent.litchi.R;
import com.tencent.litchi.common.report.StatLogHelper;
import com.tencent.litchi.components.base.BaseFragment;
import com.tencent.litchi.components.base.CommonCardFragment;
import com.tencent.litchi.components.cards.DivRecyclerAdapter;
import com.tencent.litchi.components.hotspotflow.HotspotAdapter;
import com.tencent.litchi.components.springview.refresh.DefaultFooter;
import com.tencent.litchi.components.springview.refresh.LitchiHeader;
import com.tencent.litchi.components.springview.widget.SpringView;
import com.tencent.litchi.hotspot.HotSpotEngine;
import com.tencent.litchi.util.DateUtils;
import com.tencent.litchi.util.DyLayoutRequestEngine;
import com.tencent.litchi.util.leaf.CommonStringResolver;
import com.tencent.litchi.util.leaf.LeafCardActionHandler;
import com.tencent.nuclearcore.common.HandlerUtils;
import com.tencent.nuclearcore.common.utils.DensityUtil;
import com.tencent.nuclearcore.common.utils.Logger;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.corerouter.message.MessageHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HotSpotFragment extends CommonCardFragment implements CommonCardFragment.ScrollListener, MessageHandler
{
    private int reservedCount = 0;
    /**
     * Starts true while dateBarShown starts false, and every writer sets the pair as opposites, so
     * checkScrollPosition calls setDateBarVisible only when the state actually flips.
     */
    private boolean dateBarHidden = true;
    /**
     * Copy of the rows passed to onDataLoaded by the last refreshList. Its size is how many
     * leading rows removeOverflowItems keeps, and when it is empty onScrolled does nothing and
     * onDataRefreshed neither hides the bar nor removes rows.
     */
    private List<DyDivDataModel> newDataList = new ArrayList<>();
    /**
     * Snapshot of the adapter's rows taken just before onDataLoaded. Its size is how many top rows
     * removePreviousItems deletes and the count removeOverflowItems reports as removed.
     */
    private List<DyDivDataModel> previousDataList = new ArrayList<>();
    /**
     * Maps a 6003 category title to the rows that refreshList took out of the list after the
     * category's 6018 row. handleEvent 1077 reads it. Entries are not cleared, so a later refresh
     * with the same title replaces the stored rows.
     */
    private Map<String, List<DyDivDataModel>> categoryMap = new HashMap<>();
    /**
     * Raw type of the last refreshList, kept before that method rewrites type. The value 1000001
     * stops onDataRefreshed from scrolling to the top and from removing previous items.
     */
    private int loadType = 0;
    /**
     * Recomputed on each refreshList by comparing the eight-digit day of getDayMillis(dayOffset)
     * with today's date int.
     */
    private boolean isToday = false;   // 是否为今日数据

    private HotspotAdapter hotspotAdapter;

    /**
     * Both date bar fields are created once, lazily, by updateDateBar. A null dateBarLayout means
     * the bar is not inflated yet, and handleEvent 1081 checks for that.
     */
    private ContainerViewBuilder dateCardView;
    private ViewGroup dateBarLayout;

    private boolean needShowLoadingOverEmptyView;

    /**
     * Makes reportVisibility ask the presenter for a refresh only once per fragment instance.
     */
    boolean hasAutoRefreshed = false;  // 是否自动加载过数据

    /**
     * Reset and recomputed by each refreshList. It supplies the day that the date picker
     * highlights and the day that showDateBar titles.
     */
    private byte dayOffset = 0;  // 0: 今日; -1: 昨日; 1: 明日


    /**
     * The page info goes straight into the field on the new instance. No arguments bundle is set.
     */
    public static CommonCardFragment newInstance(BaseFragment.PageInfo pageInfo)
    {
        HotSpotFragment fragment = new HotSpotFragment();
        fragment.pageInfo = pageInfo;
        return fragment;
    }

    // 空数据页可见时显示加载动画
    private void showLoadingOverEmptyView()
    {
        // The loading view covers the empty view only when the presenter is a HomePagePresenter
        // and the empty view is already visible.
        if (pagePresenter != null && pagePresenter instanceof HomePagePresenter)
        {
            if (emptyDataView != null && emptyDataView.getVisibility() == View.VISIBLE)
            {
                if (loadingView != null)
                {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.playScanAnimation();
                }
            }
        }
    }

    /**
     * scrollThreshold is set to 1 dp in onCreate, so any vertical offset of at least that many
     * pixels counts as scrolled away from the top.
     */
    private int scrollOffset;
    private int scrollThreshold;

    private boolean dateBarShown;

    /**
     * True from the start of removePreviousItems or removeOverflowItems until their delayed task
     * ends. While it is set, onScrolled skips checkScrollPosition, so the scrolling those methods
     * start does not toggle the date bar.
     */
    private boolean isAnimating;

    /**
     * Shows the bar once the list has scrolled off its top and hides it again at the top. With a
     * threshold of 3 px, an offset of 2 px hides the bar and an offset of 3 px shows it.
     */
    private void checkScrollPosition()
    {
        if (getRecyclerView() != null)
        {
            scrollOffset = getRecyclerView().computeVerticalScrollOffset();
            if (scrollOffset >= scrollThreshold)
            {
                // 显示日期条
                if (!dateBarShown)
                {
                    setDateBarVisible(true);
                    dateBarShown = true;
                    dateBarHidden = false;
                }
            }
            else
            {
                // 不显示日期条
                if (!dateBarHidden)
                {
                    setDateBarVisible(false);
                    dateBarShown = false;
                    dateBarHidden = true;
                }
            }
        }
    }

    // 去掉顶部的数据
    private void removePreviousItems()
    {
        isAnimating = true;

        // Fallback scroll distance in pixels, used when the layout manager is not linear or no
        // child is found for the last visible position.
        int offset = 100;
        RecyclerView.LayoutManager layoutManager = getRecyclerView().getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager)
        {
            int lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();

            // getChildAt takes an index among attached children, which start at the first visible
            // adapter position. If rows 4 to 7 are visible, child 3 is row 7, and scrolling by its
            // bottom moves every visible row above the top edge.
            View view = getRecyclerView().getChildAt(lastVisibleItemPosition - firstVisibleItemPosition);
            if (view != null)
            {
                // 将最下面一条数据的底部移动到顶部
                offset = view.getBottom();
            }
        }

        getRecyclerView().smoothScrollBy(0, offset, new DecelerateInterpolator());

        // The top rows are deleted one second after the smooth scroll starts, so the scroll plays
        // before they vanish. With three previous rows, the first three entries of the data list
        // are removed.
        HandlerUtils.getMainHandler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (previousDataList.size() > 0)
                {
                    Iterator<DyDivDataModel> iterator = getDataList().iterator();

                    // 去掉顶部数据
                    int i = 0;
                    int length = previousDataList.size();
                    while (iterator.hasNext() && i < length)
                    {
                        iterator.next();
                        iterator.remove();
                        ++i;
                    }
                }
                // This notification runs even when previousDataList is empty, in which case the
                // removed range is zero-length.
                getLeafAdapter().notifyItemRangeRemoved(0, previousDataList.size());
                isAnimating = false;
            }
        }, 1000);
    }

    /**
     * Day offset 0 gives the presenter's read time, or the current time if that is zero. Date rows
     * and setDateBarVisible use this day.
     */
    private long getCurrentDayMillis()
    {
        return getDayMillis((byte) 0);
    }

    /**
     * Only -1 and 1 shift the base, by 86 400 000 ms each. Any other offset returns the base
     * unchanged. For example, a read time of 100 000 s gives a base of 100 000 000 ms, and offset
     * -1 gives 13 600 000 ms.
     */
    private long getDayMillis(byte dayOffset)
    {
        long dayMillis = System.currentTimeMillis();
        // getReadTime is in seconds, hence the multiplication by 1000L. A zero read time keeps the
        // device clock as the base.
        if (pagePresenter instanceof HomePagePresenter)
        {
            if (((HomePagePresenter) pagePresenter).getReadTime() != 0)
            {
                dayMillis = ((HomePagePresenter) pagePresenter).getReadTime() * 1000L;
            }
        }
        if (dayOffset == -1)
        {
            // 昨日
            dayMillis = dayMillis - 86400 * 1000L;
        }
        else if (dayOffset == 1)
        {
            // 明日
            dayMillis = dayMillis + 86400 * 1000L;
        }
        return dayMillis;
    }

    // 显示日期选择
    private void showDatePicker(int y)
    {
        if (getContext() == null)
        {
            return;
        }

        final Dialog dialog = new Dialog(getContext(), R.style.date_pick_dialog);

        // 屏幕窗口的高
        int screenHeight = 0;
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm != null)
        {
            screenHeight = wm.getDefaultDisplay().getHeight();
        }

        // 对话框的整个布局
        LinearLayout dialogLayout = new LinearLayout(getContext());
        // Height screenHeight - y lets the outer layout fill exactly the space below the bar. The
        // 204 dp panel and the dimmed area split this space.
        dialogLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (screenHeight - y)));
        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        dialogLayout.setBackgroundColor(Color.TRANSPARENT);

        // 对话框的上半部分布局（里面放文本）
        LinearLayout dialogInnerLayout = new LinearLayout(getContext());
        dialogInnerLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(getContext(), 204)));
        dialogInnerLayout.setOrientation(LinearLayout.VERTICAL);
        dialogInnerLayout.setPadding(0, DensityUtil.dpToPx(getContext(), 24), 0, 0);
        dialogInnerLayout.setBackgroundColor(0xefffffff);

        // count is the number of days back from now for each cell of the 3x3 grid, in reading
        // order.
        int count = 0;
        for (int i = 0; i < 3; i++)
        {
            LinearLayout llLayout = new LinearLayout(getContext());
            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llParams.weight = 1;
            llLayout.setLayoutParams(llParams);
            llLayout.setOrientation(LinearLayout.HORIZONTAL);
            llLayout.setPadding(DensityUtil.dpToPx(getContext(), 12), 0, DensityUtil.dpToPx(getContext(), 12), 0);
            for (int j = 0; j < 3; j++)
            {
                TextView timeTv = new TextView(getContext());
                LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                tvParams.weight = 1;
                tvParams.setMargins(DensityUtil.dpToPx(getContext(), 12), 0, DensityUtil.dpToPx(getContext(), 12), DensityUtil.dpToPx(getContext(), 24));
                timeTv.setLayoutParams(tvParams);
                timeTv.setTextSize(14);
                timeTv.setTextColor(0xff282828);
                timeTv.setBackgroundColor(Color.TRANSPARENT);
                timeTv.setGravity(Gravity.CENTER);
                timeTv.setBackgroundResource(R.drawable.date_style_unselect);
                timeTv.setTypeface(null, Typeface.BOLD);
                timeTv.setClickable(true);

                // Cell labels count back from the device clock, not from the presenter's read
                // time. count is at most 8, so the int product 8 * 86 400 000 stays below the int
                // limit.
                final long time = System.currentTimeMillis() - count * 60 * 60 * 24 * 1000;
                final String text = DateUtils.formatTime(time, "MM月dd日");
                // The current day is matched by its month-day label only. The matching cell gets
                // the selected style and no click listener, so tapping it does nothing.
                String currentDay = DateUtils.formatTime(getDayMillis(dayOffset), "MM月dd日");
                timeTv.setText(text);
                // index runs 1 to 9 across the grid. Only cells 1 to 7 send the exposure report
                // with code 100, and those are also the only cells left visible.
                final int index = i * 3 + j + 1;
                if (index <= 7)
                {
                    StatLogHelper.reportEvent("", "1001", "90_" + StatLogHelper.padNumber(index),
                            100, DateUtils.formatTime(getDayMillis(dayOffset), "yyyy-MM-dd"));
                }
                if (text.equals(currentDay))
                {
                    timeTv.setBackgroundResource(R.drawable.date_style_select);
                    timeTv.setTextColor(0xffffffff);
                }
                else
                {
                    timeTv.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // A tap reports code 200 for the same index, closes the dialog, and
                            // hands the picked day to the presenter in seconds. The cast assumes
                            // the presenter is a HomePagePresenter.
                            StatLogHelper.reportEvent("", "1001", "90_" + StatLogHelper.padNumber(index),
                                    200, DateUtils.formatTime(getDayMillis(dayOffset), "yyyy-MM-dd"));
                            dialog.dismiss();
                            // 设置时间戳
                            ((HomePagePresenter) pagePresenter).setHotSpotTimestamp(time / 1000);
                        }
                    });
                }
                llLayout.addView(timeTv);
                count++;
                // count is incremented first, so the cells with counts 7 and 8 (the eighth and
                // ninth) become INVISIBLE. They keep their grid space, and the picker offers today
                // plus the six days before it.
                if (count > 7)
                {
                    timeTv.setVisibility(View.INVISIBLE);
                }
            }
            dialogInnerLayout.addView(llLayout);
        }

        // 对话框的下半部分布局（点击空白处取消对话框）
        LinearLayout llLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llParams.weight = 1;
        llLayout.setLayoutParams(llParams);
        // A weight of 1 lets this translucent area take whatever height the 204 dp panel leaves.
        // Tapping it dismisses the dialog, just as a touch outside does.
        llLayout.setBackgroundColor(0x66000000);
        llLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        dialogLayout.addView(dialogInnerLayout);
        dialogLayout.addView(llLayout);
        dialog.setContentView(dialogLayout);

        // Top-left gravity makes lp.y an offset from the top of the screen, and the height again
        // fills from y to the bottom.
        Window window = dialog.getWindow();
        if (window != null)
        {
            try
            {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.y = y;
                window.setGravity(Gravity.TOP | Gravity.LEFT);
                try{
                    lp.height = screenHeight - y;
                }catch (Exception e){
                    e.printStackTrace();
                }

                window.setAttributes(lp);
            }
            catch (NullPointerException e)
            {
            }
        }

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // Code 91 records that the picker was shown, tagged with the displayed day.
        StatLogHelper.reportEvent("", "1001", "91",
                100, DateUtils.formatTime(getDayMillis(dayOffset), "yyyy-MM-dd"));

        // 旋转箭头图标
        if (auxView != null)
        {
            auxView.setRotation(180);
        }

        // 对话框关闭时，将图标旋转回来，并将点击日期条的状态设此为false
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                if (auxView != null)
                {
                    auxView.setRotation(0);
                }
                // 不再加日期条描述了
                if (hotspotAdapter != null)
                {
                    hotspotAdapter.setArrowRotated(false);
                }
            }
        });
    }

    /**
     * Both router listeners are registered before the view exists and are removed in
     * onDestroyView. handleEvent receives 1077 and 1081.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        CoreRouter.getInstance().registerListener(1077, this);

        CoreRouter.getInstance().registerListener(1081, this);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void hideDateBar()
    {
        // 隐藏日期条
        setDateBarVisible(false);

        dateBarShown = false;
        dateBarHidden = true;
    }

    /**
     * Unlike setDateBarVisible, which always titles the bar with offset 0, this titles the bar
     * with the given offset's day.
     */
    public void showDateBar(byte dayOffset)
    {
        updateDateBar(true, dayOffset);
        dateBarShown = true;
        dateBarHidden = false;
    }

    @Override
    public void refreshList(int type, boolean hasMore, List dataList, int listType, boolean refreshList)
    {
        // A null list becomes an empty one so that the size checks below and onDataLoaded always
        // get a list.
        List<DyDivDataModel> tmpdataList = dataList == null ? new ArrayList<DyDivDataModel>() : dataList;

        // The original type is kept in loadType before the branches below rewrite type to 0.
        loadType = type;
        // Pull-to-refresh is enabled again here. The 1000000 branch and the error branch at the
        // end disable it.
        springView.setEnable(true);

        // After the first load, state 1 with a date switch shows the day before (-1) and 0
        // shows the day after (+1), both relative to the presenter's timestamp. The first load
        // always uses offset 0.
        byte state = ((HomePagePresenter)pagePresenter).manager.state;
        dayOffset = 0;
        if (!((HotSpotEngine)((HomePagePresenter)pagePresenter).manager.dataPresenter).isTimestampReset())
        {
            if (state == 1 && ((HotSpotEngine)((HomePagePresenter)pagePresenter).manager.dataPresenter).isFromCache())
            {
                dayOffset = -1;
            }

            if (state == 0 && ((HotSpotEngine)((HomePagePresenter)pagePresenter).manager.dataPresenter).isFromCache())
            {
                dayOffset = 1;
            }
        }

        // This is the same test triggerRefresh makes. It decides which marker row is added and how
        // the header, footer and date bar behave.
        isToday = String.valueOf(DateUtils.getTodayDateInt()).equals(DateUtils.formatTime(getDayMillis(dayOffset), "yyyyMMdd"));

        // 缓存数据直接结束刷新
        if (tmpdataList.size() > 0)
        {
            DyDivDataModel model = tmpdataList.get(0);
            // Only the first row is checked. A 6070 row marked from_cache triggers the refresh at
            // once through super, bypassing the today-only filter in triggerRefresh.
            if (model.view_datas != null && "6070".equals(model.view_datas.get("div_id")))
            {
                if (model.view_datas.containsKey("from_cache"))
                {
                    super.triggerRefresh(0);
                }
            }
        }

        // 处理类别数据
        if (!tmpdataList.isEmpty())
        {
            // Rows are only collected into modelList while categoryName is non-empty and
            // categoryState is 1.
            String categoryName = "";
            int categoryState = 0;  // 1 表示已遇到 6018 分类标题，其后的条目收起到分类中

            List<DyDivDataModel> modelList = new ArrayList<>();
            Iterator<DyDivDataModel> iterator = tmpdataList.iterator();
            // Walk example: [6003 A, x, 6018, y, z, 6003 B, w] leaves [6003 A, x, 6018 tagged A,
            // 6003 B, w] in the list and stores A -> [y, z], because the 6003 B row flushes A's
            // rows before switching names.
            while (iterator.hasNext())
            {
                DyDivDataModel model = iterator.next();
                if (model != null && model.view_datas != null)
                {
                    // Every row, including rows that end up in categoryMap, records the displayed
                    // day as yyyy-MM-dd.
                    model.view_datas.put("extraData", DateUtils.formatTime(getDayMillis(dayOffset), "yyyy-MM-dd"));

                    if ("6003".equals(model.view_datas.get("div_id")))
                    {
                        // The collected rows are saved under the name in force before this header.
                        // A fresh list is started so entries do not share one list.
                        if (!modelList.isEmpty())
                        {
                            categoryMap.put(categoryName, modelList);
                            modelList = new ArrayList<>();
                        }

                        categoryName = model.view_datas.get("title_text");

                        categoryState = 0;
                    }
                    else if ("6018".equals(model.view_datas.get("div_id")))
                    {
                        // 记录所属类别
                        categoryState = 1;

                        // Tagging the 6018 row with its category lets handleEvent 1077 find where
                        // to insert the expanded rows.
                        model.view_datas.put("category_name", categoryName);
                    }
                    else
                    {
                        if (!TextUtils.isEmpty(categoryName) && categoryState != 0)
                        {
                            modelList.add(model);
                            iterator.remove();
                        }
                    }
                }
            }
            // Saves the last category, since no later 6003 row flushes it.
            if (!modelList.isEmpty() && !TextUtils.isEmpty(categoryName))
            {
                categoryMap.put(categoryName, modelList);
            }

            // Marker rows are added only to a non-empty list. Today gets a 9010 hint row at the
            // end, and other days get a 9011 date row at index 0 titled with the offset-0 day.
            if (isToday)
            {
                DyDivDataModel messageModel = new DyDivDataModel();
                Map<String, String> viewDatas = new HashMap<>();
                viewDatas.put("div_id", "9010");  // 底部提示条
                viewDatas.put("title_text", "今日已阅\n上滑浏览往期");
                messageModel.view_datas = viewDatas;
                tmpdataList.add(messageModel);
            }
            else if (!isToday)
            {
                DyDivDataModel messageModel = new DyDivDataModel();
                Map<String, String> viewDatas = new HashMap<>();
                viewDatas.put("div_id", "9011");  // 显示顶部日期条
                viewDatas.put("title_text", DateUtils.formatTime(getCurrentDayMillis(), "MM月dd日"));
                viewDatas.put("extraData", DateUtils.formatTime(getCurrentDayMillis(), "yyyy-MM-dd"));
                messageModel.view_datas = viewDatas;
                tmpdataList.add(0, messageModel);
            }
        }

        // The do/while(false) lets break skip the block. The test reduces to isToday && state !=
        // 3, so the block runs for any other day, or for today in state 3. Its result is a date
        // row at 0 and a blank 1000000 row at 1 ahead of the rest.
        if (type == 1000000)
        {
            do
            {
                if (isToday && (!isToday || state != 3))
                {
                    break;
                }

                type = 0;
                springView.setEnable(false);

                // 顶部日期条
                DyDivDataModel messageModel = new DyDivDataModel();
                Map<String, String> viewDatas = new HashMap<>();
                viewDatas.put("div_id", "9011");  // 显示顶部日期条
                viewDatas.put("title_text", DateUtils.formatTime(getCurrentDayMillis(), "MM月dd日"));
                messageModel.view_datas = viewDatas;
                tmpdataList.add(0, messageModel);


                // 空白页
                DyDivDataModel messageModel2 = new DyDivDataModel();
                Map<String, String> viewDatas2 = new HashMap<>();
                viewDatas2.put("div_id", "1000000");
                messageModel2.view_datas = viewDatas2;
                tmpdataList.add(1, messageModel2);
            } while (false);

            // Today with no engine content gets a blank row at the top and starts the presenter,
            // which asks the server for today (its answer replaces the blank rows).
            if (isToday && !((HotSpotEngine)((HomePagePresenter)pagePresenter).manager.dataPresenter).isCacheAvailable())
            {
                type = 0;

                springView.setEnable(false);

                DyDivDataModel headerMessageModel = new DyDivDataModel();
                Map<String, String> headerViewDatas = new HashMap<>();
                headerViewDatas.put("div_id", "1000000");  // 空白页
                headerMessageModel.view_datas = headerViewDatas;

                tmpdataList.add(0, headerMessageModel);
                if (pagePresenter != null)
                {
                    pagePresenter.start();
                }
            }
        }

        // 1000001 is shown as a full refresh with type 0. loadType still holds 1000001 for
        // onDataRefreshed.
        if (type == 1000001)
        {
            refreshList = true;
            type = 0;
        }

        // Both snapshots are taken before onDataLoaded changes the adapter's rows, so
        // previousDataList holds the old rows and newDataList holds the incoming ones.
        newDataList.clear();
        newDataList.addAll(tmpdataList);

        previousDataList.clear();
        previousDataList.addAll(getDataList());

        // 今日数据显示一般刷新动画，否则直接转为下拉
        SpringView.DragHandler header = springView.getHeader();
        if (header instanceof LitchiHeader)
        {
            ((LitchiHeader)header).setAnimationDisabled(!isToday);
        }

        // 今日数据不显示底部提示文字
        SpringView.DragHandler footer = springView.getFooter();
        if (footer != null && footer instanceof DefaultFooter)
        {
            DefaultFooter df = (DefaultFooter) footer;
            // For past days the footer says more can be loaded while hasMore is true, and says
            // nothing is left otherwise.
            String hintText = getContext().getResources().getString(R.string.default_footer_title_up);
            if (!hasMore)
            {
                hintText = getContext().getResources().getString(R.string.default_footer_title_nothing);
            }
            if (isToday)
            {
                df.setHintText("");
            }
            else
            {
                df.setHintText(hintText);
            }
        }

        boolean isLoadMore;

        // An empty result in state 0 always forces a full list refresh.
        refreshList = state == 0 && tmpdataList.size() == 0 ? true : refreshList;
        // isLoadMore is false only in state 0 with a non-empty list, unless the day is today and
        // the engine's timestamp was reset. For example, state 0 with five rows for a past day
        // gives false, while state 1 gives true.
        isLoadMore = state != 0 || tmpdataList.size() <= 0 || isToday && ((HotSpotEngine)((HomePagePresenter)pagePresenter).manager.dataPresenter).isTimestampReset() ? true : false;
        super.onDataLoaded(type, hasMore, tmpdataList, listType, refreshList, isLoadMore);

        // Runs when the engine lacks cache or its timestamp was not reset, and the rewritten type
        // is non-zero or nothing arrived. A non-zero type shows the load error. The date bar
        // appears for past days, or for today in state 3, and pull-to-refresh is disabled.
        if ((!((HotSpotEngine)((HomePagePresenter)pagePresenter).manager.dataPresenter).isCacheAvailable() || !((HotSpotEngine)((HomePagePresenter)pagePresenter).manager.dataPresenter).isTimestampReset()) && (type != 0 || tmpdataList.isEmpty()))
        {
            if (type != 0)
            {
                showLoadError(type);
            }

            if (!isToday || (isToday && state == 3))
            {
                showDateBar(dayOffset);
            }

            springView.setEnable(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Goes through this class's override, so the first refresh fires only when the displayed
        // day is today.
        triggerRefresh(0);
    }

    /**
     * Always titles the bar with the offset-0 day, whatever dayOffset holds.
     */
    public void setDateBarVisible(boolean visible)
    {
        updateDateBar(visible, (byte)0);
    }

    /**
     * The date bar is inflated once from layout 9011. Container type 18 uses RelativeLayoutView
     * and 19 uses LinearLayoutView. The title is rebound on every call for the given day offset.
     */
    public void updateDateBar(boolean visible, byte dayOffset)
    {
        if (null == dateBarLayout)
        {
            // The bar's layout is fetched by id 9011, the same id the date rows use.
            BaseCardModel cardModel = DyLayoutRequestEngine.getInstance().getLayout(9011);

            CommonStringResolver stringResolver = new CommonStringResolver();
            LeafCardActionHandler actionResolver = new LeafCardActionHandler(getActivity());
            stringResolver.setListener(actionResolver);

            // The stub is inflated only on the first call. Later calls only toggle visibility and
            // rebind the title.
            dateBarLayout = (ViewGroup) dateHotspotStub.inflate();

            if (cardModel.getType() == 18)
            {
                dateCardView = new RelativeLayoutView(getActivity());
                dateCardView.setActivity(getActivity());
                dateCardView.setStateIdMap(CApplication.leafResMapping);

                extraView = dateCardView.createView((ContainerViewBuilder) null, (ContainerCardModel) cardModel);
            }
            else if (cardModel.getType() == 19)
            {
                dateCardView = new LinearLayoutView(getActivity());
                dateCardView.setActivity(getActivity());
                dateCardView.setStateIdMap(CApplication.leafResMapping);

                extraView = dateCardView.createView((ContainerViewBuilder) null, (ContainerCardModel) cardModel);
            }
            else
            {
                extraView = null;
            }

            dateCardView.setActionConsumer(stringResolver);
            dateBarLayout.addView(extraView);

            // The arrow image inside the bar becomes auxView, which showDatePicker rotates to 180
            // and back to 0.
            auxView = HotspotAdapter.findImageView((ViewGroup)extraView);
        }

        // INVISIBLE keeps the bar's space in the layout while hidden.
        if (visible)
        {
            dateBarLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            dateBarLayout.setVisibility(View.INVISIBLE);
        }


        // A fresh GroupCard is bound on each call, so the title always follows the day offset
        // passed in.
        GroupCard groupCard = new GroupCard();
        groupCard.attributes = new HashMap<>();
        groupCard.attributes.put("div_id", "9011");
        groupCard.attributes.put("title_text", DateUtils.formatTime(getDayMillis(dayOffset), "MM月dd日"));
        dateCardView.bindData(groupCard, null);
    }

    @Override
    protected void onDataRefreshed()
    {
        super.onDataRefreshed();
        // Any non-empty result hides the date bar first. removeOverflowItems may show it again for
        // a past day.
        if (!newDataList.isEmpty())
        {
            hideDateBar();
        }

        byte state = ((HomePagePresenter)pagePresenter).manager.state;

        // 回到今日时滚动到页面顶部
        if (state == 3 && newDataList.size() > 0 && loadType != 1000001)
        {
            getRecyclerView().scrollToPosition(0);
            return;
        }

        // Below this point only states 0 and 1 continue.
        if (state != 1)
        {
            if (state != 0)
            {
                return;
            }
        }

        // Old rows are removed only when the engine timestamp was not reset and new rows arrived.
        // State 1 removes rows at the top, state 0 removes rows after the new ones, each after 200
        // ms.
        if (!((HotSpotEngine)((HomePagePresenter)pagePresenter).manager.dataPresenter).isTimestampReset() && pagePresenter instanceof HomePagePresenter)
        {
            if (newDataList.size() > 0)
            {
                if (state == 1)
                {
                    HandlerUtils.getMainHandler().postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (loadType != 1000001)
                            {
                                removePreviousItems();
                            }
                        }
                    }, 200);
                }

                if (state == 0)
                {
                    HandlerUtils.getMainHandler().postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            removeOverflowItems();
                        }
                    }, 200);
                }
            }
        }
    }

    @Override
    protected DivRecyclerAdapter createLeafAdapter()
    {
        // One adapter is created and reused, so hotspotAdapter is always the list's leaf adapter.
        // handleEvent 1081 relies on that.
        if (hotspotAdapter == null)
        {
            hotspotAdapter = new HotspotAdapter(getContext(), getActivity());
        }
        return hotspotAdapter;
    }


    @Override
    protected boolean isLoadMoreEnabled()
    {
        return true;
    }

    // 去掉超出部分数据
    public void removeOverflowItems()
    {
        isAnimating = true;

        // Announces the first newDataList.size() rows as inserted at the top before scrolling up
        // to them.
        getLeafAdapter().notifyItemRangeInserted(0, newDataList.size());

        // Scrolling up by the container's height brings the top rows into view.
        int height = containerView.getHeight();

        getRecyclerView().smoothScrollBy(0, -height, new DecelerateInterpolator());

        if (!isToday)
        {
            showDateBar(dayOffset);
        }

        // After one second, every row past the first newDataList.size() is dropped. With five new
        // rows in a 12-row list, rows 5 to 11 go and five remain.
        HandlerUtils.getMainHandler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (newDataList.size() > 0)
                {
                    Iterator<DyDivDataModel> iterator = getDataList().iterator();

                    // 只保留新数据，去掉其后的旧数据
                    int i = 0;
                    int length = newDataList.size();
                    while (iterator.hasNext())
                    {
                        iterator.next();
                        if (i > length - 1)
                        {
                            iterator.remove();
                        }
                        ++i;
                    }

                    // The notified range starts right after the kept rows and counts
                    // previousDataList.size() rows.
                    getLeafAdapter().notifyItemRangeRemoved(newDataList.size(), previousDataList.size());
                    isAnimating = false;
                }
            }
        }, 1000);
    }

    @Override
    public void onCreate(Bundle state){
        super.onCreate(state);

        // The threshold needs a Context, so it is computed here rather than in the field
        // initializer.
        scrollThreshold = DensityUtil.dpToPx(getContext(), 1f);

        setScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState)
    {
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        // The bar follows scrolling only for past days, with data loaded and no removal animation
        // running.
        if (!isToday && !isAnimating && !newDataList.isEmpty())
        {
            checkScrollPosition();
        }
    }

    /**
     * The refresh is triggered only while today is shown. Past days trigger it through the
     * from_cache branch or not at all here.
     */
    @Override
    public void triggerRefresh(int errorCode)
    {
        // The check uses whatever dayOffset the last refreshList set. Before any load, that is 0,
        // which is the presenter's current day.
        if (String.valueOf(DateUtils.getTodayDateInt()).equals(DateUtils.formatTime(getDayMillis(dayOffset), "yyyyMMdd")))
        {
            super.triggerRefresh(errorCode);
            showLoadingOverEmptyView();
        }
    }

    @Override
    public void onDestroyView()
    {
        // Unregistering both codes ends the router deliveries that onCreateView registered.
        CoreRouter.getInstance().unregisterListener(1077, this);
        CoreRouter.getInstance().unregisterListener(1081, this);
        super.onDestroyView();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The flag is reset after use so the loading view is shown once per request.
        if (needShowLoadingOverEmptyView)
        {
            showLoadingOverEmptyView();
            needShowLoadingOverEmptyView = false;
        }
    }

    @Override
    public void handleEvent(Message msg)
    {
        switch (msg.what)
        {
            case 1077:
                // The category name comes from the message bundle under category_name. A missing
                // name ignores the message.
                String categoryName = msg.getData().getString("category_name");
                if (categoryName != null)
                {
                    List<DyDivDataModel> data = categoryMap.get(categoryName);
                    if (data == null)
                    {
                        Logger.debug("HotSpotFragment", "[lumo] expand more category list is null. name: " + categoryName);
                        return;
                    }

                    // 先获取分类对应的下标，然后删除旧数据，把新数据加进去
                    int index = -1;
                    // The first row tagged with this category (the 6018 row tagged by refreshList)
                    // marks where the stored rows go.
                    for (int i = 0; i < getDataList().size(); ++i)
                    {
                        DyDivDataModel model = getDataList().get(i);
                        if (model != null && model.view_datas != null)
                        {
                            String name = model.view_datas.get("category_name");
                            if (categoryName.equals(name))
                            {
                                index = i;
                                break;
                            }
                        }
                    }

                    // A match at index 0 is ignored, just like no match. Otherwise the tagged row
                    // is replaced by the stored rows at the same position, and the whole adapter
                    // is refreshed.
                    if (index > 0)
                    {
                        // 删除标题下的原始数据
                        getDataList().remove(index);
                        if (getLeafAdapter() != null)
                        {
                            getLeafAdapter().notifyItemRemoved(index);
                        }

                        // 添加完整数据
                        getDataList().addAll(index, data);
                        if (getLeafAdapter() != null)
                        {
                            getLeafAdapter().notifyDataSetChanged();
                        }
                    }
                }
                break;
            case 1081:
                // Ignored until updateDateBar has inflated the bar, since both the position and
                // auxView come from it.
                if (dateBarLayout != null)
                {
                    // The screen y of the bar's top plus its height gives its bottom edge, where
                    // the picker opens.
                    int[] location = new int[2];
                    dateBarLayout.getLocationOnScreen(location);
                    showDatePicker(location[1] + dateBarLayout.getHeight());
                    // 加上日期条描述
                    hotspotAdapter.setArrowRotated(true);
                }
                break;
        }
    }

    @Override
    public void reportVisibility(boolean isVisibleToUser)
    {
        // autoLoaded is set before the superclass handles visibility.
        autoLoaded = true;

        super.reportVisibility(isVisibleToUser);

        // The first visibility report asks the HomePagePresenter for a refresh. hasAutoRefreshed
        // stops any later call from repeating it.
        if (!hasAutoRefreshed && pagePresenter != null && pagePresenter instanceof HomePagePresenter)
        {
            hasAutoRefreshed = true;
            ((HomePagePresenter) pagePresenter).refresh();
        }
    }
}
