/*
 * Declares an empty final utility class with no fields or methods.
 */
package com.pg.victoria.hmm.util;

public final class EmptyUtil {
}
