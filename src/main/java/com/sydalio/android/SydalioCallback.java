// Part of the localization SDK that the first commit lacks, written from its callers.
package com.sydalio.android;

/**
 * Told about the SDK's state: the draft (edit) mode and the end of an update.
 */
public interface SydalioCallback {

    void onStateChanged(boolean inEditMode);

    default void onUpdateFinished(boolean success) {
    }
}
