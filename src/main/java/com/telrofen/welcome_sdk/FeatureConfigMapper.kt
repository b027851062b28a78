/*
 * Copies the fetched features into IncodeWelcome as a key-to-value map. If two features share a
 * key, associate keeps the later one, and an empty list sets an empty map.
 */
package com.telrofen.welcome_sdk

import com.telrofen.welcome_sdk.data.remote.beans.FeatureConfigResponse

/**
 * Simple mapping of the fetched featureConfig
 */
internal class FeatureConfigMapper(
  private val welcome: IncodeWelcome
) : Function1<FeatureConfigResponse, Unit> {

  override fun invoke(response: FeatureConfigResponse) = onFeatureConfigResponse(response)

  fun onFeatureConfigResponse(response: FeatureConfigResponse) {
    welcome.setFeatureConfig(
      response.features
          .associate { it.key to it.value })
  }
}
