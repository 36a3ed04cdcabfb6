/*
 * Turns "ipdetect" pushes for the "detector" service into running network detectors. The push
 * content is decoded into a NetmonTask; for each subtask a Detector is created from the task id,
 * subtask type and targets, then initialized with the task info, lifetime and the subtask's info
 * and extra. The resulting list goes to the DetectManager obtained at construction in one
 * startDetect call.
 */
package com.tencent.halley.common.platform.connection.detector;

import com.tencent.halley.common.channel.tcp.connection.client.AppResponse;
import com.tencent.halley.common.channel.tcp.jce.JceReader;
import com.tencent.halley.common.logging.HalleyLog;
import com.tencent.halley.common.logging.ProcessUtil;
import com.tencent.halley.common.platform.connection.PlatformMessageHandler;
import com.tencent.halley.common.platform.connection.detector.model.NetmonSubtask;
import com.tencent.halley.common.platform.connection.detector.model.NetmonTask;
import com.tencent.halley.common.platform.service.netmon.detect.DetectManager;
import com.tencent.halley.common.platform.service.netmon.detect.DetectManagerFactory;
import com.tencent.halley.common.platform.service.netmon.detect.Detector;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DetectorHandler extends PlatformMessageHandler {
    private DetectManager detectManager;

    @Override
    public final String getKey() {
        // Must equal response.serviceId for ConnectionEventListener to route pushes here;
        // onPushReceived checks the same value again.
        return "detector";
    }

    public   DetectorHandler() {
        detectManager = DetectManagerFactory.getInstance();
    }

    @Override
    public final void onPushReceived(AppResponse response) {
        // Any Throwable from decoding or detector setup is caught and printed, so it never reaches
        // the caller; detectors built before the failure are discarded without startDetect.
        try {
            if ("detector".equals(response.serviceId)) {
                if (!ProcessUtil.isEmpty(response.content)) {
                    if ("ipdetect".equals(response.cmd)) {
                        List<Detector> detectors = new ArrayList<Detector>();
                        NetmonTask task = new NetmonTask();
                        task.readFrom(new JceReader(response.content));
                        HalleyLog.debug("halley-cloud-DetectorHandler", new StringBuilder("receive detect task:\n").append(task).toString());
                        // A missing or empty subtask list starts nothing, but if Detector.create
                        // returns null for every subtask, startDetect still receives an empty
                        // list.
                        if (task.subtasks != null && task.subtasks.size() != 0) {
                            NetmonSubtask subtask;
                            Detector detector;
                            Iterator iterator = task.subtasks.iterator();
                            for (; ; ) {
                                if (!iterator.hasNext()) {
                                    break;
                                }
                                subtask = (NetmonSubtask) iterator.next();
                                // Every detector from one push shares task.taskId.
                                detector = Detector.create(task.taskId, subtask.type, subtask.targets);
                                // Subtasks for which create returns null are skipped while the
                                // remaining ones still run.
                                if (detector != null) {
                                    detector.init(task.taskInfo, task.lifeTime, subtask.subInfo, subtask.extra);
                                    detectors.add(detector);
                                }
                            }
                            detectManager.startDetect(detectors);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
