/*
 * Collects what the Sydalio build plugin writes into asset files ending in sydalio_meta.xml, then
 * answers lookups against it. loadMetaFile lists the root assets and hands each matching file to
 * parseMetaFile, a pull-parser loop that routes text by the last start-tag name into reference
 * strings per language, allow strings, plugin module versions and the package name, while menu,
 * preference and navigation tags become model objects. Every file adds to the same collections, so
 * repeated loads accumulate rather than replace. The lookup methods are meaningful only after
 * loadMetaFile has run.
 */
package com.sydalio.android;

import android.content.Context;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds what the Sydalio plugin writes into sydalio_meta.xml assets: reference strings per
 * language, allow strings, plugin module versions, package name, menus, preferences and navigation
 * entries. Every parsed file adds to the same collections.
 */
public class SydalioMeta {

    /**
     * Outer key is a normalized language, or the literal "baselanguage" used by
     * getReferenceString; inner map is string key to reference text.
     */
    public final Map<String, Map<String, String>> referenceStrings = new HashMap<String, Map<String, String>>();
    public final Set<String> allowStrings = new HashSet<String>();
    /**
     * Filled from "name:version" pairs; whether equal pairs collapse depends on ProjectModule
     * equality.
     */
    public final Set<ProjectModule> pluginVersions = new HashSet<ProjectModule>();
    public final ArrayList<MenuItemModel> menus = new ArrayList<MenuItemModel>();
    public final ArrayList<PreferenceAttributes> preferences = new ArrayList<PreferenceAttributes>();
    public final ArrayList<NavigationModel> navigations = new ArrayList<NavigationModel>();

    /**
     * Stays null unless a base file supplies a PackageName tag.
     */
    public String packageName;

    /**
     * Set as soon as a matching asset name is seen, even if parsing that file then fails.
     */
    public boolean metaFound = false;

    /**
     * Totals entries over all languages, e.g. 3 keys in "en" and 2 in "de" give 5.
     */
    public final int referenceCount(){
        int count = 0;

        for (Map.Entry<String, Map<String, String>> entry : referenceStrings.entrySet()) {
            count += entry.getValue().size();
        }

        return count;
    }



    /**
     * Tries an exact layout-and-id match first, then any menu with that id, returning the first
     * hit in insertion order; id is dereferenced, so it must not be null.
     */
    public MenuItemModel findMenu(String layoutName, String id) {
        if (layoutName != null)
            for (MenuItemModel menuItem : menus) {
                if (layoutName.equals(menuItem.getLayoutName()) && id.equals(menuItem.getId())) {
                    return menuItem;
                }
            }

        // Logged whenever the exact match fails, including when layoutName is null.
        Log.warning("Warning 32 - MenuModel not found for id: " + id
                + " in layout: " + layoutName + " - searching through all menu files. Please contact Sydalio support.");

        for (MenuItemModel menuItem : menus) {
            if (id.equals(menuItem.getId())) {
                return menuItem;
            }
        }

        return null;
    }

    public boolean isMetaFound(){
        return metaFound;
    }

    /**
     * language must be non-null; a key missing from the language's map returns null like a missing
     * language.
     */
    public String getReferenceString(String language, String key, String baseLanguage) {
        // The base language is stored under a fixed key instead of its own code, so it must be
        // redirected before the lookup.
        if(language.equals(baseLanguage)){
            language = "baselanguage";
        }

        Map<String, String> keyMap = referenceStrings.get(language);
        if(keyMap != null){
             return keyMap.get(key);
        }
        return null;
    }

