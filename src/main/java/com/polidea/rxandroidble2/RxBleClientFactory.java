/*
 * Assembles an RxBleClientImpl for injection from sixteen providers. Each field holds one
 * provider, and get() resolves them and forwards the values in the same order to newInstance,
 * which calls the RxBleClientImpl constructor directly. create() and the constructor only store
 * the providers, so no dependency is touched until get() runs. Every provider has get() called on
 * it in get() except lazyUtilProvider, which goes through b.a and fills the Lazy parameter that
 * newInstance declares. Nothing is cached, so each get() call constructs a separate
 * RxBleClientImpl.
 */
package com.polidea.rxandroidble2;

import com.polidea.rxandroidble2.internal.util.FeatureUtil;

public final class RxBleClientFactory implements bleshadow.dagger.internal.Factory<RxBleClientImpl> {
    /**
     * This is the first of the sixteen providers. The fields, the constructor, create, get and
     * newInstance all list these dependencies in this same order, so adding or moving one means
     * changing all five together.
     */
    public final bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.util.BleUtil> bleUtilProvider;
    public final bleshadow.javax.inject.Provider<FeatureUtil> featureProvider;
    public final bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.serialization.OperationSerializer> serializationProvider;
    /**
     * Yields an io.reactivex.k typed on AdapterStateObservable.AdapterState; get() passes the
     * resolved k object on as it is.
     */
    public final bleshadow.javax.inject.Provider<io.reactivex.k<AdapterStateObservable.AdapterState>> observableProvider;
    public final bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.util.TimeUtil> timeProvider;
    /**
     * Despite the utilX name this yields a TimingUtil, the type that TimingUtilFactory produces.
     * It fills newInstance's sixth parameter, right after the TimeUtil from timeProvider.
     */
    public final bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.util.TimingUtil> utilXProvider;
    /**
     * This is the only provider that is not resolved in get(). It is handed to b.a, and
     * newInstance receives it as a bleshadow.dagger.Lazy of ClientStateUtil.
     */
    public final bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.util.ClientStateUtil> lazyUtilProvider;
    /**
     * Yields the ConnectionManager passed as newInstance's connection argument.
     */
    public final bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.ConnectionManager> connectionProvider;
    /**
     * Despite its name this yields a ScanManager, not a scheduler; it fills newInstance's
     * scanScheduler parameter.
     */
    public final bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.scan.ScanManager> scanSchedulerProvider;
    /**
     * Yields a BleScanner, the same type that ScanCallbackFactory produces.
     */
    public final bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.scan.BleScanner> scanProvider;
    /**
     * Yields an io.reactivex.functions.f typed on RawScanResult and ScanResult, passed to
     * newInstance as scanFunction.
     */
    public final bleshadow.javax.inject.Provider<io.reactivex.functions.f<com.polidea.rxandroidble2.internal.scan.RawScanResult, com.polidea.rxandroidble2.scan.ScanResult>> scanFunctionProvider;
    /**
     * Yields an io.reactivex.q passed as mainScheduler; the background counterpart below has a
     * different type.
     */
    public final bleshadow.javax.inject.Provider<io.reactivex.q> mainSchedulerProvider;
    /**
     * Yields a BleComponent.CalendarEvent, the type that SchedulerFactory produces; newInstance
     * names this parameter calendarEvent.
     */
    public final bleshadow.javax.inject.Provider<BleComponent.CalendarEvent> backgroundSchedulerProvider;
    public final bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.scan.ScanSettings> scanSettingsProvider;
    public final bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.util.LogUtil> logProvider;
    /**
     * Last provider, resolved after all the others in get().
     */
    public final bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.util.StateUtil> stateProvider;

    public RxBleClientFactory(
            bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.util.BleUtil> bleUtilProvider,
            bleshadow.javax.inject.Provider<FeatureUtil> featureProvider,
            bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.serialization.OperationSerializer> serializationProvider,
            bleshadow.javax.inject.Provider<io.reactivex.k<AdapterStateObservable.AdapterState>> observableProvider,
            bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.util.TimeUtil> timeProvider,
            bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.util.TimingUtil> utilXProvider,
            bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.util.ClientStateUtil> lazyUtilProvider,
            bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.ConnectionManager> connectionProvider,
            bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.scan.ScanManager> scanSchedulerProvider,
            bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.scan.BleScanner> scanProvider,
            bleshadow.javax.inject.Provider<io.reactivex.functions.f<com.polidea.rxandroidble2.internal.scan.RawScanResult, com.polidea.rxandroidble2.scan.ScanResult>> scanFunctionProvider,
            bleshadow.javax.inject.Provider<io.reactivex.q> mainSchedulerProvider,
            bleshadow.javax.inject.Provider<BleComponent.CalendarEvent> backgroundSchedulerProvider,
            bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.scan.ScanSettings> scanSettingsProvider,
            bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.util.LogUtil> logProvider,
            bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.util.StateUtil> stateProvider) {
        // Only stores the providers; get() is not called on any of them here.
        this.bleUtilProvider = bleUtilProvider;
        this.featureProvider = featureProvider;
        this.serializationProvider = serializationProvider;
        this.observableProvider = observableProvider;
        this.timeProvider = timeProvider;
        this.utilXProvider = utilXProvider;
        this.lazyUtilProvider = lazyUtilProvider;
        this.connectionProvider = connectionProvider;
        this.scanSchedulerProvider = scanSchedulerProvider;
        this.scanProvider = scanProvider;
        this.scanFunctionProvider = scanFunctionProvider;
        this.mainSchedulerProvider = mainSchedulerProvider;
        this.backgroundSchedulerProvider = backgroundSchedulerProvider;
        this.scanSettingsProvider = scanSettingsProvider;
        this.logProvider = logProvider;
        this.stateProvider = stateProvider;
    }

