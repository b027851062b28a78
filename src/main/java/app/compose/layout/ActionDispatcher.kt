/*
 * Acts as one function object that runs one of twenty-nine small bodies, chosen by the action code
 * fixed at construction. Each call casts its untyped argument to the type the chosen body expects,
 * so an argument of the wrong type throws ClassCastException before any work is done. Most bodies
 * either configure a builder receiver and return Unit, or map the argument to a new value through
 * one constructor or static call. The largest body reads matching work rows from a SQL connection
 * into WorkSpec objects. The class holds only the immutable action code, so calls share no state.
 */
package app.compose.layout

import android.view.ViewGroup
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.text.LinearitySaver
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.style.TextMotion
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo
import androidx.work.impl.model.WorkSpec
import com.stripe.android.attestation.AttestationViewModel
import com.stripe.android.link.LinkAccountUpdate
import com.stripe.android.link.LinkControllerInteractor
import com.stripe.android.model.PaymentMethod
import com.stripe.android.paymentsheet.DeferredIntentValidator
import com.stripe.android.paymentsheet.PaymentSheetViewModel
import com.stripe.android.paymentsheet.addresselement.AddressFormController
import com.stripe.android.paymentsheet.model.PaymentSheetViewState
import com.stripe.android.uicore.elements.SameAsShippingController
import com.stripe.android.view.BecsDebitBanks
import com.stripe.android.view.BecsDebitBsbEditText
import com.jalrador.sdk2.inquiry.network.core.InternalErrorInfo
import io.primer.android.core.data.error.model.APIError
import io.primer.android.core.data.serialization.json.JSONObjectDeserializer
import io.primer.android.core.logging.internal.dsl.WhitelistedKeyBuilder
import io.sentry.config.SentryConfigs
import org.json.JSONObject
import app.actions3.TaggedFunction
import bindings.BaseBinding
import app.connection.CaptureUiEvents
import app.dorlenex.SharedUtils
import app.dorlenex.SwitchFunction
import app.feature.config.OverriddenValue
import app.feature.config.UnderlyingFeature
import workflow2.WorkflowState
import app.ui.lambdas.SwitchFunction1
import layouts.FragmentContainerBinding
import app.databinding.FragmentContainerSimpleBinding
import listutil.ListUtils
import mapexpr.Expression
import maplayers.SymbolLayerBuilder
import app.inquiry.components.MappingFunction
import ride.PriceComponentItem
import results.ResultState
import screens.ScreenState
import app.activityscore.ui.SwitchLambda
import serialization.JsonConfigBuilder
import sqlite.SqlConnection
import sqlite.SqlStatement
import app.actions.DispatchingFunction1
import workdb.WorkTypeConverters
import workflow.ActionBuilder
import workutils.NetworkRequestCompat
import app.geo.ZoneInfo

/**
 * Single Function1 whose body is selected by [action].
 */
