/*
 * Supplies one Android resource identifier through getResourceId.
 */
package com.sydalio.android;

public interface VersionSource {
    int getResourceId();
}
