/*
 * Enumerates four treatment modes as plain constants with no attached data.
 */
package com.pg.victoria.type;

public enum TreatmentMode {
  GENTLE,

  MAINTENANCE,

  NO_TREATMENT,

  STANDARD
}
