/*
 * Enumerates two client kinds; SessionInput sends the chosen constant's name.
 */
package com.pg.victoria.type;

/**
 * DEVELOPER_DASHBOARD,SILK_EXPERT_PRO
 */
public enum Client {
  DEVELOPER_DASHBOARD,

  SILK_EXPERT_PRO
}
