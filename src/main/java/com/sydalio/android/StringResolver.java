package com.sydalio.android;

import android.content.Context;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Core string-resolution engine that translates string IDs into localized text,
 * handling draft/published states, language fallback, formatting, and reporting
 * of missing translations.
 */
public class StringResolver {

    /**
     * When set, translations are skipped and keys are returned as they are
     */
    public boolean skipTranslation;
    /**
     * Consulted only in draft mode, where it lets a draft or pending value win over the published
     * one.
     */
    public boolean fallbackEnabled;
    public final TranslationEngine getStringById;
    public final LanguageManager sydalio;
    public final SdkConfig store;
    public final DraftState featureFlags;
    public final MissingTranslationsReporter missingListener;
    private final ThreadLocal<Set<String>> linkChain = new ThreadLocal<Set<String>>() {
        @Override
        protected Set<String> initialValue() {
            return new HashSet<>();
        }
    };

    /**
     * Constructor for string resolver
     */
    public StringResolver(TranslationEngine getStringById, LanguageManager sydalio, SdkConfig store,
                   DraftState featureFlags, boolean skipTranslation, boolean fallbackEnabled, MissingTranslationsReporter missingListener) {
        this.getStringById = getStringById;
        this.sydalio = sydalio;
        this.store = store;
        this.skipTranslation = skipTranslation;
        this.featureFlags = featureFlags;
        this.fallbackEnabled = fallbackEnabled;
        this.missingListener = missingListener;
    }

    /**
     * Returns a translation for a string resource id.
     *
     * @param context      the context to connect the return value to
     * @param id           the id of the string
     * @param defaultValue the return value if no translation was found
     * @param args         the format arguments to apply formating
     * @return the translation
     */
    public String getStringWithDefault(Object context, int id, String defaultValue, Object... args) {
        String string;

        // Only positive ids go through full resolution. Zero or negative ids are logged and handed
        // straight to the engine together with the default value.
        if (id > 0) {
            string = resolveString(context, null, defaultValue, id, true, args);
        } else {
            Log.error("Error 188 - getString was called with an invalid id: %d", id);
            string = this.getStringById.translateFormatted(context, id, defaultValue, args);
        }

        return string;
    }

    /**
     * Returns a translation for a string key with respect to the specified language tag Candidates.
     * May fall back to the string in the default project if no translations is available.
     */
    public final String lookupTranslation(Object context, String key, int id, String lang) {
        return resolveTranslation(context, key, id, lang, true);
    }

    /**
     * With forceFallback true, skipTranslation returns the key unchanged. hasTranslation passes
     * false so it still reads the store. In draft mode the result is null when no record exists.
     */
    public final String resolveTranslation(Object context, String key, int id, String lang, boolean forceFallback) {
        if (forceFallback && skipTranslation) {
            return key;
        }
        assert (store != null);
        assert (store.isInitialized());

        String translation;

        // In draft mode the record is read directly so draft, published and pending values can be
        // chosen between. With fallback the order is: non-empty draftValue, then value, then
        // pendingValue, then defaultValue, which may itself be empty or null.
        if (featureFlags.isDraftMode()) {
            translation = null;
            TranslationEntry translationEntry = store.getTranslationRecord(key, lang);
            if (translationEntry != null) {
                if (isFallbackEnabled()) {
                    if (translationEntry.draftValue != null && translationEntry.draftValue.length() > 0) {
                        translation = translationEntry.draftValue;
                    } else if (translationEntry.value != null && translationEntry.value.length() > 0) {
                        translation = translationEntry.value;
                    } else if (translationEntry.pendingValue != null && translationEntry.pendingValue.length() > 0) {
                        translation = translationEntry.pendingValue;
                    } else {
                        translation = translationEntry.defaultValue;
                    }
                } else {
                    // Without fallback only the published value counts; drafts and pending values
                    // are ignored.
                    if (translationEntry.value != null && translationEntry.value.length() > 0) {
                        translation = translationEntry.value;
                    } else {
                        translation = translationEntry.defaultValue;
                    }
                }
            }
        } else {
            translation = store.getTranslation(key, lang);
        }

        return translation;
    }

