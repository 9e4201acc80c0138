/*
 * An Executor with one extra boolean query, Z, which b.c returns.
 */
package androidx.work.impl.utils.taskexecutor;

import java.util.concurrent.Executor;

public interface a extends Executor {
    boolean Z();
}
