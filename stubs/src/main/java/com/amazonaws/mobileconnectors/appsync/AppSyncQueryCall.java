package com.amazonaws.mobileconnectors.appsync;

import com.amazonaws.mobileconnectors.appsync.fetcher.AppSyncResponseFetchers;
import com.apollographql.apollo.GraphQLCall;

/** Stand-in for the GraphQL client runtime's query call, whose fetcher can be chosen. */
public interface AppSyncQueryCall<T> extends GraphQLCall<T> {
  AppSyncQueryCall<T> responseFetcher(AppSyncResponseFetchers fetcher);
}
