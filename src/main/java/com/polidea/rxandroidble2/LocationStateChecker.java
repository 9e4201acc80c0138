/*
 * Yields a Boolean for injection by resolving a Context and asking
 * BleComponent.DismissEvent.isLocationAvailable; the result is returned without going through e.d.
 */
package com.polidea.rxandroidble2;

import android.content.Context;

public final class LocationStateChecker implements bleshadow.dagger.internal.Factory<Boolean> {
    public final bleshadow.javax.inject.Provider<Context> context;

    public LocationStateChecker(
            bleshadow.javax.inject.Provider<Context> context) {
        this.context = context;
    }

    @Override
    public Boolean get() {
        // The boolean is boxed to Boolean and recomputed on every call.
        return isLocationAvailable(context.get());
    }

    public static LocationStateChecker create(
            bleshadow.javax.inject.Provider<Context> context) {
        return new LocationStateChecker(context);
    }

    public static boolean isLocationAvailable(Context context) {
        return BleComponent.DismissEvent.isLocationAvailable(context);
    }
}
