/*
 * Checks card information by reading two boolean entries from its option map.
 */
package checkout

import io.primer.android.components.domain.inputs.models.PrimerInputElementType
import io.primer.android.configuration.domain.model.CheckoutModule

object CardFieldsValidator {

    fun isCardInformationValid(it: CheckoutModule.CardInformation?): Boolean {
        val options = it?.a
        // A null module, null map or empty map counts as valid; otherwise only an entry that is
        // exactly true for ALL or CARDHOLDER_NAME passes, so missing or false entries give false.
        if (options?.isNotEmpty() == true) {
            return options[PrimerInputElementType.ALL.b()] == true ||
                options[PrimerInputElementType.CARDHOLDER_NAME.b()] == true
        }
        return true
    }
}
