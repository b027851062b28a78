package com.telrofen.welcome_sdk.data

import com.telrofen.welcome_sdk.IdCategory
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.commons.exceptions.IncodeException
import com.telrofen.welcome_sdk.data.remote.beans.ProcessFaceResponse
import com.telrofen.welcome_sdk.modules.FaceMatch
import com.telrofen.welcome_sdk.modules.IdScan
import io.reactivex.Single
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.IOException

/**
 * The SDK's data layer. isDynamicStylingAvailable tells whether the integrator's text styles
 * (the theme configuration) are applied; it is off until the configuration turns it on.
 */
class IncodeWelcomeRepository {

    var isDynamicStylingAvailable: Boolean = false

    /** The document type captured in this session for each ID category (front then back). */
    private val idTypes = mutableMapOf<IdCategory, IdScan.IdType>()

    fun getIdType(idCategory: IdCategory): IdScan.IdType? = synchronized(idTypes) { idTypes[idCategory] }

    fun setIdType(idCategory: IdCategory, idType: IdScan.IdType) {
        synchronized(idTypes) { idTypes[idCategory] = idType }
    }

    /**
     * Has the SDK server of the running session match the selfie against the ID's face (the
     * selfie's side of the match when [fromSelfie]); its answer once it has.
     */
    fun processFace(matchType: FaceMatch.MatchType, fromSelfie: Boolean): Single<ProcessFaceResponse> = Single.fromCallable {
        val welcome = IncodeWelcome.getInstance()
        val apiUrl = welcome.apiUrl ?: throw IncodeException.GenericException(IllegalStateException("No API URL"))
        val token = welcome.sessionConfig?.token ?: throw IncodeException.GenericException(IllegalStateException("No session"))
        val request = Request.Builder()
            .url(apiUrl + "omni/process/face?imageType=" + if (fromSelfie) "selfie" else "id")
            .header("X-Incode-Hardware-Id", token)
            .post(ByteArray(0).toRequestBody())
            .build()
        httpClient.newCall(request).execute().use { response ->
            val text = response.body?.string().orEmpty()
            if (!response.isSuccessful) throw IncodeException.GenericException(IOException("HTTP ${response.code} for omni/process/face ($matchType)"))
            val json = if (text.isBlank()) JSONObject() else JSONObject(text)
            ProcessFaceResponse(json.optDouble("confidence", 0.0), json.optBoolean("existingUser", false))
        }
    }

    private val httpClient by lazy { OkHttpClient() }
}
