/*
 * Retrofit endpoint that sends the session token as the Authorization header and each gate id as a
 * repeated gates[] query parameter.
 */
package app.featureflag

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.Response
import com.jalrador.sdk2.inquiry.featureflag.network.FeatureFlagResponse

internal interface FeatureFlagApi {
  @GET("/api/internal/verify/v1/feature-flags")
  suspend fun fetchFlags(
    @Header("Authorization") sessionToken: String,
    @Query("gates[]") gateId: Array<String>,
  ): Response<FeatureFlagResponse>
}
