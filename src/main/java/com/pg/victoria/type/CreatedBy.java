/*
 * Enumerates three creation sources as plain constants without extra data.
 */
package com.pg.victoria.type;

public enum CreatedBy {
  CLOUD_PROCESSING,

  GQL,

  MQTT
}
