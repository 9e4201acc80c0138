package com.apollographql.apollo.exception;

/** Stand-in for the GraphQL client runtime's failure when the server can't be reached. */
public final class ApolloNetworkException extends ApolloException {
  public ApolloNetworkException(String message, Throwable cause) {
    super(message, cause);
  }
}
