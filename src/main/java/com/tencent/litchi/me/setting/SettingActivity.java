/*
 * Shows the settings screen as a list. onCreate computes the cache size text, initOptions fills
 * the shared items list, and initView wraps that same list in SettingListAdapter and registers for
 * router events 1052 and 1065. Rows are addressed by fixed positions: 0 cache clearing, 1 push
 * settings and 2 about; only when logged in, 3 is a blank spacer and 4 is logout. Click handling,
 * row rendering and handleEvent all rely on this order, so adding or moving a row means updating
 * every position check. The listeners registered in initView are removed in onDestroy.
 */
package com.tencent.litchi.me.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.litchi.R;
import com.tencent.litchi.common.report.StatLogHelper;
import com.tencent.litchi.component.commontitlebar.CommonTitleBar;
import com.tencent.litchi.component.redpoint.RedPointView;
import com.tencent.litchi.components.base.LitchiBaseActivity;
import com.tencent.litchi.components.base.LitchiReportActivity;
import com.tencent.litchi.components.dialog.DialogUtil;
import com.tencent.litchi.download.AppUpdateCache;
import com.tencent.litchi.login.LoginManager;
import com.tencent.litchi.me.setting.aboutlitchi.AboutLitchiActivity;
import com.tencent.litchi.specialpermission.SpecialPermissionConfActivity;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.corerouter.message.MessageHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 设置
 */
public class SettingActivity extends LitchiReportActivity implements MessageHandler {

    public static final String TAG = "SettingActivity";

    /**
     * Shared with the adapter by reference, so edits to entries show after notifyDataSetChanged.
     */
    private List<SettingItem> items = new ArrayList<>();
    private SettingListAdapter adapter;
    /**
     * Formatted cache size for row 0. It stays null if computing it threw in onCreate.
     */
    private String cacheSize;

    private void startWithPageId(Intent intent) {
        // Adds this page's id under the pre-scene key before starting the target activity.
        intent.putExtra(LitchiBaseActivity.PARAMS_PRESCENE_ID, getPageId());
        startActivity(intent);
    }

