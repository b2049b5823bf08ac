package com.dravalix.scs.scstracksdk;

import com.evernote.android.job.c_2;

final class SyncJob3 extends c_2 {

    private final CallUseCase syncer;

     SyncJob3(CallUseCase syncer) {
        this.syncer = syncer;
    }

    @Override
    protected c_2.c_3 q(c_2.b_2 params) {
        // Reports SUCCESS whenever callGetLookupData returns without throwing.
        Thread.currentThread().getName();
        this.syncer.callGetLookupData();
        return c_2.c_3.SUCCESS;
    }
}
