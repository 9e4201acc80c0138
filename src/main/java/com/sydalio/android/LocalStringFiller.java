/*
 * Gathers an app's string, plural and string-array resources and feeds them to a list of
 * StringFillable objects. The R$string, R$plurals and R$array classes are found by reflection from
 * the package name and cached in fields. Entries are read twice, once for the configured locale
 * and once for the empty tag, and every fillable is reset with both maps. Each bundled locale that
 * the settings support is then dispatched to the fillables. Finally every fillable is flushed;
 * their results merge into one status, and a worker thread reports it through the callback's
 * handler once all flushes have counted down.
 */
package com.sydalio.android;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Reads the app's string, plural and array resources for the base language and every
 * bundled locale and hands them to the given fillables.
 */
public class LocalStringFiller {

    public final SdkConfig settings;
    public final String packageName;
    public final LanguageManager controller;

    /**
     * Stays null while the class cannot be found, so each fillMissingStrings call tries the lookup
     * again.
     */
    public Class stringClass = null;
    public Class pluralsClass = null;
    public Class arrayClass = null;

    /**
     * Flag telling us if we found any  translateable class
     */
    public boolean classesFound = false;

    /**
     * getHandler picks the thread that onComplete runs on; onComplete receives the merged status
     * of all flushes.
     */
    public interface Callback2 {
        Handler getHandler();

        void onComplete(RequestStatus status);
    }

    /**
     * Pairs a TranslationEngine with a base Resources object, from which Resources for other
     * locales are derived.
     */
    public static class LocaleResources {

        public final TranslationEngine engine;
        public final Resources resources;

        public LocaleResources(TranslationEngine engine, Resources resources) {
            this.engine = engine;
            // A null Resources falls back to the engine context's own resources, so later calls
            // never see a null base.
            this.resources = resources == null ? engine.getContext().getResources() : resources;
        }

        /**
         * Turns a language tag into a Locale with LanguageManager, then builds Resources for it
         * like getResourcesForLocale.
         */
        public Resources getResourcesForLanguage(String lang) {
            Locale locale = LanguageManager.parseLanguageTag(lang);
            return getResourcesForLocale(locale);
        }
        
        public Resources getResourcesForLocale(Locale locale) {
            // Works on a copy so the base Resources configuration is not changed when the locale
            // is set.
            Configuration config = new Configuration(resources.getConfiguration());
            LanguageManager.setConfigLocale(config, locale);
            final Context context = LanguageManager.createConfigurationContext(engine.getContext(), null, config);
            Resources res = context.getResources();
            return res;
        }


        /**
         * Lists the locale tags the AssetManager reports as bundled; each one drives a dispatch
         * pass in fillMissingStrings.
         */
        public String[] getLocales2() {
            return resources.getAssets().getLocales();
        }
    }

    public LocalStringFiller( SdkConfig settings, String packageName, LanguageManager controller2) {
        this.settings = settings;
        this.packageName = packageName;
        this.controller = controller2;

    }

