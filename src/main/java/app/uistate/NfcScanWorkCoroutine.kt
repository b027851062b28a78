/*
 * Checks that an NFC scan has a document number, date of birth and expiration date. It writes one
 * error for the scan component into a copy of the intermediate payload, mapping each missing
 * field's key to the same message.
 */
package app.uistate

import com.jalrador.sdk2.inquiry.network.core.dto.UiComponentError
import com.jalrador.sdk2.inquiry.network.dto.ui.components.GovernmentIdNfcScan
import inquiry.steps.actions.ActionPayload
import inquiry.steps.actions.LoginBindingBase
import java.util.Date
import java.util.LinkedHashMap

class NfcScanWorkCoroutine(
    @JvmField val componentData: GovernmentIdNfcScan.Attributes?,
    @JvmField val stateManager: AccountFormState,
    @JvmField val documentNumber: String,
    @JvmField val dob: Date?,
    @JvmField val expirationDate: Date?,
    @JvmField val nfcScan: ActionPayload.ActionPayloadItem.NfcScanComponent,
    @JvmField val intermediatePayload: ActionPayload.ActionPayloadItem,
) {
    suspend fun invoke() {
        // Insertion order is kept, so keys appear as document_number, date_of_birth,
        // expiration_date.
        val validations: MutableMap<String, String> = LinkedHashMap()

        // The component's requiredText is used first; without component data or text, a string
        // resource from the context is used.
        val validationError = componentData?.requiredText
            ?: stateManager.context.getString(2132020882)

        if (documentNumber.isBlank()) {
            validations["document_number"] = validationError
        }
        if (dob == null) {
            validations["date_of_birth"] = validationError
        }
        if (expirationDate == null) {
            validations["expiration_date"] = validationError
        }

        // The error is built even when the map is empty; for example, with all three values
        // present it carries an empty message map.
        val errorComponents = listOf(
            LoginBindingBase(
                UiComponentError.UiGovernmentIdNfcScanComponentError(nfcScan.component.name, message = validations)
            )
        )
        stateManager.updateState(
            ActionPayload.ActionPayloadItem.copyWith(
                intermediatePayload, null, errorComponents, null, null, null, null, null, false, null, null,
                null, false, 0, null, 0, 262107
            )
        )
    }
}
