/*
 * Enumerates two device types; SessionInput sends the constant name as deviceType.
 */
package com.pg.victoria.type;

public enum DeviceType {
  BADGER,

  VICTORIA
}
