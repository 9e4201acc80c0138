/*
 * Holds one mutable draft-mode flag, false until setDraftMode changes it.
 */
package com.sydalio.android;

public class DraftState {
    public boolean draftMode = false;

    public void setDraftMode(boolean draftMode) {
        this.draftMode = draftMode;
    }

    public boolean isDraftMode() {
        return draftMode;
    }
}
