/*
 * Builds a map from lower-cased language names to lists of item strings by walking an XML pull
 * parser over language elements that contain item elements. parse keeps the current language name,
 * its item list and the last text seen, adds that text at each item end tag and stores the list at
 * the language end tag. getItems and putItems lower-case the language, so lookups ignore case.
 */
package com.sydalio.android;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LanguageMap {
    public Map<String, List<String>> languages;

    public LanguageMap() {
        languages = new HashMap<>();
    }

    /**
     * Starts at the parser's current event and reads to END_DOCUMENT; a parser or IO error returns
     * null instead of a partial map.
     */
    public static LanguageMap parse(XmlPullParser xpp) {

        LanguageMap languageMap = new LanguageMap();
        try {
            List<String> items = null;
            String value = null;
            String name = null;
            while (xpp.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (xpp.getEventType() == XmlPullParser.START_TAG) {

                    if ("language".equals(xpp.getName())) {
                        name = xpp.getAttributeValue(null, "name");
                        // A language without a non-empty name leaves items null, so its items are
                        // dropped.
                        if (name != null && name.length() > 0)
                            items = new ArrayList<String>();
                    }
                } else if (xpp.getEventType() == XmlPullParser.TEXT) {
                    // Only the last TEXT event before an end tag counts; an empty item adds null,
                    // because value is reset at every end tag.
                    value = xpp.getText();
                } else if (xpp.getEventType() == XmlPullParser.END_TAG) {
                    String tmp = xpp.getName();
                    // <item>Hello %d</item>
                    if ("item".equals(tmp)) {
                        // check if items are actually set and add the value
                        if (items != null)
                            items.add(value);
                    } else if ("language".equals(tmp)) {
                        // if items are set, then put items
                        if (items != null && items.size() > 0) {
                            // A later language with the same lower-cased name replaces the earlier
                            // list, and a language with no items is never stored.
                            languageMap.putItems(name, items);
                        }
                        items = null;
                        name = null;
                    }
                    value = null;
                }
                xpp.next();
            }
        } catch (XmlPullParserException e) {
            return null;
        } catch (IOException ex) {
            return null;
        }
        return languageMap;
    }

    public List<String> getItems(String language) {

        // A null language throws; lower-casing uses the default locale, as putItems does, so both
        // sides match.
        List<String> res = languages.get(language.toLowerCase());
        return res;
    }

    public List<String> putItems(String language, List<String> items) {
        return languages.put(language.toLowerCase(), items);
    }
}
