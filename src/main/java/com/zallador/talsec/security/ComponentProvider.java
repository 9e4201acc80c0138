/*
 * Builds one PackageDetails and one PropertyStore from a Context at construction. Its getters
 * return those same two instances, so callers such as TalsecContext.getInstance share them.
 */
package com.zallador.talsec.security;

import android.content.Context;

public class ComponentProvider {

    public final PackageDetails kernelInfo;
    public final PropertyStore propertyStore;

    public ComponentProvider(Context context) {
        this.kernelInfo = new PackageDetails(context);
        this.propertyStore = new PropertyStore(context);
    }

    public PropertyStore getPropertyStore() {
        return propertyStore;
    }

    public PackageDetails getKernelInfo() {
        return kernelInfo;
    }
}
