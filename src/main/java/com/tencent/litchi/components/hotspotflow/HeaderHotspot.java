/*
 * Builds a header row for the hotspot flow: an icon stacked over an update-time caption in the
 * centre, with a fixed label and trailing arrow pinned to the right edge. The icon comes from
 * CApplication.leafResMapping by key. As a HotspotItem it reports fixed values: a 47.7 dp height,
 * the full screen width for both width queries, and priority 0. Its measureText() and
 * playEntrance() do nothing, so it needs no measuring pass and appears without animation.
 */
package com.tencent.litchi.components.hotspotflow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.litchi.CApplication;
import com.tencent.litchi.R;
import com.tencent.nuclearcore.common.utils.DensityUtil;

public class HeaderHotspot extends FrameLayout implements HotspotItem {

    public HeaderHotspot(Context context, String moreUrl, String iconKey, String actionType, String updateTime) {
        super(context);

        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(Gravity.CENTER_HORIZONTAL);
        // The stack wraps its content and is centred in the frame, so the icon and caption sit in
        // the middle of the row while the label added below overlays the right side independently.
        addView(ll, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        ImageView icon = new ImageView(context);
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // iconKey is a key into CApplication.leafResMapping; a key with no mapping falls back to
        // R.drawable.title_hot.
        Integer leafIconRes = CApplication.leafResMapping.get(iconKey);
        if (leafIconRes != null) {
            icon.setImageResource(leafIconRes.intValue());
        }
        else {
            icon.setImageResource(R.drawable.title_hot);
        }
        iconLp.gravity = Gravity.CENTER_HORIZONTAL;
        ll.addView(icon, iconLp);

        TextView countTV = new TextView(context);
        countTV.setText(updateTime);
        countTV.setTextColor(Color.parseColor("#afafaf"));
        countTV.setTextSize(9f);
        LinearLayout.LayoutParams countLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        countLp.gravity = Gravity.CENTER_HORIZONTAL;
        ll.addView(countTV, countLp);

        TextView textTV = new TextView(context);
        textTV.setText("更多");
        textTV.setTextColor(Color.parseColor("#282828"));
        textTV.setTextSize(13f);
        Drawable moreDrawable = context.getResources().getDrawable(R.drawable.icon_hot_more);
        // setCompoundDrawables draws a drawable at its own bounds, so the arrow is sized here to
        // 12 × 18 dp; without bounds it would have zero size.
        moreDrawable.setBounds(0, 0, DensityUtil.dpToPx(context, 12f), DensityUtil.dpToPx(context, 18f));
        textTV.setCompoundDrawables(null, null, moreDrawable, null);
        // The label is a direct child of the FrameLayout, not the vertical stack, so it can be
        // right-aligned and vertically centred with a 16 dp right margin.
        LayoutParams tLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tLp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        tLp.rightMargin = DensityUtil.dpToPx(context, 16f);
        addView(textTV, tLp);

    }

    @Override
    public int getHotspotHeight() {
        // The height is fixed rather than measured, so it stays the same whatever the caption or
        // icon size.
        return DensityUtil.dpToPx(getContext(), 47.7f);
    }

    @Override
    public int getMeasuredContentWidth() {
        // Content width and hotspot width are both the screen width, so any layout reading them
        // sees the header as a full-width row.
        return getMeasuredHotspotWidth();
    }

    @Override
    public int getMeasuredHotspotWidth() {
        return DensityUtil.getScreenWidth();
    }

    @Override
    public int getPriority() {
        // Fixed at 0, while a Hotspot returns its constructor priority, which also sets its text
        // size.
        return 0;
    }

    /**
     * Nothing to measure or animate, so measureText() and playEntrance() are no-ops.
     */
    @Override
    public void measureText() {

    }

    @Override
    public void playEntrance() {

    }

}
