/*
 * Runs a paged search. It sends a GetSearchRequest, flattens the sections of each reply into one
 * item list, tags every item with the search keyword and per-section layout flags, and reports the
 * list to CommonEngineCallback listeners. The request object is shared state: load sends it as it
 * is, each success stores the server's contextData on it for the next page, and reload clears that
 * contextData to start again from the first page.
 */
package com.tencent.litchi.createtheme;

import com.qq.taf.jce.JceStruct;
import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.callback.CallbackHelper;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.jce.DyDivDataModelSection;
import com.tencent.litchi.common.jce.GetSearchRequest;
import com.tencent.litchi.common.jce.GetSearchResponse;
import com.tencent.litchi.common.presenter.JceDataPresenter;

import java.util.ArrayList;
import java.util.Iterator;

public class GetSearchTask extends JceDataPresenter<DyDivDataModel, CommonEngineCallback> {
    private GetSearchRequest request;

    public GetSearchTask(GetSearchRequest getSearchRequest) {
        this.request = getSearchRequest;
    }

    @Override
    public int load() {
        // A null request returns -1 without sending anything.
        return this.request == null ? -1 : sendRequest(this.request);
    }

    @Override
    public void onResponse(final int i, final int i2, JceStruct jceStruct, JceStruct jceStruct2) {
        notifyCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>() {
            @Override
            public void invoke(CommonEngineCallback listener) {
                listener.onResult(i, i2, false, null, null);
            }
        });
    }

    @Override
    public void onResponse(final int i, JceStruct jceStruct, JceStruct resp) {
        final GetSearchResponse getSearchResponse = (GetSearchResponse) resp;
        // Items from all sections are appended in section order into one flat list.
        final ArrayList items = new ArrayList();
        Iterator it = getSearchResponse.result_section.iterator();
        while (it.hasNext()) {
            DyDivDataModelSection section = (DyDivDataModelSection) it.next();
            items.addAll(section.result);
            Iterator it2 = section.result.iterator();
            while (it2.hasNext()) {
                DyDivDataModel model = (DyDivDataModel) it2.next();
                // Every item gets the request's keyword whichever branch below runs.
                model.setSearch_keywords(this.request.keyword);
                // When extra is "0", needGradiBG is "true" only on the last item of each section
                // and "false" on the others; any other extra sets "keep" on all items. sectionId
                // is the item's index within its own section. For example, a three-item section
                // with extra "0" gives sectionId 0, 1, 2 and needGradiBG false, false, true.
                if ("0".equals(this.request.extra)) {
                    model.view_datas.put("sectionId", String.valueOf(section.result.indexOf(model)));
                    if (section.result.indexOf(model) == section.result.size() - 1) {
                        model.view_datas.put("needGradiBG", "true");
                    } else {
                        model.view_datas.put("needGradiBG", "false");
                    }
                } else {
                    model.view_datas.put("sectionId", String.valueOf(section.result.indexOf(model)));
                    model.view_datas.put("needGradiBG", "keep");
                }
            }
        }
        // contextData is stored before the listeners run, so a load started from inside
        // onResult continues from this page.
        this.request.contextData = getSearchResponse.contextData;
        notifyCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>() {
            @Override
            public void invoke(CommonEngineCallback listener) {
                // hasNext equal to 1 reports more pages; any other value reports none.
                listener.onResult(i, 0, getSearchResponse.hasNext == 1, items, null);
            }
        });
    }

    @Override
    public int reload() {
        // Clearing contextData makes the next request ask for the first page again.
        this.request.contextData = null;
        return sendRequest(this.request);
    }
}
