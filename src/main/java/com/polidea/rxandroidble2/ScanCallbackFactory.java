/*
 * Supplies a BleScanner for injection. On each get() only the Integer reportDelay is resolved. The
 * ScanStrategy and ScanFilterUtil providers are forwarded unresolved to
 * BleComponent.DismissEvent.provideScanner, so this class never calls get() on them. The result
 * passes through e.d before it is returned.
 */
package com.polidea.rxandroidble2;

public final class ScanCallbackFactory implements bleshadow.dagger.internal.Factory<com.polidea.rxandroidble2.internal.scan.BleScanner> {
    /**
     * Used only as the int first argument of provideScanner; a null Integer throws
     * NullPointerException on unboxing in get().
     */
    public final bleshadow.javax.inject.Provider<Integer> reportDelay;
    public final bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.scan.ScanStrategy> scanStrategyProvider;
    public final bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.scan.ScanFilterUtil> scanFilterProvider;

    public ScanCallbackFactory(
            bleshadow.javax.inject.Provider<Integer> reportDelay,
            bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.scan.ScanStrategy> scanStrategyProvider,
            bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.scan.ScanFilterUtil> scanFilterProvider) {
        this.reportDelay = reportDelay;
        this.scanStrategyProvider = scanStrategyProvider;
        this.scanFilterProvider = scanFilterProvider;
    }

    @Override
    public com.polidea.rxandroidble2.internal.scan.BleScanner get() {
        // Note the asymmetry: reportDelay.get() is called, but the other two fields are passed as
        // Provider objects, so any resolution of them happens inside provideScanner.
        return provideScanner(reportDelay.get(), scanStrategyProvider, scanFilterProvider);
    }

    public static ScanCallbackFactory create(
            bleshadow.javax.inject.Provider<Integer> reportDelay,
            bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.scan.ScanStrategy> scanStrategyProvider,
            bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.scan.ScanFilterUtil> scanFilterProvider) {
        return new ScanCallbackFactory(reportDelay, scanStrategyProvider, scanFilterProvider);
    }

    /**
     * Static form for callers that already hold the int and the two providers.
     */
    public static com.polidea.rxandroidble2.internal.scan.BleScanner provideScanner(
            int reportDelay,
            bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.scan.ScanStrategy> scanStrategyProvider,
            bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.scan.ScanFilterUtil> scanFilterProvider) {
        return bleshadow.dagger.internal.e.d(BleComponent.DismissEvent.provideScanner(reportDelay, scanStrategyProvider, scanFilterProvider));
    }
}
