/*
 * Enumerates three treatment phases; SessionInput sends the constant name when defined.
 */
package com.pg.victoria.type;

public enum TreatmentPhase {
  MAINTENANCE,

  STARTUP,

  ARCHIVED
}
