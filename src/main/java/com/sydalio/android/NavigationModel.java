/*
 * Holds one navigation entry read from the attributes of an XML start tag.
 */
package com.sydalio.android;

import org.xmlpull.v1.XmlPullParser;

public class NavigationModel {
    public String id;
    public String label;
    public String layoutName;

    /**
     * Reads only the attributes of the parser's current start tag; unknown attribute names are
     * ignored, absent ones leave the field null, and a repeated name keeps the last value.
     */
    public NavigationModel(XmlPullParser parser) {
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            final String key = parser.getAttributeName(i);
            final String value = parser.getAttributeValue(i);

            switch (key) {
                case "id":
                    id = value;
                    break;
                case "label":
                    label = value;
                    break;
                case "layoutName":
                    layoutName = value;
                    break;
            }
        }
    }

    /**
     * Null fields print as "null"; intended for logging.
     */
    @Override
    public String toString(){
        return "NavigationModel: id = " + id + "; label = " + label + ";  layoutName =" + layoutName;
    }
}