    /**
     * key may be null
     * id may be <= 0 -> then try finding by the key inside res/string
     */
    public final String resolveString(Object context, String key, String defaultValue, int id, boolean forceFallback, Object... args) {
        // if the SDK is disabled
        if (isDisabled()) {
            String result;
            // check if the key is set, then we can immediately return the key
            if (key != null) {
                // When disabled and a key is given, the key itself is returned unformatted and
                // args are ignored.
                result = key;
                // otherwise ask the managed class what the best approach to get the
                // string content
            } else {
                // With only an id the engine resolves it. A null result is logged and answered
                // with the engine's formatted resource text.
                result = this.getStringById.translateText(context, id);

                if (result == null) {
                    Log.error("Error 193c - getString could not resolve id: %d", id);
                    return this.getStringById.translateFormatted(context, id, args);
                }
            }
            return result;
        }

        // Without an initialized store and language manager nothing can be looked up, so only
        // local resources, the default value and the key remain.
        if (store == null || !store.isInitialized() || this.sydalio == null) {
            if (!getStringById.isDraftMode()) {
                Log.error("Error 194 - can't get string from sydalio, did you run Sydalio.init()?");
            }
            // this handles any negative ids from simple strings
            if (id < 0) {
                // Key-based calls arrive here with id -1. The order is the engine result, then a
                // non-empty default, then the key when forceFallback is set, otherwise null.
                String name = this.getStringById.formatTranslation(context, key, id, args);
                if (name == null) {
                    if (defaultValue != null && !defaultValue.isEmpty()) {
                        return defaultValue;
                    }
                    return forceFallback ? key : null;
                } else {
                    return name;
                }
            }
            //if we still land here, we really cant get anything, so get fallback
            return this.getStringById.translateFormatted(context, id, args);
        }

        // get the key or the ID first, so that we can try to resolve this in the
        // source project
        if (key == null) {
            // Store lookups need a key, so one is derived from the id. An id that yields no key
            // skips the store entirely.
            key = this.getStringById.translateText(context, id);
            if (key == null) {
                Log.error("Error 193 - getString could not resolve id: %d", id);
                return this.getStringById.translateFormatted(context, id, args);
            }
        }
        // if we reached this point we also have a key or an id
        if (defaultValue == null) {
            // Normalized to "" so the isEmpty and equals checks below need no null guard.
            defaultValue = "";
        }

        // try the language candidates in order of preference
        String langCandidate = null;
        // The first candidate with a non-empty result wins. If none has one, langCandidate holds
        // the last candidate's result, so an earlier empty string can end up replaced by a later
        // null. With no candidates it stays null.
        List<String> tiers = this.sydalio.getLanguageCandidatesFor(store);
        for (String pref : tiers) {
            langCandidate = lookupTranslation(context, key, id, pref);
            // if we have found the translation, we are done
            if (langCandidate != null && !langCandidate.isEmpty()) {
                break;
            }
        }

        boolean customFallback = false;
        boolean translationMissing = false;

        // Null means the translation is missing and may be reported. Empty means it is present but
        // blank, which still triggers the local fallback but is never reported.
        if (langCandidate != null) {
            customFallback = langCandidate.isEmpty();
        } else {
            customFallback = true;
            translationMissing = true;
        }
        String result = langCandidate;
        boolean usedResourceId = false;

        // if we still got nothing from the backend
        if (customFallback) {
            // try to get the id, if its not there somehow from the given key
            if (id <= 0) {
                // Key-only calls look the key up among "string" resources so that bundled text can
                // serve as fallback.
                id = this.getStringById.indexOf(key, "string", this.getStringById.getViewKey(context));
            }

            // have result based on id for fallback
            if (id > 0) {
                result = this.getStringById.translateHint(context, id);
                // remember we used an id
                usedResourceId = true;
            }
            // if we could not get a result from the R.IDs, fallback to the default value
            if (result == null || result.isEmpty()) {
                result = defaultValue;
            }
            // for missing translation testing, only add entries when no translation was returned at all and the default value was used
            if (translationMissing && !defaultValue.isEmpty() && defaultValue.equals(result) && missingListener != null) {
                missingListener.recordMissing(store.getLocale(), key, defaultValue);
            }
        }
        // if there's still no result and no resource id was used
        // then we were probably dealing with plurals, arrays, or strings without R.STRINGS
        if (result.isEmpty() && !usedResourceId) {
            // then we want to fallback to the normal key there, and see if this helps
            // us at least getting the default language
            result = forceFallback ? key : null;
        }

        // "@string/name" links to another key; 8 is the length of "@string/", so "@string/title"
        // gives "title". A self-link, or a link back to a key already being resolved, goes to the
        // local resource instead of recursing. If the linked lookup only echoes the linked key
        // back, the link text is kept.
        if (result != null && result.startsWith("@string/")) {
            String linkedKey = result.substring(8);
            Set<String> chain = linkChain.get();
            if (!linkedKey.equals(key) && !chain.contains(linkedKey)) {
                chain.add(key);
                try {
                    String linkedValue = getStringByKey(context, linkedKey, null);
                    if (!linkedKey.equals(linkedValue)) {
                        result = linkedValue;
                    }
                } finally {
                    chain.remove(key);
                }
            } else {
                result = this.getStringById.formatTranslation(context, key, id);
            }
        }

        // Formatting runs last, so linked values are formatted too.
        if (result != null && args != null && args.length > 0) {
            result = formatString(key, result, args);
        }

        return result;
    }

