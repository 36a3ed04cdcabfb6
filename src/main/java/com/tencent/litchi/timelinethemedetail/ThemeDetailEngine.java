/*
 * Requests a theme's detail feed page by page and hands each page to the listeners as one flat
 * list. Each response section is copied into the list followed by a null, and the tail of the list
 * is marked for a gradient background. The response's contextData is stored back into the request
 * so the next load continues from it, and reload clears it to start over. Both response paths also
 * record timing events under action_theme_details.
 */
package com.tencent.litchi.timelinethemedetail;

import com.qq.taf.jce.JceStruct;
import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.callback.CallbackHelper;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.jce.DyDivDataModelSection;
import com.tencent.litchi.common.jce.GetThemeDetailsRequest;
import com.tencent.litchi.common.jce.GetThemeDetailsResponse;
import com.tencent.litchi.common.presenter.JceDataPresenter;
import com.tencent.litchi.util.BeaconReport;

import java.util.ArrayList;

/**
 * 主题详情的数据引擎
 */

public class ThemeDetailEngine extends JceDataPresenter<DyDivDataModel, CommonEngineCallback> {

    /**
     * 主题详情请求
     */
    private GetThemeDetailsRequest request;

    /**
     * 从末尾向前为数据加上渐变背景标记，遇到指定的div_id时停止
     */
    private void applyBackgroundStyle(ArrayList<DyDivDataModel> models) {
        if (models == null || models.size() == 0) {
            return;
        }
        // Walking back over [X, 1021, Y, null, Z, null], the nulls are skipped, Z and Y get
        // sectionId "0" and needGradiBG "true", and the 1021 row stops the walk, so it and X keep
        // their values. With no stop id, every non-null model is marked.
        for (int i = models.size() - 1; i >= 0; i--) {

            DyDivDataModel model = models.get(i);
            if (model == null) {
                continue;
            }

            String divId = model.view_datas.get("div_id");

            if ("1021".equals(divId)
                    || "6002".equals(divId)
                    || "6009".equals(divId)) {
                return;
            }

            model.view_datas.put("sectionId", "0");
            model.view_datas.put("needGradiBG", "true");
        }
    }

    public ThemeDetailEngine(GetThemeDetailsRequest request) {
        this.request = request;
    }

    /**
     * 发送主题详情请求
     */
    @Override
    public int load() {
        return sendRequest(request);
    }

    @Override
    public void onResponse(final int type, final int code, final JceStruct request, final JceStruct response) {
        // The failure path ends the event with the error code and gives listeners that code with
        // no data and no next page.
        BeaconReport.endEventWithValue("action_theme_details", code + "");
        notifyCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>() {
            @Override
            public void invoke(CommonEngineCallback listener) {
                listener.onResult(type, code, false, null, null);
            }
        });

    }

    @Override
    public void onResponse(final int type, JceStruct request, JceStruct response) {
        BeaconReport.addEventTime("action_theme_details", "B7");
        // Read before contextData is overwritten below: true only for the first page after
        // construction or reload, and chooses B8 over B12.
        final boolean first = this.request.contextData == null;

        // A missing or empty section list ends the event with -100 and reports code 0 with null
        // models, leaving contextData unchanged.
        if (response == null || ((GetThemeDetailsResponse) response).result_section == null
                || ((GetThemeDetailsResponse) response).result_section.size() == 0) {
            BeaconReport.endEventWithValue("action_theme_details", "-100");
            notifyCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>() {
                @Override
                public void invoke(CommonEngineCallback listener) {
                    listener.onResult(type, 0, false, null, null);
                }
            });
            return;
        }

        // Records the encoded response size in bytes.
        BeaconReport.addEventParam("action_theme_details", "B101", response.toByteArray().length + "");
        final ArrayList<DyDivDataModel> models = new ArrayList<>();
        final GetThemeDetailsResponse getThemeDetailsResponse = (GetThemeDetailsResponse) response;

        ArrayList<DyDivDataModelSection> list = getThemeDetailsResponse.getResult_section();

        for (DyDivDataModelSection item : list) {
            models.addAll(item.getResult());
            // 每段后加一个null，以便ThemeDetailAdapter按段处理数据
            models.add(null);
        }

        // 加入渐变背景样式
        applyBackgroundStyle(models);

        if (first) {
            BeaconReport.addEventTime("action_theme_details", "B8");
        } else {
            BeaconReport.addEventTime("action_theme_details", "B12");
        }

        // contextData is set before the listeners' onResult, so the next load call
        // continues from this page.
        this.request.contextData = getThemeDetailsResponse.contextData;

        notifyCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>() {
            @Override
            public void invoke(CommonEngineCallback listener) {
                // hasNext equal to 1 tells listeners more pages exist; the models carry nulls as
                // section ends.
                listener.onResult(type, 0, getThemeDetailsResponse.hasNext == 1, models, null);
            }
        });

    }

    /**
     * 强制刷新，加载最新数据
     */
    @Override
    public int reload() {
        request.contextData = null;
        return load();
    }
}
