/*
 * Mutable holder shared by sandbox listeners: flags, current step and open dialog.
 */
package app.inquiry.ui2

import android.app.Dialog
import app.sandbox.SandboxFlags

public class SandboxState(
    public val flags: SandboxFlags,
) {
    public var currentStep: NamedStep? = null
    public var dialog: Dialog? = null
}
