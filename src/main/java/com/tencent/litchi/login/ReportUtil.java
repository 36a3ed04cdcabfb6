/*
 * Helpers that load an image through CoreRouter and build and dispatch STLogInfo reports.
 * reportEvent fills a fresh STLogInfo, normalizes its slot with buildSlot into four
 * underscore-separated parts and wraps it with buildLogItem for STLogReporter; report skips the
 * slot step and dispatches as given.
 */
package com.tencent.litchi.login;

import android.widget.ImageView;

import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.corerouter.aidl.params.CContext;
import com.tencent.nuclearcore.imageloader.ImageLoadListener;
import com.tencent.nuclearcore.log.STLogReporter;
import com.tencent.nuclearcore.log.model.STLogInfo;
import com.tencent.nuclearcore.log.model.STLogItem;

public class ReportUtil {

    /**
     * 使用路由模块请求图片
     *
     * @param imageView 显示图片
     * @param url       图片url
     * @param listener  加载完成回调
     */
    public static Object loadImage(ImageView imageView , String url, ImageLoadListener listener) {
        // Runs synchronously through the ImageLoader domain; the ImageView goes into attributes
        // rather than extras, and the router's return value is passed back unchanged.
        CContext context = new CContext();
        context.domain = "ImageLoader";
        context.extras.putSerializable("listener",listener);
        context.extras.putString("loadType", "loadUrl");
        context.extras.putString("loadObj", url);
        context.attributes.put("ImageView",imageView);
        // 加载图片
        return CoreRouter.getInstance().syncInvokeWithInitializer(
                null,
                null,
                context
        );
    }

    /**
     * Produces four parts joined by underscores and fills any part it has no value for with "*".
     * For example, a null lastSlot with subPosition "902" and no status gives "*_*_902_*"; "01_02"
     * with status "3" and no subPosition gives "01_02_*_3"; "a_b_c_d_e" is cut to "a_b_c_d".
     */
    private static String buildSlot(String lastSlot, STLogInfo stLogInfo) {
        String slot = "";

        if (lastSlot == null || lastSlot.isEmpty() || lastSlot.equals("*")) { // 无上一级slot
            slot = "*" + "_" + "*" + "_"
                    + (stLogInfo.subPosition == null || stLogInfo.subPosition.isEmpty() ? "*" : stLogInfo.subPosition) + "_"
                    + (stLogInfo.status == null || stLogInfo.status.isEmpty() ? "*" : stLogInfo.status);
        } else { // 有上一级slot
            String[] singleSlots = lastSlot.split("_");
            if (singleSlots.length >= 4) { // 够4级slot，直接返回
                slot = singleSlots[0] + "_" + singleSlots[1] + "_" + singleSlots[2] + "_" + singleSlots[3];
            } else {
                if (singleSlots.length == 3) { // 3级slot
                    slot = singleSlots[0] + "_"
                            + singleSlots[1] + "_"
                            + singleSlots[2] + "_"
                            + ((stLogInfo.status == null || stLogInfo.status.isEmpty()) ? "*" : stLogInfo.status);
                } else if (singleSlots.length == 2) { // 2级slot
                    slot = singleSlots[0] + "_"
                            + singleSlots[1] + "_"
                            + ((stLogInfo.subPosition == null || stLogInfo.subPosition.isEmpty()) ? "*" : stLogInfo.subPosition) + "_"
                            + ((stLogInfo.status == null || stLogInfo.status.isEmpty()) ? "*" : stLogInfo.status);
                } else if (singleSlots.length == 1) { // 1级slot
                    slot = singleSlots[0] + "_" + "*" + "_"
                            + (stLogInfo.subPosition == null || stLogInfo.subPosition.isEmpty() ? "*" : stLogInfo.subPosition) + "_"
                            + (stLogInfo.status == null || stLogInfo.status.isEmpty() ? "*" : stLogInfo.status);
                }
            }
        }

        return slot;
    }

    public static void report(STLogInfo stLogInfo) {
        STLogItem logItem = buildLogItem(stLogInfo);
        STLogReporter.dispatch(logItem);
    }

    public static void reportEvent(String sourceScene, String scene, String slot, boolean isPageReport) {
        STLogInfo stLogInfo = new STLogInfo();
        stLogInfo.scene = scene;
        // buildSlot reads only subPosition and status, which reportEvent never sets, so those
        // parts come from the new object's defaults.
        stLogInfo.slot = buildSlot(slot, stLogInfo);
        // Page reports use 200 and all other events 100.
        stLogInfo.actionType = isPageReport ? 200 : 100; // 上报类型：曝光（100）
        stLogInfo.sourceScene = sourceScene;

        STLogItem logItem = buildLogItem(stLogInfo);
        STLogReporter.dispatch(logItem);
    }

    /**
     * Every item gets the same kind and level; only the payload differs.
     */
    public static STLogItem buildLogItem(STLogInfo stLogInfo) {
        STLogItem item = new STLogItem();
        item.kind = 4;
        item.level = 100;
        item.payload = stLogInfo; // 埋点信息
        return item;
    }
}
