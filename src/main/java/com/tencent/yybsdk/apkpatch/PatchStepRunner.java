package com.tencent.yybsdk.apkpatch;

final class PatchStepRunner implements Runnable{

    private PatchWorker worker;

    PatchStepRunner(PatchWorker worker){
        this.worker = worker;
    }

    @Override
    public void run() {
        // reports the current entry index against the total entry count
        worker.stateListener.onStateChanged(worker.task,
                worker.state.reader.getEntryIndex(),
                worker.state.header.fileItemCount);
    }
}
