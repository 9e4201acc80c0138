/*
 * Declares the operations a translation backend provides: setup with a Context, text lookup by
 * resource id, formatting with arguments, language and view-key queries, and draft-mode, enabled
 * and branch state.
 */
package com.sydalio.android;

import android.content.Context;

public interface TranslationEngine {
    void initialize(Context context);
    boolean isDraftMode();
    String getStringById(int resId);
    Context getContext();
    String getLanguage(Context context);
    void setEnabled(Context context, boolean isEnabled);
    String translateText(Object object, int id);
    String translateFormatted(Object object, int id, Object... args);
    String formatTranslation(Object object, String translationText, int id, Object... args);
    int indexOf(String str, String prefix, String suffix);
    String translateHint(Object object, int id);
    String getViewKey(Object object);
    String getStringFromResource(Context context, int stringId);
    String getBranch();
}
