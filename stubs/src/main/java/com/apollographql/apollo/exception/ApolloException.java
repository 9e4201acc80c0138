package com.apollographql.apollo.exception;

/** Stand-in for the GraphQL client runtime's failure of a call (the runtime is not served). */
public class ApolloException extends Exception {
  public ApolloException(String message) {
    super(message);
  }

  public ApolloException(String message, Throwable cause) {
    super(message, cause);
  }
}
