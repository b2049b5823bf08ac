/*
 * Contract for registering callbacks and publishing an integer status to them. A callback's
 * onResult may throw ScsException.
 */
package com.dravalix.scs.scscommunicationsdk;

public interface StatusNotifier {
    void addCallback(Callback callback);

    void notifyStatus(int i);

    public interface Callback {
        void onResult(int i) throws ScsException;
    }
}
