package com.tencent.yybsdk.apkpatch;

import com.tencent.yybsdk.apkpatch.bsdiff.BsPatchListener;
import com.tencent.yybsdk.apkpatch.pipeline.DeflateTask;
import com.tencent.yybsdk.apkpatch.utils.LogUtils;
import com.tencent.yybsdk.apkpatch.utils.StorageUtils;

import java.io.File;

final class BsPatchCallback implements BsPatchListener{

    private PatchWorker worker;

    private int deflateOffset;

    private int lastDeflateIndex = -1;

    BsPatchCallback(PatchWorker worker){
        this.worker = worker;
        deflateOffset = 0;
    }

    @Override
    public final void onDeflateProgress(int curPos) {

        if(lastDeflateIndex == -1){
            worker.costTracker.begin(2, 10004);
            LogUtils.logDebug("cost analysis", "deflate begin,time = "+worker.costTracker.get(2, 10004).getStartTime());
        }

        for(int i=lastDeflateIndex+1;i<=curPos;i++){

            PatchFormat.DiffBlock block = worker.session.diffBlocks.get(i);

            int nextLength = block.length;

            if(i+1 > worker.progress.successDeflateCount){

                DeflateTask deflaterTask =
                        new DeflateTask(
                                deflateOffset,
                                block.oldOffset,
                                block.newOffset,
                                nextLength,
                                block.flag);


                deflaterTask.setOutput(worker.session.outputWriter);
                deflaterTask.setListener(worker.deflateListener);

                try {
                    worker.session.deflateExecutor.execute(deflaterTask);
                } catch (OutOfMemoryError e) {
                    String errormsg = "deflate OOM,"+ LogUtils.getStackTrace(e);
                    worker.deflateListener.onError(-60, errormsg);
                }

            }else{
                worker.session.deflateExecutor.skip();
            }

            deflateOffset+=nextLength;

        }
        lastDeflateIndex = curPos;
    }

    @Override
    public final boolean onBsPatchProgress(int curOffset, int patchFileSize,int ptrOldPos,int ptrReadLen) {
        boolean retVal = true;

        worker.progress.bspatchNewPointer = curOffset;
        worker.progress.bspatchOldPointer = ptrOldPos;
        worker.progress.bspatchReadedBytes = ptrReadLen;

        if((curOffset == patchFileSize /3) ||
                (curOffset == (patchFileSize /3 << 1))){
            retVal = worker.saveProgress();
        }else if(curOffset == patchFileSize){
            worker.progress.process = 2;

            worker.costTracker.end(2, 10003);
            worker.report.bsPatchOutputSize = (int) new File(worker.workPaths.getBsPatchOutputPath()).length();

            StorageUtils.deleteFileIfExists(worker.workPaths.getBsPatchInputPath());

            LogUtils.logDebug("cost analysis",
                    "bspatch done,cost = "+worker.costTracker.get(2, 10003).getCost());

            retVal = worker.saveProgress();
        }

        return retVal;
    }
}
