package app.backend.apicall

import app.result.Result2
import io.bratavo.voi.backend.VoiBackendApi

internal class NullArgApiCall : Function3<VoiBackendApi, String, String, Result2<*>> {
    override fun invoke(p1: VoiBackendApi, p2: String, p3: String): Result2<*> {
        // p3 is never used, and getUserProfile always receives null as its second argument.
        return p1.getUserProfile(p2, null)
    }
}
