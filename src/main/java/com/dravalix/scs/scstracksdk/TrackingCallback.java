/*
 * Extends SyncCallback with notifications for authentication, the upload outcome, per-device
 * record counts, and errors reported as one int.
 */
package com.dravalix.scs.scstracksdk;

public interface TrackingCallback extends SyncCallback {

    void onAuthResult(boolean isLogin, String user);

    void onUploadResult(boolean uploadSuccess, String result);

    void onProgress(String deviceName, int recordCount, int newRecordCount);

    void onError(int iAdminMessageVisibleSeconds);

}
