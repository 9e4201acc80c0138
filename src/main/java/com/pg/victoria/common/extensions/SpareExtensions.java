/*
 * Final class with an empty body, so it holds no state or behavior.
 */
package com.pg.victoria.common.extensions;

public final class SpareExtensions {
}
