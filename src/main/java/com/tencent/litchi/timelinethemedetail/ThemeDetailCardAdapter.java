/*
 * Binds a list of div data models to Leaf-built card views and picks a report slot for each row.
 * updateItems fills `items`. On the first fill it pulls the 1048/1049/1050 title models into
 * `sectionModels` and leaves one empty placeholder row at `expandIndex`. getItemViewType uses each
 * row's div_id as its view type and the placeholder's `expandIndex`. onCreateViewHolder turns that
 * type back into a layout through DyLayoutRequestEngine. Every bind calls requestLoadMore. Through
 * `loadHandler` and `firstShowTimes`, that clears the recorded show times and sets `loading` one
 * second after a new last-visible position first appears.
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
import com.tencent.leaf.jce.DySubDivDataModel;
import com.tencent.leaf.runtime.DefaultLeafActionHandler;
import com.tencent.leaf.runtime.TimestampDiff;
import com.tencent.litchi.CApplication;
import com.tencent.litchi.R;
import com.tencent.litchi.common.report.StatLogHelper;
import com.tencent.litchi.components.base.BaseListAdapter;
import com.tencent.litchi.components.cards.CardViewHolder;
import com.tencent.litchi.components.cards.DivCardConverter;
import com.tencent.litchi.components.cards.DivRecyclerAdapter;
import com.tencent.litchi.components.expandview.ExpandableLinearLayout;
import com.tencent.litchi.util.BeaconReport;
import com.tencent.litchi.util.DyLayoutRequestEngine;
import com.tencent.litchi.util.leaf.CommonStringResolver;
import com.tencent.litchi.util.leaf.LeafCardActionHandler;
import com.tencent.nuclearcore.common.utils.DensityUtil;
import com.tencent.nuclearcore.log.model.STLogInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * List adapter for theme detail cards that can fold several title cards into one expandable row.
 */
public class ThemeDetailCardAdapter extends BaseListAdapter<DyDivDataModel> {

    /**
     * Called after each ordinary card row is bound. It is never called for the expandable section
     * row.
     */
    private BindListener viewBindListener;
    /**
     * Title models taken out of the first fill (div ids 1048, 1049, 1050). They are null until
     * then, and cleared and nulled again by a clearing update.
     */
    private ArrayList<DyDivDataModel> sectionModels;
    /**
     * Card models rebuilt from `sectionModels` each time the expandable row is bound.
     */
    private ArrayList<GroupCard> sectionCards;
    /**
     * Position of the placeholder row that stands for `sectionModels`, or -1 when there is none.
     * It doubles as that row's view type.
     */
    private int expandIndex = -1;
    /**
     * Its handler is created with no looper argument, so its messages run on the looper of the
     * thread that built the adapter.
     */
    private LoadHandler loadHandler = new LoadHandler(this);

    /**
     * Static, so every adapter instance shares it. markSections sets it to the position of the
     * first 1017 item, adjusted for the title items before it.
     */
    public static int sectionIndex = -1;

    public Activity activity;

    public ThemeDetailCardAdapter(Context context, Activity activity) {
        super(context);
        this.activity = activity;
    }

    /**
     * Type 18 builds a relative container and type 19 a linear one. Any other type, or a null
     * model, returns null. The time formatter is the strategy for layoutId, or the page strategy
     * when there is none.
     */
    private ContainerViewBuilder createCard(BaseCardModel cardModel, int layoutId) {
        ContainerViewBuilder viewBuilder = null;
        if (cardModel != null) {
            DefaultLeafActionHandler actionHandler = new CommonStringResolver();
            actionHandler.setListener(new LeafCardActionHandler(context));

            if (cardModel.getType() == 18) {
                viewBuilder = new RelativeLayoutView(context);
                viewBuilder.setActivity(activity);
                viewBuilder.setStateIdMap(CApplication.leafResMapping);
                viewBuilder.createView((ContainerViewBuilder) null, (ContainerCardModel) cardModel);
            } else if (cardModel.getType() == 19) {
                viewBuilder = new LinearLayoutView(context);
                viewBuilder.setActivity(activity);
                viewBuilder.setStateIdMap(CApplication.leafResMapping);
                viewBuilder.createView((ContainerViewBuilder) null, (ContainerCardModel) cardModel);
            }

            if (viewBuilder != null) {
                viewBuilder.setActionConsumer(actionHandler);
                TimestampDiff timeLineDiff = createStrategyForKey(String.valueOf(layoutId));
                if (timeLineDiff == null) {
                    timeLineDiff = createPageStrategy();
                }
                viewBuilder.setTimeFormatter(timeLineDiff);
            }
        }
        return viewBuilder;
    }

