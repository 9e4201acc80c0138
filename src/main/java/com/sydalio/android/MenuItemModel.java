/*
 * Reads one menu item from the attributes of the XmlPullParser's current element. Only id, title,
 * titleCondensed and layoutName are kept, and any other attribute is ignored. After reading, "$id"
 * and "$title" placeholders are swapped for the values they name.
 */
package com.sydalio.android;

import org.xmlpull.v1.XmlPullParser;

public class MenuItemModel {
    public String id;
    public String title;
    public String titleCondensed;
    public String layoutName;

    public MenuItemModel(XmlPullParser parser) {
        // Names are matched exactly, with no prefix; if a name repeats, the last value wins.
        for(int pos = 0; pos < parser.getAttributeCount(); pos++) {
            String attName = parser.getAttributeName(pos);
            String attValue = parser.getAttributeValue(pos);

            switch (attName) {
                case "id":
                    id = attValue;
                    break;
                case "title":
                    title = attValue;
                    break;
                case "titleCondensed":
                    titleCondensed = attValue;
                    break;
                case "layoutName":
                    layoutName = attValue;
                    break;
            }
        }
        // Runs once all attributes are read, so attribute order in the XML does not matter.
        resolveReferences();
    }

    /**
     * title is resolved first, so "$title" in titleCondensed gets the final title. For example, id
     * "save" with title "$id" and titleCondensed "$title" sets both fields to "save".
     */
    public final void resolveReferences() {
        if (title != null && title.equals("$id")) {
            title = id;
        }

        if (titleCondensed != null) {
            if (titleCondensed.equals("$id")) {
                titleCondensed = id;
            } else if (titleCondensed.equals("$title")) {
                titleCondensed = title;
            }
        }
    }

    public String getId() {
        return id;
    }

    public String getLayoutName() {
        return layoutName;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleCondensed() {
        return titleCondensed;
    }

    /**
     * Null fields print as "null".
     */
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append("MenuModel:")
                .append(" id").append(" = ").append(id).append(";")
                .append(" title").append(" = ").append(title).append(";")
                .append(" titleCondensed").append(" = ").append(titleCondensed).append(";")
                .append(" layoutName").append(" = ").append(layoutName).append(";");
        return result.toString();
    }
}
