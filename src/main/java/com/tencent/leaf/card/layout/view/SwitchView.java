/*
 * Builds an Android Switch from a SwitchModel using buildView in the parent's container, gives it
 * fixed thumb and track styling on API 16 and above, and sets its checked state from the model.
 */
package com.tencent.leaf.card.layout.view;

import android.content.Context;
import android.os.Build;
import android.widget.Switch;

import com.tencent.leaf.ResourceIds;
import com.tencent.leaf.card.layout.model.SwitchModel;
import com.tencent.nuclearcore.common.utils.DensityUtil;

/**
 * switch view class
 */
public class SwitchView extends BaseDyView<Switch, SwitchModel, com.tencent.leaf.card.model.CardData> {

    public Switch switchView;

    private SwitchModel model;

    public SwitchView(Context context) {
        super(context);
    }

    /**
     * Returns null if the model, its style or the built view is missing. parent must be non-null
     * whenever the model and its style are present.
     */
    public Switch createSwitch(ContainerViewBuilder parent, SwitchModel model) {
        this.model = model;
        if (this.model != null) {
            this.layoutParam = this.model.styleBean;
        }
        this.parent = parent;

        Switch view = null;

        if (this.model == null || this.layoutParam == null) {
            return view;
        }

        view = (Switch) super.buildView(parent.container, model);

        if (view == null) {
            return view;
        }

        // The thumb and track setters need API 16. setSwitchMinWidth takes raw pixels, while the
        // thumb padding is converted from 6 dp. The on and off labels are a single space each, so
        // no label text is drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setThumbDrawable(context.getResources().getDrawable(ResourceIds.DrawableIds.switch_thumb_selector));
            view.setTrackDrawable(context.getResources().getDrawable(ResourceIds.DrawableIds.switch_track_barrage_on));
            view.setThumbTextPadding(DensityUtil.dpToPx(context, 6.0f));
            view.setSwitchMinWidth(18);
            view.setTextSize(18);
            view.setTextOn(" ");
            view.setTextOff(" ");
        }
        // The checked state is set on every API level, including below API 16 where the styling
        // above is skipped.
        view.setChecked(model.isChecked());
        this.switchView = view;
        return this.switchView;
    }

    @Override
    public DyAbstractView.DYVIEW_TYPE getViewType() {
        return DyAbstractView.DYVIEW_TYPE.TYPE_SWITCH;
    }
}
