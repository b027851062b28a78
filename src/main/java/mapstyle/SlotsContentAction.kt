/*
 * A SlotsContentScope builder that does nothing, for callers that need one but add no slots. The
 * arity argument goes straight to the Lambda base class.
 */
package mapstyle

import app.style.SlotsContentScope
import kotlin.jvm.internal.Lambda

class SlotsContentAction(arity: Int) : Lambda<Unit>(arity), Function1<SlotsContentScope, Unit> {

    // Adds no slot content.
    override fun invoke(slotsContent: SlotsContentScope) {

    }
}
