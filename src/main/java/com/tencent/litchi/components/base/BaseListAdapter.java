/*
 * Generic RecyclerView adapter base that holds an item list, paging flags and report settings for
 * subclasses to bind into view holders. updateItems merges a new page into items, records a report
 * event time and can notify the view; removeItem drops an entry without notifying.
 * createPageStrategy and createStrategyForKey pick a timestamp formatter from the page key or a
 * rank id, and getSlotId reads a slot id from a data model. The loading flag is cleared whenever a
 * non-empty list is merged.
 */
package com.tencent.litchi.components.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.leaf.runtime.TimestampDiff;
import com.tencent.litchi.CApplication;
import com.tencent.litchi.R;
import com.tencent.litchi.util.BeaconReport;
import com.tencent.litchi.util.HomepageReport;
import com.tencent.litchi.util.leaf.time.RelativeTimeFormatter;
import com.tencent.litchi.util.leaf.time.ShortDateFormatter;
import com.tencent.litchi.util.leaf.time.TodayPrefixDateFormatter;
import com.tencent.litchi.util.leaf.time.TodayTimeFormatter;

import java.util.ArrayList;
import java.util.List;

public class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context context;
    protected BindListener bindListener;
    protected final LayoutInflater inflater;
    protected List<T> items = new ArrayList<>();
    protected String pageKey = "";
    protected String reportCode = "2000";
    protected String reportSource = "2000";
    protected String reportId = "";
    protected byte viewType = 0;
    protected boolean hasMore = false;

    public ViewGroup parentView;

    public BaseListAdapter(Context context) {
        // A null context fails fast, because the inflater is built from it.
        if (context == null) {
            throw new RuntimeException("The context is null, throw RuntimeException!");
        }

        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    public interface BindListener {
        void onViewHolderBind(RecyclerView.ViewHolder holder, int position);
    }

    public void setViewType(byte type) {
        this.viewType = type;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setBindListener(BindListener bindListener) {
        this.bindListener = bindListener;
    }

    public void setPageKey(String pageKey) {
        this.pageKey = pageKey;
    }

    public String getReportSource() {
        return reportSource;
    }

    public String getReportCode() {
        return reportCode;
    }

    /**
     * An empty source keeps the previous value (default "2000"), but reportCode is always
     * replaced, even by null or an empty string.
     */
    public void setReportParams(String reportSource, String reportCode) {
        if (!TextUtils.isEmpty(reportSource)) {
            this.reportSource = reportSource;
        }
        this.reportCode = reportCode;
    }

    public void removeItem(int pos) {
        // Positions past the end are ignored, and callers must notify the view themselves because
        // this method does not.
        if (items == null || pos > items.size() - 1) {
            return;
        }
        items.remove(pos);
    }

    /**
     * A pos of -1, or any pos outside 0..size, appends; refreshAll clears the list first; refresh
     * decides whether notifyDataSetChanged runs. When a report id is set, event B9 is logged only
     * for a full refresh at pos -1, and B13 in every other case. For example, pos 2 with 5 items
     * inserts the new list before the old third item, while pos 6 appends it.
     */
    public void updateItems(List<T> list, int pos, boolean refreshAll, boolean refresh) {
        HomepageReport.markNextStep();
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
        if (list != null && list.size() > 0) {
            if (refreshAll) {
                items.clear();
            }
            if (pos >= 0 && pos <= items.size()) {
                items.addAll(pos, list);
            } else {
                items.addAll(list);
            }
            loading = false;
            if (refresh) {
                notifyDataSetChanged();
            }
        } else if (refreshAll && refresh) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public byte getViewType() {
        return viewType;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    /**
     * Returns an empty string, never null, when the model, its view_datas map or the slotId entry
     * is missing.
     */
    protected String getSlotId(DyDivDataModel dyDivDataModel) {
        if (dyDivDataModel != null && dyDivDataModel.view_datas != null) {
            String slotId = dyDivDataModel.view_datas.get("slotId");
            if (slotId != null) {
                return slotId;
            }
        }
        return "";
    }

    /**
     * 根据页面选择时间格式化策略
     * @return
     */
    protected TimestampDiff createPageStrategy() {
        TimestampDiff strategy = null;
        Context ctx = CApplication.self();
        // Two page titles read from string resources get relative times; other keys go on to the
        // fixed list below, and any key not listed gets the short date format.
        if (pageKey.equals(ctx.getString(R.string.title_big_things)) ||
                pageKey.equals(ctx.getString(R.string.small_page_card))) {
            strategy = new RelativeTimeFormatter();
        } else {
            switch (pageKey) {
                case "\u7b80\u62a5\u8be6\u60c5":
                case "\u6211\u7684\u6d88\u606f":
                case "\u6211\u7684\u5173\u6ce8":
                case "\u6211\u7684\u4e3b\u9875":
                    strategy = new RelativeTimeFormatter();
                    break;
                case "MySubscription":
                case "\u65f6\u95f4\u8f74\u8be6\u60c5":
                case "\u4e3b\u9898\u8be6\u60c5":
                    strategy = new TodayTimeFormatter();
                    break;
                default:
                    strategy = new ShortDateFormatter();
                    break;
            }
        }

        return strategy;
    }

    /**
     * Only the listed rank ids get a formatter; any other id, including null, returns null, so
     * callers must handle a missing strategy.
     */
    protected TimestampDiff createStrategyForKey(String rankId) {
        TimestampDiff strategy = null;
        if ("1049".equals(rankId)
                || "1048".equals(rankId)
                || "1050".equals(rankId)) {
            strategy = new TodayPrefixDateFormatter();
        } else if ("1017".equals(rankId)
                || "1018".equals(rankId)) {
            strategy = new RelativeTimeFormatter();
        }
        return strategy;
    }

    public String getReportId() {
        return reportId;
    }

    //判断是否在加载中
    public boolean loading = false;
    public SparseArray<Long> firstShowTimes = new SparseArray<>();
    public SparseArray<Long> lastShowTimes = new SparseArray<>();

    /**
     * Reports the flag that updateItems clears after merging a non-empty page; nothing here sets
     * it to true, so callers must do that.
     */
    public synchronized boolean isLoading(){
        return loading;
    }
}
