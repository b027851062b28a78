/*
 * Combines timestamp, name, value and level strings with any b_2 fields and a LogaryContext.
 */
package io.bratavo.voi.model

import androidx.annotation.Keep
import b.a.a.q0.b_2

@Keep
data class LogaryMessage(
        val timestamp : String,
        val name : String,
        val value : String,
        val level : String,
        val fields: b_2,
        val context : LogaryContext
)
