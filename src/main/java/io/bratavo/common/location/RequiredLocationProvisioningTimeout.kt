/*
 * Extends Error, so catch (e: Exception) misses this required-location timeout.
 */
package io.bratavo.common.location

import androidx.annotation.Keep

@Keep
data class RequiredLocationProvisioningTimeout(
    val timeout: Long
) : Error("Required location was not provided within $timeout ms. Potentially an incident")
