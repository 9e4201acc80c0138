package com.sydalio.android;

/**
 * Generic marker interface.
 */
public interface TypeMarker<T> {
}