    /**
     * Parses every root asset whose name ends with sydalio_meta.xml. Only the exact name counts
     * as the base file, and only the base file may set packageName.
     */
    public void loadMetaFile(Context context, PlatformDetector.PlatformType type) {

        String[] files;

        try {
            // Lists only the root of the assets folder; files in subfolders are never found.
            files = context.getAssets().list("");
            if (files != null) {
                for (String file : files) {
                    // Suffix match picks up variant files as well as the base file.
                    if (file.endsWith("sydalio_meta.xml")) {

                        boolean isBaseFile = file.equals("sydalio_meta.xml");
                        metaFound = true;

                        Log.debug("sydalio_meta found : " + file);

                        // Files are parsed in list order; an exception from one ends the loop, so
                        // later files are skipped and the catch below logs Error 301.
                        parseMetaFile(context, file, isBaseFile);
                    }
                }
            } else {
                // Only a null listing reaches this branch; an empty listing just finds nothing and
                // falls through to the checks below.
                if (type == PlatformDetector.PlatformType.AL_PLATFORM_TYPE_FLUTTER || type == PlatformDetector.PlatformType.AL_PLATFORM_TYPE_RN){
                    Log.warning("Error 300 - No sydalio_meta.xml found. If your app is vanilla react native or flutter you can ignore this message else you need to use the Sydalio Plugin.");
                } else{
                    Log.error("Error 300 - No sydalio_meta.xml found. Are you using the Sydalio Plugin?");
                }
                return;
            }
        } catch (Exception e) {
            Log.error("Error 301 - Parsing of sydalio_meta.xml failed. Please clean and build your project again.");
        }


        // Runs after a caught failure too, so a half-parsed file can still produce these warnings.
        if (type == PlatformDetector.PlatformType.AL_PLATFORM_TYPE_ANDROID){
            if (allowStrings.size() == 0) {
                Log.warning("%s not found! Is the sydalio plugin running correctly?", "allow strings");
            }

            if (pluginVersions.size() == 0) {
                Log.warning("%s not found! Is the sydalio plugin running correctly?", "plugin versions");
            }

            if (packageName == null) {
                Log.warning("%s not found! Is the sydalio plugin running correctly?", "package name");
            }
        }
    }

    /**
     * Tag names matched against parser.getName(); they are used as switch case labels in
     * parseMetaFile, so they must stay constant values.
     */
    public final String referenceStringsTag = "ReferenceStrings";
    public final String referenceStringTag = "ReferenceString";
    public final String allowStringsTag = "AllowStrings";
    public final String pluginVersionTag = "PluginVersion";

    public final String packageNameTag = "PackageName";

    public final String menuTag = "Menu";
    public final String preferenceTag = "Preference";

    public final String navigationTag = "Navigation";

