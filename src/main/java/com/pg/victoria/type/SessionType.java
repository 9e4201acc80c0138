/*
 * Enumerates two session types; SessionInput sends the name when defined.
 */
package com.pg.victoria.type;

public enum SessionType {
  PLAN,
  RECORDED
}
