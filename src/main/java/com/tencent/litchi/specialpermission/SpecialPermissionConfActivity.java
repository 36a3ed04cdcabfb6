/*
 * Shows a settings screen with one row for each cached permission configuration that
 * SpecialPermissionManager can handle on this device, followed by a row for the default push
 * setting after subscribing. A permission row shows either its granted state or an open button
 * that starts the manager's permission request. For two permission types, each row shown and each
 * button click is reported through StatLogHelper. The push row opens a drop-down with three
 * choices that writes the choice to RemindManager and updates the row's text. onCreate builds
 * every row, so the rows show the cache and permission states at creation time.
 */
package com.tencent.litchi.specialpermission;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.litchi.R;
import com.tencent.litchi.common.jce.GetPermissionConfResponse;
import com.tencent.litchi.common.jce.PermissionConf;
import com.tencent.litchi.common.report.StatLogHelper;
import com.tencent.litchi.component.commontitlebar.CommonTitleBar;
import com.tencent.litchi.components.base.ContextMenu;
import com.tencent.litchi.components.base.LitchiReportActivity;
import com.tencent.litchi.found.RemindManager;
import com.tencent.nuclearcore.common.utils.DensityUtil;
import com.tencent.nuclearcore.log.model.STLogInfo;
import com.tencent.permissionlibrary.PermissionCacheManager;
import com.tencent.permissionlibrary.PermissionCallback;
import com.tencent.permissionlibrary.SpecialPermissionManager;

public class SpecialPermissionConfActivity extends LitchiReportActivity {

    private CommonTitleBar titleBar;

    private LinearLayout permissionLayout;

    /**
     * Set only by addPushSettingItem and rewritten by the menu choices; the menu can only be
     * opened from that row, so the field is set before it is used.
     */
    private TextView descriptionView;

