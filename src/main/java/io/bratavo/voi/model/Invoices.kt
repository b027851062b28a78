/*
 * Holds a list of invoices alongside limit and offset values.
 */
package io.bratavo.voi.model

import androidx.annotation.Keep

@Keep
data class Invoices(
  val data: List<Invoice>,
  val limit: Long,
  val offset: Long,
)
