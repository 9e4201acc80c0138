/*
 * Implements b with two executors: one posts each task to a Handler bound to the main Looper, the
 * other is a t wrapping the executor passed in. The constructor builds the coroutine dispatcher
 * once from that same t. So a() and c() send work to the same underlying executor, and b() always
 * returns the main-thread one.
 */
package androidx.work.impl.utils.taskexecutor;

import android.os.Handler;
import android.os.Looper;

import androidx.work.impl.utils.t;

import java.util.concurrent.Executor;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.j1;

public class c implements b {

    public final Handler c = new Handler(Looper.getMainLooper());

    // Posts every task to the main thread
    public final Executor d = new Executor() {
        @Override
        public void execute(Runnable runnable) {
            c.this.c.post(runnable);
        }
    };

    public final t a;

    public final CoroutineDispatcher b;

    public c(Executor executor) {
        this.a = new t(executor);
        // Built once here, so repeated a() calls return one dispatcher instead of a new wrapper
        // each time, as the default in b would.
        this.b = j1.a(this.a);
    }

    @Override
    public CoroutineDispatcher a() {
        return this.b;
    }

    @Override
    public Executor b() {
        return this.d;
    }

    @Override
    public t c() {
        return this.a;
    }
}
