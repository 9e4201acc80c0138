/*
 * Declares one static method whose empty body returns immediately.
 */
package com.pg.victoria.common.extensions;

public final class NoOpExtensionsKt {

    public static void doNothing() {
    }
}
