/*
 * Requests message red-dot data when load is called and, in the three-argument onResponse, turns a
 * successful reply into a CoreRouter broadcast with what 1072. The reply is handled inside a
 * Runnable passed to runOnMain. A Bundle is filled with a combined boolean "state" plus the two
 * type bytes and the two counts from the response, so receivers get both the summary flag and the
 * raw values. Replies with a nonzero ret, or of another type, produce no message.
 */
package com.tencent.litchi.me;

import android.os.Bundle;
import android.os.Message;

import com.qq.taf.jce.JceStruct;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.jce.GetMsgRedDotRequest;
import com.tencent.litchi.common.jce.GetMsgRedDotResponse;
import com.tencent.litchi.common.presenter.JceDataPresenter;
import com.tencent.nuclearcore.corerouter.CoreRouter;

public class MsgRedDotTask extends JceDataPresenter<GetMsgRedDotResponse, CommonEngineCallback> {
    private int requestMsgRedDot() {
        // Both constructor arguments are the current time in milliseconds, read by two separate
        // calls, so the two values can differ by a millisecond.
        GetMsgRedDotRequest request = new GetMsgRedDotRequest(System.currentTimeMillis(), System.currentTimeMillis());
        return sendRequest(request);
    }

    @Override
    public int load() {
        // Sends the red-dot request. The return value is sendRequest's.
        return requestMsgRedDot();
    }


    /**
     * Empty, so replies that arrive through this four-argument callback are ignored.
     */
    @Override
    public void onResponse(int requestId, int errorCode, JceStruct request, JceStruct response) {
    }

    @Override
    public void onResponse(int reqType, final JceStruct req, final JceStruct resp) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (resp instanceof GetMsgRedDotResponse) {
                    GetMsgRedDotResponse redDot = ((GetMsgRedDotResponse) resp);
                    // A nonzero ret drops the reply, and no 1072 message is sent at all.
                    if (redDot.ret == 0) {
                        Message mes = CoreRouter.getInstance().obtainMessage();
                        mes.what = 1072;
                        Bundle data = new Bundle();
                        // state is true when either count is above zero. For example, msgCount 0
                        // and concernCount 3 gives true, while 0 and 0, or negative counts, give
                        // false.
                        if (redDot.msgCount > 0 || redDot.concernCount > 0) {
                            data.putBoolean("state", true);
                        } else {
                            data.putBoolean("state", false);
                        }
                        // The type bytes and raw counts travel with the flag under their own keys,
                        // so a receiver can tell which kind of count set state.
                        data.putByte("msgTtype", redDot.msgTtype);
                        data.putByte("concernTtype", redDot.concernTtype);
                        data.putInt("msgCount", redDot.msgCount);
                        data.putInt("concernCount", redDot.concernCount);
                        mes.setData(data);
                        CoreRouter.getInstance().dispatchMessage(mes);
                    }
                }
            }
        });
    }
}
