/*
 * Shows a two-row list of push-notification options under a title bar whose left icon closes the
 * screen. onCreate sets the layout, fills items from string resources, then initView binds them to
 * PushListAdapter. The adapter inflates a different layout for the first row than for the rest and
 * gives every row a fixed 56 dp height.
 */
package com.tencent.litchi.me.setting;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.litchi.R;
import com.tencent.litchi.component.commontitlebar.CommonTitleBar;
import com.tencent.litchi.components.base.LitchiBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class PushActivity extends LitchiBaseActivity {
    public static final String TAG = "PushActivity";

    private CommonTitleBar titleBar;

    private PushListAdapter adapter;
    /**
     * Shared with the adapter, which is built on this same list in initView.
     */
    private List<PushItem> items = new ArrayList<PushItem>();
    private ListView listView;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.fullScreen(true).statusBarDarkFont(true, 0.2f).apply();
    }

    /**
     * Row 0 is the voice option with a description from resources, row 1 the message option with a
     * fixed caption; both start with status 0.
     */
    private void initItems() {
        items.add(new PushItem(getResources().getString(R.string.push_option_voice), R.drawable.icon_set_more,
                getResources().getString(R.string.push_option_voice_dec), 0));
        items.add(new PushItem(getResources().getString(R.string.push_option_message), R.drawable.icon_set_more,
                "默认开启", 0));
    }

    public void initView() {

        adapter = new PushListAdapter(this, R.layout.item_push_voice, R.layout.item_push_message, items);
        listView = (ListView) findViewById(R.id.listView_push);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PushItemClickListener());

        titleBar = (CommonTitleBar) findViewById(R.id.titlebar_push);
        titleBar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push);
        // initItems runs first so the list already holds both rows when initView sets the adapter.
        initItems();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    class PushItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (position) {
                case 0:
                    break;
            }
        }
    }


    /**
     * Holds one row's title, icon resource id, description and status.
     */
    class PushItem {
        private String title;
        private int icon;
        private String description;
        private int status;

        public PushItem(String title, int icon, String desc, int status) {
            this.title = title;
            this.icon = icon;
            this.description = desc;
            this.status = status;
        }
    }

    public class PushListAdapter extends ArrayAdapter<PushItem> {

        private int voiceLayoutId;
        private int messageLayoutId;

        public PushListAdapter(Context context, int voiceLayoutId, int messageLayoutId, List<PushItem> items) {
            // The voice layout id is handed to ArrayAdapter, but getView below inflates its own
            // layouts instead of using the base one.
            super(context, voiceLayoutId, items);
            this.voiceLayoutId = voiceLayoutId;
            this.messageLayoutId = messageLayoutId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Converted to pixels for the screen's density: at density 2.0, 56 dp gives 112 px,
            // and any fraction is cut off by the int cast.
            final int height = 56;
            PushItem item = getItem(position);
            int height_final = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    height, getContext().getResources().getDisplayMetrics());
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, height_final);
            // Only position 0 uses the voice layout; every other row uses the message layout, and
            // convertView is always replaced rather than reused.
            if (position == 0) {
                convertView = LayoutInflater.from(getContext()).inflate(voiceLayoutId, null);
            } else {
                convertView = LayoutInflater.from(getContext()).inflate(messageLayoutId, null);
            }
            // Inflating with a null parent drops the layout's root params, so the fixed-height
            // params are set here.
            convertView.setLayoutParams(params);
            return convertView;
        }
    }


}
