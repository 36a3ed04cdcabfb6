package com.tencent.litchi.common.presenter;

import com.tencent.litchi.components.base.Presenter;
import com.tencent.litchi.components.base.PresenterView;

import java.util.List;

/**
 * Groups the view and lifecycle interfaces that list screens use.
 */
public interface PresenterContract {

    public interface ListView<M> extends PresenterView<ViewLifecycle> {
        /**
         * Redraws one row. position is the index in getDataList.
         */
        void refreshItem(int position, byte type);

        void refreshList(int resultCode, boolean hasMore, List<M> list, int totalCount, boolean isTop);

        List<M> getDataList();

        void setEventCode(String eventCode);
    }

    public interface ViewLifecycle extends Presenter {
        /**
         * create, refresh and destroy do nothing for a presenter that has no such step.
         */
        default void create() {
        }

        void loadFirstPage();

        void start();

        void loadMore();

        default void refresh() {
        }

        default void destroy() {
        }
    }
}
