/*
 * Models the optional extra action a dialog takes: either a labeled callback with an optional test
 * tag, or no action at all.
 */
package io.bratavo.voi.compose.views.dialog

/**
 * Dialog styled actions
 */
sealed class DialogAction {
    /**
     * @param label action label
     * @param testTag optional test tag
     * @param action action callback
     */
    class LabeledDialogAction(val label: String, val testTag: String? = null, val action: () -> Unit) : DialogAction() {
        /**
         * Actions match only when label, testTag and callback are all equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LabeledDialogAction) return false
            return label == other.label && action == other.action && testTag == other.testTag
        }

        /**
         * Hashes the same three fields as equals; a null testTag adds 0.
         */
        override fun hashCode(): Int =
            (label.hashCode() * 31 + action.hashCode()) * 31 + (testTag?.hashCode() ?: 0)

        override fun toString(): String = "LabeledDialogAction(label=$label, action=$action, testTag=$testTag)"
    }

    /**
     * Singleton default for the AlertDialog action parameters.
     */
    object NoDialogAction : DialogAction()
}
