/*
 * Enumerates eight session statuses; SessionInput always sends the chosen name.
 */
package com.pg.victoria.type;

public enum SessionStatus {
  ASSIGNED,

  CANCELLED,

  DONE,

  PLANNED,

  RECORDED,

  SKIPPED,

  STARTED,

  WITHDRAWN
}
