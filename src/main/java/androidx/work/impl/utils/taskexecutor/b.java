/*
 * Supplies two executors; by default, c's executor also runs plain tasks and backs a coroutine
 * dispatcher.
 */
package androidx.work.impl.utils.taskexecutor;

import java.util.concurrent.Executor;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.j1;

public interface b {
    Executor b();

    a c();

    default CoroutineDispatcher a() {
        return j1.a(c());
    }

    default void d(Runnable runnable) {
        c().execute(runnable);
    }
}
