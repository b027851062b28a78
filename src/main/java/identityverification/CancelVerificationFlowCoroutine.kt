/*
 * Emits a single Unit event through the view model's flow state holder.
 */
package identityverification

internal class CancelVerificationFlowCoroutine(private val viewModel: IxsafenVerificationComposeViewModel) {
    
    
    suspend fun run() {
        viewModel.flowStateHolder.emitFlowEvent()
    }
    
}
