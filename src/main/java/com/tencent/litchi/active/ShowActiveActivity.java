/*
 * Lists the user's invite codes and lets them copy unused ones. onCreate builds the views first so
 * the adapter exists, then starts InviteCodeFetcher. onSuccess swaps the fetched codes into
 * inviteCodes, the same list the adapter wraps, and refreshes the list. The title-bar icons report
 * stats and either close the screen or open ShareActiveCodeActivity. Each row shows its code in
 * upper case with a copy button that is greyed out when the code's status is 1.
 */
package com.tencent.litchi.active;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.litchi.R;
import com.tencent.litchi.common.jce.STInviteCode;
import com.tencent.litchi.common.report.StatLogHelper;
import com.tencent.litchi.component.commontitlebar.CommonTitleBar;
import com.tencent.litchi.components.base.LitchiReportActivity;
import com.tencent.litchi.components.dialog.DialogUtil;
import com.tencent.nuclearcore.common.HandlerUtils;

import java.util.ArrayList;
import java.util.List;

public class ShowActiveActivity extends LitchiReportActivity implements InviteCodeFetcher.FetchCallback {
    public static final String TAG = "ShowActiveActivity";
    private CommonTitleBar titleBar;
    /**
     * Shared by reference with the adapter, so it is changed in place with clear and addAll, never
     * reassigned, for the list to see new codes.
     */
    private ArrayList<STInviteCode> inviteCodes = new ArrayList<>();
    private String title = "我的邀请码";
    private InviteCodeFetcher inviteFetcher;
    private ListView listView;
    private ActiveListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_show);
        // Must come before load, because onSuccess calls notifyDataSetChanged on the adapter built
        // here.
        initViews();
        inviteFetcher = new InviteCodeFetcher();
        inviteFetcher.setCallback(this);
        inviteFetcher.load();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.fullScreen(true)
                .statusBarDarkFont(true, 0.2f)
                .apply();
    }

    private void initViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.titlebar);
        titleBar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatLogHelper.reportStatWithSuffix(getPrePageId(), getPageId(), "01", 1);
                finish();
            }
        });
        titleBar.setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatLogHelper.reportStat(getPrePageId(), getPageId(), "02");
                startActivity(new Intent(ShowActiveActivity.this, ShareActiveCodeActivity.class));
            }
        });
        titleBar.setTitleText(title);

        listView = (ListView) findViewById(R.id.listView);
        adapter = new ActiveListAdapter(this, R.layout.item_active, inviteCodes);
        listView.setAdapter(adapter);
        listView.addFooterView(new View(this));
    }

    @Override
    public String getPageId() {
        return "10049";
    }

    @Override
    public void onSuccess(final ArrayList<STInviteCode> codes) {
        // A null or empty list keeps whatever is already shown; e.g. a reply with zero codes after
        // an earlier success leaves the first list in place. The swap is posted to the main
        // handler because adapter changes belong on the UI thread.
        if (codes != null && codes.size() > 0) {
            HandlerUtils.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    inviteCodes.clear();
                    inviteCodes.addAll(codes);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onFail() {
    }

    private class ActiveListAdapter extends ArrayAdapter<STInviteCode> {
        private int layoutId;

        ActiveListAdapter(Context context, int textViewResourceId, List<STInviteCode> objects) {
            super(context, textViewResourceId, objects);
            this.layoutId = textViewResourceId;
        }

        /**
         * Rows themselves take no clicks; taps reach only the copy button inside each row.
         */
        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            STInviteCode model = getItem(position);
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(layoutId, null);
                holder = new ViewHolder();
                holder.codeText = (TextView) convertView.findViewById(R.id.tv_invite_code);
                holder.copyButton = (TextView) convertView.findViewById(R.id.tv_invite_copy);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            assert model != null;
            // Status 1 gives grey text and a disabled button with the used label; any other value,
            // e.g. 0, gives dark text and an enabled white copy button.
            if (model.status == 1) {
                holder.codeText.setTextColor(0xFFAFAFAF);
                holder.copyButton.setTextColor(0xFFAFAFAF);
                holder.copyButton.setBackgroundResource(R.drawable.active_copy_unselect);
                holder.copyButton.setText("已使用");
                holder.copyButton.setEnabled(false);
            } else {
                holder.codeText.setTextColor(0xFF282828);
                holder.copyButton.setTextColor(0xffffffff);
                holder.copyButton.setBackgroundResource(R.drawable.active_copy_select);
                holder.copyButton.setText("复制邀请码");
                holder.copyButton.setEnabled(true);
            }

            final String code = model.inviteCode;
            // Only the display is upper-cased; the clipboard gets inviteCode as held in the model,
            // so "ab12cd" shows as "AB12CD" but is copied in lower case.
            holder.codeText.setText(code.toUpperCase());
            // A new listener is set on every bind, capturing this row's code and position, so a
            // recycled view never copies the previous row's code.
            holder.copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatLogHelper.reportStatWithSuffix(getPrePageId(), getPageId(), "03", position);
                    // The copied plain text is what ActiveActivity.checkClipboard picks up on
                    // resume when the box is empty and the text fits a layout.
                    ClipboardManager clipboard = (ClipboardManager) getBaseContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("inviteCode", code);
                    assert clipboard != null;
                    clipboard.setPrimaryClip(clipData);
                    DialogUtil.showSuccess("邀请码复制成功\n去分享给好友吧");
                }

            });

            // Fires on every bind, so a row that scrolls back into view is reported again.
            StatLogHelper.reportEvent(getPrePageId(), getPageId(), "03", position);
            return convertView;
        }

        /**
         * Cached in the row view's tag so the two lookups run once per inflated row.
         */
        class ViewHolder {
            TextView codeText;
            TextView copyButton;
        }
    }
}
