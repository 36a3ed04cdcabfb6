/*
 * Handles the progress callbacks of a PatchWorker's bspatch step. As bspatch completes diff
 * blocks, onDeflateProgress queues one DeflateTask per newly completed block on the worker's
 * inflate pool, and blocks already deflated in an earlier run are only marked done.
 * onBsPatchProgress copies the bspatch pointers into the task info and saves progress at one
 * third, two thirds and completion. The callback carries the last block index and the running
 * output offset between calls, so curPos must never decrease.
 */
package com.tencent.yybsdk.apkpatch;

import com.tencent.yybsdk.apkpatch.bsdiff.BsPatchListener;
import com.tencent.yybsdk.apkpatch.pipeline.DeflateTask;
import com.tencent.yybsdk.apkpatch.utils.LogUtils;
import com.tencent.yybsdk.apkpatch.utils.StorageUtils;

import java.io.File;

final class BsPatchCallback implements BsPatchListener{

    private PatchWorker worker;

    /**
     * Sum of the lengths of all blocks handled so far, which is the output position where the next
     * block's data starts.
     */
    private int deflateOffset;

    /**
     * Index of the last block handed off; -1 means none yet, which also starts the deflate cost
     * record on the first call.
     */
    private int lastDeflateIndex = -1;

    BsPatchCallback(PatchWorker worker){
        this.worker = worker;
        deflateOffset = 0;
    }

    @Override
    public final void onDeflateProgress(int curPos) {

        if(lastDeflateIndex == -1){
            worker.costTracker.startCost(2, 10004);
            LogUtils.logDebug("cost analysis", "deflate begin,time = "+worker.costTracker.getCostRecord(2, 10004).getStartTime());
        }

        // Every block after the last one handled, up to and including curPos, is processed; for
        // example, with lastDeflateIndex 2 and curPos 5, blocks 3, 4 and 5 are handled.
        for(int i=lastDeflateIndex+1;i<=curPos;i++){

            PatchFormat.DiffBlock block = worker.state.diffBlocks.get(i);

            int nextLength = block.length;

            // successDeflateCount counts finished blocks, so block i is already done when i+1 is
            // at most that count; for example, a count of 4 skips blocks 0 to 3, yet their lengths
            // still advance deflateOffset so that later blocks land at the right position.
            if(i+1 > worker.taskInfo.successDeflateCount){

                DeflateTask deflaterTask =
                        new DeflateTask(
                                deflateOffset,
                                block.apkOffset,
                                block.deflatedLength,
                                nextLength,
                                block.level);


                deflaterTask.setPool(worker.state.ioPool);
                deflaterTask.setListener(worker.patchListener);

                try {
                    worker.state.inflatePool.execute(deflaterTask);
                } catch (OutOfMemoryError e) {
                    String errormsg = "deflate OOM,"+ LogUtils.getStackTrace(e);
                    worker.patchListener.onError(-60, errormsg);
                }

            }else{
                worker.state.inflatePool.markTaskDone();
            }

            deflateOffset+=nextLength;

        }
        lastDeflateIndex = curPos;
    }

    @Override
    public final boolean onBsPatchProgress(int newPos, int newSize, int oldPos, int patchBytesRead) {
        boolean retVal = true;

        worker.taskInfo.bspatchNewPointer = newPos;
        worker.taskInfo.bspatchOldPointer = oldPos;
        worker.taskInfo.bspatchReadedBytes = patchBytesRead;

        // The checkpoints use integer division and exact matches, so for newSize 1000 progress is
        // saved only when a callback reports exactly 333 or 666.
        if((newPos == newSize /3) ||
                (newPos == (newSize /3 << 1))){
            retVal = worker.savePatchProgress();
        }else if(newPos == newSize){
            // process 2 marks bspatch as complete; once the new entry is complete, its output size
            // is recorded and the old entry file is deleted.
            worker.taskInfo.process = 2;

            worker.costTracker.endCost(2, 10003);
            worker.report.bsPatchOutputSize = (int) new File(worker.paths.getNewEntryPath()).length();

            StorageUtils.deleteFileIfExists(worker.paths.getOldEntryPath());

            LogUtils.logDebug("cost analysis",
                    "bspatch done,cost = "+worker.costTracker.getCostRecord(2, 10003).getCost());

            retVal = worker.savePatchProgress();
        }

        return retVal;
    }
}
