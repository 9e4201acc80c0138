package com.apollographql.apollo.exception;

/** Stand-in for the GraphQL client runtime's failure on a non-2xx HTTP answer. */
public final class ApolloHttpException extends ApolloException {
  private final int code;

  public ApolloHttpException(int code, String message) {
    super("HTTP " + code + " " + message);
    this.code = code;
  }

  public int code() {
    return code;
  }
}
