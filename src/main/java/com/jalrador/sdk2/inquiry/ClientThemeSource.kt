package com.jalrador.sdk2.inquiry

import app.serialization.SerializationAnnotation

/**
 * A theme source supplied by the client.
 *
 * @property theme The theme resource ID to use, or null.
 */
@SerializationAnnotation
class ClientThemeSource(override val theme: Int?) : ThemeSource
