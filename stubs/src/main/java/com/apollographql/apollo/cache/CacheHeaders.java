package com.apollographql.apollo.cache;

/** Stand-in for the GraphQL client runtime's cache headers; the stand-in client keeps no cache. */
public final class CacheHeaders {
  public static final CacheHeaders NONE = new CacheHeaders();

  private CacheHeaders() {
  }
}