    private void initOptions() {
        String[] titles;
        int[] levels;
        int[] nums;

        // Logged-in users get two extra rows: an empty-titled spacer at index 3 and logout at
        // index 4. The three arrays must have the same length within each branch.
        if (LoginManager.getInstance().isLoggedIn()) {
            titles = new String[]{getResources().getString(R.string.setting_option_clear),
                    getResources().getString(R.string.setting_option_push),
                    getResources().getString(R.string.setting_option_about),
                    "", getResources().getString(R.string.setting_option_login_out)};
            levels = new int[]{R.drawable.icon_set_more, R.drawable.icon_set_more,
                    R.drawable.icon_set_more, R.drawable.icon_set_more,R.drawable.icon_set_more};
            // -1 is the default number for every row. Row 2 is switched between -1 and 0 here and
            // in handleEvent.
            nums = new int[]{-1, -1, -1, -1, -1};
        } else {
            titles = new String[]{getResources().getString(R.string.setting_option_clear),
                    getResources().getString(R.string.setting_option_push),
                    getResources().getString(R.string.setting_option_about)};
            levels = new int[]{R.drawable.icon_set_more, R.drawable.icon_set_more,
                    R.drawable.icon_set_more};
            nums = new int[]{-1, -1, -1};
        }

        int len = titles.length;
        // If the arrays ever differ in length, no rows are added and the list stays empty.
        if (len == levels.length && len == nums.length) {
            if(AppUpdateCache.getInstance().hasNewVersion()){
                nums[2] = 0;
            }
            for (int i = 0; i < len; i++) {
                // Every row carries cacheSize as its detail, but only row 0 displays it.
                SettingItem option = new SettingItem(titles[i], levels[i], nums[i], cacheSize);
                items.add(option);
            }
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.fullScreen(true).statusBarDarkFont(true, 0.2f).apply();
    }

    @Override
    public String getPageId() {
        return "10047";
    }

    @Override
    public void handleEvent(Message msg) {
        // Both events change only row 2, which exists in both the logged-in and the logged-out
        // lists.
        switch (msg.what) {
            case 1052:
                // new version available: show the red point on the "about" item
                items.get(2).setNumber(0);
                adapter.notifyDataSetChanged();
                break;
            case 1065:
                // Resets row 2 to -1, the value initOptions uses when no new version is cached.
                items.get(2).setNumber(-1);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    private void confirmLogout() {
        DialogUtil.DefaultDialogParams defaultDialogParams = new DialogUtil.DefaultDialogParams() {
            @Override
            public void onPositiveClick() {
                // Logout runs only on the positive button. Negative and cancel leave the screen
                // open.
                LoginManager.getInstance().logout(SettingActivity.this);
                finish();
            }

            @Override
            public void onNegativeClick() {
            }

            @Override
            public void onCancel() {

            }
        };

        defaultDialogParams.negativeText = "取消";
        defaultDialogParams.positiveText = "确定";
        defaultDialogParams.hasTitle = false;
        defaultDialogParams.message = "您确定要退出登录吗";
        DialogUtil.showDefaultDialog(defaultDialogParams);
    }

    public void initView() {
        adapter = new SettingListAdapter(this, R.layout.item_setting, items);
        ListView listView = (ListView) findViewById(R.id.listView_setting);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SettingItemClickListener());
        listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        // An empty View is added as a list footer after the five or three rows.
        View view = new View(this);
        listView.addFooterView(view);
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.titlebar_setting);
        titleBar.setLeftIconListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        // Registration comes after the adapter is created, since handleEvent calls
        // adapter.notifyDataSetChanged().
        CoreRouter.getInstance().registerListener(1052, this);
        CoreRouter.getInstance().registerListener(1065, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The size must be known before initOptions, which copies it into every item. A
            // failure leaves it null and the screen still opens.
            cacheSize = CacheUtil.getCacheSizeText(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_setting);
        // The adapter created in initView wraps the items list filled here.
        initOptions();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the two registrations made in initView.
        CoreRouter.getInstance().unregisterListener(1052, this);
        CoreRouter.getInstance().unregisterListener(1065, this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * One list row: a title, an icon drawable id, a red point number and a detail text shown on
     * row 0 only.
     */
    class SettingItem {

        private String title;

        private int iconRes;

        private int number;

        private String detail;

        SettingItem(String title, int iconRes, int number, String detail) {
            this.title = title;
            this.iconRes = iconRes;
            this.number = number;
            this.detail = detail;
        }

        int getNumber() {
            return number;
        }

        void setNumber(int number) {
            this.number = number;
        }
        public void setDetail(String detail) {
            this.detail = detail;
        }
        String getTitle() {
            return title;
        }
        int getIconRes() {
            return iconRes;
        }
        public String getDetail() {
            return detail;
        }
    }

    private class SettingItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions match the row order built in initOptions. Position 3 is the
            // spacer and has no action.
            switch (position) {
                case 0:
                    // Each row reports its click under page 10047 with its own two-digit suffix.
                    StatLogHelper.reportStatWithSuffix(getPrePageId(), "10047", "01", 1);
                    try {
                        // After clearing, the new size is measured on the external cache directory
                        // only, while onCreate summed internal and external. A null directory
                        // gives 0.00KB through getDirSize's catch.
                        CacheUtil.clearCache(SettingActivity.this);
                        cacheSize = CacheUtil.getFormattedDirSize(SettingActivity.this.getExternalCacheDir());
                    } catch (Exception e) {
                        e.printStackTrace();
                        // On an exception, the row text update and the success toast are skipped.
                        break;
                    }

                    items.get(0).setDetail(cacheSize);
                    adapter.notifyDataSetChanged();
                    DialogUtil.showSuccess("缓存已清除");
                    break;
                case 1:
                    StatLogHelper.reportStatWithSuffix(getPrePageId(), "10047", "02", 1);
                    startWithPageId(new Intent(SettingActivity.this, SpecialPermissionConfActivity.class));
                    break;
                case 2:
                    StatLogHelper.reportStatWithSuffix(getPrePageId(), "10047", "03", 1);
                    startWithPageId(new Intent(SettingActivity.this, AboutLitchiActivity.class));
                    break;
                // Position 4 exists only when logged in, and the check repeats that condition
                // before reporting and asking for confirmation.
                case 4:
                    if (LoginManager.getInstance().isLoggedIn()) {
                        StatLogHelper.reportStatWithSuffix(getPrePageId(), "10047", "04", 1);
                        confirmLogout();
                    }
                    break;
            }
        }
    }

    private class SettingListAdapter extends ArrayAdapter<SettingItem> {

        private int layoutRes;

        SettingListAdapter(Context context, int textViewResourceId, List<SettingItem> objects) {
            super(context, textViewResourceId, objects);
            layoutRes = textViewResourceId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SettingItem item = getItem(position);
            // A new row view is inflated on every call, without reusing convertView. It gets a
            // fixed height of 56dp, converted to pixels for the current display density.
            View view = LayoutInflater.from(getContext()).inflate(layoutRes, null);
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                    getContext().getResources().getDisplayMetrics());
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
            view.setLayoutParams(lp);

            ViewHolder holder = new ViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.option_image_item_setting);
            holder.name = (TextView) view.findViewById(R.id.option_name_item_setting);
            holder.redPoint = (RedPointView) view.findViewById(R.id.option_name_item_redpoint_setting);
            holder.count = (TextView) view.findViewById(R.id.option_number_item_setting);
            view.setTag(holder);

            assert item != null;
            holder.icon.setImageResource(item.getIconRes());
            holder.name.setText(item.getTitle());
            holder.redPoint.setNumber(item.getNumber());

            // Row 0 hides its icon and shows the cache size text. Row 4 hides its icon and centers
            // its title in opaque red 0xFFF0141E. Row 3 is the blank spacer, made invisible and
            // disabled.
            if(position == 0){
                holder.icon.setVisibility(View.INVISIBLE);
                holder.count.setText(item.getDetail());
                holder.count.setVisibility(View.VISIBLE);
            }else if (position == 4) {
                holder.icon.setVisibility(View.INVISIBLE);
                holder.name.setTextColor(0xFFF0141E);
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
                holder.name.setLayoutParams(rlp);
            }else if (position == 3){
                view.setVisibility(View.INVISIBLE);
                view.setEnabled(false);
            }

            return view;
        }

        /**
         * Holds the four child views looked up in each row and is set as that row view's tag.
         */
        class ViewHolder {
            ImageView icon;
            TextView name;
            RedPointView redPoint;
            TextView count;
        }
    }
}
