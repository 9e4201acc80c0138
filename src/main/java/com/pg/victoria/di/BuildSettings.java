/*
 * Holds the environment and flavor this build uses as public constants, set to MASTER and PROD.
 */
package com.pg.victoria.di;

import com.pg.victoria.model.cms.EnvironmentType;
import com.pg.victoria.model.flavors.FlavorType;

public final class BuildSettings {

    public static final EnvironmentType environment = EnvironmentType.MASTER;
    public static final FlavorType flavor = FlavorType.PROD;
}
