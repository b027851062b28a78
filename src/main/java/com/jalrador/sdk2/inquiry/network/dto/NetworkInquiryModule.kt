/*
 * Supplies the network layer's Moshi adapter factories as a set, along with a fixed user agent
 * string.
 */
package com.jalrador.sdk2.inquiry.network.dto

import com.jalrador.sdk2.inquiry.network.dto.government_id.Id
import com.jalrador.sdk2.inquiry.network.dto.ui.components.LocalImage
import com.jalrador.sdk2.inquiry.network.dto.ui.components.UiComponentConfig
import com.squareup.moshi.JsonAdapter

class NetworkInquiryModule {

  companion object {
    @JvmStatic
    fun provideMoshiJsonAdapterFactory(): Set<JsonAdapter.Factory> {
      // Each entry is built by that type's createAdapter, so supporting another type means adding
      // its factory here.
      return setOf(
        NextStep.createAdapter(),
        UiComponentConfig.createAdapter(),
        LocalImage.createAdapter(),
        Id.createAdapter(),
        Included.createAdapter()
      )
    }

    @JvmStatic
    fun userAgent(): String {
      return "Persona/1.0 (Android) Inquiry/2.52.1"
    }
  }
}
