/*
 * Supplies a byte[] through one shared, stateless factory; get() and the static provideBytes both
 * take the array from BleComponent.DismissEvent.provideSecondBytes and pass it through e.d.
 */
package com.polidea.rxandroidble2;

public final class SecondBytesProvider implements bleshadow.dagger.internal.Factory<byte[]> {
    @Override
    public byte[] get() {
        return provideBytes();
    }

    public static SecondBytesProvider create() {
        return InstanceHolder.getInstance();
    }

    public static byte[] provideBytes() {
        return bleshadow.dagger.internal.e.d(com.polidea.rxandroidble2.BleComponent.DismissEvent.provideSecondBytes());
    }

    /** Holds the shared stateless instance. */
    public static final class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialized, so create() returns this same object
         * on every call.
         */
        public static final SecondBytesProvider INSTANCE = new SecondBytesProvider();

        public static SecondBytesProvider getInstance() {
            return INSTANCE;
        }
    }
}
