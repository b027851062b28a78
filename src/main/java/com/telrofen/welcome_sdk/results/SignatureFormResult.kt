/*
 * Extends BaseResult with an optional signature path; resultCode and error pass straight to it.
 */
package com.telrofen.welcome_sdk.results

import androidx.annotation.Keep

@Keep
class SignatureFormResult @JvmOverloads constructor(
	resultCode: ResultCode,
	error: Throwable? = null,
	/** Path to the signature file */
	@JvmField val signaturePath: String? = null
) : BaseResult(resultCode, error) {
	override fun toString(): String {
		// Prints path and result code only; a null path appears as null.
		return "SignatureFormResult{" +
				"signaturePath='" + signaturePath + '\'' +
				", resultCode=" + resultCode +
				'}'
	}

}
