/*
 * Extends BaseResult with a consent flag that defaults to false when not supplied.
 */
package com.telrofen.welcome_sdk.results

import androidx.annotation.Keep

@Keep
class UserConsentResult @JvmOverloads constructor(
	resultCode: ResultCode,
	error: Throwable? = null,
	/** Indicate if user agree or not */
	@JvmField val isSuccess: Boolean = false
) : BaseResult(resultCode, error) {
	override fun toString(): String {
		// The error is not included in this text.
		return "UserConsentResult{" +
				"success=" + isSuccess +
				", resultCode=" + resultCode +
				'}'
	}

}
