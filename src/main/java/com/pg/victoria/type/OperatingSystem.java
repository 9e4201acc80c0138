/*
 * Enumerates twelve platform values, from ANDROID to WECHAT, as plain constants.
 */
package com.pg.victoria.type;

public enum OperatingSystem {
  ANDROID,

  AOSP,

  CHROME,

  FIREFOX,

  FREERTOS,

  GREENGRASS,

  IE,

  IOS,

  LINUX,

  OTHER,

  SAFARI,

  WECHAT
}
