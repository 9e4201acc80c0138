/*
 * Checks on a build flavor, each true for exactly one enum constant; JvmName sets the Java class
 * name that holds these functions.
 */
@file:JvmName("FlavorTypeKt")

package com.pg.victoria.model.flavors

fun FlavorType.isProductFlavorDevelop(): Boolean = this == FlavorType.DEVELOP

fun FlavorType.isProductFlavorVerification(): Boolean = this == FlavorType.VERIFICATION

fun FlavorType.isProduction(): Boolean = this == FlavorType.PROD
