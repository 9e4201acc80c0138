/*
 * Mutable name and version pair, both empty by default, shown by toString.
 */
package com.sydalio.android;

public class ProjectModule {

    public String version = "";
    public String name = "";

    @Override
    public String toString () {
        return "ProjectModule: name = " + name + "; version = " + version + ";";
    }
}
