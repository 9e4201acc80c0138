package com.pg.victoria.data;

import com.pg.victoria.model.cms.EnvironmentType;
import com.pg.victoria.model.flavors.FlavorType;

/**
 * App wide defaults
 */
public final class AppDefaults {

    /**
     * Defines application environment
     */
    public static final EnvironmentType defaultEnvironment = EnvironmentType.MASTER;

    /**
     * Defines application flavor
     */
    public static final FlavorType defaultFlavor = FlavorType.PROD;
}