class ActionDispatcher(val `action`: Int): Function1<Any?, Any?> {
  /**
   * The result type is Any? because the branches return different things: Unit, a Boolean, a boxed
   * Int, a list, a transform or a library object. Callers must therefore know which code they
   * built.
   */
  override fun invoke(p1: Any?): Any? {
    return when(this.action) {
      0 -> {
        // Only the cast runs, so this body checks that the receiver is a PlacementScope and places
        // nothing.
        val `$this$placeRelative`: Placeable.PlacementScope = p1 as Placeable.PlacementScope
        Unit
      }

      1 -> {
        val _connection: SqlConnection = p1 as SqlConnection
        // Reads every column of the workspec rows whose state column holds 1. The finally block
        // below closes the statement even if mapping a row throws.
        val _stmt: SqlStatement = _connection.prepare("SELECT * FROM workspec WHERE state=1")
        try {
          // Each column's position is looked up by name once, before the row loop, and the loop
          // then reads each row by index.
          val _columnIndexOfId: Int = SharedUtils.getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfState: Int = SharedUtils.getColumnIndexOrThrow(_stmt, "state")
          val _columnIndexOfWorkerClassName: Int = SharedUtils.getColumnIndexOrThrow(_stmt,
              "worker_class_name")
          val _columnIndexOfInputMergerClassName: Int = SharedUtils.getColumnIndexOrThrow(_stmt,
              "input_merger_class_name")
          val _columnIndexOfInput: Int = SharedUtils.getColumnIndexOrThrow(_stmt, "input")
          val _columnIndexOfOutput: Int = SharedUtils.getColumnIndexOrThrow(_stmt, "output")
          val _columnIndexOfInitialDelay: Int = SharedUtils.getColumnIndexOrThrow(_stmt,
              "initial_delay")
          val _columnIndexOfIntervalDuration: Int = SharedUtils.getColumnIndexOrThrow(_stmt,
              "interval_duration")
          val _columnIndexOfFlexDuration: Int = SharedUtils.getColumnIndexOrThrow(_stmt,
              "flex_duration")
          val _columnIndexOfRunAttemptCount: Int = SharedUtils.getColumnIndexOrThrow(_stmt,
              "run_attempt_count")
          val _columnIndexOfBackoffPolicy: Int = SharedUtils.getColumnIndexOrThrow(_stmt,
              "backoff_policy")
          val _columnIndexOfBackoffDelayDuration: Int = SharedUtils.getColumnIndexOrThrow(_stmt,
              "backoff_delay_duration")
          val _columnIndexOfLastEnqueueTime: Int = SharedUtils.getColumnIndexOrThrow(_stmt,
              "last_enqueue_time")
          val _columnIndexOfMinimumRetentionDuration: Int = SharedUtils.getColumnIndexOrThrow(_stmt,
              "minimum_retention_duration")
          val _columnIndexOfScheduleRequestedAt: Int = SharedUtils.getColumnIndexOrThrow(_stmt,
              "schedule_requested_at")
          val _columnIndexOfRunInForeground: Int = SharedUtils.getColumnIndexOrThrow(_stmt,
              "run_in_foreground")
          val _columnIndexOfOutOfQuotaPolicy: Int = SharedUtils.getColumnIndexOrThrow(_stmt,
              "out_of_quota_policy")
          val _columnIndexOfPeriodCount: Int = SharedUtils.getColumnIndexOrThrow(_stmt,
              "period_count")
          val _columnIndexOfGeneration: Int = SharedUtils.getColumnIndexOrThrow(_stmt, "generation")
          val _columnIndexOfNextScheduleTimeOverride: Int = SharedUtils.getColumnIndexOrThrow(_stmt,
              "next_schedule_time_override")
          val _columnIndexOfNextScheduleTimeOverrideGeneration: Int =
              SharedUtils.getColumnIndexOrThrow(_stmt, "next_schedule_time_override_generation")
          val _columnIndexOfStopReason: Int = SharedUtils.getColumnIndexOrThrow(_stmt, "stop_reason")
          val _columnIndexOfTraceTag: Int = SharedUtils.getColumnIndexOrThrow(_stmt, "trace_tag")
          val _columnIndexOfBackoffOnSystemInterruptions: Int =
              SharedUtils.getColumnIndexOrThrow(_stmt, "backoff_on_system_interruptions")
          val _columnIndexOfRequiredNetworkType: Int = SharedUtils.getColumnIndexOrThrow(_stmt,
              "required_network_type")
          val _columnIndexOfRequiredNetworkRequest: Int = SharedUtils.getColumnIndexOrThrow(_stmt,
              "required_network_request")
          val _columnIndexOfRequiresCharging: Int = SharedUtils.getColumnIndexOrThrow(_stmt,
              "requires_charging")
          val _columnIndexOfRequiresDeviceIdle: Int = SharedUtils.getColumnIndexOrThrow(_stmt,
              "requires_device_idle")
          val _columnIndexOfRequiresBatteryNotLow: Int = SharedUtils.getColumnIndexOrThrow(_stmt,
              "requires_battery_not_low")
          val _columnIndexOfRequiresStorageNotLow: Int = SharedUtils.getColumnIndexOrThrow(_stmt,
              "requires_storage_not_low")
          val _columnIndexOfTriggerContentUpdateDelay: Int =
              SharedUtils.getColumnIndexOrThrow(_stmt, "trigger_content_update_delay")
          val _columnIndexOfTriggerMaxContentDelay: Int = SharedUtils.getColumnIndexOrThrow(_stmt,
              "trigger_max_content_delay")
          val _columnIndexOfContentUriTriggers: Int = SharedUtils.getColumnIndexOrThrow(_stmt,
              "content_uri_triggers")
          val _result: MutableList<WorkSpec> = mutableListOf<WorkSpec>()
          // If step reports no first row, the loop body never runs and the caller gets an empty
          // list, not null.
          while (_stmt.step()) {
            val _item: WorkSpec
            val _tmpId: String
            _tmpId = _stmt.getText(_columnIndexOfId)
            val _tmpState: WorkInfo.State
            // State, backoff policy, out-of-quota policy and network type are stored as integers.
            // Each stored long is narrowed with toInt and turned back into its enum by
            // WorkTypeConverters.
            _tmpState = WorkTypeConverters.intToState(_stmt.getLong(_columnIndexOfState).toInt())
            val _tmpWorkerClassName: String
            _tmpWorkerClassName = _stmt.getText(_columnIndexOfWorkerClassName)
            val _tmpInputMergerClassName: String
            _tmpInputMergerClassName = _stmt.getText(_columnIndexOfInputMergerClassName)
            val _tmpInput: Data
            val _tmp: ByteArray
            _tmp = _stmt.getBlob(_columnIndexOfInput)
            // Input and output are stored as serialized blobs and rebuilt into Data through
            // Data.fromByteArray.
            _tmpInput = Data.fromByteArray(_tmp)
            val _tmpOutput: Data
            val _tmp_1: ByteArray
            _tmp_1 = _stmt.getBlob(_columnIndexOfOutput)
            _tmpOutput = Data.fromByteArray(_tmp_1)
            val _tmpInitialDelay: Long
            _tmpInitialDelay = _stmt.getLong(_columnIndexOfInitialDelay)
            val _tmpIntervalDuration: Long
            _tmpIntervalDuration = _stmt.getLong(_columnIndexOfIntervalDuration)
            val _tmpFlexDuration: Long
            _tmpFlexDuration = _stmt.getLong(_columnIndexOfFlexDuration)
            val _tmpRunAttemptCount: Int
            _tmpRunAttemptCount = _stmt.getLong(_columnIndexOfRunAttemptCount).toInt()
            val _tmpBackoffPolicy: BackoffPolicy
            _tmpBackoffPolicy = WorkTypeConverters.intToBackoffPolicy(_stmt.getLong(_columnIndexOfBackoffPolicy).toInt())
            val _tmpBackoffDelayDuration: Long
            _tmpBackoffDelayDuration = _stmt.getLong(_columnIndexOfBackoffDelayDuration)
            val _tmpLastEnqueueTime: Long
            _tmpLastEnqueueTime = _stmt.getLong(_columnIndexOfLastEnqueueTime)
            val _tmpMinimumRetentionDuration: Long
            _tmpMinimumRetentionDuration = _stmt.getLong(_columnIndexOfMinimumRetentionDuration)
            val _tmpScheduleRequestedAt: Long
            _tmpScheduleRequestedAt = _stmt.getLong(_columnIndexOfScheduleRequestedAt)
            val _tmpRunInForeground: Boolean
            val _tmp_2: Int
            _tmp_2 = _stmt.getLong(_columnIndexOfRunInForeground).toInt()
            // Booleans are stored as integers, and any nonzero value counts as true: a stored 0
            // gives false, while 1 or 2 give true.
            _tmpRunInForeground = _tmp_2 != 0
            val _tmpOutOfQuotaPolicy: OutOfQuotaPolicy
            _tmpOutOfQuotaPolicy = WorkTypeConverters.intToOutOfQuotaPolicy(_stmt.getLong(_columnIndexOfOutOfQuotaPolicy).toInt())
            val _tmpPeriodCount: Int
            _tmpPeriodCount = _stmt.getLong(_columnIndexOfPeriodCount).toInt()
            val _tmpGeneration: Int
            _tmpGeneration = _stmt.getLong(_columnIndexOfGeneration).toInt()
            val _tmpNextScheduleTimeOverride: Long
            _tmpNextScheduleTimeOverride = _stmt.getLong(_columnIndexOfNextScheduleTimeOverride)
            val _tmpNextScheduleTimeOverrideGeneration: Int
            _tmpNextScheduleTimeOverrideGeneration =
                _stmt.getLong(_columnIndexOfNextScheduleTimeOverrideGeneration).toInt()
            val _tmpStopReason: Int
            _tmpStopReason = _stmt.getLong(_columnIndexOfStopReason).toInt()
            // trace_tag and backoff_on_system_interruptions are the only columns checked with
            // isNull, so they alone can map to null. Every other column is read as if it always
            // holds a value.
            val _tmpTraceTag: String?
            if (_stmt.isNull(_columnIndexOfTraceTag)) {
              _tmpTraceTag = null
            } else {
              _tmpTraceTag = _stmt.getText(_columnIndexOfTraceTag)
            }
            val _tmpBackoffOnSystemInterruptions: Boolean?
            val _tmp_3: Int?
            if (_stmt.isNull(_columnIndexOfBackoffOnSystemInterruptions)) {
              _tmp_3 = null
            } else {
              _tmp_3 = _stmt.getLong(_columnIndexOfBackoffOnSystemInterruptions).toInt()
            }
            // The nullable flag keeps three outcomes: SQL NULL stays null, 0 becomes false, and
            // any other integer becomes true.
            _tmpBackoffOnSystemInterruptions = _tmp_3?.let {
              it != 0
            }
            val _tmpRequiredNetworkType: NetworkType
            _tmpRequiredNetworkType = WorkTypeConverters.intToNetworkType(_stmt.getLong(_columnIndexOfRequiredNetworkType).toInt())
            val _tmpRequiredNetworkRequest: NetworkRequestCompat
            val _tmp_4: ByteArray
            _tmp_4 = _stmt.getBlob(_columnIndexOfRequiredNetworkRequest)
            // The network request and the content URI triggers are blobs decoded by
            // WorkTypeConverters rather than read as plain values.
            _tmpRequiredNetworkRequest = WorkTypeConverters.byteArrayToNetworkRequest(_tmp_4)
            val _tmpRequiresCharging: Boolean
            val _tmp_5: Int
            _tmp_5 = _stmt.getLong(_columnIndexOfRequiresCharging).toInt()
            _tmpRequiresCharging = _tmp_5 != 0
            val _tmpRequiresDeviceIdle: Boolean
            val _tmp_6: Int
            _tmp_6 = _stmt.getLong(_columnIndexOfRequiresDeviceIdle).toInt()
            _tmpRequiresDeviceIdle = _tmp_6 != 0
            val _tmpRequiresBatteryNotLow: Boolean
            val _tmp_7: Int
            _tmp_7 = _stmt.getLong(_columnIndexOfRequiresBatteryNotLow).toInt()
            _tmpRequiresBatteryNotLow = _tmp_7 != 0
            val _tmpRequiresStorageNotLow: Boolean
            val _tmp_8: Int
            _tmp_8 = _stmt.getLong(_columnIndexOfRequiresStorageNotLow).toInt()
            _tmpRequiresStorageNotLow = _tmp_8 != 0
            val _tmpTriggerContentUpdateDelay: Long
            _tmpTriggerContentUpdateDelay = _stmt.getLong(_columnIndexOfTriggerContentUpdateDelay)
            val _tmpTriggerMaxContentDelay: Long
            _tmpTriggerMaxContentDelay = _stmt.getLong(_columnIndexOfTriggerMaxContentDelay)
            val _tmpContentUriTriggers: LinkedHashSet<Constraints.ContentUriTrigger>
            val _tmp_9: ByteArray
            _tmp_9 = _stmt.getBlob(_columnIndexOfContentUriTriggers)
            _tmpContentUriTriggers = WorkTypeConverters.byteArrayToSetOfTriggers(_tmp_9)
            val _tmpConstraints: Constraints
            // Constraints is assembled first from the nine constraint values and then passed to
            // WorkSpec as a single argument. Both constructors take their values by position, so
            // the argument order must match their parameter lists.
            _tmpConstraints = Constraints(_tmpRequiredNetworkRequest, _tmpRequiredNetworkType,
                _tmpRequiresCharging, _tmpRequiresDeviceIdle, _tmpRequiresBatteryNotLow,
                _tmpRequiresStorageNotLow, _tmpTriggerContentUpdateDelay, _tmpTriggerMaxContentDelay,
                _tmpContentUriTriggers)
            _item = WorkSpec(_tmpId,_tmpState,_tmpWorkerClassName,_tmpInputMergerClassName,_tmpInput,_tmpOutput,_tmpInitialDelay,_tmpIntervalDuration,_tmpFlexDuration,_tmpConstraints,_tmpRunAttemptCount,_tmpBackoffPolicy,_tmpBackoffDelayDuration,_tmpLastEnqueueTime,_tmpMinimumRetentionDuration,_tmpScheduleRequestedAt,_tmpRunInForeground,_tmpOutOfQuotaPolicy,_tmpPeriodCount,_tmpGeneration,_tmpNextScheduleTimeOverride,_tmpNextScheduleTimeOverrideGeneration,_tmpStopReason,_tmpTraceTag,_tmpBackoffOnSystemInterruptions)
            _result.add(_item)
          }
          // Returning from inside try still runs the finally block, so the statement is closed
          // before the list reaches the caller.
          return _result
        } finally {
          _stmt.close()
        }
      }

      2 -> {
        val `$this$createSettings`: JsonConfigBuilder = p1 as JsonConfigBuilder
        // Sets the builder to skip unknown keys, accept lenient input and write properties that
        // hold their default values.
        `$this$createSettings`.ignoreUnknownKeys = true
        `$this$createSettings`.isLenient = true
        `$this$createSettings`.encodeDefaults = true
        Unit
      }

      3 -> {
        val `$this$surface`: BaseBinding = p1 as FragmentContainerSimpleBinding
        // If the binding's root has no parent, or its parent is not a ViewGroup, the safe cast
        // yields null and clipping is left unchanged.
        val group: ViewGroup? = `$this$surface`.root.parent as? ViewGroup
        if (group != null) {
          // With clipChildren off on the parent, the root may draw outside the parent's bounds.
          group.clipChildren = false
        }
        Unit
      }

      4 -> {
        // Like case 0, this body only checks the argument's type and returns Unit.
        val `$this$buttonColors`: FragmentContainerBinding = p1 as FragmentContainerBinding
        Unit
      }

      5 -> {
        val it: Int = p1 as Int
        // Returns the negated value boxed, so 3 gives -3. Int.MIN_VALUE wraps back to itself under
        // two's-complement negation.
        Integer.valueOf(-(it))
      }

      6 -> {
        val `$this$null`: AnimatedContentTransitionScope<*> =
            p1 as AnimatedContentTransitionScope<*>
        // Builds a ContentTransform from two parts: entering content slides in horizontally from
        // the offset that SwitchFunction1(1) returns, and outgoing content slides out to the
        // offset that DispatchingFunction1(0) returns. The AnimatedContentTransitionScope receiver
        // is only cast.
        slideInHorizontally(initialOffsetX = SwitchFunction1(1)) togetherWith
            slideOutHorizontally(targetOffsetX = DispatchingFunction1(0))
      }

      7 -> {
        val `$this$symbolLayer`: SymbolLayerBuilder = p1 as SymbolLayerBuilder
        // Sets the symbol image from SentryConfigs.layerImageValue() and turns on both
        // allowOverlap and ignorePlacement for this layer.
        `$this$symbolLayer`.image(SentryConfigs.layerImageValue())
        `$this$symbolLayer`.allowOverlap()
        `$this$symbolLayer`.ignorePlacement()
        // Size is a linear interpolation over zoom, with literals added as zoom/value pairs: zoom
        // 15 maps to 0.5 and zoom 17 maps to 1.0, so zoom 16 gives 0.75.
        val sizeExpression: Expression.InterpolatorBuilder = Expression.InterpolatorBuilder("interpolate")
        sizeExpression.linear()
        sizeExpression.zoom()
        sizeExpression.literal(15.0)
        sizeExpression.literal(0.5)
        sizeExpression.literal(17.0)
        sizeExpression.literal(1.0)
        `$this$symbolLayer`.size(sizeExpression.build())
        // The offset pair [0.0, 10.0] shifts the symbol only along its second axis.
        `$this$symbolLayer`.offset(ListUtils.listOf(arrayOf(0.0, 10.0)))
        // The filter keeps features only while zoom >= 15, which is also where the size ramp
        // starts at 0.5.
        val filterExpression: Expression.ExpressionBuilder = Expression.ExpressionBuilder(">=")
        filterExpression.zoom()
        filterExpression.literal(15.0)
        `$this$symbolLayer`.filter(filterExpression.build())
        Unit
      }

      8 -> {
        val `$this$OverlayUiData`: WhitelistedKeyBuilder = p1 as WhitelistedKeyBuilder
        // Each nonPrimitiveKey pairs a key name with a function object, while primitiveKey
        // registers a name alone. Keys are registered in the order of the calls below.
        `$this$OverlayUiData`.nonPrimitiveKey("iconUrl", SwitchFunction(8))
        `$this$OverlayUiData`.nonPrimitiveKey("backgroundColor", SwitchFunction1(2))
        `$this$OverlayUiData`.nonPrimitiveKey("borderColor", SwitchLambda(5))
        `$this$OverlayUiData`.nonPrimitiveKey("borderWidth", TaggedFunction(2))
        `$this$OverlayUiData`.primitiveKey("cornerRadius")
        `$this$OverlayUiData`.primitiveKey("text")
        `$this$OverlayUiData`.nonPrimitiveKey("textColor", MappingFunction(5))
        `$this$OverlayUiData`.primitiveKey("iconPositionRelativeToText")
        Unit
      }

      9 -> {
        val it: Int = p1 as Int
        // Wraps the raw int in a FontSynthesis value; boxing it with Integer.valueOf leaves the
        // number unchanged.
        FontSynthesis(Integer.valueOf(it))
      }

      10 -> {
        val it: List<*> = p1 as List<*>
        // The saved list is positional: index 0 holds the saved linearity and index 1 the
        // subpixel-positioning flag. A list shorter than two elements throws
        // IndexOutOfBoundsException.
        val linearityValue: Any? = it.get(0)
        // Both false and null at index 0 mean no linearity; any other value is passed through
        // LinearitySaver.restore.
        val linearity: TextMotion.Linearity?
        if (linearityValue == false || linearityValue == null) {
          linearity = null
        } else {
          linearity = LinearitySaver.restore(linearityValue) as TextMotion.Linearity
        }
        val subpixelTextPositioning: Boolean? = it.get(1) as Boolean?
        TextMotion(linearity!!, subpixelTextPositioning!!)
      }

      11 -> {
        val it: JSONObject = p1 as JSONObject
        // Reads the field named c of ValidationErrorDetail by reflection. getDeclaredField throws
        // NoSuchFieldException if the field is absent, and the type check turns a mismatched field
        // type into IllegalStateException. get(null) reads the field as a static value.
        val declaredField = APIError.ValidationErrorDetail::class.java.getDeclaredField("c")
        if (declaredField.type != JSONObjectDeserializer::class.java) {
          throw IllegalStateException("Deserializer is not of the type JSONObjectDeserializer")
        }
        val deserializer = declaredField.get(null) as JSONObjectDeserializer<*>
        // The deserializer's result is cast to ValidationErrorDetail, so any other result type
        // throws ClassCastException.
        deserializer.deserialize(it) as APIError.ValidationErrorDetail
      }

      12 -> {
        val `$this$emit`: ActionBuilder.ActionScope = p1 as ActionBuilder.ActionScope
        // Sets the emitted state on the action scope to ScreenState.Capture.Ready.
        `$this$emit`.state = ScreenState.Capture.Ready
        Unit
      }

      13 -> {
        // Cases 13, 14 and 22 only cast the argument and return Unit, so their sole effect is the
        // type check.
        val `it`: Long = p1 as Long
        Unit
      }

      14 -> {
        val it: String = p1 as String
        Unit
      }

      15 -> {
        val it: CreationExtras = p1 as CreationExtras
        // Cases 15 to 21 each cast the argument, pass it to a single static call and return that
        // call's result unchanged.
        AttestationViewModel.createViewModel(it)
      }

      16 -> {
        val it: LinkAccountUpdate.Value = p1 as LinkAccountUpdate.Value
        LinkControllerInteractor.accountFromUpdate(it)
      }

      17 -> {
        val `it`: PaymentMethod = p1 as PaymentMethod
        DeferredIntentValidator.paymentMethodLabel(it)
      }

      18 -> {
        val `it`: PaymentSheetViewState? = p1 as PaymentSheetViewState
        PaymentSheetViewModel.mapViewState(it)
      }

      19 -> {
        val it: Map<*, *> = p1 as Map<*, *>
        AddressFormController.mapFormValues(it)
      }

      20 -> {
        val it: String? = p1 as String
        SameAsShippingController.parseFieldValue(it)
      }

      21 -> {
        val it: BecsDebitBanks.Bank = p1 as BecsDebitBanks.Bank
        BecsDebitBsbEditText.matchBank(it)
      }

      22 -> {
        val it: WorkflowState = p1 as WorkflowState
        Unit
      }

      23 -> {
        val `it`: ResultState = p1 as ResultState
        // Returns true only when the result state is the Completed subtype.
        it is ResultState.Completed
      }

      24 -> {
        val `$this$emit`: ActionBuilder.ActionScope = p1 as ActionBuilder.ActionScope
        // Sets the action's output to a camera failure that carries a fixed message.
        val info = InternalErrorInfo.CameraErrorInfo("Unable to save video capture to device.")
        `$this$emit`.setOutput(CaptureUiEvents.Failure.CameraFailure(info))
        Unit
      }

      25 -> {
        val `$this$Product`: WhitelistedKeyBuilder = p1 as WhitelistedKeyBuilder
        // Registers paymentMethod and locale as primitive keys, in that order.
        `$this$Product`.primitiveKey("paymentMethod")
        `$this$Product`.primitiveKey("locale")
        Unit
      }

      26 -> {
        val `it`: PriceComponentItem = p1 as PriceComponentItem
        // Maps a price component to its value property.
        it.value
      }

      27 -> {
        val `$this$configFeature`: ZoneInfo = p1 as ZoneInfo
        // Wraps in OverriddenValue whether the zone's enabledFeatures contain the given key; a
        // zone without that key yields OverriddenValue(false).
        val enabled: Boolean = `$this$configFeature`.enabledFeatures.contains("calvano_v2_model_enabled")
        OverriddenValue(enabled)
      }

      else -> {
        // Every action code not matched above lands here, negative codes included; this body only
        // casts the argument to UnderlyingFeature.
        val it: UnderlyingFeature = p1 as UnderlyingFeature
        Unit
      }
    }
  }
}
