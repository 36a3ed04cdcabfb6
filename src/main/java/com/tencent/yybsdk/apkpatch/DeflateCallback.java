/*
 * Receives completion counts from the pipeline's inflate and deflate tasks and stores them in the
 * worker's task info. It sets process to 1 when every diff file is inflated and to 3 when every
 * diff file is deflated, and saves progress at each of those points. onError keeps only the first
 * error, cancels bspatch, shuts down the inflate pool and reports the failure, and it ignores
 * errors after a stop request.
 */
package com.tencent.yybsdk.apkpatch;

import com.tencent.yybsdk.apkpatch.pipeline.PatchListener;
import com.tencent.yybsdk.apkpatch.utils.LogUtils;

final class DeflateCallback implements PatchListener{

    private PatchWorker worker;

    DeflateCallback(PatchWorker worker){
        this.worker = worker;
    }

    @Override
    public final void onProgress(int inflatedCount) {

        worker.taskInfo.successInflateCount = inflatedCount;

        if(inflatedCount == worker.state.header.diffFileCount){
            worker.taskInfo.process = 1;

            worker.savePatchProgress();
        }
    }

    @Override
    public final void onError(int errorCode, String errorMsg) {
        if(worker.isStopRequested()){
            return;
        }
        // errorCode 0 means no error has been recorded yet, so later errors cannot overwrite the
        // first.
        if(worker.errorCode == 0){
            worker.errorCode = errorCode;
            worker.errorMessage = errorMsg;

            if(worker.state.bsPatcher!=null){
                worker.state.bsPatcher.cancel();
            }
            if(worker.state.inflatePool!=null){
                worker.state.inflatePool.shutdownNow();
            }
            LogUtils.logError(worker.tag,errorMsg);

            worker.reportFailure();
        }

    }

    @Override
    public final void onStep(int deflatedCount) {

        worker.taskInfo.successDeflateCount = deflatedCount;

        if(deflatedCount == worker.state.header.diffFileCount){
            worker.taskInfo.process = 3;

            worker.costTracker.endCost(2, 10004);
            // The cost record may be absent, in which case logging is skipped.
            if(worker.costTracker.getCostRecord(2, 10004)!=null)
                LogUtils.logDebug("cost analysis", "deflate done,cost = "+worker.costTracker.getCostRecord(2, 10004).getCost());

            worker.savePatchProgress();
        }
    }

}
