/*
 * Adapts a list of DyDivDataModel items into leaf card views in a RecyclerView. Each item's div_id
 * becomes its view type, and onCreateViewHolder builds a relative or linear container from the
 * layout registered for that type. onBindViewHolder converts the item to a GroupCard, fills an
 * STLogInfo with scene, slot and ids, and binds it. Binding also schedules a delayed exposure or
 * click report through ReportHandler. The shown-position maps and the loading flag, shared with
 * the base class, limit how often those reports fire.
 */
package com.tencent.litchi.components.cards;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.tencent.leaf.card.layout.view.customviews.DyCustomLinearLayout;
import com.tencent.leaf.card.layout.view.customviews.DyCustomRelativeLayout;
import com.tencent.leaf.card.model.GroupCard;
import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.leaf.jce.DySubDivDataModel;
import com.tencent.leaf.runtime.ActionHandler;
import com.tencent.leaf.runtime.TimestampDiff;
import com.tencent.litchi.CApplication;
import com.tencent.litchi.R;
import com.tencent.litchi.common.report.StatLogHelper;
import com.tencent.litchi.components.base.BaseListAdapter;
import com.tencent.litchi.util.BeaconReport;
import com.tencent.litchi.util.DyLayoutRequestEngine;
import com.tencent.litchi.util.HomepageReport;
import com.tencent.litchi.util.leaf.CommonStringResolver;
import com.tencent.litchi.util.leaf.LeafCardActionHandler;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.log.model.STLogInfo;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class DivRecyclerAdapter extends BaseListAdapter<DyDivDataModel>
{
    /**
     * When true, containers whose layout has no background get the global background colour.
     */
    protected boolean backgroundEnabled = true;

    /**
     * Handed to each container builder.
     */
    public Activity activity;

    /**
     * Created on the thread that constructs the adapter, so its delayed reports run on that
     * thread's looper.
     */
    private ReportHandler reportHandler = new ReportHandler(DivRecyclerAdapter.this);

    public DivRecyclerAdapter(Context context, Activity activity) {
        super(context);
        this.activity = activity;
    }

    private void setViewBackground(View view, Drawable drawable){
        // setBackground exists only from API 16; older releases use the deprecated equivalent.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        }else {
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Copies the comment, content and theme ids, and the div_id as model type, each only when its
     * key is present. recommend_id takes the value of whichever key the map yields first, and an
     * empty or null map leaves it untouched.
     */
    public static void fillLogInfo(STLogInfo logInfo, DyDivDataModel item){
        if(logInfo != null && item != null && item.view_datas != null){
            if (item.view_datas.containsKey("comment_id")) {
                logInfo.commentID = item.view_datas.get("comment_id");
            }
            if (item.view_datas.containsKey("content_id")) {
                logInfo.contentID = item.view_datas.get("content_id");
            }
            if (item.view_datas.containsKey("theme_id")) {
                logInfo.themeID = item.view_datas.get("theme_id");
            }
            if (item.view_datas.containsKey("div_id")) {
                logInfo.modelType = item.view_datas.get("div_id");
            }

            if (item.recommend_ids != null && item.recommend_ids.size() > 0) {
                for (String key : item.recommend_ids.keySet()) {
                    logInfo.recommend_id = item.recommend_ids.get(key);
                    break;
                }
            }
        }
    }

    /**
     * Returns the index of the first item whose div_id is 1009 or 1002, or 1 when none matches;
     * every item must have view data. Scene 10081 uses it so that the first such item gets slot
     * number 1.
     */
    private int findFirstMatchIndex() {
        int firstIndex = 1;
        for (int i = 0; i < items.size(); i++) {
            DyDivDataModel dyDivDataModel = items.get(i);
            if ("1009".equals(dyDivDataModel.view_datas.get("div_id")) || "1002".equals(dyDivDataModel.view_datas.get("div_id"))) {
                firstIndex = i;
                break;
            }
        }
        return firstIndex;
    }

    /**
     * Returns the index of the last item whose div_id is 1024, or 1 when none matches; scene 1006
     * numbers later items from it.
     */
    private int findLastMatchIndex() {
        int lastIndex = 1;
        for (int i = items.size() - 1; i >= 0; i--) {
            DyDivDataModel dyDivDataModel = items.get(i);
            if ("1024".equals(dyDivDataModel.view_datas.get("div_id"))) {
                lastIndex = i;
                break;
            }
        }
        return lastIndex;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }


    /**
     * Builds a slot id from the scene and the item position, usually a section prefix plus
     * StatLogHelper.padNumber of an index. Cases that break out of the switch fall to "01_" plus
     * position+1, and unknown scenes give the empty string. Several scenes call equals on div_id,
     * so there it must be present.
     */
    public String generateSlotId(String scene, DyDivDataModel item, int position, byte viewType){
        int i=0;
        int slotIndex = 0;
        switch (scene){
            case "1003":
                // Writes a slotId into each sub-div's own view data, and the card itself returns
                // only the prefix. Because i is incremented first, the first sub-div gets
                // padNumber(2).
                if (item.view_datas.get("div_id").equals("1041")) {
                    if (item.getSubview_datas() != null){
                        for (DySubDivDataModel dySubDivDataModel : item.getSubview_datas()) {
                            i++;
                            if(dySubDivDataModel.view_datas != null){
                                dySubDivDataModel.view_datas.put("slotId", "04_" + StatLogHelper.padNumber(i+1));
                            }
                        }
                    }
                    return "04_";
                }else if (item.view_datas.get("div_id").equals("1055")) {
                    return "03_";
                }else {
                    // Positions are offset by one here, so position 3 gives padNumber(2).
                    return "05_" + StatLogHelper.padNumber(position-1);
                }
            case "10031":
            case "10032":
            case "10033":
            case "10034":
            case "10035":
            case "10036":
            case "10037":
            case "10038":
            case "10039":
            case "100310":
            case "100311":
            case "100312":
            case "100313":
            case "100314":
            case "100315":
                return "01_" + StatLogHelper.padNumber(position+1);
            case "1002":
                if ("9001".equals(item.view_datas.get("div_id"))) {
                    // Within div 9001, position 0 goes to section 03 and every other position to
                    // section 04.
                    if (position == 0){
                        return "03_001";
                    }else {
                        return "04_001";
                    }
                }else {
                    return "01_" + StatLogHelper.padNumber(position+1);
                }
            case "10111":
                // Position 0 is always 01_001, whatever its div.
                if(position == 0){
                    return "01_001";
                }
                // Unlike scene 1003, the first sub-div here gets padNumber(1).
                if (item.view_datas.get("div_id").equals("1063")) {
                    if (item.getSubview_datas() != null){
                        for (DySubDivDataModel dySubDivDataModel : item.getSubview_datas()) {
                            i++;
                            if(dySubDivDataModel.view_datas != null){
                                dySubDivDataModel.view_datas.put("slotId", "04_" + StatLogHelper.padNumber(i));
                            }
                        }
                    }
                    return "04_";
                }else {
                    return "02_" + StatLogHelper.padNumber(position);
                }
            case "10043":
                return "02_" + StatLogHelper.padNumber(position+1);
            case "10044":
                return "02_" + StatLogHelper.padNumber(position+1);
            case "10048":
                return "02_" + StatLogHelper.padNumber(position+1);
            case "10045":
                if (viewType == 0){
                    return "01_" + StatLogHelper.padNumber(position+1);
                }else {
                    return "02_" + StatLogHelper.padNumber(position+1);
                }
            case "10093":
                return "04_" + StatLogHelper.padNumber(position+1);
            case "10041":
            case "10042":
                // Zero-based, so position 0 gives padNumber(0).
                return "06_" + StatLogHelper.padNumber(position);
            case "1005":
            case "10051":
                // Both viewType branches yield the same ids. Position 0 gives 03_ padNumber(1);
                // position 1 with div 1053 or 6014 gives 04_ padNumber(1); otherwise 05_
                // padNumber(position).
                switch (viewType){
                    case 0:
                        if (position == 0){
                            return "03_" + StatLogHelper.padNumber(1);
                        }else if(position == 1) {
                            if("1053".equals(item.view_datas.get("div_id")) || "6014".equals(item.view_datas.get("div_id"))){
                                return "04_" + StatLogHelper.padNumber(1);
                            }else {
                                return "05_" + StatLogHelper.padNumber(position);
                            }
                        }else {
                            return "05_" + StatLogHelper.padNumber(position);
                        }
                    default:
                        if (position == 0){
                            return "03_" + StatLogHelper.padNumber(1);
                        }else {
                            if(position == 1) {
                                if("1053".equals(item.view_datas.get("div_id")) || "6014".equals(item.view_datas.get("div_id"))){
                                    return "04_" + StatLogHelper.padNumber(1);
                                }else {
                                    return "05_" + StatLogHelper.padNumber(position);
                                }
                            }else {
                                return "05_" + StatLogHelper.padNumber(position);
                            }
                        }
                }
            case "10092":
                // The section is "0" followed by viewType+2, so viewType 1 gives "03_" and viewType 8
                // gives "010_".
                return "" + "0" + (viewType + 2)+ "_" + StatLogHelper.padNumber(position+1);
            case "10081":
                // Divs 1014, 1003, 1002 and 1009 produce ids here; any other div, or missing view
                // data, breaks out to the "01_" default.
                if (item!=null && item.view_datas!=null){
                    String div_id =  item.view_datas.get("div_id");
                    if("1014".equals(div_id)){
                        return "02_001";
                    }else if("1003".equals(div_id)){
                        return "02_" + StatLogHelper.padNumber(position+1);
                    }else if("1002".equals(div_id) || "1009".equals(div_id)){
                        // The first matching item gets 1: if the first 1002/1009 item is at index
                        // 3, position 5 gives padNumber(3).
                        slotIndex = position - findFirstMatchIndex()+1;
                        return "03_" + StatLogHelper.padNumber(slotIndex);
                    }
                }
                break;
            case "100320":
                // Breaks out to the "01_" default after the switch.
                break;
            case "1006":
                // Position 0 is 02_001, and a 1063 div numbers its sub-divs in section 09.
                if(position == 0){
                    return "02_001";
                }
                if (item.view_datas.get("div_id").equals("1063")) {
                    if (item.getSubview_datas() != null){
                        for (DySubDivDataModel dySubDivDataModel : item.getSubview_datas()) {
                            i++;
                            if(dySubDivDataModel.view_datas != null){
                                dySubDivDataModel.view_datas.put("slotId", "09_" + StatLogHelper.padNumber(i));
                            }
                        }
                    }
                    return "09_";
                }else {
                    // Counts from the last 1024 item: if it sits at index 4, position 6 gives
                    // padNumber(3).
                    slotIndex = position - findLastMatchIndex() + 1;
                    return "03_"+StatLogHelper.padNumber(slotIndex);
                }
            case "10011":
                return "02_" + StatLogHelper.padNumber(position+1);
            case "10061":
                // This scene has no section prefix.
                return StatLogHelper.padNumber(position+1);
            default:
                return "";
        }
        return "01_" + StatLogHelper.padNumber(position+1);
    }

    /**
     * A slot from getSlotId takes precedence, and generateSlotId is used only when that slot is
     * empty. The bind-and-report step sits in a try block, so a failure is printed instead of
     * propagating.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DyDivDataModel item = items.get(position);
        GroupCard cardModel = DivCardConverter.toCardModel(item);
        STLogInfo logInfo = null;
        // A null item gives a null card and a null log info, and both are still passed to the
        // holder.
        if (cardModel != null) {
            logInfo = new STLogInfo();
            logInfo.scene = String.valueOf(getReportCode());
            logInfo.slot = getSlotId(item);
            logInfo.sourceScene = getReportSource();
            fillLogInfo(logInfo, item);
            fillExtraInfo(logInfo.scene, item, logInfo);
            if (TextUtils.isEmpty(logInfo.slot)) {
                logInfo.slot = generateSlotId(logInfo.scene, item, position, getViewType());
            }
        }
        // EmptyViewHolder rows are skipped, so items with no registered layout are never bound.
        if (holder instanceof CardViewHolder){
            try{
                ((CardViewHolder)holder).bindCard(cardModel,logInfo);
                // Keeps the log info on the row view under this tag id.
                holder.itemView.setTag(R.id.tag_holder_stinfo, logInfo);//缓存上报数据

                if (bindListener!=null){
                    bindListener.onViewHolderBind(holder, position);
                }

                // Reports are scheduled only while loading is false. reportExposure and
                // reportClick set it true and updateItems clears it, so after a report fires no
                // new one is queued until the data is updated. The layout manager must be a
                // LinearLayoutManager.
                if (!isLoading() && parentView instanceof RecyclerView){
                    RecyclerView recyclerView = (RecyclerView)parentView;
                    int firstVisibleItem = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    // One past the last visible position. When nothing is visible the manager
                    // returns -1, this becomes 0, and nothing is scheduled.
                    int lastItem =  ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition() + 1;
                    if (lastItem != 0){
                        // When the list is at its top this counts as an exposure, otherwise as a
                        // click. Both paths key their map by lastItem, so each distinct
                        // last-visible extent is recorded once.
                        if (firstVisibleItem == 0){
                            boolean shouldReport = shouldReportExposure(lastItem);
                            if (shouldReport) {
                                // The message is obtained before earlier queued ones are removed,
                                // so only the older pending copies are dropped. Repeated binds
                                // therefore collapse into one report 1 s after the last new
                                // position.
                                Message msg = reportHandler.obtainMessage(ReportHandler.MSG_EXPOSURE);
                                reportHandler.removeMessages(ReportHandler.MSG_EXPOSURE);
                                reportHandler.sendMessageDelayed(msg, 1000);
                            }
                        }else {
                            boolean shouldReport = shouldReportClick(lastItem);
                            if (shouldReport) {
                                Message msg = reportHandler.obtainMessage(ReportHandler.MSG_CLICK);
                                reportHandler.removeMessages(ReportHandler.MSG_CLICK);
                                reportHandler.sendMessageDelayed(msg, 1000);
                            }
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    /**
     * Only scene 10081 adds anything: the item's search keywords as extra data.
     */
    public void fillExtraInfo(String scene, DyDivDataModel item, STLogInfo logInfo){
        switch (scene){
            case "10081":
                logInfo.extraData = item.search_keywords;
                break;
        }
    }

    @Override
    public void updateItems(List<DyDivDataModel> items, int pos, boolean refreshAll, boolean notify) {
        // Clears the loading flag so the next binds may schedule a fresh report.
        loading = false;
        super.updateItems(items, pos, refreshAll, notify);
    }

    /**
     * Parses the div_id as an integer, so "1041" gives view type 1041. An empty list, a null item,
     * or a missing or non-numeric div_id falls back to the base type.
     */
    @Override
    public int getItemViewType(int position) {
        if(items == null || items.size() == 0){
            return super.getItemViewType(position);
        }
        DyDivDataModel model  = items.get(position);
        if (model == null){
            return super.getItemViewType(position);
        }
        Map<String, String> propMap = model.getView_datas();
        String resId = propMap == null ? null : propMap.get("div_id");
        try{
            return Integer.valueOf(resId);
        }catch (Exception e){
            e.printStackTrace();
            return super.getItemViewType(position);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The first parent seen is kept as parentView, which onBindViewHolder reads to find the
        // visible positions.
        if(parentView == null){
            parentView = parent;
        }
        BaseCardModel resModel = DyLayoutRequestEngine.getInstance().getLayout(viewType);
        // A div with no registered layout gets a blank EmptyViewHolder.
        if (resModel == null) {
            holder = new EmptyViewHolder(new View(context));
        }else {
            ViewGroup container = null;
            ContainerViewBuilder builder = null;
            ActionHandler handler = new CommonStringResolver();
            handler.setListener(new LeafCardActionHandler(context));

            // Layout type 18 builds a relative container and type 19 a linear one. Any other type
            // leaves builder null and gives a CardViewHolder with a blank view, whose bindCard
            // does nothing.
            if (resModel.getType() == 18) {
                builder = new RelativeLayoutView(context);
                builder.setActivity(activity);
                builder.setStateIdMap(CApplication.leafResMapping);
                container = builder.createView(null, (ContainerCardModel)resModel);
                if (backgroundEnabled && (container.getBackground() == null)){
                    setViewBackground(container,context.getResources().getDrawable(R.drawable.global_bg_color));
                }
                // When hasMore is set, the container intercepts touches and a tap dispatches
                // message 1061 through CoreRouter.
                if (hasMore) {
                    ((DyCustomRelativeLayout) container).setNeedInterceptTouchEvent(hasMore);
                    container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Message message = CoreRouter.getInstance().obtainMessage();
                            message.what = 1061;
                            CoreRouter.getInstance().dispatchMessage(message);
                        }
                    });
                }
            }else if (resModel.getType() == 19) {
                builder = new LinearLayoutView(context);
                builder.setActivity(activity);
                builder.setStateIdMap(CApplication.leafResMapping);
                container = builder.createView(null, (ContainerCardModel)resModel);
                if (backgroundEnabled && (container.getBackground() == null)){
                    setViewBackground(container,context.getResources().getDrawable(R.drawable.global_bg_color));
                }
                if (hasMore) {
                    ((DyCustomLinearLayout) container).setNeedInterceptTouchEvent(hasMore);
                    container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Message message = CoreRouter.getInstance().obtainMessage();
                            message.what = 1061;
                            CoreRouter.getInstance().dispatchMessage(message);
                        }
                    });
                }
            }

            if(builder != null) {
                builder.setActionConsumer(handler);
                // A per-div time formatter is used first, falling back to the page-wide one.
                TimestampDiff timeFormatter = createStrategyForKey(String.valueOf(viewType));
                if (timeFormatter == null){
                    timeFormatter = createPageStrategy();
                }
                builder.setTimeFormatter(timeFormatter);
                holder = new CardViewHolder(container,builder);
            }else {
                holder = new CardViewHolder(new View(context),builder);
            }
        }
        return holder;
    }

    public void setBackgroundEnabled(boolean enabled) {
        backgroundEnabled = enabled;
    }

    /**
     * Returns true only the first time a position is seen since the map was last cleared, and
     * stores the current time for it.
     */
    public boolean shouldReportExposure(int position) {
        boolean report = false;
        if(firstShowTimes.get(position) == null){
            firstShowTimes.put(position,System.currentTimeMillis());
            report = true;
        }
        return report;
    }
    public boolean shouldReportClick(int position) {
        boolean report = false;
        if(lastShowTimes.get(position) == null){
            lastShowTimes.put(position,System.currentTimeMillis());
            report = true;
        }
        return report;
    }

    /**
     * Acts only when exposures have been recorded. It finishes the homepage report, ends the
     * beacon event when a report id exists, clears the map and sets loading, so nothing more is
     * scheduled until updateItems.
     */
    public synchronized void reportExposure() {
        if (firstShowTimes.size() > 0) {
            HomepageReport.reportFinish();
            if (!TextUtils.isEmpty(getReportId()))
                BeaconReport.endEvent(getReportId(), "B10");

            firstShowTimes.clear();
            loading = true;
        }
    }

    /**
     * Same as reportExposure but for the click map, and without the homepage report.
     */
    public synchronized void reportClick(){
        if (lastShowTimes.size() > 0) {
            if (!TextUtils.isEmpty(getReportId()))
                BeaconReport.endEvent(getReportId(), "B10");

            lastShowTimes.clear();
            loading = true;
        }
    }

    /**
     * 曝光异步汇报消息处理器
     */
    static class ReportHandler extends Handler {
        static final int MSG_EXPOSURE = 1001;
        static final int MSG_CLICK = 1002;
        /**
         * A weak reference, so a pending delayed message does not keep the adapter alive; if the
         * adapter has been collected, the message is ignored.
         */
        WeakReference<DivRecyclerAdapter> adapterRef ;
        ReportHandler(DivRecyclerAdapter adapter) {
            adapterRef = new WeakReference<>(adapter);
        }
        /**
         * Runs the report method that matches each message type on the handler's looper thread.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_EXPOSURE) {
                DivRecyclerAdapter adapter = adapterRef.get();
                if (adapter != null)
                    adapter.reportExposure();
            }else if(msg.what == MSG_CLICK){
                DivRecyclerAdapter adapter = adapterRef.get();
                if (adapter != null)
                    adapter.reportClick();
            }
        }
    }

    /**
     * Placeholder holder for items without a layout; onBindViewHolder never binds it.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
