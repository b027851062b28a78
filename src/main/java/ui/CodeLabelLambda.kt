/*
 * Bundles fourteen unrelated single-argument callbacks in one class, with the branch chosen by the
 * constructor's kind. Each branch casts its untyped argument to the type it expects, so an
 * argument of any other type throws ClassCastException. Some branches return a computed value,
 * while others act on the argument and return Unit.
 */
package ui

import analytics.AnalyticsEvent

import material.ParentSemanticsNode

import app.connection.ConnectionState

import app.feature.config.OverriddenValue

import app.geo.ZoneInfo

import workflow.ActionBuilder

import semantics.SemanticsHelper

import units.DpOffset

import expressions.ChainRoot

import database.SQLiteConnection

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.navigation.NavDestination

import com.stripe.android.challenge.confirmation.IntentConfirmationChallengeUIKt
import com.stripe.android.challenge.confirmation.IntentConfirmationChallengeWebView
import com.stripe.android.link.ui.LinkNavHostKt
import com.stripe.android.model.CardBrand
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormViewModel
import com.stripe.android.uicore.forms.FormFieldEntry
import com.stripe.android.view.CardNumberEditText

class CodeLabelLambda(
  private val kind: Int
) : Function1<Any?, Any?> {
  override fun invoke(p0: Any?): Any? {
    return when (kind) {
      0-> {
        val lookupState = p0 as NavDestination
        // Yields the destination's c only when c.f.c equals b.e, otherwise null. A null anywhere
        // in the safe-call chain makes the left side null, and that matches only when b.e is also
        // null.
        if (lookupState.c?.f?.c == lookupState.b.e) {
          lookupState.c
        } else null
      }
      1 -> {
        val db = p0 as SQLiteConnection
        // Counts rows whose content_uri_triggers is non-empty and whose state is none of 2, 3 or
        // 5.
        val sql = "Select COUNT(*) FROM workspec WHERE LENGTH(content_uri_triggers)<>0 AND state NOT IN (2, 3, 5)"
        val statement = db.prepare(sql)
        // The finally block closes the statement even if stepping throws. A step that returns no
        // row yields 0, and the Long count is narrowed to Int.
        try {
          if (statement.step()) statement.getLong(0).toInt() else 0
        } finally {
          statement.close()
        }
      }
      2 -> {
        val event: AnalyticsEvent = p0 as AnalyticsEvent
        Unit
      }
      3 -> {
        val builder = p0 as ChainRoot.InterpolateBuilder
        builder.linear()
        builder.zoom()
        builder.literal(10.0)
        builder.literal(0.1)
        builder.literal(14.0)
        builder.literal(1.0)
        Unit
      }
      4 -> {
        val cl = p0 as SemanticsPropertyReceiver
        SemanticsHelper.applySemantics(cl)
        Unit
      }
      5 -> {
        p0 == null
      }
      6 -> {
        val node = p0 as TraversableNode
        val parent = node as ParentSemanticsNode
        // This branch always yields false, after the flag on the node is cleared.
        parent.b = false
        androidx.compose.ui.node.f_2.f(parent).a0()
        false
      }
      7 -> {
        IntentConfirmationChallengeUIKt.d(p0 as IntentConfirmationChallengeWebView)
      }
      8 -> {
        LinkNavHostKt.d(p0 as AnimatedContentTransitionScope<*>)
      }
      9-> {
        USBankAccountFormViewModel.f(p0 as FormFieldEntry)
      }
      10-> {
        CardNumberEditText.k(p0 as CardBrand)
      }
      11-> {
        // Only a ClassifiedState is switched to loading; any other state is left unchanged.
        val holder = p0 as ActionBuilder.ActionScope
        (holder.state as? ConnectionState.ClassifiedState)
          ?.let { holder.state = it.withLoading(true) }
        Unit
      }
      12 -> {
        val percentage = p0 as ZoneInfo
        // The result wraps whether the zone's feature list contains this exact flag string.
        OverriddenValue(
          percentage.features.contains("scan_to_start_ride_enabled")
        )
      }
      else -> {
        // As an example, v1 = 1.0f (bits 0x3F800000) and v2 = 2.0f (bits 0x40000000) give
        // 0x3F80000040000000. The mask on v2 stops a negative component's sign extension from
        // overwriting the high half.
        val vector = p0 as AnimationVector2D
        // Packs both components' float bits into a single long.
        val packed = (vector.v1.toRawBits().toLong() shl 32) or (vector.v2.toRawBits().toLong() and 0xffffffffL)
        DpOffset(packed)
      }
    }
  }
}
