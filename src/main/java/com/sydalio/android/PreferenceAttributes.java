/*
 * Copies the attributes of the parser's current XML element into string fields, one field per
 * recognised attribute name; fields for absent attributes stay null. Only the key attribute gets
 * extra handling, resolving a string resource reference through the Context.
 */
package com.sydalio.android;

import android.content.Context;
import android.content.res.Resources;

import org.xmlpull.v1.XmlPullParser;

public class PreferenceAttributes {

    public String title;
    public String summary;
    public String listPreferenceEntries;
    public String layoutName;
    public String positiveButtonText;
    public String dialogMessage;
    public String negativeButtonText;
    public String switchTextOn;
    public String switchTextOff;
    public String summaryOff;
    public String summaryOn;
    public String key;
    public String dialogTitle;
    public String entries;

    public PreferenceAttributes(Context context, XmlPullParser xmlDataParser) {

        // Every attribute is visited in order, so a repeated name keeps its last value.
        for (int i = 0; i < xmlDataParser.getAttributeCount(); i++) {
            String attributeName = xmlDataParser.getAttributeName(i);
            String attributeText = xmlDataParser.getAttributeValue(i);
            switch (attributeName) {

                case "title":
                    this.title = attributeText;
                    break;
                case "summary":
                    this.summary = attributeText;
                    break;
                // "entries" and "entryValues" share one field, and whichever comes later wins.
                case "entries":
                case "entryValues":
                    this.entries = attributeText;
                    break;
                case "listPreferenceEntries":
                    this.listPreferenceEntries = attributeText;
                    break;
                case "dialogTitle":
                    this.dialogTitle = attributeText;
                    break;
                case "dialogMessage":
                    this.dialogMessage = attributeText;
                    break;
                case "positiveButtonText":
                    this.positiveButtonText = attributeText;
                    break;
                case "negativeButtonText":
                    this.negativeButtonText = attributeText;
                    break;
                case "layoutName":
                    this.layoutName = attributeText;
                    break;
                case "key":
                    this.key = attributeText;
                    // A "@string/name" key is replaced by that string resource's text from the app
                    // package.
                    if (attributeText.startsWith("@string/")) {
                        Resources applicationLevelResources = context.getResources();
                        String keyName = attributeText.substring("@string/".length());
                        int applicationResourceId = applicationLevelResources.getIdentifier(keyName, "string", context.getPackageName());
                        // getIdentifier returns 0 when no such resource exists, leaving the raw
                        // "@string/..." text as the key.
                        if(applicationResourceId > 0) {
                            this.key = context.getString(applicationResourceId);
                        }
                    }
                    break;
                case "switchTextOn":
                    this.switchTextOn = attributeText;
                    break;
                case "switchTextOff":
                    this.switchTextOff = attributeText;
                    break;
                case "summaryOff":
                    this.summaryOff = attributeText;
                    break;
                case "summaryOn":
                    this.summaryOn = attributeText;
                    break;
                // Unrecognised attributes are ignored.
                default:
                    break;
            }

        }
    }
}
