/*
 * Routes callbacks from HTTP calls, workflow triggers and camera sessions to one owner object,
 * each override casting owner to the type it expects. HTTP responses and failures resume a
 * CancellableContinuation, accept hands a Unit trigger to the workflow owner, and onFailure
 * releases camera sessions.
 */
package app.bridge

import app.adapters.Callback
import app.camera.CameraSession
import app.camera.OpenedCameraSession
import app.functions4.ThrowingConsumer
import app.http.HttpCall
import app.http.HttpResponse
import app.http.ResponseCallback
import app.workflow.WorkflowOwner
import kotlinx.coroutines.CancellableContinuation
import java.util.ArrayList

class RetrofitCallback(val owner: Any) :
    ThrowingConsumer,
    ResponseCallback,
    Callback {

    override fun onCallFailure(call: HttpCall, e: Throwable) {
        (owner as CancellableContinuation<Any?>).resumeWith(Result.failure(e))
    }

    override fun accept(t: Any) {
        t as Unit
        WorkflowOwner.handleTrigger(owner as WorkflowOwner)
    }

    override fun onCallResponse(call: HttpCall, v: HttpResponse?) {
        (owner as CancellableContinuation<Any?>).resumeWith(Result.success(v))
    }

    override fun onFailure(e: Throwable) {
        val session = owner as OpenedCameraSession
        session.release()
        val registry = session.registry
        // Release the sessions registered before this one, then drop this one from the pending set.
        for (other in registry.activeSessions() as ArrayList<CameraSession>) {
            // The identity comparison stops at this exact instance and leaves later sessions
            // alone; if the instance is absent, every listed session is released.
            if (other === session) {
                break
            }
            other.release()
        }
        // The removal holds registry.lock, so it is serialized with any other code that locks on
        // it.
        synchronized(registry.lock) {
            registry.pendingSessions.remove(session)
        }
    }

    override fun onSuccess(v: Any?) {
        v as Void?
    }
}
