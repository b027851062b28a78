/*
 * Builds a zero-argument function that passes the callback the value errorRef holds when invoked,
 * which may be null.
 */
package credentials

import androidx.credentials.exceptions.GetCredentialException
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class GetCredentialInvoker(
    private val callback: (GetCredentialException?) -> Unit,
    private val errorRef: Ref.ObjectRef<GetCredentialException?>
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        callback.invoke(errorRef.element)
    }
}
