package com.tencent.litchi.debug.component_b;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.tencent.leaf.card.layout.model.BannerModel;
import com.tencent.leaf.card.layout.view.BannerCardView;
import com.tencent.leaf.card.layout.view.customviews.banner.BannerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Debug page for the card engine's banner: three pages built by the banner card's own item
 * factory; a tap shows the page's position.
 */
public class BannerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BannerView bannerView = new BannerView(this);
        List<BannerModel.BannerItem> items = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            BannerModel.BannerItem item = new BannerModel.BannerItem();
            item.title = "Banner " + i;
            item.subjectId = String.valueOf(i);
            items.add(item);
        }
        bannerView.setViewFactory(new BannerCardView.BannerItemFactory(new BannerCardView.BannerClickListener() {
            @Override
            public void onBannerClick(BannerModel.BannerItem item, int position) {
                Toast.makeText(BannerActivity.this, item.title + " @" + position, Toast.LENGTH_SHORT).show();
            }
        }, null));
        bannerView.setDataList(items);
        bannerView.refresh();
        FrameLayout root = new FrameLayout(this);
        root.addView(bannerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (180 * getResources().getDisplayMetrics().density)));
        setContentView(root);
    }
}
