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

        worker.progress.successInflateCount = inflatedCount;

        if(inflatedCount == worker.session.header.diffFileCount){
            worker.progress.process = 1;

            worker.saveProgress();
        }
    }

    @Override
    public final void onError(int errorCode, String errorMsg) {
        if(worker.isCanceled()){
            return;
        }
        if(worker.errorCode == 0){
            worker.errorCode = errorCode;
            worker.errorMsg = errorMsg;

            if(worker.session.bsPatcher!=null){
                worker.session.bsPatcher.stop();
            }
            if(worker.session.deflateExecutor!=null){
                worker.session.deflateExecutor.shutdownNow();
            }
            LogUtils.logError(worker.tag,errorMsg);

            worker.onPatchFailed();
        }

    }

    @Override
    public final void onStep(int deflatedCount) {

        worker.progress.successDeflateCount = deflatedCount;

        if(deflatedCount == worker.session.header.diffFileCount){
            worker.progress.process = 3;

            worker.costTracker.end(2, 10004);
            if(worker.costTracker.get(2, 10004)!=null)
                LogUtils.logDebug("cost analysis", "deflate done,cost = "+worker.costTracker.get(2, 10004).getCost());

            worker.saveProgress();
        }
    }

}