    @Override
    public RxBleClientImpl get() {
        // Arguments are evaluated left to right, so providers are resolved in field order, from
        // bleUtilProvider to stateProvider. If one throws, the later ones are never resolved and
        // no client is built.
        return newInstance(bleUtilProvider.get(), featureProvider.get(), serializationProvider.get(), observableProvider.get(), timeProvider.get(), utilXProvider.get(), bleshadow.dagger.internal.b.a(lazyUtilProvider), connectionProvider.get(), scanSchedulerProvider.get(), scanProvider.get(), scanFunctionProvider.get(), mainSchedulerProvider.get(), backgroundSchedulerProvider.get(), scanSettingsProvider.get(), logProvider.get(), stateProvider.get());
    }

    /**
     * Static entry point equivalent to the constructor; it takes the same sixteen providers in the
     * same order.
     */
    public static RxBleClientFactory create(bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.util.BleUtil> bleUtilProvider, bleshadow.javax.inject.Provider<FeatureUtil> featureProvider, bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.serialization.OperationSerializer> serializationProvider, bleshadow.javax.inject.Provider<io.reactivex.k<AdapterStateObservable.AdapterState>> observableProvider, bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.util.TimeUtil> timeProvider, bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.util.TimingUtil> utilXProvider, bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.util.ClientStateUtil> lazyUtilProvider, bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.ConnectionManager> connectionProvider, bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.scan.ScanManager> scanSchedulerProvider, bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.scan.BleScanner> scanProvider, bleshadow.javax.inject.Provider<io.reactivex.functions.f<com.polidea.rxandroidble2.internal.scan.RawScanResult, com.polidea.rxandroidble2.scan.ScanResult>> scanFunctionProvider, bleshadow.javax.inject.Provider<io.reactivex.q> mainSchedulerProvider, bleshadow.javax.inject.Provider<BleComponent.CalendarEvent> backgroundSchedulerProvider, bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.scan.ScanSettings> scanSettingsProvider, bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.util.LogUtil> logProvider, bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.util.StateUtil> stateProvider) {
        return new RxBleClientFactory(bleUtilProvider, featureProvider, serializationProvider, observableProvider, timeProvider, utilXProvider, lazyUtilProvider, connectionProvider, scanSchedulerProvider, scanProvider, scanFunctionProvider, mainSchedulerProvider, backgroundSchedulerProvider, scanSettingsProvider, logProvider, stateProvider);
    }

    /**
     * Builds the client from values that are already resolved, so callers that hold instances
     * rather than providers can skip the factory; only lazyUtil must still be a Lazy.
     */
    public static RxBleClientImpl newInstance(com.polidea.rxandroidble2.internal.util.BleUtil bleUtil, FeatureUtil feature, com.polidea.rxandroidble2.internal.serialization.OperationSerializer serialization, io.reactivex.k<AdapterStateObservable.AdapterState> observable, com.polidea.rxandroidble2.internal.util.TimeUtil time, com.polidea.rxandroidble2.internal.util.TimingUtil utilX, bleshadow.dagger.Lazy<com.polidea.rxandroidble2.internal.util.ClientStateUtil> lazyUtil, com.polidea.rxandroidble2.internal.ConnectionManager connection, com.polidea.rxandroidble2.internal.scan.ScanManager scanScheduler, com.polidea.rxandroidble2.internal.scan.BleScanner scan, io.reactivex.functions.f<com.polidea.rxandroidble2.internal.scan.RawScanResult, com.polidea.rxandroidble2.scan.ScanResult> scanFunction, io.reactivex.q mainScheduler, BleComponent.CalendarEvent calendarEvent, com.polidea.rxandroidble2.scan.ScanSettings scanSettings, com.polidea.rxandroidble2.internal.util.LogUtil log, com.polidea.rxandroidble2.internal.util.StateUtil state) {
        // The calendarEvent argument is whatever get() took from backgroundSchedulerProvider.
        return new RxBleClientImpl(bleUtil, feature, serialization, observable, time, utilX, lazyUtil, connection, scanScheduler, scan, scanFunction, mainScheduler, calendarEvent, scanSettings, log, state);
    }
}
