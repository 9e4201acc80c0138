/*
 * Supplies a byte[] through one shared, stateless factory; get() and the static provideBytes both
 * take the array from BleComponent.DismissEvent.provideThirdBytes and pass it through e.d.
 */
package com.polidea.rxandroidble2;

public final class ThirdBytesProvider implements bleshadow.dagger.internal.Factory<byte[]> {
    @Override
    public byte[] get() {
        return provideBytes();
    }

    public static ThirdBytesProvider create() {
        return InstanceHolder.getInstance();
    }

    public static byte[] provideBytes() {
        return bleshadow.dagger.internal.e.d(com.polidea.rxandroidble2.BleComponent.DismissEvent.provideThirdBytes());
    }

    /** Holds the shared stateless instance. */
    public static final class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialized, so create() returns this same object
         * on every call.
         */
        public static final ThirdBytesProvider INSTANCE = new ThirdBytesProvider();

        public static ThirdBytesProvider getInstance() {
            return INSTANCE;
        }
    }
}
