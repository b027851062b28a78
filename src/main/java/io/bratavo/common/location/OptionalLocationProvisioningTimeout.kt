/*
 * Exception reporting that no optional location arrived within timeout milliseconds.
 */
package io.bratavo.common.location

import androidx.annotation.Keep

@Keep
data class OptionalLocationProvisioningTimeout(
    val timeout: Long
) : Exception("Optional location was not provided within $timeout ms. Might affect data quality")
