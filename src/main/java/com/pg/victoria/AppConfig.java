/*
 * Fixes the app's build flavor to PROD and its CMS environment to MASTER as shared static
 * constants.
 */
package com.pg.victoria;

import com.pg.victoria.model.cms.EnvironmentType;
import com.pg.victoria.model.flavors.FlavorType;

public final class AppConfig {

    public final static FlavorType FLAVOR_TYPE = FlavorType.PROD;

    public final static EnvironmentType environmentType = EnvironmentType.MASTER;
}
