package com.dravalix.scs.scscommunicationsdk;

import android.os.Handler;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Runs queued callbacks strictly one at a time. Handler() binds to the creating thread's Looper,
 * so construct this on a Looper thread.
 */
public final class CommandQueue implements StatusNotifier {

    private volatile boolean running;
    private final Handler handler = new Handler();
    private final ConcurrentLinkedQueue<Callback> queue = new ConcurrentLinkedQueue<>();
    private int currentId = -1;

    private final void processNext() {
        if( !this.running ) {
            Callback callback;
            synchronized( this ) {
                callback = this.running ? null : queue.poll();
                if( callback != null ) {
                    // The callback's hash becomes the id it must pass to notifyStatus to release the
                    // queue.
                    currentId = callback.hashCode();
                    running = true;
                }
            }
            if( callback != null ) {
                // Watchdog: if no matching notifyStatus arrives within 60 * 1000 = 60000 ms, the
                // queue is released and moves on.
                handler.postDelayed( new Runnable() {
                    @Override
                    public final void run() {
                        if( isRunning( CommandQueue.this ) ) {
                            setRunning( CommandQueue.this, false );
                            processNextStatic( CommandQueue.this );
                        }

                    }
                }, ( (long) 60 * 1000 ) );

                try {
                    callback.onResult( currentId );
                } catch( ScsException e ) {
                    this.notifyStatus( currentId );
                }
            }
        }

    }

    public static final boolean isRunning( CommandQueue queue ) {
        return queue.running;
    }

    public static final void processNextStatic( CommandQueue queue ) {
        queue.processNext();
    }

    /**
     * Manually set the run status. This will not trigger the command queue process the next command. If you want to set the status to false so the command queue can process the next task, use {@link CommandQueue#notifyStatus} to trigger the command queue process the next command once the current command execution is done.
     */
    public static final void setRunning( CommandQueue queue, boolean running ) {
        queue.running = running;
    }

    @Override
    public void addCallback( Callback callback ) {
        callback.toString();
        queue.add( callback );
        queue.size();
        processNext();
    }

    @Override
    public void notifyStatus( int statusCode ) {
        // Ids other than the current one are ignored. removeCallbacksAndMessages(null) clears this
        // queue's own handler, cancelling the watchdog.
        if( statusCode == currentId ) {
            handler.removeCallbacksAndMessages( null );
            running = false;
            processNext();
        }
    }

}
