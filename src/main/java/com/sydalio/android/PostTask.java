/*
 * Runs on the callback's handler thread and hands the FillTask's merged status, which may be null,
 * to onComplete.
 */
package com.sydalio.android;

public class PostTask implements Runnable {

        public final FillTask task;

        public PostTask(FillTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            task.callback.onComplete(task.status.get());
        }
    }
