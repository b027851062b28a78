/*
 * Builds a zero-argument function that passes the callback whatever errorRef holds at call time,
 * which may be null.
 */
package credentials

import androidx.credentials.exceptions.CreateCredentialException
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class CreateCredentialInvoker(
    private val callback: (CreateCredentialException?) -> Unit,
    private val errorRef: Ref.ObjectRef<CreateCredentialException?>
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        callback.invoke(errorRef.element)
    }
}
