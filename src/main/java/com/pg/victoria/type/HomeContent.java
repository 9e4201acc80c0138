/*
 * Declares an empty final class with only a public no-argument constructor.
 */
package com.pg.victoria.type;

public final class HomeContent {

  public HomeContent() {
  }
}
