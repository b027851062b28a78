/*
 * Holds the resume state for WalletViewModel.fetchVouchers, which is only the last result and a
 * label. Each resume stores the result, sets label's top bit and calls fetchVouchers again with
 * this object.
 */
package wallet2

import io.bratavo.voi.wallet.WalletViewModel
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

@DebugMetadata(c = "io.bratavo.voi.wallet.WalletViewModel", f = "WalletViewModel.kt", l = [354], m = "fetchVouchers")
class FetchVouchersContinuation(
    val model: WalletViewModel,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or (1 shl 31)
        return model.fetchVouchers(this)
    }
}
