/*
 * Supplies a TimingUtil for injection. Each get() resolves only the Integer apiLevel. It passes
 * that value, with the ClockUtil, ThreadUtil and HandlerUtil providers still unresolved, to
 * BleComponent.DismissEvent.provideTimer, and returns the result after e.d. The API level is
 * therefore fixed at the moment get() runs, while any use of the three util providers is left to
 * provideTimer.
 */
package com.polidea.rxandroidble2;

public final class TimingUtilFactory implements bleshadow.dagger.internal.Factory<com.polidea.rxandroidble2.internal.util.TimingUtil> {
    /**
     * Accepts any Integer provider; ApiLevelProvider produces a matching Integer, but this class
     * does not refer to it.
     */
    public final bleshadow.javax.inject.Provider<Integer> apiLevel;
    public final bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.util.ClockUtil> clockProvider;
    public final bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.util.ThreadUtil> threadProvider;
    public final bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.util.HandlerUtil> handlerProvider;

    public TimingUtilFactory(
            bleshadow.javax.inject.Provider<Integer> apiLevel,
            bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.util.ClockUtil> clockProvider,
            bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.util.ThreadUtil> threadProvider,
            bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.util.HandlerUtil> handlerProvider) {
        this.apiLevel = apiLevel;
        this.clockProvider = clockProvider;
        this.threadProvider = threadProvider;
        this.handlerProvider = handlerProvider;
    }

    @Override
    public com.polidea.rxandroidble2.internal.util.TimingUtil get() {
        // A null apiLevel throws NullPointerException here on unboxing, before provideTimer runs;
        // the other three fields are passed on without being resolved.
        return provideTimer(apiLevel.get(), clockProvider, threadProvider, handlerProvider);
    }

    public static TimingUtilFactory create(
            bleshadow.javax.inject.Provider<Integer> apiLevel,
            bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.util.ClockUtil> clockProvider,
            bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.util.ThreadUtil> threadProvider,
            bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.util.HandlerUtil> handlerProvider) {
        return new TimingUtilFactory(apiLevel, clockProvider, threadProvider, handlerProvider);
    }

    /**
     * The three provider parameters have distinct generic types, so passing them in the wrong
     * order would not compile; only apiLevel is a plain int.
     */
    public static com.polidea.rxandroidble2.internal.util.TimingUtil provideTimer(
            int apiLevel,
            bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.util.ClockUtil> clockProvider,
            bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.util.ThreadUtil> threadProvider,
            bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.util.HandlerUtil> handlerProvider) {
        return bleshadow.dagger.internal.e.d(BleComponent.DismissEvent.provideTimer(apiLevel, clockProvider, threadProvider, handlerProvider));
    }
}
