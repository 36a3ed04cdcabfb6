/*
 * Builds a GridView card. createView makes the grid container, then applies spacing and column
 * count from the ListItemModel. When the model has children, it attaches a DyGridViewAdapter sized
 * to columns times rows. The adapter receives this builder as its owner, and the cells it creates
 * are built under this container.
 */
package com.tencent.leaf.card.layout.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.GridView;

import com.tencent.leaf.card.layout.model.BaseCardModel;
import com.tencent.leaf.card.layout.model.ListItemModel;
import com.tencent.nuclearcore.common.utils.DensityUtil;

import java.util.ArrayList;

public class GridCardView extends ContainerViewBuilder<GridView, ListItemModel> {
    public DyGridViewAdapter adapter;
    public int itemCount;

    public GridCardView(Context context) {
        super(context);
    }

    @Override
    public GridView createView(ContainerViewBuilder parent, ListItemModel cardModel) {
        // Without a parent, a bare GridView is returned, and no model or adapter is attached.
        if (parent == null) {
            return new GridView(context);
        }
        this.model = cardModel;
        this.parent = parent;
        gridView = (GridView) buildContainer(parent,cardModel);
        if (gridView==null) {
            return gridView;
        }
        childModels = model.children;
        // Spacing needs at least two entries: index 0 is horizontal and index 1 vertical, both in
        // dp. For example, [8, 12] gives 8dp between columns and 12dp between rows.
        if (model.spacings!=null && model.spacings.size()>1) {
            gridView.setHorizontalSpacing(DensityUtil.dpToPx(context, model.spacings.get(0)));
            gridView.setVerticalSpacing(DensityUtil.dpToPx(context, model.spacings.get(1)));
        }
        gridView.setNumColumns(model.columnCount);
        // A transparent ColorDrawable removes the default pressed and selected highlight on cells.
        gridView.setSelector(new ColorDrawable(0));
        // The cell count is independent of how many children there are; 3 columns by 2 rows always
        // give 6 cells.
        itemCount = model.columnCount*model.rowCount;
        if (childModels!=null) {
            bindItems(childModels);
        }
        return gridView;
    }

    private GridView gridView;
    public ListItemModel model;

    @Override
    public DyAbstractView.DYVIEW_TYPE getViewType() {
        return DyAbstractView.DYVIEW_TYPE.TYPE_GRIDVIEW;
    }


    /**
     * gridView and itemCount must already be set by createView. Each call replaces the adapter.
     */
    public void bindItems(ArrayList<BaseCardModel> models) {
        adapter = new DyGridViewAdapter(context, models,itemCount,this, null);
        gridView.setAdapter(adapter);
    }

}
