/*
 * Yields a Boolean for injection. Each get() resolves a Context and an Integer API level and
 * passes both to BleComponent.DismissEvent.isCompatible, returning its answer without e.d.
 */
package com.polidea.rxandroidble2;

import android.content.Context;

public final class PermissionCheckFactory implements bleshadow.dagger.internal.Factory<Boolean> {
    public final bleshadow.javax.inject.Provider<Context> context;

    public final bleshadow.javax.inject.Provider<Integer> apiLevel;

    public PermissionCheckFactory(
            bleshadow.javax.inject.Provider<Context> context,
            bleshadow.javax.inject.Provider<Integer> apiLevel) {
        this.context = context;
        this.apiLevel = apiLevel;
    }

    @Override
    public Boolean get() {
        // The Context is resolved before the API level; a null Integer from apiLevel throws
        // NullPointerException when it is unboxed for isCompatible's int parameter.
        return isCompatible(context.get(), apiLevel.get());
    }

    public static PermissionCheckFactory create(
            bleshadow.javax.inject.Provider<Context> context,
            bleshadow.javax.inject.Provider<Integer> apiLevel) {
        return new PermissionCheckFactory(context, apiLevel);
    }

    public static boolean isCompatible(Context context, int apiLevel) {
        return BleComponent.DismissEvent.isCompatible(context, apiLevel);
    }
}