    public void fillMissingStrings(LocaleResources localeResources,
                                   List<StringFillable> filters, Callback2 callback) {

        final Context context = localeResources.engine.getContext();
        // A missing context stops the work before any class loading, and no callback is ever
        // called.
        if (context == null) {
            Log.error("Error 185 - No context set. Can't loop through local strings.");
            return;
        }


        Log.debug("fillMissingStringsFromLocalStrings");
        Log.debug("base language %s", this.settings.getLocale());

        // With no package name no R class can be built, so it returns early and the callback is
        // never called.
        if (this.packageName == null) {
            Log.debug("fillMissingStringsFromLocalStrings aborting - debugger connected %s ", controller != null && controller.isDebuggerAttached());
            return;
        }

        // Each class is loaded only while its field is null; a class found once stays cached.
        if (this.stringClass == null) {
            loadStringClass();
        }
        if (this.pluralsClass == null) {
            loadPluralsClass();
        }
        if (this.arrayClass == null) {
            loadArrayClass();
        }

        // classesFound turns true as soon as any one of the three classes loads, so the work goes
        // on even when only some are present.
        if (!classesFound) {
            Log.warning("Could not find any translatable Resources! You might need to check proguard settings in the Sydalio documentation.");
            return;
        }

        // Entries for the configured locale, passed to the fillables as the first map of reset.
        final Resources resources = localeResources.getResourcesForLanguage(this.settings.getLocale());

        HashMap<String, String> overwritten = new ResourceStringReader(controller)
                .collectStrings(localeResources.engine, resources, this.stringClass)
                .collectPlurals(localeResources.engine, resources, this.pluralsClass)
                .collectStringArrays(localeResources.engine, resources, this.arrayClass)
                .entries;

        // Entries read for the empty tag, passed as the second map of reset.
        final Resources en_resources = localeResources.getResourcesForLanguage("");
        HashMap<String, String> base = new ResourceStringReader(controller)
                .collectStrings(localeResources.engine, en_resources, this.stringClass)
                .collectPlurals(localeResources.engine, en_resources, this.pluralsClass)
                .collectStringArrays(localeResources.engine, en_resources, this.arrayClass)
                .entries;

        // Every fillable is reset before any locale is dispatched, so no entries from an earlier
        // run remain.
        for (StringFillable filter : filters) {
            filter.reset(overwritten, base);
        }

        final String locales[] = localeResources.getLocales2();

        // Dispatches every bundled locale for which isLanguageSupported(lang) is true. The three parts of
        // taglist become lng, lang and language.
        for (String languageTag : locales) {
            final String[] taglist = LanguageManager.splitLanguageTag(languageTag);

            final String lng = taglist[0];
            final String lang = taglist[1];
            final String language = taglist[2];

            if (!this.settings.isLanguageSupported(lang)) {
                continue;
            }

            Resources currentResources;
            // With no third part, the raw tag goes straight to a Locale; otherwise it is parsed by
            // LanguageManager first.
            if (language == null) { // no script here
                currentResources = localeResources.getResourcesForLocale(new Locale(languageTag));
            } else {
                currentResources = localeResources.getResourcesForLanguage(languageTag);
            }

            Log.debug("going over local strings for locale : " + languageTag + " lang long: " + lang);

            ResourceDispatcher dispatcher = new ResourceDispatcher(controller, languageTag, lang, lng, language, filters);
            // Each dispatch runs only for a class that was found, so a missing R$plurals skips
            // just the plurals.
            if (this.stringClass != null) {
                dispatcher.dispatchStrings(context, currentResources, this.stringClass);
            }
            if (this.pluralsClass != null) {
                dispatcher.dispatchPlurals(context, currentResources, this.pluralsClass);
            }
            if (this.arrayClass != null) {
                dispatcher.dispatchStringArrays(context, currentResources, this.arrayClass);
            }
        }

        // One count per fillable. With an empty list the count starts at zero, so the callback is
        // posted at once with a null status.
        final CountDownLatch latch = new CountDownLatch(filters.size());
        final AtomicReference<RequestStatus> status = new AtomicReference<>();

        for (StringFillable filter : filters) {
            filter.flush(new StringFillable.Callback() {

                @Override
                public void onComplete(RequestStatus value) {
                    // The first result is always stored, and later ones replace it only when they
                    // are not SUCCESS. For example, SUCCESS, then an error, then SUCCESS leaves
                    // the error.
                    if (status.get() == null || value != RequestStatus.SUCCESS)
                        status.set(value);
                    latch.countDown();
                }
            });
        }
        // Without a callback no thread starts, but the flushes above still run.
        if (callback != null) {
            new Thread(new FillTask(this, latch, callback, status)).start();
        }
    }

    /**
     * Looks up the nested R$string class of the package; for package "com.example.app" it loads
     * "com.example.app.R$string". If it is not found, the field stays null and classesFound is
     * left unchanged.
     */
    public final void loadStringClass() {
        final String className = this.packageName + ".R$string";
        try {
            this.stringClass = Class.forName(className);
            classesFound = true;
        } catch (ClassNotFoundException e) {
        }
    }

    public final void loadPluralsClass() {
        final String className = this.packageName + ".R$plurals";
        try {
            this.pluralsClass = Class.forName(className);
            classesFound = true;
        } catch (ClassNotFoundException e) {
        }
    }

    public final void loadArrayClass() {
        final String className = this.packageName + ".R$array";
        try {
            this.arrayClass = Class.forName(className);
            classesFound = true;
        } catch (ClassNotFoundException e) {
        }
    }
}
