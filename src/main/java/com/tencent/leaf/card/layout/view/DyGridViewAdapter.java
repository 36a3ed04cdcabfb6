/*
 * Adapter that fills a grid with repeated copies of one container layout. The cell count comes
 * from the count argument rather than from the model list. Every cell is built from the first
 * model in dataList, by a RelativeLayoutView or LinearLayoutView presenter. Each built view is
 * tagged with an ItemHolder so recycled cells skip the rebuild. When cardMap is set, a position
 * without a matching non-null entry gets an empty View instead.
 */
package com.tencent.leaf.card.layout.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.leaf.card.layout.model.RelativeLayoutModel;
import com.tencent.leaf.card.layout.model.LinearLayoutModel;
import com.tencent.leaf.card.layout.model.BaseCardModel;
import com.tencent.leaf.card.layout.model.ContainerCardModel;
import com.tencent.leaf.card.layout.view.customviews.DyMarkerInterface;
import com.tencent.leaf.card.model.ActionCard;
import com.tencent.leaf.card.model.CardData;
import com.tencent.leaf.card.report.state.ReportState;

import java.util.LinkedHashMap;
import java.util.List;

public class DyGridViewAdapter extends BaseAdapter {
    public Context context;
    public List<BaseCardModel> dataList;
    public int count;
    public DyMarkerInterface listener;
    public LinkedHashMap<String, CardData> cardMap;
    public boolean loading = false;
    public ContainerViewBuilder owner;
    public int position = 0;
    public ContainerCardModel currentModel;
    public static boolean dataLoaded = false;

    /**
     * When dataList is null and count is below 1, only context is set. count then stays 0, so
     * getCount reports an empty grid.
     */
    public DyGridViewAdapter(Context context, List<BaseCardModel> dataList, int count, ContainerViewBuilder owner, DyMarkerInterface listener)
    {
        this.context = context;
        if (dataList == null && count < 1) {
            return;
        }
        this.dataList = dataList;
        this.dataLoaded = false;
        this.count = count;
        this.loading = false;
        this.owner = owner;
        this.position = 0;
        this.listener = listener;

    }

    @Override
    public int getCount() {
        // The caller supplies the count; GridCardView passes columnCount * rowCount, so 4 columns
        // and 2 rows give 8 cells.
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Every position returns the first model, matching how getView builds each cell.
        return dataList!=null?dataList.get(0):null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent){
        ItemHolder viewHolder ;
        // A recycled view is reused only if its tag is an ItemHolder; otherwise a new presenter
        // and view are built.
        if (v == null  || v.getTag() == null ||  !(v.getTag() instanceof ItemHolder)) {
            viewHolder = new ItemHolder();
            ContainerViewBuilder presenter = null;
            // Placeholder Views get no tag, so a recycled placeholder is rebuilt the next time it
            // comes back.
            if(dataList == null || dataList.get(0) ==null) {
                v = new View(context);
                return v;
            }
            // The first model must be a RelativeLayoutModel or LinearLayoutModel. Any other
            // ContainerCardModel leaves presenter null before createView is called on it.
            currentModel= (ContainerCardModel)(dataList.get(0));
            if (currentModel instanceof RelativeLayoutModel){
                presenter = new RelativeLayoutView(context);
            }else if (currentModel instanceof LinearLayoutModel){
                presenter =new LinearLayoutView(context);
            }
            v = presenter.createView(owner, currentModel);
            viewHolder.presenter = presenter;
            v.setTag(viewHolder);
        } else {
            viewHolder = (ItemHolder) v.getTag();
        }

        // cardMap decides whether the built cell is shown. With 3 entries, position 4 falls past
        // the end and gets an empty View; a null entry at the position also gives an empty View.
        if (cardMap != null) {
            ActionCard[] datas = cardMap.values().toArray(new ActionCard[0]);
            if (datas == null || position > (datas.length - 1))
            {
                v = new View(context);
            }
            else {
                if (datas[position] == null) {
                    v = new View(context);
                }
                else {
                    ReportState state = new ReportState();
                }
            }
        }
        return v;
    }
    /**
     * Stored as the view tag so a recycled view keeps the presenter that built it.
     */
    public class ItemHolder {
        public ContainerViewBuilder presenter;
    }
}
