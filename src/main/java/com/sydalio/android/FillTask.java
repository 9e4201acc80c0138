/*
 * Runs on a worker thread and blocks until the latch reaches zero. It then posts a PostTask to the
 * handler the callback supplies, so onComplete runs on that handler's thread and reads the status
 * all flushes shared.
 */
package com.sydalio.android;

import android.os.Handler;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public class FillTask implements Runnable {

        public final CountDownLatch latch;
        public final LocalStringFiller.Callback2 callback;
        public final AtomicReference<RequestStatus> status;
        public final LocalStringFiller owner;

        public FillTask(LocalStringFiller owner, CountDownLatch latch, LocalStringFiller.Callback2 callback, AtomicReference<RequestStatus> status) {
            this.owner = owner;
            this.latch = latch;
            this.callback = callback;
            this.status = status;
        }

        @Override
        public void run() {
            try {
                // An interrupt ends the wait early and is swallowed, so the callback is still
                // posted even if some flushes have not finished.
                latch.await();
            } catch (InterruptedException e) {
            }
            final Handler handler = callback.getHandler();

            handler.post(new PostTask(this));
        }
    }
