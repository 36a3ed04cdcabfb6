/*
 * Popup menu built from a list of text items: the Builder collects labels, click listeners, an
 * anchor view and a width hint, and build creates the menu. Each show call creates the PopupWindow
 * once, rebuilds one row per item in buildItems while summing contentHeight, and uses that height
 * to move the popup upward when it would run past the bottom of the screen. Clicking a row calls
 * its listener with the row index and label, then dismisses the popup. Both show methods require
 * an anchor view.
 */
package com.tencent.litchi.components.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.litchi.R;
import com.tencent.nuclearcore.common.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ContextMenu {

    private Context context;

    private LinearLayout container;

    private PopupWindow popupWindow;

    private View anchorView;

    private List<MenuItem> items = new ArrayList<>();

    /**
     * The gravity value goes to the menu constructor, where a positive value acts as a minimum
     * width in pixels rather than a placement flag.
     */
    public static class Builder {

        private Context context;

        private int gravity;

        private View anchor;

        private List<MenuItem> items = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;

            return this;
        }

        public Builder setAnchor(View anchor) {
            this.anchor = anchor;

            return this;
        }

        public Builder addItem(String text, OnItemClickListener listener) {
            MenuItem menuItem = new MenuItem();

            menuItem.label = text;
            menuItem.clickListener = listener;

            this.items.add(menuItem);

            return this;
        }

        public ContextMenu build() {
            ContextMenu menu = new ContextMenu(context, items, gravity);

            menu.anchorView = anchor;

            return menu;
        }

        /**
         * Places the menu at absolute coordinates with NO_GRAVITY through showAtLocation; an
         * anchor must still have been set, or the show call throws.
         */
        public ContextMenu showAsDropDown(int x, int y) {

            return showAtLocation(Gravity.NO_GRAVITY, x, y);
        }

        public ContextMenu showAtLocation(int gravity, int x, int y) {
            ContextMenu menu = build();

            menu.showAtLocation(gravity, x, y);

            return menu;
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(int position, String label);
    }

    public static class MenuItem {
        public String label;

        public OnItemClickListener clickListener;
    }

    private int popupHeight;
    private int menuWidth;
    private int itemHeight;
    private int contentHeight;

    /**
     * Menu width is 104dp, or the gravity value if that is larger; for example, if 104dp converts
     * to 312px, a value of 300 keeps 312 and 400 gives 400.
     */
    private ContextMenu(Context context, List<MenuItem> menuItems, int gravityFlag) {
        this.context = context;
        this.items = menuItems;

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        int padding = DensityUtil.dpToPx(context, 6);
        container.setPadding(0, padding, 0, padding);
        container.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.context_menu_bg));
        int targetWidth = DensityUtil.dpToPx(context, 104);
        if (gravityFlag > 0) {
            menuWidth = Math.max(targetWidth, gravityFlag);
        } else {
            menuWidth = targetWidth;
        }

        popupHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        itemHeight = DensityUtil.dpToPx(context, 40);
    }

    /**
     * Must run after popupWindow exists, because the outside-touch and background settings are
     * applied to it. contentHeight starts at 5dp top and bottom and adds 40dp per item, so three
     * items give 10 + 120 = 130dp, in pixels.
     */
    private void buildItems() {
        container.removeAllViews();

        contentHeight = 0;

        int pad = DensityUtil.dpToPx(context, 5);
        contentHeight += pad * 2;

        for (int i = 0; i < items.size(); i++) {
            final MenuItem item = items.get(i);
            final int position = i;
            final TextView textView = new TextView(context);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(menuWidth, itemHeight);
            textView.setLayoutParams(layoutParams);
            textView.setGravity(Gravity.CENTER);
            textView.setClickable(true);
            textView.setTextSize(14);
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setPadding(pad, 0, pad, 0);
            textView.setTextColor(Color.parseColor("#282828"));
            textView.setBackgroundResource(R.drawable.v2_button_background_light_selector);
            textView.setText(items.get(i).label);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.clickListener != null) {
                        item.clickListener.onItemClick(position, item.label);
                    }

                    // The popup is dismissed after every click, even when the item has no
                    // listener.
                    popupWindow.dismiss();
                }
            });

            container.addView(textView);

            contentHeight += itemHeight;
        }

        popupWindow.setOutsideTouchable(true);

        // Gives PopupWindow a non-null background so that it handles outside touches and
        // dismisses.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public int getMenuWidth() {
        return menuWidth;
    }

    public void showAsDropDown(int offsetX, int offsetY) {
        if (anchorView == null) {
            throw new RuntimeException("Default show() function need anchor view.");
        }

        if (popupWindow == null) {
            popupWindow = new PopupWindow(container, menuWidth, popupHeight, true);
        }

        buildItems();

        int y = offsetY;

        int[] position = new int[2];
        anchorView.getLocationOnScreen(position);

        // If the anchor's bottom plus the offset falls within contentHeight of the usable screen
        // bottom (screen height minus status bar), the offset moves up by the content height plus
        // the status bar height, so the menu opens above.
        if (position[1] + offsetY + anchorView.getHeight() > DensityUtil.getScreenHeight() - DensityUtil.getStatusBarHeight() - contentHeight) {
            y = y - (contentHeight + DensityUtil.getStatusBarHeight());
        }

        popupWindow.showAsDropDown(anchorView, offsetX, y);
    }

    public void showAtLocation(int gravity, int offsetX, int offsetY) {
        if (anchorView == null) {
            throw new RuntimeException("Default show() function need anchor view.");
        }

        if (popupWindow == null) {
            popupWindow = new PopupWindow(container, menuWidth, popupHeight, true);
        }

        buildItems();

        int x = offsetX;
        int y = offsetY;

        // A touch on the right half of the screen shifts x left by the menu width, so the menu
        // opens to the left of the point; for example, on a 1080px screen, x 800 with width 312
        // becomes 488.
        if (x > DensityUtil.getScreenWidth() / 2) {
            x = x - menuWidth;
        }

        // Same upward move as showAsDropDown, but tested against the raw y coordinate.
        if (y > DensityUtil.getScreenHeight() - DensityUtil.getStatusBarHeight() - contentHeight) {
            y = y - (DensityUtil.getStatusBarHeight() + contentHeight);
        }

        popupWindow.showAtLocation(anchorView, gravity, x, y);
    }

}
