/*
 * Keeps the suspended state of WalletViewModel.fetchPaygMethodDocument, saving the view model and
 * a document id between suspensions. On each resume, invokeSuspend stores the result and re-enters
 * that function with this same object.
 */
package wallet2

import io.bratavo.voi.wallet.WalletViewModel
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

@DebugMetadata(c = "io.bratavo.voi.wallet.WalletViewModel", f = "WalletViewModel.kt", l = [201, 204], m = "fetchPaygMethodDocument")
class FetchPaygMethodDocumentContinuation(
    val model: WalletViewModel,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    lateinit var viewModel: WalletViewModel
    var documentId: String? = null
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets only the top bit, so the lower bits of label stay readable.
        label = label or (1 shl 31)
        return model.fetchPaygMethodDocument(this)
    }
}
