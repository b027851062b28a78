/*
 * Holds one ride's fields, all as unparsed strings.
 */
package io.bratavo.voi.model

import androidx.annotation.Keep

@Keep data class Ride(val id: String, val name: String, val date: String, val price: String, val address: String)
