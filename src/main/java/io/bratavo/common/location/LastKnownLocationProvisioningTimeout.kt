/*
 * Exception reporting that no last known location arrived within timeout milliseconds.
 */
package io.bratavo.common.location

import androidx.annotation.Keep

@Keep
data class LastKnownLocationProvisioningTimeout(
    val timeout: Long
) : Exception("Last Known location was not provided within $timeout ms. Might affect data quality")
