/*
 * Supplies an io.reactivex.k of Boolean for injection. BleComponent.DismissEvent.provideObservable
 * builds it from a resolved API level and PermissionUtil, and the result passes through e.d before
 * it is returned.
 */
package com.polidea.rxandroidble2;

public final class PermissionObservableFactory implements bleshadow.dagger.internal.Factory<io.reactivex.k<Boolean>> {
    public final bleshadow.javax.inject.Provider<Integer> apiLevel;
    public final bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.util.PermissionUtil> permissionProvider;

    public PermissionObservableFactory(
            bleshadow.javax.inject.Provider<Integer> apiLevel,
            bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.util.PermissionUtil> permissionProvider) {
        this.apiLevel = apiLevel;
        this.permissionProvider = permissionProvider;
    }

    @Override
    public io.reactivex.k<Boolean> get() {
        // Each call resolves both providers again, apiLevel first, and calls provideObservable
        // again; this class caches nothing.
        return provideObservable(apiLevel.get(), permissionProvider.get());
    }

    public static PermissionObservableFactory create(
            bleshadow.javax.inject.Provider<Integer> apiLevel,
            bleshadow.javax.inject.Provider<com.polidea.rxandroidble2.internal.util.PermissionUtil> permissionProvider) {
        return new PermissionObservableFactory(apiLevel, permissionProvider);
    }

    /**
     * Here permissionProvider is a resolved PermissionUtil, not a Provider; get() has already
     * called get() on the field of the same name.
     */
    public static io.reactivex.k<Boolean> provideObservable(
            int apiLevel,
            com.polidea.rxandroidble2.internal.util.PermissionUtil permissionProvider) {
        return bleshadow.dagger.internal.e.d(BleComponent.DismissEvent.provideObservable(apiLevel, permissionProvider));
    }
}
