/*
 * Loads the theme preview list for a ThemePreviewRequest through a ThemePreviewTask. The task
 * reports each page to ThemeDetailCallback. That callback appends non-empty pages to the inherited
 * items list, then broadcasts the same arguments to the CommonManagerCallback listeners registered
 * on this controller, such as CreateThemePreviewPresenter.
 */
package com.tencent.litchi.createtheme;

import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.callback.CallbackHelper;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.callback.CommonManagerCallback;
import com.tencent.litchi.common.jce.ThemePreviewRequest;
import com.tencent.litchi.common.presenter.ListController;

import java.util.List;

public class CreateThemePreviewManager extends ListController<DyDivDataModel>
{
    public CreateThemePreviewManager(ThemePreviewRequest request) {
        this.dataPresenter = new ThemePreviewTask(request);
        dataPresenter.addCallback(themeDetailCallback);
    }

    /**
     * Field initializers run before the constructor body, so this is already set when the
     * constructor registers it, even though it is declared below.
     */
    public CreateThemePreviewManager.ThemeDetailCallback themeDetailCallback = new CreateThemePreviewManager.ThemeDetailCallback();

    private class ThemeDetailCallback implements CommonEngineCallback<DyDivDataModel>
    {

        @Override
        public void onResult(final int errCode, final int pageIdx, final boolean isEnd, final List<DyDivDataModel> items, final List<DyDivDataModel> extra) {
            // addAll copies the elements first, so a header that a listener later inserts into the
            // passed list does not enter this.items. Null or empty pages and error codes still
            // reach the listeners.
            if (items != null && items.size() > 0) {
                CreateThemePreviewManager.this.items.addAll(items);
            }

            CreateThemePreviewManager.this.postCallback(new CallbackHelper.Broadcaster<CommonManagerCallback>() {
                @Override
                public void invoke(CommonManagerCallback listener) {
                    listener.onLoad(errCode, pageIdx, isEnd, items, extra);
                }
            });
        }
    }

}
