package com.amazonaws.mobileconnectors.appsync.fetcher;

/**
 * Stand-in for the GraphQL client runtime's response fetchers. The stand-in client keeps no cache,
 * so every call goes to the network.
 */
public enum AppSyncResponseFetchers {
  NETWORK_ONLY
}
