/*
 * Hands each activity result to the shared ResultFlow via tryEmit, which never suspends and, with
 * DROP_OLDEST, never rejects.
 */
package app.nfcscan

import androidx.activity.result.ActivityResultCallback
import com.jalrador.sdk2.inquiry.jpmynumber.JpMyNumberNfcResult

internal class ResultForwarder : ActivityResultCallback<JpMyNumberNfcResult> {
    override fun onActivityResult(result: JpMyNumberNfcResult) {
        ResultFlow.backingFlow.tryEmit(result)
    }
}
