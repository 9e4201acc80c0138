package com.pg.victoria.model.flavors

/**
 * App build flavors.
 */
enum class FlavorType { DEVELOP, FEATURE, VERIFICATION, PROD }
