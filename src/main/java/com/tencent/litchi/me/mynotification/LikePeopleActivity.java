/*
 * Shows a list of people passed in by the launching Intent and opens a person's detail screen when
 * a row is tapped. onCreate builds one LikeItem per index from the parallel "name", "time", "id"
 * and "icon" string lists in the extras, in reverse order, and reads the title. It then inflates
 * the layout, and initViews binds the title bar and the list. ItemClickListener looks a tapped row
 * up in the same items list that backs the adapter and starts MeDetailActvity with that person's
 * id, icon and name. PeoPleListAdapter reuses row views through a ViewHolder kept as each row's
 * tag.
 */
package com.tencent.litchi.me.mynotification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.leaf.card.DyUtils;
import com.tencent.litchi.R;
import com.tencent.litchi.util.DateUtils;
import com.tencent.litchi.component.commontitlebar.CommonTitleBar;
import com.tencent.litchi.components.base.LitchiBaseActivity;
import com.tencent.litchi.me.medetail.MeDetailActvity;

import java.util.ArrayList;
import java.util.List;

public class LikePeopleActivity extends LitchiBaseActivity {
    public static final String TAG = "LikePeopleActivity";

    private CommonTitleBar titleBar;
    private ListView listView;
    private PeoPleListAdapter adapter;
    /**
     * The adapter is given this same list instance, so onCreate must fill it before
     * initViews runs.
     */
    private ArrayList<LikeItem> items = new ArrayList<>();
    /**
     * Default title, kept only when the Intent has no extras; otherwise onCreate replaces it with
     * the "title" extra, which Bundle.getString gives as null if the key is absent.
     */
    private String title = "用户列表";

    private void initViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.titlebar_about_likepeople);
        titleBar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LikePeopleActivity.this.finish();
            }
        });
        titleBar.setTitleText(title);

        listView = (ListView) findViewById(R.id.listView_about_likepeople);
        adapter = new PeoPleListAdapter(this,R.layout.item_likepeople, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener());
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.fullScreen(true).statusBarDarkFont(true, 0.2f).apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extra = getIntent().getExtras();
        if(extra!=null){
            ArrayList<String> names = extra.getStringArrayList("name");
            ArrayList<String> icons = extra.getStringArrayList("icon");
            ArrayList<String> ids = extra.getStringArrayList("id");
            ArrayList<String> times = extra.getStringArrayList("time");
            LikeItem likeItem;
            if(names != null){
                // Walks from the last index down to 0, so the list shows the extras in reverse:
                // names [a, b, c] become rows c, b, a. The loop bound comes from names alone, so
                // times, ids and icons must each hold at least as many entries.
                for(int j = names.size()-1;j >= 0 ;j --){
                    likeItem = new LikeItem(names.get(j),times.get(j),ids.get(j),icons.get(j));
                    items.add(likeItem);
                }
            }
            title = extra.getString("title");
        }
        // setContentView must come before initViews, because its findViewById calls
        // need the inflated layout.
        setContentView(R.layout.activity_likepeople);
        initViews();
    }

    private class ItemClickListener implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes items directly because the adapter shows this same list in the same
            // order.
            LikeItem item = items.get(position);
            Intent intent = new Intent(LikePeopleActivity.this, MeDetailActvity.class);
            intent.putExtra(MeDetailActvity.UID, item.getId());
            intent.putExtra(MeDetailActvity.ICONURL, item.getIcon());
            intent.putExtra(MeDetailActvity.NICKNAME, item.getName());
            LikePeopleActivity.this.startActivity(intent);
        }
    }

    /**
     * One row's data as strings; time holds a count of seconds, which getView turns into
     * milliseconds.
     */
    private class LikeItem{
        String name;
        String time;
        String id;
        String icon;

        public LikeItem(String name,String time,String id,String icon){
            this.name = name;
            this.time = time;
            this.id = id;
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public String getTime() {
            return time;
        }

        public String getId(){
            return id;
        }

        public String getIcon() {
            return icon;
        }
    }

    private class PeoPleListAdapter extends ArrayAdapter<LikeItem>{
        private int layoutResId;
        public PeoPleListAdapter(Context ctx, int resId, List<LikeItem> objects) {
            super(ctx, resId, objects);
            this.layoutResId = resId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LikeItem item = getItem(position);
            // A null item gets an empty placeholder View instead of an inflated row.
            if(item == null){
                return new View(getContext());
            }else{
                View rootView;
                ViewHolder vh;
                // A new row is inflated and its three child views are looked up once and cached in
                // a ViewHolder on the tag; a recycled convertView reuses that holder and skips
                // findViewById.
                if (convertView == null) {
                    rootView = LayoutInflater.from(getContext()).inflate(layoutResId, null);

                    vh = new ViewHolder();
                    vh.iconView = (ImageView) rootView.findViewById(R.id.imageview_likepeople_item);
                    vh.nameView = (TextView) rootView.findViewById(R.id.tv_likepeople_item);
                    vh.timeView = (TextView) rootView.findViewById(R.id.tv_time_likepeople_item);
                    rootView.setTag(vh);
                }else{
                    rootView = convertView;
                    vh = (ViewHolder) rootView.getTag();
                }
                // The else branch clears the image, so a recycled row does not keep the previous
                // person's picture when this item has no icon.
                if(!TextUtils.isEmpty(item.getIcon())) {
                    DyUtils.loadImage(vh.iconView, item.getIcon(), null, null, true);
                } else {
                    vh.iconView.setImageDrawable(null);
                }
                vh.nameView.setText(item.getName());

                // Appending "000" multiplies the seconds by 1000, so "12" becomes 12000 ms; the
                // result is formatted to a pattern string, which formatRelativeTime then turns
                // into the shown text.
                String timeText = DateUtils.formatTime(Long.parseLong(item.getTime() + "000"), "yyyy-MM-dd HH:mm:ss");
                vh.timeView.setText(DateUtils.formatRelativeTime(timeText));
                return rootView;
            }
        }

        class ViewHolder{
            ImageView iconView;
            TextView nameView;
            TextView timeView;
        }
    }
}
