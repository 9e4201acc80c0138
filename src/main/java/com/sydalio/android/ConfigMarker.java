package com.sydalio.android;

/**
 * Marker interface for configuration objects.
 */
public interface ConfigMarker { }
