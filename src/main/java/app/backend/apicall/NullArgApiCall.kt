package app.backend.apicall

import app.result.Result2
import io.bratavo.voi.backend.VoiBackendApi

internal class NullArgApiCall : Function3<VoiBackendApi, String, String, Result2<*>> {
    override fun invoke(api: VoiBackendApi, accessToken: String, unused: String): Result2<*> {
        // The third argument is never used, and getUserProfile always receives null as its second argument.
        return api.getUserProfile(accessToken, null)
    }
}
