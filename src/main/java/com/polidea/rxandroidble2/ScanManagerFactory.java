/*
 * Supplies a ScanManager for injection. Each get() resolves only the Integer scanMode. It forwards
 * that value, with the ScanScheduler, ScanCallbackHolder and ScanStateHolder providers still
 * unresolved, to BleComponent.DismissEvent.provideScanManager, and the result passes through e.d.
 * Because three of the four inputs stay as providers, this class does not decide when those
 * objects are obtained.
 */
package com.polidea.rxandroidble2;

import com.polidea.rxandroidble2.internal.scan.ScanCallbackHolder;
import com.polidea.rxandroidble2.internal.scan.ScanScheduler;
import com.polidea.rxandroidble2.internal.scan.ScanStateHolder;

public final class ScanManagerFactory implements bleshadow.dagger.internal.Factory<com.polidea.rxandroidble2.internal.scan.ScanManager> {
    /**
     * The only value resolved eagerly; a null Integer throws NullPointerException when it is
     * unboxed for provideScanManager's int parameter.
     */
    public final bleshadow.javax.inject.Provider<Integer> scanMode;
    /**
     * Passed on as a Provider; this class never calls its get().
     */
    public final bleshadow.javax.inject.Provider<ScanScheduler> scanSchedulerProvider;
    public final bleshadow.javax.inject.Provider<ScanCallbackHolder> scanCallbackProvider;
    public final bleshadow.javax.inject.Provider<ScanStateHolder> scanStateProvider;

    public ScanManagerFactory(
            bleshadow.javax.inject.Provider<Integer> scanMode,
            bleshadow.javax.inject.Provider<ScanScheduler> scanSchedulerProvider,
            bleshadow.javax.inject.Provider<ScanCallbackHolder> scanCallbackProvider,
            bleshadow.javax.inject.Provider<ScanStateHolder> scanStateProvider) {
        this.scanMode = scanMode;
        this.scanSchedulerProvider = scanSchedulerProvider;
        this.scanCallbackProvider = scanCallbackProvider;
        this.scanStateProvider = scanStateProvider;
    }

    @Override
    public com.polidea.rxandroidble2.internal.scan.ScanManager get() {
        // Argument order must match provideScanManager: mode, scheduler, callback holder, state
        // holder. The three Provider parameters have different generic types, so a swap would not
        // compile.
        return provideScanManager(scanMode.get(), scanSchedulerProvider, scanCallbackProvider, scanStateProvider);
    }

    public static ScanManagerFactory create(
            bleshadow.javax.inject.Provider<Integer> scanMode,
            bleshadow.javax.inject.Provider<ScanScheduler> scanSchedulerProvider,
            bleshadow.javax.inject.Provider<ScanCallbackHolder> scanCallbackProvider,
            bleshadow.javax.inject.Provider<ScanStateHolder> scanStateProvider) {
        return new ScanManagerFactory(scanMode, scanSchedulerProvider, scanCallbackProvider, scanStateProvider);
    }

    /**
     * Static entry point for callers that already hold the int mode and the three providers.
     */
    public static com.polidea.rxandroidble2.internal.scan.ScanManager provideScanManager(
            int scanMode,
            bleshadow.javax.inject.Provider<ScanScheduler> scanSchedulerProvider,
            bleshadow.javax.inject.Provider<ScanCallbackHolder> scanCallbackProvider,
            bleshadow.javax.inject.Provider<ScanStateHolder> scanStateProvider) {
        return bleshadow.dagger.internal.e.d(BleComponent.DismissEvent.provideScanManager(scanMode, scanSchedulerProvider, scanCallbackProvider, scanStateProvider));
    }
}
