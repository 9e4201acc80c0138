/*
 * Declares an empty final class with no fields or methods.
 */
package com.zallador.talsec.security;

public final class UtilHolder {}
