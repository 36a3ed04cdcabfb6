/*
 * Measures how long list cards stay on screen and reports those exposures. On each scroll it
 * compares the pending map, keyed by layout position, with the current first-to-last visible
 * range. Entries that have scrolled out are reported if they were visible for more than 500 ms,
 * then removed, and newly visible CardViewHolder positions that have log info get a start time.
 * The RecyclerView must use a LinearLayoutManager, since onScrolled casts to it. Positions that
 * stay visible keep their original start time.
 */
package com.tencent.litchi.components.base;

import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.tencent.litchi.common.jce.ExposureTimeItem;
import com.tencent.litchi.components.cards.CardViewHolder;
import com.tencent.nuclearcore.log.model.STLogInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ExposureTracker extends RecyclerView.OnScrollListener {
    private Map<Integer,ExposureRecord> pendingExposures = new HashMap<>();
    private RecyclerView recyclerView;

    public ExposureTracker(CommonCardFragment cardFragment) {
        recyclerView = cardFragment.getRecyclerView();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        long now = SystemClock.elapsedRealtime();

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();

        Iterator<Integer> iterator = pendingExposures.keySet().iterator();
        while (iterator.hasNext()) {
            Integer key = null;
            try {
                key = iterator.next();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (key == null)
                continue;

            // An entry leaves the map once it is out of range, whether or not it was reported, so
            // a card seen for under 500 ms is dropped without a report.
            if (key < first || key > last) {
                ExposureRecord record = pendingExposures.get(key);
                if (record != null) {
                    if (record.logInfo != null) {
                        // For example, a card first seen at 10,000 ms and scrolled out at 10,800
                        // ms gives 800 ms and is reported; scrolled out at 10,400 ms it gives 400
                        // ms and is not.
                        long timeInterval = SystemClock.elapsedRealtime() - record.startTime;
                        // 曝光时长超过500ms才上报
                        if (timeInterval > 500L) {
                            STLogInfo logInfo = record.logInfo;
                            ExposureTimeItem item = new ExposureTimeItem();
                            item.exposureTime = timeInterval;
                            item.commentID = logInfo.commentID;
                            item.contentID = logInfo.contentID;
                            item.themeID = logInfo.themeID;
                            item.slot = logInfo.slot;
                            // scene and modelType arrive as strings; a value that cannot be parsed
                            // leaves the item's field at its default, and the report still goes
                            // out.
                            try {
                                item.scene = Integer.valueOf(logInfo.scene);
                            } catch (NumberFormatException e) {
                            }
                            try {
                                item.modelType = Integer.parseInt(logInfo.modelType);
                            } catch (NumberFormatException e) {
                            }
                            item.recommend_id = logInfo.recommend_id;
                            com.tencent.litchi.common.report.ExposureTracker.reportExposureItem(item);
                        }
                    }
                }
                iterator.remove();
            }
        }

        // Visible positions without a card holder or log info are not recorded, so they are tried
        // again on the next scroll.
        for(int index=first; index<=last; index++) {
            if (!pendingExposures.containsKey(index)) {
                ExposureRecord record = new ExposureRecord();
                record.startTime = SystemClock.elapsedRealtime();
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(index);
                if (viewHolder instanceof CardViewHolder) {
                    CardViewHolder cardViewHolder = (CardViewHolder) viewHolder;
                    if (cardViewHolder.cardView != null && cardViewHolder.cardView.logInfo != null) {
                        record.logInfo = cardViewHolder.cardView.logInfo;
                        pendingExposures.put(index, record);
                    }
                }
            }
        }
    }

    private class ExposureRecord {
        long startTime;
        STLogInfo logInfo;
    }
}
