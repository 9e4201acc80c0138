/*
 * Supplies a LocationManager for injection. Each get() resolves a Context and passes it to
 * BleComponent.DismissEvent.provideLocationManager, and the result goes through e.d before it is
 * returned.
 */
package com.polidea.rxandroidble2;

import android.content.Context;
import android.location.LocationManager;

public final class LocationManagerFactory implements bleshadow.dagger.internal.Factory<LocationManager> {
    public final bleshadow.javax.inject.Provider<Context> context;

    public LocationManagerFactory(
            bleshadow.javax.inject.Provider<Context> context) {
        this.context = context;
    }

    @Override
    public LocationManager get() {
        // No instance is kept; each call resolves the Context again and repeats the provision.
        return provideLocationManager(context.get());
    }

    public static LocationManagerFactory create(
            bleshadow.javax.inject.Provider<Context> context) {
        return new LocationManagerFactory(context);
    }

    public static LocationManager provideLocationManager(
            Context context) {
        return bleshadow.dagger.internal.e.d(BleComponent.DismissEvent.provideLocationManager(context));
    }
}
