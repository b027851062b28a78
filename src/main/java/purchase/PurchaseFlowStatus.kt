/*
 * Lists three purchase flow states, each carrying its own name as stringValue.
 */
package purchase

enum class PurchaseFlowStatus(val stringValue: kotlin.String) {
    DEFAULT("DEFAULT"),
    CONTINUE_TO_REVIEW("CONTINUE_TO_REVIEW"),
    COMPLETE_IMMEDIATE_PURCHASE("COMPLETE_IMMEDIATE_PURCHASE"),
}