    /**
     * Thrown IO and XML errors propagate to the caller; the stream is closed either way.
     */
    public final void parseMetaFile(Context context, String fileToParse, boolean isBaseFile) throws IOException, XmlPullParserException {

        InputStream inputStream = null;

        try {
            inputStream = context.getAssets().open(fileToParse);

            XmlPullParser parser = Xml.newPullParser();
            // A null encoding lets the parser detect it from the stream.
            parser.setInput(inputStream, null);

            int event = parser.getEventType();

            // Parser state shared across events: the map for the open ReferenceStrings block, its
            // language, the pending key, and the last start-tag name that routes TEXT events.
            Map<String, String> referenceStringsMap = null;
            String language = "";
            String referenceKey = "";
            String lastSetName = "";

            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        // Recorded so the following TEXT event knows which element it belongs to.
                        lastSetName = parser.getName();
                        switch (lastSetName) {
                            case referenceStringTag:
                                //a new reference string key starting
                                for (int i = 0; i < parser.getAttributeCount(); i++) {
                                    if ("key".equals(parser.getAttributeName(i))) {
                                        //new key saved in referenceKey
                                        referenceKey = parser.getAttributeValue(i);
                                    }
                                }
                                break;
                            case menuTag:
                                // Menus, preferences and navigations are appended, so entries from
                                // several files are all kept.
                                menus.add(new MenuItemModel(parser));
                                break;
                            case preferenceTag:
                                preferences.add(new PreferenceAttributes(context, parser));
                                break;
                            case navigationTag:
                                navigations.add(new NavigationModel(parser));
                                // falls through into the language handling
                            case referenceStringsTag:
                                //a new language key
                                if (language == null) {
                                    Log.error("SydalioMeta: parse reference strings no language found?");
                                } else {
                                    // a new language value
                                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                                        if ("lang".equals(parser.getAttributeName(i))) {
                                            //new language
                                            language = LanguageManager.getNormalizedLanguage(parser.getAttributeValue(i));
                                        }
                                    }

                                    // Reusing the stored map makes repeated blocks for one
                                    // language merge instead of replacing each other.
                                    referenceStringsMap = referenceStrings.get(language);
                                    if (referenceStringsMap == null) {
                                        referenceStringsMap = new HashMap<String, String>();
                                    }
                                }
                                break;
                        }
                        break;
                    case XmlPullParser.TEXT:
                        switch (lastSetName) {
                            case referenceStringTag:
                                String referenceString = parser.getText();

                                // referenceKey is cleared after use, so only the first text event
                                // after each ReferenceString start tag is stored.
                                if ((referenceKey != null) && (referenceString != null) && (referenceStringsMap != null)) {
                                    referenceStringsMap.put(referenceKey, referenceString);
                                    referenceKey = null;
                                }
                                break;
                            case allowStringsTag:
                                // Every text event under AllowStrings is parsed and added to the
                                // set.
                                parseAllowStrings(parser.getText());
                                break;
                            case pluginVersionTag:
                                parsePluginVersions(parser.getText());
                                break;
                            case packageNameTag:
                                // Variant files may carry PackageName, but only the base file's
                                // value is kept.
                                if (isBaseFile) {
                                    packageName = parser.getText();
                                }
                                break;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // The finished block is stored under its language; it was started from
                        // any map already there. language is then reset to "" for the next block.
                        if (referenceStringsTag.equals(parser.getName())) {
                            //referenceStringsMap is completed
                            referenceStrings.put(language, referenceStringsMap);
                            referenceStringsMap = null;
                            language = "";
                        }
                        parser.getText();
                        // Clearing the name stops whitespace text between elements from being
                        // routed into the last element's handler.
                        lastSetName = "";
                        break;
                }

                // Advances to the next event; the loop ends at END_DOCUMENT.
                event = parser.next();
            }
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    public Set<String> getAllowStrings() {
        return allowStrings;
    }

    public Set<ProjectModule> getPluginVersions() {
        return pluginVersions;
    }

    /**
     * Splits on commas and drops empty segments without trimming spaces; e.g. "a,,bc," adds "a"
     * and "bc".
     */
    public final void parseAllowStrings(String allowStringsString) {
        int start = 0;
        int length = 0;
        for (char c : allowStringsString.toCharArray()) {
            if (c == ',') {
                if (length > 0) allowStrings.add(new String(allowStringsString.toCharArray(), start, length));
                // Moves start past the segment and its comma; for "a,,bc," start goes 0, 2, 3,
                // then 6.
                start = start + length + 1;
                length = 0;
            } else {
                ++length;
            }
        }

        // Adds the trailing segment, which has no closing comma.
        if (length > 0) allowStrings.add(new String(allowStringsString.toCharArray(), start, length));
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Each comma-separated piece must contain a colon; otherwise substring throws
     * StringIndexOutOfBoundsException, which ends parsing of the current file.
     */
    public final void parsePluginVersions(String pluginModuleString) {
        String[] pm = pluginModuleString.split(",");

        for (String str : pm) {
            ProjectModule module = new ProjectModule();
            // Splits at the first colon only, so "core:1:2" gives name "core" and version "1:2".
            module.name = str.substring(0, str.indexOf(":"));
            module.version = str.substring(str.indexOf(":")+1, str.length());
            pluginVersions.add(module);
        }
    }

    @Override
    public String toString() {
        return "SydalioMeta : " +
                "allowStrings: " + allowStrings.size() +
                "; modules : " + pluginVersions.size()  +
                " package name : " + packageName +
                "; referenced strings: (languages: " + referenceStrings.keySet().size() + "; references: " + referenceCount() + ")";
    }

}