    /**
     * 给相同sectionId的模块打标签
     *
     * @param dataList
     */
    public static void markSections(List<DyDivDataModel> dataList) {
        // `titleIndex` counts the 1048–1051 items seen so far. `needSection` turns on at the first
        // 1017 item and stays on.
        int titleIndex = 0;
        boolean needSection = false;
        boolean needBG = true;

        for (DyDivDataModel dataModel : dataList) {
            String divId = dataModel.view_datas.get("div_id");
            if ("1048".equals(divId)
                    || "1049".equals(divId)
                    || "1050".equals(divId)
                    || "1051".equals(divId)) {
                titleIndex++;
            }
            // Example: for div ids [1048, 1049, 1050, 1017], 1017 sits at index 3 with titleIndex
            // 3, so sectionIndex = 3 - 3 + 1 = 1. That is where 1017 ends up once the three titles
            // collapse into one placeholder row.
            if ("1017".equals(divId) && !needSection) {
                if (titleIndex != 0) {
                    sectionIndex = dataList.indexOf(dataModel) - titleIndex + 1;
                    needSection = true;
                } else {
                    sectionIndex = dataList.indexOf(dataModel);
                    needSection = true;
                }
            }
            // From the first 1017 onward, every item gets sectionId "0". Only that first 1017 gets
            // needGradiBG "true", and all later items get "false".
            if (needSection) {
                if ("1017".equals(divId) && needBG) {
                    dataModel.view_datas.put("sectionId", "0");
                    dataModel.view_datas.put("needGradiBG", "true");
                    needBG = false;
                } else {
                    dataModel.view_datas.put("sectionId", "0");
                    dataModel.view_datas.put("needGradiBG", "false");
                }
            }
        }
    }

