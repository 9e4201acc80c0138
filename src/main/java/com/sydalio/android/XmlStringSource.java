// Part of the localization SDK that the first commit lacks, written from its callers.
package com.sydalio.android;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * A language file in the format of Android string resources: string elements whose name
 * attribute is the key. Malformed content keeps the strings read before the fault.
 */
public class XmlStringSource extends StringSource {

    public XmlStringSource(String content) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(content));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "string".equals(parser.getName())) {
                    String key = parser.getAttributeValue(null, "name");
                    String text = parser.nextText();
                    if (key != null) {
                        strings.put(key, text);
                    }
                }
            }
        } catch (Exception e) {
            Log.error("Error 212 - malformed language file: %s", e.getMessage());
        }
    }
}