    /**
     * Returns a translation for the specified string key.
     *
     * @param context      the context to connect the return value to
     * @param key          the string key
     * @param defaultValue the return value if no translation was found
     * @param args         the format arguments to apply formating
     * @return the translation
     */
    public String getStringByKey(Object context, String key, String defaultValue, Object... args) {
        // Null or empty keys are logged and return null, not the default value.
        String ret = null;
        if (key == null) {
            Log.error("Error 190 - getString was called with a null key: %s", defaultValue);
        } else if (key.isEmpty()) {
            Log.error("Error 190a - getString was called with an empty key: %s", defaultValue);
        } else {
            // -1 marks "no id", so resolveString finds the id by key when it needs one.
            ret = resolveString(context, key, defaultValue, -1, true, args);
        }

        return ret;
    }

    /**
     * Applies formating to the translation
     *
     * @param defaultValue the string key, used for logging
     * @param localized    the translations
     * @param args         format arguments
     * @return the formated string
     */
    public final String formatString(String defaultValue, String localized, Object... args) {
        assert (sydalio != null);
        String value;

        // get the context
        final Context c = this.getStringById.getContext();
        assert (c != null);
        assert (args != null);
        assert (args.length > 0);
        boolean useDefault = true;

        // A single Map argument switches to %{name} replacement instead of String.format. An empty
        // map skips that replacement, and the text still goes through String.format with the map
        // as its only argument.
        if (args.length == 1 && args[0] != null && (args[0] instanceof Map)) {
            Log.warning("Warning 23 - The usage of named arguments are deprecated. Please use the normal android formatting or look at our documentation for placeholder conversion if you want to align placeholders on Android and iOS.");

            @SuppressWarnings("unchecked")
            final Map<String, String> namedArgs = (Map<String, String>) args[0];
            if (namedArgs.size() > 0) {
                value = replaceNamedArgs(localized, namedArgs);
                useDefault = false;
            } else {
                value = localized;
            }
        } else {
            value = localized;
        }

        if (useDefault) {
            // Uses the resource locale, so numbers follow the app's resources. On failure the
            // unformatted text is returned, unless isAutoDetect is true, in which case the
            // exception is rethrown.
            try {
                // do the formatting with the parameters the usual way
                value = String.format(sydalio.getResourceLocale(c.getResources()), value, args);
            } catch (Exception ex) {
                // log the formatting error
                Log.error("Error 160 - Error formatting string. Key: '%s', Translation: '%s', Message: '%s'", defaultValue, value, ex.getLocalizedMessage(), ex);
                // return the whole string, since there was a formatting error
                if (sydalio.isAutoDetect()) {
                    Log.error("Error 160 - This exception is only thrown in Debug Mode to make sure it gets discovered and fixed. In case it happens in Release Builds the app will not crash but show an unformatted string.");
                    throw ex;
                }
            }
        }
        return value;
    }

    /**
     * Replaces %{keyname} with their corresponding values from the given argument map.
     *
     * @param value     the unformatted string
     * @param namedArgs the map with key value pairs
     * @return the formatted string
     */
    public final String replaceNamedArgs(String value, Map<String, String> namedArgs) {
        // Replacement is literal and follows the map's iteration order. A value that itself
        // contains a %{...} token can be replaced again by a later entry.
        String ret = value;
        for (Map.Entry<String, String> me : namedArgs.entrySet()) {
            ret = ret.replace("%{" + me.getKey() + "}", me.getValue());
        }
        return ret;
    }

    public boolean isFallbackEnabled() {
        return this.fallbackEnabled;
    }

    /**
     * Returns a translation for a string resource id.
     *
     * @param context      the context to connect the return value to
     * @param id           the id of the string
     * @return the translation
     */
    public String getString(Object context, int id) {
        // A null default means a missing translation yields whatever the fallback chain produces.
        return getStringWithDefault(context, id, null);
    }

    /**
     * Checks whether a translation exists for an exact language tag (no fallback resolution).
     */
    public boolean hasTranslation(Object context, String key, String lang) {
        // Only languages for which store.isLanguageSupported returns true are checked. forceFallback
        // false keeps skipTranslation from answering with the key.
        boolean ret = false;
        if (store != null && store.isInitialized()) {
            assert (store != null);
            if (this.store.isLanguageSupported(lang)) {
                String txt = resolveTranslation(context, key, -1,  lang, false);
                ret = txt != null && !txt.isEmpty();
            }
        }
        return ret;
    }

    public boolean isDisabled() {
        return skipTranslation;
    }

    /**
     * Store and language manager stay null, so resolveString always takes the local-resource path.
     */
    public StringResolver(TranslationEngine getStringById, DraftState featureFlags) {
        this.skipTranslation = false;
        this.fallbackEnabled = false;
        this.getStringById = getStringById;
        this.featureFlags = featureFlags;
        this.store = null;
        this.sydalio = null;
        this.missingListener = null;
    }
}
