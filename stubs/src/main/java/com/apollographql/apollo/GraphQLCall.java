package com.apollographql.apollo;

import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.exception.ApolloHttpException;
import com.apollographql.apollo.exception.ApolloNetworkException;

/**
 * Stand-in for the GraphQL client runtime's call (the runtime is not served): one operation,
 * sent once when enqueued, its outcome reported to the callback.
 */
public interface GraphQLCall<T> {

  void enqueue(Callback<T> callback);

  /** Receives the outcome of an enqueued call; HTTP and network failures fall back to onFailure. */
  abstract class Callback<T> {
    public abstract void onResponse(Response<T> response);

    public abstract void onFailure(ApolloException e);

    public void onHttpError(ApolloHttpException e) {
      onFailure(e);
    }

    public void onNetworkError(ApolloNetworkException e) {
      onFailure(e);
    }
  }
}
