/*
 * Packs two unrelated callbacks behind one kind flag, with five untyped captured values whose
 * types depend on the branch. Kind 0 takes a back stack entry, marks a shared flag and re-adds the
 * entry to the controller together with the run of listed entries up to it. Any other kind takes
 * an action scope, turns off loading on a classified state and continues content loading with the
 * captured props.
 */
package ui

import navigation.NavBackStackEntry

import app.connection.CaptureUi
import app.connection.ConnectionState
import app.connection.ContentLoader

import app.ui.lambdas.VideoCaptureModeResolver

import com.jalrador.sdk2.inquiry.governmentid.network.AutoClassifyWorker

import workflow.ActionBuilder
import workflow.ActionHandler

import android.os.Bundle

import java.util.ArrayList

import kotlin.jvm.internal.Ref

class ScreenRecordingManager(
  private val arg0: Any?,
  private val arg1: Any?,
  private val arg2: Any?,
  private val arg3: Any?,
  private val arg4: Any?,

  private val kind : Int,
) : Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? {
    when (kind) {

      0 -> {
        val backStackEntry = p1 as NavBackStackEntry
        (arg0 as Ref.BooleanRef).element = true
        val c = arg1 as ArrayList<NavBackStackEntry>
        val index = c.indexOf(backStackEntry)
        // The IntRef marks where the previous slice ended. With a start of 2 and the entry at
        // index 4, entries 2 through 4 are passed and the start moves to 5, so successive calls
        // hand out adjacent, non-overlapping runs.
        val entries = if (index != -1) {
          val d = arg2 as Ref.IntRef
          val i = d.element
          val entry1 = index + 1
          val subList = c.subList(i, entry1)
          d.element = entry1
          subList
        } else {
          // An entry that is not in the list gets no preceding entries and leaves the start index
          // unchanged.
          emptyList<NavBackStackEntry>()
        }
        (arg3 as NavController).addEntryToBackStack(backStackEntry.destination, arg4 as Bundle, backStackEntry, entries)
        return Unit
      }

      else-> {
        val li = p1 as ActionBuilder.ActionScope
        val state = li.state as? ConnectionState.ClassifiedState
        // When the scope's state is not a ClassifiedState, nothing is updated and loading does not
        // continue.
        if (state == null) {
          return Unit
        }
        li.state = state.withLoading(false)
        val host = arg2 as ConnectionState.ClassifiedState
        val inner = host.pageConfig()
        val fp = (arg3 as AutoClassifyWorker.a_2.a_3).a
        val ui = host.uiStyles()
        val capture = fp.captures
        ContentLoader.proceed(state, arg0 as ActionHandler.EventPayload, arg1 as CaptureUi.GovernmentIdStepProps, inner, fp, arg4 as VideoCaptureModeResolver, ui, false, capture, 0, null, null, 3200)
        return Unit
      }
    }
  }
}
