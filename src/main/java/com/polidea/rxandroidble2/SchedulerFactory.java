/*
 * Supplies a BleComponent.CalendarEvent for injection from two ExecutorService providers and an
 * io.reactivex.q provider. Every get() resolves all three and passes them to
 * BleComponent.DismissEvent.provideScheduler through e.d. Unlike the scan factories, nothing is
 * forwarded as a Provider.
 */
package com.polidea.rxandroidble2;

import java.util.concurrent.ExecutorService;

public final class SchedulerFactory implements bleshadow.dagger.internal.Factory<BleComponent.CalendarEvent> {
    /**
     * Has the same type as callbackExecutor, so the two could be swapped without a compile error;
     * in the calls shown, connectionExecutor is always the first ExecutorService argument.
     */
    public final bleshadow.javax.inject.Provider<ExecutorService> connectionExecutor;
    public final bleshadow.javax.inject.Provider<io.reactivex.q> schedulerProvider;
    public final bleshadow.javax.inject.Provider<ExecutorService> callbackExecutor;

    public SchedulerFactory(
            bleshadow.javax.inject.Provider<ExecutorService> connectionExecutor,
            bleshadow.javax.inject.Provider<io.reactivex.q> schedulerProvider,
            bleshadow.javax.inject.Provider<ExecutorService> callbackExecutor) {
        this.connectionExecutor = connectionExecutor;
        this.schedulerProvider = schedulerProvider;
        this.callbackExecutor = callbackExecutor;
    }

    @Override
    public BleComponent.CalendarEvent get() {
        // Resolved left to right: connectionExecutor, then schedulerProvider, then
        // callbackExecutor. The middle field is named as a provider, yet what is passed on is its
        // resolved q value.
        return provideScheduler(
                connectionExecutor.get(),
                schedulerProvider.get(),
                callbackExecutor.get());
    }

    public static SchedulerFactory create(
            bleshadow.javax.inject.Provider<ExecutorService> connectionExecutor,
            bleshadow.javax.inject.Provider<io.reactivex.q> schedulerProvider,
            bleshadow.javax.inject.Provider<ExecutorService> callbackExecutor) {
        return new SchedulerFactory(connectionExecutor, schedulerProvider, callbackExecutor);
    }

    public static BleComponent.CalendarEvent provideScheduler(
            ExecutorService connectionExecutor,
            io.reactivex.q schedulerProvider,
            ExecutorService callbackExecutor) {
        return bleshadow.dagger.internal.e.d(BleComponent.DismissEvent.provideScheduler(connectionExecutor, schedulerProvider, callbackExecutor));
    }
}
