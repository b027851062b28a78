package app.backend.apicall

import io.bratavo.voi.backend.VoiBackendApi
import kotlin.jvm.functions.Function3

internal class NullArgApiCall : Function3<VoiBackendApi, String, String, Any> {
    override fun invoke(p1: VoiBackendApi, p2: String, p3: String): Any {
        // p3 is never used, and getUserProfile always receives null as its second argument.
        return p1.getUserProfile(p2, null)
    }
}
