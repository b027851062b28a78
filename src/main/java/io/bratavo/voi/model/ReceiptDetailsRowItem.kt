/*
 * One receipt row of id, label and nullable value; no field has a default.
 */
package io.bratavo.voi.model

import androidx.annotation.Keep

@Keep
data class ReceiptDetailsRowItem(
    var id: Long,
    var label: String,
    var value: String?
)