    /**
     * Runs at most once per newly seen last-visible position, and only while the list is at its
     * top (first visible is 0) or holds a single item.
     */
    private void requestLoadMore() {
        if (isLoading()) {
            return;
        }
        if (parentView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) parentView;
            int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            // The +1 keys the record one past the last visible position.
            int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() + 1;
            if (firstVisibleItem == 0 || getItemCount() == 1) {
                //找到最后一个位置
                if (tryMarkRequested(lastVisibleItem)) {
                    // Removing the pending message before sending keeps only one check queued. A
                    // run of new positions therefore fires one reset, 1000 ms after the latest
                    // one.
                    Message msg = loadHandler.obtainMessage(LoadHandler.kCheckLoadTimesAction);
                    loadHandler.removeMessages(LoadHandler.kCheckLoadTimesAction);
                    loadHandler.sendMessageDelayed(msg, 1000);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Picks a stat slot from div_id and position. Position 0 is always "02_001". A null model
     * elsewhere gives "". Anything not matched below gives "03_" plus the padded position.
     */
    public String getSlotId(String scene, DyDivDataModel dataModel, int position) {
        String slot = "";
        if (position == 0) {
            slot = "02_001";
        } else if (dataModel != null) {
            if (dataModel.view_datas.containsKey("div_id")) {
                String divId = dataModel.view_datas.get("div_id");
                if ("1030".equals(divId)) {
                    return "06_" + StatLogHelper.padNumber(position);
                } else if ("1021".equals(divId)) {
                    String titleText = dataModel.view_datas.get("title_text");
                    // A 1021 card whose title is none of these three texts falls through to the
                    // "03_" slot below.
                    if ("延展阅读".equals(titleText)) {
                        return "06_" + StatLogHelper.padNumber(position);
                    } else if ("最新评论".equals(titleText)) {
                        return "03_" + StatLogHelper.padNumber(position);
                    } else if ("事件进展".equals(titleText)) {
                        return "08_" + StatLogHelper.padNumber(position);
                    }
                } else if (divId.equals("1063")) {
                    // Each sub-item of a 1063 card gets its own slot, numbered from 1, so the
                    // second sub-item gets "09_" plus padNumber(2). The card itself gets the bare
                    // prefix "09_".
                    if (dataModel.getSubview_datas() != null) {
                        int index = 0;
                        for (DySubDivDataModel subDataModel : dataModel.getSubview_datas()) {
                            index++;
                            if (subDataModel.view_datas != null) {
                                subDataModel.view_datas.put("slotId", "09_" + StatLogHelper.padNumber(index));
                            }
                        }
                    }
                    return "09_";
                }
            }
            slot = "03_" + StatLogHelper.padNumber(position);
        }
        return slot;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The placeholder row is rebuilt from all section models on every bind. Only the report
        // scene is set on its log info.
        if (position == expandIndex) {
            if (sectionModels != null && sectionModels.size() > 0) {
                // If `sectionModels` is empty, nothing is rebound and `sectionCards` keeps its
                // last value.
                sectionCards = new ArrayList<>();
                for (DyDivDataModel dataModel : sectionModels) {
                    GroupCard cardModel = DivCardConverter.toCardModel(dataModel);
                    sectionCards.add(cardModel);
                }
                STLogInfo sectionLog = new STLogInfo();
                sectionLog.scene = String.valueOf(getReportCode());
                if (holder instanceof ThemeDetailHolder) {
                    ((ThemeDetailHolder) holder).bindData(sectionCards, sectionLog);
                }
            }
        } else {
            DyDivDataModel dataModel = items.get(position);
            GroupCard cardModel = DivCardConverter.toCardModel(dataModel);
            STLogInfo stLogInfo = new STLogInfo();
            stLogInfo.sourceScene = getReportSource();
            stLogInfo.scene = String.valueOf(getReportCode());
            // The model's own slot is tried first. fillLogInfo then adds the rest of the log
            // fields from the same model.
            stLogInfo.slot = getSlotId(dataModel);
            DivRecyclerAdapter.fillLogInfo(stLogInfo, dataModel);
            // The slot computed from position is used only when getSlotId(dataModel) gives none.
            if (stLogInfo.slot.isEmpty()) {
                stLogInfo.slot = getSlotId(stLogInfo.scene, dataModel, position);
            }
            if (holder instanceof CardViewHolder) {
                ((CardViewHolder) holder).bindCard(cardModel, stLogInfo);
                ((CardViewHolder) holder).itemView.setTag(R.id.tag_holder_stinfo, stLogInfo);
                if (viewBindListener != null) {
                    viewBindListener.onViewHolderBind(holder, position);
                }
            }
            // The top row is pulled up by 12 dp. For other rows the current top padding is written
            // back unchanged.
            int topPadding = holder.itemView.getPaddingTop();
            if (position == 0) {
                topPadding = DensityUtil.dpToPx(CApplication.self(), -12.0F);
            }
            holder.itemView
                .setPadding(holder.itemView.getPaddingLeft(), topPadding, holder.itemView.getPaddingRight(),
                    holder.itemView.getPaddingBottom());
        }
        // Called for every bind, so scrolling new rows into view is what drives the load-more
        // check.
        requestLoadMore();
    }

    @Override
    public void setBindListener(BindListener listener) {
        viewBindListener = listener;
    }

    @Override
    public void updateItems(List<DyDivDataModel> items, int insertIndex, boolean clear, boolean update) {
        // Records beacon event B9 before checking the input. A null or empty list still records it
        // but changes nothing.
        BeaconReport.addEventTime(getReportId(), "B9");
        if (items != null && items.size() > 0) {
            // A clearing update also drops the placeholder position and the section models. The
            // next non-empty call then collapses titles again.
            if (clear) {
                this.items.clear();
                expandIndex = -1;
                if (sectionModels != null) {
                    sectionModels.clear();
                    sectionModels = null;
                }
            }
            if (this.items.size() > 0) {
                // An insert index outside 0..size appends at the end instead.
                if (insertIndex >= 0 && insertIndex <= this.items.size()) {
                    this.items.addAll(insertIndex, items);
                    // Rows inserted at or before the placeholder push it down. For example,
                    // expandIndex 2 with 3 rows inserted at 1 becomes 5.
                    if (expandIndex >= 0 && insertIndex <= expandIndex) {
                        expandIndex += items.size();
                    }
                } else {
                    this.items.addAll(items);
                }
                // This path re-marks the whole list and always notifies; the `update` flag is
                // ignored here.
                markSections(this.items);
                notifyDataSetChanged();
            } else {
                // Marks are made on the incoming list before titles are removed, so sectionIndex
                // already allows for the collapse.
                markSections(items);
                // First fill only: 1048/1049/1050 go into sectionModels and 1051 is dropped.
                // expandIndex is the position of the 1049 placeholder in this.items.
                if (sectionModels == null) {
                    sectionModels = new ArrayList<>();
                    for (DyDivDataModel dataModel : items) {
                        String divId = dataModel.view_datas.get("div_id");
                        if ("1049".equals(divId) || "1048".equals(divId) || "1050".equals(divId)) {
                            sectionModels.add(dataModel);
                            if ("1049".equals(divId)) {
                                // The placeholder goes where the 1049 item would have been,
                                // counted among the items kept so far.
                                expandIndex = this.items.size();
                                DyDivDataModel customData = new DyDivDataModel();
                                customData.view_datas = new HashMap<>();
                                this.items.add(customData);
                            }
                        } else if (!"1051".equals(divId)) {
                            this.items.add(dataModel);
                        }
                    }
                } else {
                    // Reached when `items` is empty but `sectionModels` is still set. Null models
                    // are skipped here only.
                    for (DyDivDataModel dataModel : items) {
                        if (dataModel == null) {
                            continue;
                        }
                        this.items.add(dataModel);
                    }
                }
                // On a first fill, the list is redrawn only when the caller asks for it.
                if (update) {
                    notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // When `items` is non-empty, the placeholder position reports `expandIndex` as its type.
        // onCreateViewHolder matches that value to build the expandable layout.
        int itemViewType = expandIndex;
        if (items == null || items.size() == 0) {
            itemViewType = super.getItemViewType(position);
        } else {
            if (position != expandIndex) {
                DyDivDataModel dataModel = items.get(position);
                if (dataModel == null) {
                    itemViewType = super.getItemViewType(position);
                } else {
                    String divId = (String) dataModel.getView_datas().get("div_id");
                    try {
                        // A div_id such as "1017" becomes view type 1017. A missing or non-numeric
                        // id falls back to the base type.
                        itemViewType = Integer.valueOf(divId);
                    } catch (Exception e) {
                        e.printStackTrace();
                        itemViewType = super.getItemViewType(position);
                    }
                }
            }
        }
        return itemViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // Captures the RecyclerView on the first create. requestLoadMore reads visible positions
        // from it.
        if (this.parentView == null) {
            this.parentView = parent;
        }

        // One card view per section model, each built from the layout cached for its div id.
        // Models whose layout yields no builder are left out.
        if (viewType == expandIndex) {
            ExpandableLinearLayout layout = new ExpandableLinearLayout(context);
            for (DyDivDataModel dataModel : sectionModels) {
                if (dataModel != null) {
                    int divId = Integer.valueOf(dataModel.view_datas.get("div_id"));
                    BaseCardModel cardLayoutModel =
                        DyLayoutRequestEngine.getInstance().getLayout(Integer.valueOf(divId));
                    ContainerViewBuilder cardView = createCard(cardLayoutModel, divId);//内部会调用Leaf支持的控件生成功能
                    if (cardView != null) {
                        layout.addItem(cardView);
                    }
                }
            }
            holder = new ThemeDetailHolder(layout);
        } else {
            BaseCardModel cardLayoutModel =
                DyLayoutRequestEngine.getInstance().getLayout(Integer.valueOf(viewType));
            ContainerViewBuilder cardView = null;
            // No layout for this type: an empty View is used so the row still exists.
            if (cardLayoutModel == null) {
                View view = new View(context);
                holder = new PlaceholderHolder(view);
            } else {
                cardView = createCard(cardLayoutModel, viewType);
                if (cardView != null && cardView.view != null) {
                    holder = new CardViewHolder(cardView.view, cardView);
                } else {
                    // If the builder or its view is missing, a blank View is paired with an
                    // unbuilt RelativeLayoutView, so bindCard still has a card view to work on.
                    holder = new CardViewHolder(new View(context), new RelativeLayoutView(context));
                }
            }
        }
        return holder;
    }


    /**
     * Returns true only the first time a position is seen since the last resetLoadTimes, and
     * stores the time it was first seen.
     */
    public boolean tryMarkRequested(int position) {
        boolean markRequest = false;
        Long lastRequestTime = firstShowTimes.get(position);
        if (lastRequestTime == null) {
            firstShowTimes.put(position, System.currentTimeMillis());
            markRequest = true;
        }
        return markRequest;
    }

    /**
     * Acts only when some position has been recorded. It closes beacon event B10 (when a report id
     * exists), forgets all positions and sets `loading` to true.
     */
    public synchronized void resetLoadTimes() {
        if (firstShowTimes.size() > 0) {
            if (!TextUtils.isEmpty(getReportId())) {
                BeaconReport.endEvent(getReportId(), "B10");
            }
            firstShowTimes.clear();
            loading = true;
        }
    }


    /**
     * Runs the delayed load-times check. It holds the adapter weakly, so a queued message does not
     * keep the adapter reachable.
     */
    static class LoadHandler extends Handler {

        static final int kCheckLoadTimesAction = 1001;

        WeakReference<ThemeDetailCardAdapter> adapterRef;

        LoadHandler(ThemeDetailCardAdapter adapter) {
            adapterRef = new WeakReference<>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == kCheckLoadTimesAction) {
                ThemeDetailCardAdapter adapter = adapterRef.get();
                if (adapter != null) {
                    adapter.resetLoadTimes();
                }
            }
        }
    }

    /**
     * Holder for rows whose view type has no layout.
     */
    public class PlaceholderHolder extends RecyclerView.ViewHolder {
        public PlaceholderHolder(View itemView) {
            super(itemView);
        }
    }

}