    /**
     * Indexed both by RemindManager's default push setting and by menu position, so those values
     * must lie in 0 to 2.
     */
    String[] options = {"每次订阅时询问", "默认开启", "默认关闭"};

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        this.immersionBar.fullScreen(true).statusBarDarkFont(true, 0.2f).apply();
    }

    @Override
    public String getPageId() {
        return "100471";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_permission);
        permissionLayout = findViewById(R.id.special_permission_layout);

        titleBar = findViewById(R.id.titlebar_permisson);
        titleBar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Rows are built once here; if loadConf returns null, neither the permission rows nor the
        // push row appear.
        addPermissionItems();

    }

    @Override
    protected void onResume() {
        super.onResume();
        SpecialPermissionManager.getInstance().onStart(this);
    }

    /**
     * The three items are added in the same order as options, and each handler shows
     * options[position]; the last argument of each report is 3, 1 and 2 in turn, not the position.
     */
    private void showConfigDialog(View view) {

        ContextMenu.Builder builder = new ContextMenu.Builder(this);
        builder.addItem("每次订阅时询问", new ContextMenu.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String name) {
                RemindManager.getInstance().setUpdateSwitch(position);
                descriptionView.setText(options[position]);
                StatLogHelper.reportEventWithIndex(getPrePageId(), "100471", "03", 1, 3);

            }
        });
        builder.addItem("默认开启", new ContextMenu.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String name) {
                RemindManager.getInstance().setUpdateSwitch(position);
                descriptionView.setText(options[position]);
                StatLogHelper.reportEventWithIndex(getPrePageId(), "100471", "03", 1, 1);
            }
        });
        builder.addItem("默认关闭", new ContextMenu.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String name) {
                RemindManager.getInstance().setUpdateSwitch(position);
                descriptionView.setText(options[position]);
                StatLogHelper.reportEventWithIndex(getPrePageId(), "100471", "03", 1, 2);
            }
        });
        // The offsets are given in dp and converted to pixels for the current screen density.
        int offsetX = DensityUtil.dpToPx(this, 16f);

        builder.setAnchor(view).setGravity(DensityUtil.dpToPx(this, 116f)).build().showAsDropDown(offsetX, -DensityUtil.dpToPx(this, 12f));
    }

    /**
     * Checks support again before requesting. On grant, the label changes to the same text and
     * grey used for rows that are already granted; denial and errors leave it as it was.
     */
    private void requestPermission(final TextView textView, int code) {
        if (!SpecialPermissionManager.getInstance().canHandlePermission(this, code)) {
            Toast.makeText(this, "该权限不支持引导", Toast.LENGTH_LONG).show();
            return;
        }
        SpecialPermissionManager.getInstance().requestPermission(this, new PermissionCallback(code) {

            @Override
            public void onGranted() {
                textView.setText("已开启");
                textView.setTextColor(Color.parseColor("#969696"));
            }

            @Override
            public void onDenied() {
            }

            @Override
            public void onError() {
            }
        });
    }

    private void addPermissionItems() {

        GetPermissionConfResponse response = PermissionCacheManager.getInstance().loadConf();

        if (response != null) {
            // Configurations the manager cannot handle on this device are skipped, with no row and
            // no report.
            for (final PermissionConf conf : response.confList) {

                if (!SpecialPermissionManager.getInstance().canHandlePermission(this, conf.types)) {
                    continue;
                }

                View view = LayoutInflater.from(this).inflate(R.layout.special_permission_item, null);

                TextView titleView = view.findViewById(R.id.permission_title);
                TextView descView = view.findViewById(R.id.permission_description);
                Switch switchView = view.findViewById(R.id.permission_sb);
                final TextView openButton = view.findViewById(R.id.permission_open_btn);

                titleView.setText(conf.name);
                descView.setText(conf.desc);
                openButton.setVisibility(View.VISIBLE);

                boolean status = false;
                // A granted permission gets a disabled button that only shows a label; otherwise
                // the button starts the request and reports the click.
                if (SpecialPermissionManager.getInstance().getPermissionState(this, conf.types) == SpecialPermissionManager.PermissionState.GRANTED) {
                    status = true;
                    openButton.setText("已开启");
                    openButton.setEnabled(false);
                    openButton.setTextColor(Color.parseColor("#969696"));
                } else {
                    openButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            requestPermission(openButton, conf.types);
                            reportPermissionLog(conf.types, true, false);
                        }
                    });
                }

                permissionLayout.addView(view);

                // Reports that the row was shown, along with its granted state.
                reportPermissionLog(conf.types, false, status);

            }
            addPushSettingItem();
        }
    }

    /**
     * Only types 3 and 6 map to a report slot, and any other type produces no report. Status is 02
     * when granted and 01 otherwise, and actionType is 200 for a button click and 100 for a row
     * being shown.
     */
    private void reportPermissionLog(int type, boolean isAction, boolean isOpen) {

        String slot = "";
        switch (type) {
            case 3:
                slot = "01_001";
                break;
            case 6:
                slot = "04_001";
                break;
            default:
                break;
        }

        if (!TextUtils.isEmpty(slot)) {
            STLogInfo info = new STLogInfo();
            info.scene = getPageId();
            info.sourceScene = getPrePageId();
            info.slot = slot;
            info.scene = "100471";
            info.status = isOpen ? "02" : "01";
            info.actionType = isAction ? 200 : 100;
            StatLogHelper.reportInfo(info);
        }
    }


    private void addPushSettingItem() {
        View view = LayoutInflater.from(this).inflate(R.layout.special_permission_item, null);

        TextView titleView = view.findViewById(R.id.permission_title);
        descriptionView = view.findViewById(R.id.permission_description);
        titleView.setText("订阅主题后推送消息");
        // The stored default push setting picks the label, so it must be a valid index into
        // options.
        descriptionView.setText(options[RemindManager.getInstance().getDefaultPushSetting()]);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfigDialog(v);
            }
        });

        permissionLayout.addView(view);
    }

}
