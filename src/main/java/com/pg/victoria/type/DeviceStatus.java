/*
 * Enumerates three device statuses as plain constants with no attached data.
 */
package com.pg.victoria.type;

public enum DeviceStatus {
  ERROR,

  FACTORY,

  PROVISIONED
}
