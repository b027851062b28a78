/*
 * Implements a one-argument function whose behaviour is fixed by the kind given at construction.
 * Each call casts its argument to the type that kind expects. It then either returns Unit after a
 * cast or an in-place change, or returns a value derived from the argument. The largest branch
 * runs a query over work rows and turns every row into a WorkSpec, and another collects one
 * integer column from a statement. Apart from kind, no state is kept between calls, and an
 * argument of the wrong type makes the cast throw.
 */
package app.lambdas

import Av.B_2
import H4.M_2
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.work.Data
import androidx.work.impl.model.WorkSpec
import com.stripe.android.paymentelement.embedded.EmbeddedActivityModule
import com.stripe.android.paymentelement.embedded.sheet.SheetActivityStateHolder
import com.stripe.android.paymentsheet.PaymentOptionsItem
import com.stripe.android.paymentsheet.flowcontroller.DefaultFlowController
import com.stripe.android.paymentsheet.ui.AddPaymentMethodInitialVisibilityTrackerData
import com.stripe.android.paymentsheet.ui.d
import com.stripe.android.paymentsheet.ui.e
import elect.Eligibility
import payment.PaymentMethodDetails

/** One-argument function that maps its input in one of several ways, chosen by [kind]. */
class DispatchingMapper(val kind: Int) : (Any?) -> Any? {
    /**
     * kind is checked on every call. Any value outside 0..16, negatives included, falls to the
     * else branch. That branch casts to a nullable type, so null is accepted there, while a
     * non-null value of another type still throws.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            // The cast result is unused; its only effect is to throw when p1 is null or not a
            // Boolean, and the branch then returns Unit. Kinds 1, 9 and 10 follow the same
            // pattern.
            p1 as Boolean
            Unit
        }
        1 -> {
            p1 as Placeable.PlacementScope
            Unit
        }
        // The query selects rows whose state column is 0, ordered by oldest last_enqueue_time
        // first. use closes the statement when the block ends, including when it throws, and the
        // list built inside becomes the value of the branch.
        2 -> (p1 as d4.a_2).X1("SELECT * FROM workspec WHERE state=0 ORDER BY last_enqueue_time LIMIT ?").use { statement ->
                statement.o(1, 200L)
                // Each column name is passed to B_2.q once, before the loop, and the returned Int
                // is reused for every row. Every name must match a column returned by SELECT * on
                // workspec.
                val idIndex: Int = B_2.q(statement, "id")
                val stateIndex: Int = B_2.q(statement, "state")
                val workerClassNameIndex: Int = B_2.q(statement, "worker_class_name")
                val inputMergerClassNameIndex: Int = B_2.q(statement, "input_merger_class_name")
                val inputIndex: Int = B_2.q(statement, "input")
                val outputIndex: Int = B_2.q(statement, "output")
                val initialDelayIndex: Int = B_2.q(statement, "initial_delay")
                val intervalDurationIndex: Int = B_2.q(statement, "interval_duration")
                val flexDurationIndex: Int = B_2.q(statement, "flex_duration")
                val runAttemptCountIndex: Int = B_2.q(statement, "run_attempt_count")
                val backoffPolicyIndex: Int = B_2.q(statement, "backoff_policy")
                val backoffDelayDurationIndex: Int = B_2.q(statement, "backoff_delay_duration")
                val lastEnqueueTimeIndex: Int = B_2.q(statement, "last_enqueue_time")
                val minimumRetentionDurationIndex: Int = B_2.q(statement, "minimum_retention_duration")
                val scheduleRequestedAtIndex: Int = B_2.q(statement, "schedule_requested_at")
                val runInForegroundIndex: Int = B_2.q(statement, "run_in_foreground")
                val outOfQuotaPolicyIndex: Int = B_2.q(statement, "out_of_quota_policy")
                val periodCountIndex: Int = B_2.q(statement, "period_count")
                val generationIndex: Int = B_2.q(statement, "generation")
                val nextScheduleTimeOverrideIndex: Int = B_2.q(statement, "next_schedule_time_override")
                val nextScheduleTimeOverrideGenerationIndex: Int = B_2.q(statement, "next_schedule_time_override_generation")
                val stopReasonIndex: Int = B_2.q(statement, "stop_reason")
                val traceTagIndex: Int = B_2.q(statement, "trace_tag")
                val backoffOnSystemInterruptionsIndex: Int = B_2.q(statement, "backoff_on_system_interruptions")
                val requiredNetworkTypeIndex: Int = B_2.q(statement, "required_network_type")
                val requiredNetworkRequestIndex: Int = B_2.q(statement, "required_network_request")
                val requiresChargingIndex: Int = B_2.q(statement, "requires_charging")
                val requiresDeviceIdleIndex: Int = B_2.q(statement, "requires_device_idle")
                val requiresBatteryNotLowIndex: Int = B_2.q(statement, "requires_battery_not_low")
                val requiresStorageNotLowIndex: Int = B_2.q(statement, "requires_storage_not_low")
                val triggerContentUpdateDelayIndex: Int = B_2.q(statement, "trigger_content_update_delay")
                val triggerMaxContentDelayIndex: Int = B_2.q(statement, "trigger_max_content_delay")
                val contentUriTriggersIndex: Int = B_2.q(statement, "content_uri_triggers")
                // Rows are appended in the order the loop visits them, so the list follows the
                // query's ORDER BY. If the query yields no row, the branch returns an empty list.
                val workSpecs: ArrayList<WorkSpec> = ArrayList<WorkSpec>()
                while (statement.U1()) {
                    val id: String = statement.v1(idIndex)
                    val state = M_2.e(statement.getLong(stateIndex).toInt())
                    val workerClassName: String = statement.v1(workerClassNameIndex)
                    val inputMergerClassName: String = statement.v1(inputMergerClassNameIndex)
                    val input: Data = Data.Companion.a(statement.getBlob(inputIndex))
                    val output: Data = Data.Companion.a(statement.getBlob(outputIndex))
                    val initialDelay: Long = statement.getLong(initialDelayIndex)
                    val intervalDuration: Long = statement.getLong(intervalDurationIndex)
                    val flexDuration: Long = statement.getLong(flexDurationIndex)
                    val runAttemptCount: Int = statement.getLong(runAttemptCountIndex).toInt()
                    val backoffPolicy = M_2.b(statement.getLong(backoffPolicyIndex).toInt())
                    val backoffDelayDuration: Long = statement.getLong(backoffDelayDurationIndex)
                    val lastEnqueueTime: Long = statement.getLong(lastEnqueueTimeIndex)
                    val minimumRetentionDuration: Long = statement.getLong(minimumRetentionDurationIndex)
                    val scheduleRequestedAt: Long = statement.getLong(scheduleRequestedAtIndex)
                    // Flag columns become true for any nonzero value. Both 1 and 2 read as true,
                    // and only 0 reads as false. The same rule holds for the four requires_
                    // columns below.
                    val runInForeground: Boolean = statement.getLong(runInForegroundIndex).toInt() != 0
                    val outOfQuotaPolicy = M_2.d(statement.getLong(outOfQuotaPolicyIndex).toInt())
                    val periodCount: Int = statement.getLong(periodCountIndex).toInt()
                    val generation: Int = statement.getLong(generationIndex).toInt()
                    val nextScheduleTimeOverride: Long = statement.getLong(nextScheduleTimeOverrideIndex)
                    val nextScheduleTimeOverrideGeneration: Int = statement.getLong(nextScheduleTimeOverrideGenerationIndex).toInt()
                    val stopReason: Int = statement.getLong(stopReasonIndex).toInt()
                    // isNull is checked first, so a NULL trace_tag gives null instead of being
                    // read through v1.
                    val traceTag: String? = if (statement.isNull(traceTagIndex)) null else statement.v1(traceTagIndex)
                    // This column has three outcomes. NULL gives null, 0 gives false, and any
                    // other value gives true. For example, a stored 1 becomes number 1, and then
                    // backoffOnSystemInterruptions becomes true.
                    val number: Int? = if (statement.isNull(backoffOnSystemInterruptionsIndex)) null else statement.getLong(backoffOnSystemInterruptionsIndex).toInt()
                    val backoffOnSystemInterruptions: Boolean? = if (number != null) number.toInt() != 0 else null
                    val networkType = M_2.c(statement.getLong(requiredNetworkTypeIndex).toInt())
                    val networkRequest = M_2.g(statement.getBlob(requiredNetworkRequestIndex))
                    val requiresCharging: Boolean = statement.getLong(requiresChargingIndex).toInt() != 0
                    val requiresDeviceIdle: Boolean = statement.getLong(requiresDeviceIdleIndex).toInt() != 0
                    val requiresBatteryNotLow: Boolean = statement.getLong(requiresBatteryNotLowIndex).toInt() != 0
                    val requiresStorageNotLow: Boolean = statement.getLong(requiresStorageNotLowIndex).toInt() != 0
                    val triggerContentUpdateDelay: Long = statement.getLong(triggerContentUpdateDelayIndex)
                    val triggerMaxContentDelay: Long = statement.getLong(triggerMaxContentDelayIndex)
                    val contentUriTriggers = M_2.a(statement.getBlob(contentUriTriggersIndex))
                    // The network, device, storage and content-trigger columns are gathered into
                    // one value. That value is passed to WorkSpec right after flexDuration.
                    val constraints = androidx.work.e_2(networkRequest, networkType, requiresCharging, requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow, triggerContentUpdateDelay, triggerMaxContentDelay, contentUriTriggers)
                    // The arguments are positional, so they must follow the constructor's
                    // parameter order. Swapping two Longs, such as initialDelay and
                    // intervalDuration, would still compile but would store each value in the
                    // wrong field.
                    val workSpec = WorkSpec(
                        id,
                        state,
                        workerClassName,
                        inputMergerClassName,
                        input,
                        output,
                        initialDelay,
                        intervalDuration,
                        flexDuration,
                        constraints,
                        runAttemptCount,
                        backoffPolicy,
                        backoffDelayDuration,
                        lastEnqueueTime,
                        minimumRetentionDuration,
                        scheduleRequestedAt,
                        runInForeground,
                        outOfQuotaPolicy,
                        periodCount,
                        generation,
                        nextScheduleTimeOverride,
                        nextScheduleTimeOverrideGeneration,
                        stopReason,
                        traceTag,
                        backoffOnSystemInterruptions
                    )
                    workSpecs.add(workSpec)
                }
                workSpecs
            }
        3 -> {
            (p1 as qg.r).apply {
                p(io.sentry.config.b_2.m())
                u()
                f()
                r(Bw.s_2.h(arrayOf(0.0, 10.0)))
                // The builder created from ">" receives n() and h(10.0) before its a() result is
                // handed to p1's a. Those two calls must come first to take effect in what is
                // passed on.
                val builder = ng.a_2.c_2(">").apply {
                    n()
                    h(10.0)
                }
                a(builder.a())
            }
            Unit
        }
        // Compose's FontWeight accepts only weights in 1..1000. For example, 0 or 1001 throws
        // IllegalArgumentException.
        4 -> FontWeight(p1 as Int)
        5 -> LineHeightStyle.d_2(p1 as Int)
        // The result is true only for 't' and 'T'. 't' short-circuits to true, 'T' fails the first
        // test and passes the second, and 'x' fails both and gives false.
        6 -> (p1 as Char).let { if (it != 't') it == 'T' else true }
        7 -> {
            (p1 as ii.v_2.c_2).b = ak.h_2.a_2.d_2.a
            Unit
        }
        8 -> (p1 as TextFieldPreparedSelection).q()
        9 -> {
            p1 as Long
            Unit
        }
        10 -> {
            p1 as SemanticsPropertyReceiver
            Unit
        }
        // Every row's column 0 is read as an Int and collected in row order. An empty result
        // passes an empty collection to Bw.V_2.a.
        11 -> (p1 as d4.b_2).let { statement ->
                val values = Cw.j_2<Int>()
                while (statement.U1()) {
                    // toInt keeps the low 32 bits of the Long, so a stored 5 stays 5.
                    val value = (statement.getLong(0)).toInt()
                    values.add(value)
                }
                Bw.V_2.a(values)
            }
        12 -> EmbeddedActivityModule.Companion.a(p1 as SheetActivityStateHolder.State)
        13 -> DefaultFlowController.c(p1 as DefaultFlowController.State)
        14 -> e(p1 as AddPaymentMethodInitialVisibilityTrackerData)
        15 -> d((p1 as PaymentOptionsItem))
        16 -> {
            // x and y are copied unchanged into the vector's two components. For example,
            // Offset(3f, 4f) becomes AnimationVector2D(3f, 4f).
            val offset = p1 as Offset
            AnimationVector2D(offset.x, offset.y)
        }
        else -> ((p1 as PaymentMethodDetails?)?.isEligibleInZone).let { eligible ->
                if (eligible == true) {
                    Eligibility.ELIGIBLE
                } else {
                    // eligible is null when p1 is null or when its isEligibleInZone is null, and
                    // both cases give NOT_PRESENT. Only an explicit false gives NOT_ELIGIBLE.
                    if (eligible == false) {
                        Eligibility.NOT_ELIGIBLE
                    } else {
                        Eligibility.NOT_PRESENT
                    }
                }
            }
    }
}
