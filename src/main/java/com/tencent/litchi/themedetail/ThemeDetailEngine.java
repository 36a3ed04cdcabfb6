/*
 * Sends a theme-details request and turns each successful response into a flat list of cards for
 * its callbacks, timing each stage with BeaconReport markers. Paging relies on
 * request.contextData: null means the first page, each success copies the server's contextData
 * back into the shared request, and reload clears it. Failures and empty responses both broadcast
 * no items, a failure with its error code and an empty response with code 0.
 */
package com.tencent.litchi.themedetail;

import com.qq.taf.jce.JceStruct;
import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.callback.CallbackHelper;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.jce.DyDivDataModelSection;
import com.tencent.litchi.common.jce.GetThemeDetailsRequest;
import com.tencent.litchi.common.jce.GetThemeDetailsResponse;
import com.tencent.litchi.common.presenter.JceDataPresenter;
import com.tencent.litchi.util.BeaconReport;
import com.tencent.nuclearcore.common.utils.Logger;

import java.util.ArrayList;

public class ThemeDetailEngine extends JceDataPresenter<DyDivDataModel, CommonEngineCallback> {
    /**
     * The same request object the activity built. Writing contextData here moves the paging
     * position for every holder of that request.
     */
    private GetThemeDetailsRequest request;

    public ThemeDetailEngine(GetThemeDetailsRequest request) {
        this.request = request;
    }

    @Override
    public int load() {
        // A null contextData marks a first-page load, so the start marker separates first pages
        // (B6) from continuations (B11).
        if (request.contextData == null) {
            BeaconReport.addEventTime("action_theme_details", "B6");
        } else {
            BeaconReport.addEventTime("action_theme_details", "B11");
        }

        return sendRequest(request);
    }

    @Override
    public void onResponse(final int seq, final int code, JceStruct request, JceStruct response) {
        // Failure path: the event ends with the error code as its value, and callbacks get that
        // code with hasMore false and null items.
        BeaconReport.endEventWithValue("action_theme_details", "" + code);

        notifyCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>() {
            @Override
            public void invoke(CommonEngineCallback callback) {
                callback.onResult(seq, code, false, null, null);
            }
        });
    }

    @Override
    public void onResponse(final int seq, JceStruct jceReq, JceStruct jceResp) {
        BeaconReport.addEventTime("action_theme_details", "B7");

        // Captured before contextData is overwritten below, so the B8 or B12 marker reflects the
        // page that was requested.
        final boolean firstPage = request.contextData == null;

        // A null response, missing sections and zero sections all count as empty. The event ends
        // with -100 and contextData stays unchanged, so the next load asks for the same page
        // again.
        if (jceResp == null || ((GetThemeDetailsResponse) jceResp).result_section == null || ((GetThemeDetailsResponse) jceResp).result_section.size() == 0) {
            BeaconReport.endEventWithValue("action_theme_details", "-100");

            notifyCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>() {
                @Override
                public void invoke(CommonEngineCallback callback) {
                    callback.onResult(seq, 0, false, null, null);
                }
            });
            return;
        }

        BeaconReport.addEventParam("action_theme_details", "B101", ""+jceResp.toByteArray().length);

        final GetThemeDetailsResponse response = (GetThemeDetailsResponse)jceResp;

        final ArrayList<DyDivDataModel> items = new ArrayList<DyDivDataModel>();
        // Flattens the sections in order and skips null or empty ones. For example, sections
        // holding 1, 0 and 3 cards give 4 items.
        for (DyDivDataModelSection sect : response.result_section) {
            if (sect != null && sect.result != null && sect.result.size() != 0) {
                items.addAll(sect.result);
            }
        }

        Logger.debug("BaseEngine", "request" + ((GetThemeDetailsRequest) jceReq).toString());
        Logger.debug("BaseEngine", "response" + response.toString());

        if (firstPage) {
            BeaconReport.addEventTime("action_theme_details", "B8");
        } else {
            BeaconReport.addEventTime("action_theme_details", "B12");
        }

        // contextData advances before the broadcast, so it advances with no callbacks
        // registered too, and a load started from onResult continues from this page.
        request.contextData = response.contextData;
        notifyCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>() {
            @Override
            public void invoke(CommonEngineCallback callback) {
                // Only a hasNext value of exactly 1 is reported as more pages.
                callback.onResult(seq, 0, response.hasNext == 1, items, null);
            }
        });
    }

    /**
     * Clears contextData so that load sends a first-page request.
     */
    @Override
    public int reload() {
        request.contextData = null;
        return load();
    }
}
