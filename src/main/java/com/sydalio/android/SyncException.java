/*
 * A checked exception with no fields or constructors of its own.
 */
package com.sydalio.android;

public class SyncException extends Exception {
}
