/*
 * Shows a theme's detail feed as card rows in a RecyclerView and reports when rows come into view.
 * updateItems takes the engine's flat list, where a null ends each section. It keeps the first
 * section as rows, moves rows with div_id 1048, 1049 or 1050 from the next two sections into
 * sectionModels, and adds one placeholder row at expandedPosition that shows them together in an
 * ExpandableLinearLayout. getItemViewType turns each row's div_id into a view type,
 * onCreateViewHolder builds the card layout registered for it, and onBindViewHolder binds the card
 * with its log info. Each bind may schedule a delayed exposure report through ThemeDetailHandler,
 * which then calls one of the two flush methods.
 */
package com.tencent.litchi.timelinethemedetail;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.leaf.card.layout.model.BaseCardModel;
import com.tencent.leaf.card.layout.model.ContainerCardModel;
import com.tencent.leaf.card.layout.view.ContainerViewBuilder;
import com.tencent.leaf.card.layout.view.LinearLayoutView;
import com.tencent.leaf.card.layout.view.RelativeLayoutView;
import com.tencent.leaf.card.model.GroupCard;
import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.leaf.runtime.ActionHandler;
import com.tencent.leaf.runtime.TimestampDiff;
import com.tencent.litchi.CApplication;
import com.tencent.litchi.common.report.StatLogHelper;
import com.tencent.litchi.components.base.BaseListAdapter;
import com.tencent.litchi.components.base.BaseListAdapter.BindListener;
import com.tencent.litchi.components.cards.CardViewHolder;
import com.tencent.litchi.components.cards.DivCardConverter;
import com.tencent.litchi.components.cards.DivRecyclerAdapter;
import com.tencent.litchi.components.expandview.ExpandableLinearLayout;
import com.tencent.litchi.util.BeaconReport;
import com.tencent.litchi.util.DyLayoutRequestEngine;
import com.tencent.litchi.util.leaf.CommonStringResolver;
import com.tencent.litchi.util.leaf.LeafCardActionHandler;
import com.tencent.nuclearcore.log.model.STLogInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ThemeDetailAdapter extends BaseListAdapter<DyDivDataModel> {

    /**
     * Passed to every card view built in createCardView through setActivity.
     */
    public Activity activity;

    /**
     * Holder for a bare View, used when no layout is registered for the view type;
     * onBindViewHolder binds nothing to it because it is not a CardViewHolder.
     */
    public class DivViewHolder extends RecyclerView.ViewHolder {

        public DivViewHolder(final View view) {
            super(view);
        }

    }

    /**
     * Delivers the delayed exposure messages and holds the adapter only through a WeakReference,
     * so a queued message does not keep the adapter alive, and a message that arrives after the
     * adapter is collected is dropped.
     */
    static class ThemeDetailHandler extends Handler {
        WeakReference<ThemeDetailAdapter> adapterRef;

        ThemeDetailHandler(ThemeDetailAdapter adapter) {
            adapterRef = new WeakReference<>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == DO_FIRST_EXPOSURE) {
                ThemeDetailAdapter adapter = adapterRef.get();
                if (adapter != null) {
                    adapter.flushFirstScreenReport();
                }
            } else if (msg.what == DO_EXPOSURE) {
                ThemeDetailAdapter adapter = adapterRef.get();
                if (adapter != null) {
                    adapter.flushScrollReport();
                }
            }
        }
    }

    private BindListener viewHolderBindListener;

    private boolean enabled = true;
    /**
     * Row index of the expandable section placeholder, or -1 when there is none; getItemViewType
     * and onBindViewHolder compare against it, so every insert or removal before it must shift it
     * too, as setToggleExpanded and extractToggleModel do.
     */
    private int expandedPosition = -1;

    /**
     * Created with the default Handler constructor during field setup, so messages run on the
     * Looper of the thread that constructs the adapter.
     */
    private ThemeDetailHandler handler = new ThemeDetailHandler(this);


    public ThemeDetailAdapter(final Context context, final Activity activity) {
        super(context);
        this.activity = activity;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;

    }

    /**
     * 展开/隐藏订阅标记
     */
    public void setToggleExpanded(boolean expand) {
        // Inserting or removing at index 1 moves every later row by one, so expandedPosition
        // follows. Expand does nothing without toggleModel or rows, collapse without a row 1.
        if (expand) {
            if (items.size() > 0 && toggleModel != null) {
                items.add(1, toggleModel);
                notifyItemInserted(1);
                expandedPosition++;
            }
        } else if (items.size() > 1) {
            items.remove(1);
            notifyItemRemoved(1);
            expandedPosition--;
        }
    }


    @Override
    public void setBindListener(BindListener listener) {
        this.viewHolderBindListener = listener;
    }

    /**
     * Rows held back from the second and third sections for the placeholder row; null until the
     * first load with models, and reset by a full refresh so the next load splits sections again.
     * While it is set, later pages are appended as plain rows.
     */
    private ArrayList<DyDivDataModel> sectionModels;
    private ArrayList<GroupCard> sectionCards;
    /**
     * The div_id 1053 or 6014 row found at index 1, kept so setToggleExpanded can put it back
     * after extractToggleModel has removed it.
     */
    private DyDivDataModel toggleModel;

    @Override
    public void updateItems(List<DyDivDataModel> models, int pos, boolean refreshAll, boolean notify) {
        // B9 marks a full refresh with pos -1. Every other update marks B13.
        loading = false;
        if (!TextUtils.isEmpty(getReportId())) {
            if (pos == -1) {
                if (refreshAll) {
                    BeaconReport.addEventTime(getReportId(), "B9");
                } else {
                    BeaconReport.addEventTime(getReportId(), "B13");
                }
            } else {
                BeaconReport.addEventTime(getReportId(), "B13");
            }
        }

        if (models != null && models.size() > 0) {

            if (refreshAll) {
                // A full refresh clears the rows, the placeholder index and sectionModels, so the
                // section split below runs again on this batch.
                items.clear();
                expandedPosition = -1;
                if (sectionModels != null) {
                    sectionModels.clear();
                    sectionModels = null;
                }
            }

            if (sectionModels == null) {
                sectionModels = new ArrayList<>();
                // nullObjCount counts the section ends seen so far; count is the next insert
                // index, starting at 0.
                int nullObjCount = 0;
                int count = 0;
                for (DyDivDataModel model : models) {
                    if (model == null) { // null，插入展开按钮
                        nullObjCount++;
                        // Only the second section end adds the placeholder, at the current index.
                        // Trace [A, null, B(1049), C, null, D, null]: A goes to row 0, B to
                        // sectionModels, C to row 1, the placeholder to row 2 with
                        // expandedPosition 2, and D to row 3, giving rows [A, C, null, D].
                        if (nullObjCount == 2) {
                            items.add(count, null);
                            expandedPosition = count;
                            count++;
                        }
                        continue;
                    }

                    String divId = model.view_datas.get("div_id");

                    // While one or two ends have been seen (sections 2 and 3), div_id 1048, 1049
                    // and 1050 go to sectionModels; in section 1 or after section 3 the same ids
                    // are shown as rows.
                    if (nullObjCount <= 2 && nullObjCount > 0) { // 第1、2段不直接显示
                        if ("1049".equals(divId) || "1048".equals(divId) || "1050".equals(divId)) {
                            sectionModels.add(model);
                            continue;
                        }
                    }
                    // div_id 1051 is dropped from a sectioned load.
                    if ("1051".equals(divId)) {
                        continue;
                    }

                    items.add(count, model);
                    count++;
                }
            } else {
                // Later pages go to the end with section ends dropped, so no second placeholder is
                // made.
                for (DyDivDataModel model : models) {
                    if (model != null)
                        items.add(model);
                }
            }

            // Runs after every non-empty update, on the whole row list.
            extractToggleModel(items);

            if (notify) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Looks at row 1: if its div_id is 1053 or 6014 it becomes toggleModel, and when row 0's
     * subscribe_status is not "1" the row is removed and expandedPosition drops by one. In the
     * trace above with C as 1053 and A unsubscribed, rows become [A, null, D] with
     * expandedPosition 1. It needs at least two rows and reads view_datas of row 0.
     */
    private void extractToggleModel(List<DyDivDataModel> models) {
        if (models.size() >= 2) {
            boolean subscribed = "1".equals(models.get(0).view_datas.get("subscribe_status"));
            DyDivDataModel model = models.get(1);
            if (model != null && ("1053".equals(model.view_datas.get("div_id")) ||
                    "6014".equals(model.view_datas.get("div_id")))) {
                toggleModel = model;
                if (!subscribed) {
                    models.remove(1);
                    expandedPosition--;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Builds a fallback slot from the row position: position 0 gives "03_" plus padNumber(1),
     * position 1 holding a 1053 or 6014 row gives "04_" plus padNumber(1), and any other position
     * n gives "05_" plus padNumber(n); position 3, for example, gives "05_" plus padNumber(3). A
     * null model or view_datas gives the empty string.
     */
    public String buildSlotId(String sceneId, DyDivDataModel model, int offset) {
        if (model == null
                || model.view_datas == null) {
            return "";
        }
        if (offset == 0) {
            return "03_" + StatLogHelper.padNumber(1);
        } else if (offset == 1
                && ("1053".equals(model.view_datas.get("div_id")) ||
                "6014".equals(model.view_datas.get("div_id")))) {
            return "04_" + StatLogHelper.padNumber(1);
        }
        return "05_" + StatLogHelper.padNumber(offset);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every row but the placeholder binds a single card; the placeholder binds the held-back
        // section cards, and nothing is bound to it when sectionModels is null or empty.
        if (position != expandedPosition) {
            DyDivDataModel model = items.get(position);
            GroupCard card = DivCardConverter.toCardModel(model);
            STLogInfo stLogInfo = new STLogInfo();
            stLogInfo.sourceScene = getReportSource();
            stLogInfo.scene = String.valueOf(getReportCode());
            // The slot comes first from getSlotId, then fillLogInfo may set it from the model;
            // only if it is still empty after both does buildSlotId derive it from the position.
            stLogInfo.slot = getSlotId(model);

            DivRecyclerAdapter.fillLogInfo(stLogInfo, model);
            if (stLogInfo.slot.isEmpty()) {
                stLogInfo.slot = buildSlotId(stLogInfo.scene, model, position);
            }

            if (holder instanceof CardViewHolder) {
                ((CardViewHolder)holder).bindCard(card, stLogInfo);
                if (viewHolderBindListener != null) {
                    // The bind listener is called only after a CardViewHolder has been bound.
                    viewHolderBindListener.onViewHolderBind(holder, position);
                }
            }
        } else if (sectionModels != null && sectionModels.size() > 0) {
            // sectionCards is rebuilt from sectionModels on each bind of the placeholder, and its
            // log info carries only the scene.
            sectionCards = new ArrayList<>();
            for (DyDivDataModel model : sectionModels) {
                GroupCard card = DivCardConverter.toCardModel(model);
                sectionCards.add(card);
            }

            STLogInfo stLogInfo = new STLogInfo();
            stLogInfo.scene = String.valueOf(getReportCode());
            if (holder instanceof ThemeDetailHolder) {
                ((ThemeDetailHolder)holder).bindData(sectionCards, stLogInfo);
                if (viewHolderBindListener != null) {
                    viewHolderBindListener.onViewHolderBind(holder, position);
                }
            }
        }

        // Every bind, the placeholder's included, may schedule an exposure report.
        scheduleExposureReport();
    }

    /**
     * 返回当前的视图类型
     */
    @Override
    public int getItemViewType(int position) {
        if (items == null || items.size() == 0) {
            return super.getItemViewType(position);
        }

        // 展开视图的类型
        if (position == expandedPosition) {
            // The placeholder gets its own fixed view type, which onCreateViewHolder checks to
            // build the expandable layout.
            return 1073741822;
        }

        DyDivDataModel model = items.get(position);

        if (model == null) {
            return super.getItemViewType(position);
        }

        String divId = model.getView_datas().get("div_id");
        int ret = 0;

        try {
            // The div_id parsed as an int is the view type, so rows with the same div_id share
            // holders and onCreateViewHolder can look up the layout by it; a div_id that is not a
            // number falls back to the base type.
            ret = Integer.valueOf(divId);
        } catch (Exception e) {
            e.printStackTrace();
            ret = super.getItemViewType(position);
        }

        return ret;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The first parent seen is kept; scheduleExposureReport reads visible positions from it.
        if (parentView == null) {
            parentView = parent;
        }

        RecyclerView.ViewHolder viewHolder;

        // Builds one card view for each held-back model and skips any with no registered layout or
        // a container type createCardView does not build. It reads sectionModels, so they must
        // already be set when the placeholder is created.
        if (viewType == 1073741822) {
            BaseCardModel cardModel;
            ExpandableLinearLayout layout = new ExpandableLinearLayout(context);
            for (DyDivDataModel model : sectionModels) {
                if (model == null) {
                    continue;
                }
                int divId = Integer.valueOf(model.view_datas.get("div_id"));
                cardModel = DyLayoutRequestEngine.getInstance().getLayout(divId);
                ContainerViewBuilder builder = createCardView(cardModel, divId);

                if (builder != null) {
                    layout.addItem(builder);
                }
            }
            viewHolder = new ThemeDetailHolder(layout);

        } else {
            BaseCardModel cardModel = DyLayoutRequestEngine.getInstance().getLayout(viewType);
            // No layout registered for this div_id gives a blank DivViewHolder; a layout whose
            // type createCardView does not build gives a CardViewHolder around a blank View and a
            // new RelativeLayoutView.
            if (cardModel == null) {
                viewHolder = new DivViewHolder(new View(context));
            } else {
                ContainerViewBuilder view = createCardView(cardModel, viewType);
                viewHolder = (view != null) ? new CardViewHolder(view.view, view) : new CardViewHolder(new View(context), new RelativeLayoutView(context));
            }
        }

        return viewHolder;
    }

    /**
     * Builds the view for a card layout: type 18 as a RelativeLayoutView, type 19 as a
     * LinearLayoutView, while any other type or a null model gives null. A built view gets a
     * CommonStringResolver for its actions, backed by a LeafCardActionHandler, and a time
     * formatter from createStrategyForKey for the div_id, or from createPageStrategy when that
     * gives null.
     */
    private ContainerViewBuilder createCardView(BaseCardModel cardModel, int divId) {
        if (cardModel == null) {
            return null;
        }

        ActionHandler handler = new CommonStringResolver();
        handler.setListener(new LeafCardActionHandler(context));
        ContainerViewBuilder builder = null;

        if (cardModel.getType() == 18) {
            builder = new RelativeLayoutView(context);
            builder.setActivity(activity);
            builder.setStateIdMap(CApplication.leafResMapping);
            builder.createView((ContainerViewBuilder) null, (ContainerCardModel) cardModel);
        } else if (cardModel.getType() == 19) {
            builder = new LinearLayoutView(context);
            builder.setActivity(activity);
            builder.setStateIdMap(CApplication.leafResMapping);
            builder.createView((ContainerViewBuilder) null, (ContainerCardModel) cardModel);
        }
        if (builder != null) {
            // 设置事件处理器
            builder.setActionConsumer(handler);
            TimestampDiff strategy = this.createStrategyForKey(String.valueOf(divId));

            if (strategy == null) {
                strategy = createPageStrategy();
            }
            builder.setTimeFormatter(strategy);
        }

        return builder;
    }

    private static final int DO_FIRST_EXPOSURE = 1001;
    private static final int DO_EXPOSURE = 1002;
    /**
     * Delay in milliseconds before a scheduled exposure report is flushed.
     */
    private static final int DO_EXPOSURE_INTERVAL = 1000;

    /**
     * 记录滚动时需上报曝光的位置，首次记录时返回true
     */
    public boolean markScrollReported(final int index) {
        boolean added = false;

        // Keyed by the index scheduleExposureReport passes, one past the last visible row; the
        // stored time is when that index was first seen since the last flush.
        if (lastShowTimes.get(index) == null) {
            lastShowTimes.put(index, System.currentTimeMillis());
            added = true;
        }

        return added;
    }

    /**
     * 记录首屏需上报曝光的位置，首次记录时返回true
     */
    public boolean markFirstScreenReported(final int index) {

        boolean added = false;

        if (firstShowTimes.get(index) == null) {
            firstShowTimes.put(index, System.currentTimeMillis());
            added = true;
        }

        return added;
    }

    //滚动时，上报曝光
    private void scheduleExposureReport() {
        // Skips while loading, and until onCreateViewHolder has stored a RecyclerView parent. The
        // layout manager must be a LinearLayoutManager because it is cast below.
        if (isLoading() || !(parentView instanceof RecyclerView)) {
            return;
        }

        RecyclerView recyclerView = (RecyclerView) parentView;
        int startPos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        // endPos is one past the last visible row; with no visible row findLastVisibleItemPosition
        // gives -1, so endPos is 0 and nothing is scheduled.
        int endPos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() + 1;

        if (endPos != 0) {
            // Ends seen while the first row is still visible count as the first screen, all others
            // as scroll exposure.
            if (startPos == 0) {
                if (markFirstScreenReported(endPos)) {
                    Message message = handler.obtainMessage(DO_FIRST_EXPOSURE);
                    // A pending message of the same kind is removed before the new one is sent, so
                    // a report is flushed only after the visible end has reached no new index for
                    // the delay. Ends 5, 6 and 7 reached 300 ms apart give one flush 1000 ms after
                    // 7.
                    handler.removeMessages(DO_FIRST_EXPOSURE);
                    handler.sendMessageDelayed(message, DO_EXPOSURE_INTERVAL);
                }
            } else {
                if (markScrollReported(endPos)) {
                    Message message = handler.obtainMessage(DO_EXPOSURE);
                    handler.removeMessages(DO_EXPOSURE);
                    handler.sendMessageDelayed(message, DO_EXPOSURE_INTERVAL);
                }
            }
        }
    }

    /**
     * 上报上次滚动后产生的滚动曝光,页面第一次打开上报首屏曝光
     */
    public synchronized void flushFirstScreenReport() {
        // Does nothing when no index was recorded. Otherwise it ends the B10 event if a report id
        // is set, clears the recorded indexes so they can be marked again, and sets loading, which
        // updateItems clears again.
        if (firstShowTimes.size() > 0) {
            if (!TextUtils.isEmpty(getReportId())) {
                BeaconReport.endEvent(getReportId(), "B10");
            }
            firstShowTimes.clear();
            loading = true;
        }
    }

    /**
     * 上报上次滚动后产生的滚动曝光,页面第一次打开上报首屏曝光
     */
    public synchronized void flushScrollReport() {
        // Same steps as flushFirstScreenReport, applied to the scroll indexes.
        if (lastShowTimes.size() > 0) {
            if (!TextUtils.isEmpty(getReportId())) {
                BeaconReport.endEvent(getReportId(), "B10");
            }
            lastShowTimes.clear();
            loading = true;
        }
    }
}
