package com.ixrerex.core.api.calls

import com.ixrerex.commons.log.Log
import com.ixrerex.commons.obfuscate.StringDeobfuscator
import com.ixrerex.core.models.ApiCallDataModel
import com.ixrerex.core.models.IproovTokenModel
import ixrerex.core.ApiCall
import ixrerex.core.IncodeVerificationViewModel

class IproovTokenCall(apiCallSettings: IncodeVerificationViewModel,
                      apiCallDataModel: ApiCallDataModel<*>) : ApiCall<IproovTokenModel?>(apiCallSettings, apiCallDataModel) {
    @Throws(Exception::class)
    override fun getRequest(): String {
        return ""
    }

    override fun getUri(): String {
        return StringDeobfuscator.deobfuscate(byteArrayOf(), -2944676074839603816L)
    }

    /**
     * Both an empty answer and a parse failure return null; a failure is logged as a warning, not
     * rethrown.
     */
    override fun parseResponse(plainTextAnswer: String): IproovTokenModel? {
        if (plainTextAnswer.isEmpty()) {
            return null
        }
        return try {
            val iProovTokenModel = IproovTokenModel.Companion.fromString(plainTextAnswer)
            // This runs only after a successful parse.
            apiCallSettings.dataManager.put(IproovTokenModel::class.java, iProovTokenModel)
            iProovTokenModel
        } catch (e: Exception) {
            Log.w(TAG, "Exception", e)
            null
        }

    }

}
