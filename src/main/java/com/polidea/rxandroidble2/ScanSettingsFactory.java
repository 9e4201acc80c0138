/*
 * Supplies a ScanSettingsUtil for injection. get() resolves the Integer reportDelay and hands it,
 * with the ScanStrategyHolder and ScanCallbackUtil providers left unresolved, to
 * BleComponent.DismissEvent.provideScanSettings, then returns the result after e.d. It follows the
 * same pattern as ScanCallbackFactory, but with holder and callback-util types in place of
 * strategy and filter types.
 */
package com.polidea.rxandroidble2;

public final class ScanSettingsFactory implements bleshadow.dagger.internal.Factory<com.polidea.rxandroidble2.internal.scan.ScanSettingsUtil> {
    /**
     * Resolved on each get(); a null value throws NullPointerException during unboxing.
     */
    public final bleshadow.javax.inject.Provider<Integer> reportDelay;
    /**
     * Forwarded as a Provider; unlike reportDelay, this class never calls its get().
     */
    public final bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.scan.ScanStrategyHolder> scanStrategyProvider;
    public final bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.scan.ScanCallbackUtil> scanCallbackProvider;

    public ScanSettingsFactory(
            bleshadow.javax.inject.Provider<Integer> reportDelay,
            bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.scan.ScanStrategyHolder> scanStrategyProvider,
            bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.scan.ScanCallbackUtil> scanCallbackProvider) {
        this.reportDelay = reportDelay;
        this.scanStrategyProvider = scanStrategyProvider;
        this.scanCallbackProvider = scanCallbackProvider;
    }

    @Override
    public com.polidea.rxandroidble2.internal.scan.ScanSettingsUtil get() {
        // ScanCallbackFactory uses the same field names with different provider types, so these
        // fields are not interchangeable between the two factories.
        return provideScanSettings(reportDelay.get(), scanStrategyProvider, scanCallbackProvider);
    }

    public static ScanSettingsFactory create(
            bleshadow.javax.inject.Provider<Integer> reportDelay,
            bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.scan.ScanStrategyHolder> scanStrategyProvider,
            bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.scan.ScanCallbackUtil> scanCallbackProvider) {
        return new ScanSettingsFactory(reportDelay, scanStrategyProvider, scanCallbackProvider);
    }

    public static com.polidea.rxandroidble2.internal.scan.ScanSettingsUtil provideScanSettings(
            int reportDelay,
            bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.scan.ScanStrategyHolder> scanStrategyProvider,
            bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.scan.ScanCallbackUtil> scanCallbackProvider) {
        return bleshadow.dagger.internal.e.d(BleComponent.DismissEvent.provideScanSettings(reportDelay, scanStrategyProvider, scanCallbackProvider));
    }
}
