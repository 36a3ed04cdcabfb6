/*
 * Shows the saved search terms from SearchHistoryCache as a tappable list, or an empty-state view
 * when there are none. The list is read once per view creation in onViewCreated and copied into
 * HistoryAdapter. Tapping a row passes its HistoryItem to the HistoryClickListener set by the
 * host, then sends a click report whose slot encodes the row's 1-based position. The clear button
 * empties the cache and flips the same set of views used for the empty state. Its scene id "1008"
 * matches the page id set in the constructor.
 */
package com.tencent.litchi.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.litchi.CApplication;
import com.tencent.litchi.R;
import com.tencent.litchi.common.report.StatLogHelper;
import com.tencent.litchi.components.base.BaseFragment;
import com.tencent.litchi.components.base.SubFragment;
import com.tencent.nuclearcore.log.model.STLogInfo;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryFragment extends SubFragment implements View.OnClickListener {

    /**
     * Header area that is shown and hidden together with the list; emptyView is given the opposite
     * visibility in both places that set it.
     */
    private View historyLayout;

    private static class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.hi_title_tv);
        }
    }

    private View emptyView;

    private RecyclerView recyclerView;

    /**
     * Keeps its own copy of the rows; as a non-static inner class its row clicks can reach
     * clickListener and the fragment's scene methods.
     */
    private class HistoryAdapter extends RecyclerView.Adapter {

        private List<HistoryItem> items = new ArrayList<>();

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * The second argument is the view type from onCreateViewHolder and is not used, since
         * there is a single row layout; rows are inflated with the application context and left
         * for the RecyclerView to attach.
         */
        public HistoryViewHolder createHistoryHolder(ViewGroup parent, int position) {
            View view = LayoutInflater.from(CApplication.self()).inflate(R.layout.history_item_layout, parent,
                    false);

            return new HistoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((HistoryViewHolder) holder, position);
        }

        public void bindHolder(HistoryViewHolder holder, int position) {
            // A position past the end of the current list leaves the holder as it was.
            if (position < items.size()) {
                final HistoryItem item = items.get(position);
                holder.titleView.setText(item.name);
                holder.itemView.setTag(item);

                // Slots are 1-based: the first row reports "02_" followed by padNumber(1).
                final int index = position + 1;
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The host is told first and the report is sent afterwards; with no
                        // listener set, the report is still sent.
                        if (clickListener != null) {
                            clickListener.onHistoryClick(item);
                        }

                        STLogInfo info = new STLogInfo();
                        info.actionType = 200;
                        info.sourceScene = getScene();
                        info.scene = SearchHistoryFragment.this.getSceneId();
                        info.slot = "02_" + StatLogHelper.padNumber(index);
                        info.extraData = item.name;
                        StatLogHelper.reportInfo(info);
                    }
                });
            }
        }

        /**
         * Clearing and then copying means the adapter never shares the caller's list, so later
         * changes to that list show only after another setItems call.
         */
        public void setItems(List<HistoryItem> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHistoryHolder(parent, viewType);
        }
    }

    private HistoryAdapter adapter;

    public SearchHistoryFragment() {
        // The page id "1008" here equals the value getSceneId returns.
        this.pageInfo = new BaseFragment.PageInfo("搜索结果Fragment", (byte) 0, "搜索结果Fragment", (byte) 0, "1008");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_search_history, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        historyLayout = view.findViewById(R.id.sh_history_fl);
        emptyView = view.findViewById(R.id.sh_no_history_tv);
        view.findViewById(R.id.sh_clear_iv).setOnClickListener(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.sh_history_list_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);

        adapter = new HistoryAdapter();
        recyclerView.setAdapter(adapter);

        // Reading the cache on every view creation is what makes terms saved while results were
        // displayed appear on return.
        List<HistoryItem> items = SearchHistoryCache.getInstance().getHistory();
        if (items.isEmpty()) {
            historyLayout.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.INVISIBLE);
            adapter.setItems(items);
        }

        // One view report per view creation, with "-1" as the slot.
        StatLogHelper.reportEvent(getScene(), getSceneId(), "-1");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sh_clear_iv:
                // After clearing, only visibility changes; the adapter keeps its rows but they are
                // hidden.
                SearchHistoryCache.getInstance().clearHistory();
                historyLayout.setVisibility(View.INVISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);
                emptyView.setVisibility(View.VISIBLE);
                StatLogHelper.reportStat(getScene(), getSceneId(), "02_100");
                break;
        }
    }

    public interface HistoryClickListener {
        void onHistoryClick(HistoryItem item);
    }

    private HistoryClickListener clickListener;

    /**
     * Must be set before any row is tapped; SearchActivity registers itself right after creating
     * the fragment.
     */
    public void setListener(HistoryClickListener listener) {
        clickListener = listener;
    }

    @Override
    public String getSceneId() {
        return "1008";
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }
}
