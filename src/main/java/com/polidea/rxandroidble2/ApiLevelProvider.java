/*
 * Supplies an Integer API level for injection by resolving a Context from its provider and handing
 * it to BleComponent.DismissEvent.provideApiLevel; the static method lets callers skip the factory
 * object.
 */
package com.polidea.rxandroidble2;

import android.content.Context;

public final class ApiLevelProvider implements bleshadow.dagger.internal.Factory<Integer> {
    public final bleshadow.javax.inject.Provider<Context> context;

    public ApiLevelProvider(
            bleshadow.javax.inject.Provider<Context> context) {
        this.context = context;
    }

    @Override
    public Integer get() {
        // The int result is boxed to Integer here, and it is recomputed on every call.
        return provideApiLevel(context.get());
    }

    public static ApiLevelProvider create(
            bleshadow.javax.inject.Provider<Context> context) {
        return new ApiLevelProvider(context);
    }

    public static int provideApiLevel(
            Context context) {
        return BleComponent.DismissEvent.provideApiLevel(context);
    }
}
