/*
 * Reports whether a class can be loaded by name, by calling Class.forName and treating
 * ClassNotFoundException as false.
 */
package com.sydalio.android;

public class ClassAvailabilityChecker {

    public boolean isClassAvailable(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException ignored) {
            return false;
        }
    }

}
