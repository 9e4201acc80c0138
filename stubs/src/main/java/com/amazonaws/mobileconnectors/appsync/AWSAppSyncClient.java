package com.amazonaws.mobileconnectors.appsync;

import android.content.Context;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.mobileconnectors.appsync.sigv4.BasicCognitoUserPoolsAuthProvider;
import com.amazonaws.regions.Regions;
import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.cache.CacheHeaders;

/**
 * Stand-in for the GraphQL client runtime's client (the runtime is not served). It posts each
 * operation's document and variables to the configured server URL and reads the answer through
 * the operation's own mapper. It keeps no cache and no offline mutation queue.
 */
public class AWSAppSyncClient {
  final String serverUrl;
  final BasicCognitoUserPoolsAuthProvider authProvider;
  final int httpTimeoutMillis;

  private AWSAppSyncClient(Builder builder) {
    this.serverUrl = builder.serverUrl;
    this.authProvider = builder.authProvider;
    this.httpTimeoutMillis = (int) builder.httpTimeout;
  }

  public static Builder builder() {
    return new Builder();
  }

  public <D extends Operation.Data, T, V extends Operation.Variables> AppSyncQueryCall<T> query(Query<D, T, V> query) {
    return new HttpCall<>(this, query);
  }

  public <D extends Operation.Data, T, V extends Operation.Variables> GraphQLCall<T> mutate(Mutation<D, T, V> mutation) {
    return new HttpCall<>(this, mutation);
  }

  /** Nothing is cached by the stand-in, so there is nothing to drop. */
  public void clearCaches() {
  }

  public static class Builder {
    String serverUrl;
    BasicCognitoUserPoolsAuthProvider authProvider;
    long httpTimeout = 30_000;

    public Builder context(Context context) {
      return this;
    }

    public Builder awsConfiguration(AWSConfiguration configuration) {
      return this;
    }

    public Builder region(Regions region) {
      return this;
    }

    public Builder defaultCacheHeaders(CacheHeaders cacheHeaders) {
      return this;
    }

    public Builder cognitoUserPoolsAuthProvider(BasicCognitoUserPoolsAuthProvider provider) {
      this.authProvider = provider;
      return this;
    }

    public Builder serverUrl(String serverUrl) {
      this.serverUrl = serverUrl;
      return this;
    }

    public Builder httpTimeout(long millis) {
      this.httpTimeout = millis;
      return this;
    }

    public AWSAppSyncClient build() {
      if (serverUrl == null) {
        throw new IllegalStateException("serverUrl == null");
      }
      return new AWSAppSyncClient(this);
    }
  }
}
