/*
 * Retrofit calls: one fetches the IotEnvironment for a country with an Authorization header, and
 * one downloads the root CA text from a full URL.
 */
package com.pg.victoria.lightyear.config

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

interface DiscoveryApi {
  @GET("app")
  suspend fun getConfig(
    @Header("Authorization") token: String,
    @Query("countryCode") countryCode: String
  ): IotEnvironment

  @GET
  suspend fun getRootCA(
    @Url url: String
  ): String
}
