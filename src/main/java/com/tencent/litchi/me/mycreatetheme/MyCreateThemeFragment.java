/*
 * Card list of created themes that also listens on CoreRouter for the message with what 1068 sent
 * by DeleteThemeEngine. onCreateView sets the page info and registers the listener, and onDestroy
 * unregisters it. handleEvent finds the row whose "theme_id" view data matches the deleted id and
 * removes it from the adapter. It then asks the presenter for more rows, or shows the empty view
 * when nothing is left.
 */
package com.tencent.litchi.me.mycreatetheme;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.components.base.BaseFragment;
import com.tencent.litchi.components.base.CommonCardFragment;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.corerouter.message.MessageHandler;

public class MyCreateThemeFragment extends CommonCardFragment implements MessageHandler {
    /**
     * Linear scan of getDataList() that skips rows with null view_datas. It returns the first
     * matching position, or -1 when none match, and handleEvent then removes nothing.
     */
    private int findThemeIndex(String themeId) {
        int index = -1;
        for (int i = 0; i < getDataList().size(); ++i) {
            DyDivDataModel dyDivDataModel = getDataList().get(i);
            if (dyDivDataModel.view_datas != null) {
                 if (dyDivDataModel.view_datas.get("theme_id").equals(themeId)) {
                     index = i;
                     break;
                 }
            }
        }
        return index;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Page info is rebuilt with page id "10048" before the base class creates the view.
        pageInfo = new BaseFragment.PageInfo("创建主题页",
                (byte)0, "创建主题页",
                (byte) 0, "10048");

        View view = super.onCreateView(inflater, container, savedInstanceState);

        // 监听主题删除事件
        CoreRouter.getInstance().registerListener(1068, this);
        return view;
    }

    @Override
    public String getSceneId() {
        return "10048";
    }

    @Override
    public void handleEvent(Message msg) {
        switch (msg.what) {

            case 1068:
                Bundle data = msg.getData();
                if (data != null) {
                    // A missing "theme_id" in the bundle still runs the scan with a null id.
                    int index = findThemeIndex(data.getString("theme_id"));
                    if (index >= 0) {
                        // The position found in getDataList() is used on the adapter, so both must
                        // list the rows in the same order.
                        leafAdapter.removeItem(index);
                        leafAdapter.notifyItemRemoved(index);
                        // While more pages exist, the presenter's loadMore() is called, which calls
                        // manager.loadNext(). With no more pages and no rows left, the empty view
                        // shows.
                        if (hasMore) {
                            ((MyCreateThemePresenter)pagePresenter).loadMore();
                        } else if (leafAdapter.getItemCount() == 0) {
                            showEmptyView();
                        }
                    }
                }
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the same message id and handler registered in onCreateView, so deletion
        // messages stop reaching this fragment.
        CoreRouter.getInstance().unregisterListener(1068, this);
    }
}
