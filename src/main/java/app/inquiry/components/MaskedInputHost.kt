/*
 * Mask transformation that also offers indexed help lookups and an enabled check.
 */
package app.inquiry.components

import app.click.HelpBottomSheetViewModel

interface MaskedInputHost : MaskTextInputFormTransformation {
    fun getItemAt(index: Int): HelpBottomSheetViewModel?

    fun isEnabled(): Boolean
}
