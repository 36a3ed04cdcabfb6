/*
 * Dialog that shows a horizontal row of share targets and takes its title from stored text.
 * onCreate inflates the layout, binds the container and title view, and sets the title. setItems
 * then inflates one clickable view per ShareItem into that container. The container is only bound
 * in onCreate, so items must be added after the dialog has been created, and each call appends to
 * what is already there.
 */
package com.tencent.litchi.components.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.litchi.R;
import com.tencent.nuclearcore.common.utils.CommonStorage;

import java.util.List;

public class ShareDialog extends Dialog {

    private LinearLayout container;
    private TextView shareToText;

    public ShareDialog(Context context,int themeResId) {
        super(context,themeResId);
    }

    /**
     * Null or empty lists add nothing. Each item view gets the icon as its background, its label
     * and the caller's click listener.
     */
    private void addItems(List<ShareItem> list) {
        if (null == list || list.size() == 0) {
            return;
        }
        for (ShareItem tmp : list) {
            View item = LayoutInflater.from(getContext()).inflate(R.layout.leaf_dialog_view_item, null);
            ImageView icon = (ImageView) item.findViewById(R.id.share_icon);
            TextView text = (TextView) item.findViewById(R.id.share_text);
            icon.setBackgroundResource(tmp.iconRes);
            text.setText(tmp.text);
            // Width 0 with weight 1 splits the row equally, so four items each take a quarter; -2
            // is WRAP_CONTENT for the height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -2, 1);
            item.setOnClickListener(tmp.clickListener);
            container.addView(item, params);
        }
    }


    public void setItems(List<ShareItem> items) {
        addItems(items);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_dialog_view);
        container = (LinearLayout) findViewById(R.id.share_dialog_view_container);
        shareToText = (TextView) findViewById(R.id.share_dlg_share_to_tv);
		// Uses the string stored under "InviteCodeShareStr", passing the share_to resource text as
		// the default.
		String str = CommonStorage.getString("", "InviteCodeShareStr", getContext().getString(R.string.share_to));
		shareToText.setText(str);
    }

    /**
     * Plain holder for one share target: an icon resource, a label and a click handler.
     */
    public static class ShareItem {
        public int iconRes;
        public String text;
        public View.OnClickListener clickListener;

        public ShareItem(int iconRes, String text, View.OnClickListener clickListener) {
            this.iconRes = iconRes;
            this.text = text;
            this.clickListener = clickListener;
        }
    }
}
