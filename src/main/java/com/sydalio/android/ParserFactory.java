/*
 * Picks the string-file parser: an XML flag gives XmlStringSource, and anything else gives
 * JsonStringSource.
 */
package com.sydalio.android;

public class ParserFactory {
    public StringSource createParser(String stringFileContent, boolean isXml) {
        if (isXml) {
            return new XmlStringSource(stringFileContent);
        } else {
            return new JsonStringSource(stringFileContent);
        }
    }
}
