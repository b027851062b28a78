/*
 * Packs three untyped captured values and a switch number into a one-argument function object, and
 * invoke casts the incoming argument to the type its branch needs. Id 0 takes a Float scroll
 * amount, id 1 a SQL connection, id 2 a wallet option, and any other id a workflow action scope.
 * The scroll branch passes a step to the scroll target and cancels the animation job when less
 * than the step is consumed. The SQL branch prepares and binds a query, reads its rows twice and
 * maps each row to a work-info record. The action-scope branch rewrites the id-capture state after
 * classification.
 */
package app.actions3

import app.actions.ActionDispatcher
import app.cancellation.CancellationFactory
import app.collection.KeyedMap
import app.core.QueryBinding
import app.idcapture.ClassifyFallback
import app.idcapture.ClassifyOutcome
import app.idcapture.ClassifyResolution
import app.idcapture.CountryLookup
import app.idcapture.IdCaptureState
import app.idcapture.IdCaptureWorkflow
import app.dorlenex.SharedUtils
import app.scroll.ScrollSource
import app.sqlite.SqlConnection
import app.util3.Dispatchers
import app.workflow.StateAction
import app.worktypes.WorkConverters
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.model.b_2
import com.stripe.android.link.ui.wallet.AddPaymentMethodOption
import com.stripe.android.link.ui.wallet.WalletScreenKt
import com.jalrador.sdk2.inquiry.governmentid.network.AutoClassifyWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import java.util.ArrayList
import kotlin.math.abs

class LambdaDispatcher1 : Function1<Any?, Any?> {
    val switchId: Int

    /**
     * Captured values read by the branches; the type each one must have depends on switchId.
     */
    val first: Any?

    val second: Any?

    val third: Any?

    constructor(
        scrollState: ScrollState2,
        scrollAnimation: UpdatableAnimationState,
        job: Job,
        scrollSpec: TimeCurve,
    ) {
        // This constructor always selects the scroll branch, storing the job as second and the
        // curve as third so the Float branch can cancel the job and dispatch through the curve.
        this.switchId = 0

        this.first = scrollState
        this.second = job
        this.third = scrollSpec
    }

    constructor(
        arg0: Any?,
        arg1: Any?,
        arg2: Any?,
        switchId: Int,
    ) {
        this.switchId = switchId

        this.first = arg0
        this.second = arg1
        this.third = arg2
    }

    /**
     * An argument whose runtime type does not match its branch throws ClassCastException here,
     * before any branch work starts.
     */
    override fun invoke(value: Any?): Any? =
        when (switchId) {
            0 -> {
                invoke(value as Float)
            }

            1 -> {
                invoke(value as SqlConnection)
            }

            2 -> {
                invoke(value as AddPaymentMethodOption)
            }

            else -> {
                invoke(value as StateAction.ActionScope)
            }
        }

    /**
     * Scrolls by value in the state's direction and measures how much the target took. Example:
     * value 10 with positiveDirection false gives a delta of -10. If the target's result converts
     * back to -4, consumed is -4 times -1, which is 4, and because 4 is below 10 the job is
     * cancelled.
     */
    operator fun invoke(value: Float) {
        val scrollState = first as ScrollState2
        val sign = if (scrollState.positiveDirection) 1f else -1f
        val delta = sign * value
        val logic = ScrollState2.scrollLogicOf(scrollState)
        val offset = logic.reverseIfNeeded(logic.toOffset(delta))
        val source = ScrollSource.DEFAULT_SOURCE
        // Multiplying by sign again undoes the direction flip, so consumed can be compared with
        // value.
        val consumed = logic.toFloat(logic.reverseIfNeeded((third as TimeCurve).dispatchScroll(source, offset))) * sign
        // Comparing absolute values makes the check independent of direction. Consuming the full
        // amount or more leaves the job running.
        if (abs(consumed) < abs(value)) {
            val cancellation = CancellationFactory.create(
                "Scroll animation cancelled because scroll was not consumed " +
                    "($consumed < $value)",
                null,
            )

            (second as Job).cancel(cancellation)
        }
    }

    /**
     * Runs the query text held in first against the connection and returns one WorkInfoPojo per
     * result row, with tag and progress lists attached by id. The statement is closed in finally,
     * both on normal return and on any exception.
     */
    operator fun invoke(value: SqlConnection): List<WorkSpec.WorkInfoPojo> {
        val binding = second as QueryBinding
        val dao = third as b_2
        val statement = value.prepare(first as String)

        try {
            // The binder supplies the query arguments to the statement before the first step.
            val binder = binding.binder as ActionDispatcher
            binder.invoke(
                statement,
            )

            // A column index of -1 means the column is absent from the result. Required columns
            // throw on it below, while optional ones fall back to defaults.
            val idColumn: Int = SharedUtils.columnIndex(statement, "id")

            val stateColumn: Int = SharedUtils.findColumnIndex(statement, "state")

            val outputColumn: Int = SharedUtils.findColumnIndex(statement, "output")

            val initialDelayColumn: Int = SharedUtils.findColumnIndex(statement, "initial_delay")

            val intervalDurationColumn: Int = SharedUtils.findColumnIndex(statement, "interval_duration")

            val flexDurationColumn: Int = SharedUtils.findColumnIndex(statement, "flex_duration")

            val runAttemptCountColumn: Int = SharedUtils.findColumnIndex(statement, "run_attempt_count")

            val backoffPolicyColumn: Int = SharedUtils.findColumnIndex(statement, "backoff_policy")

            val backoffDelayDurationColumn: Int = SharedUtils.findColumnIndex(statement, "backoff_delay_duration")

            val lastEnqueueTimeColumn: Int = SharedUtils.findColumnIndex(statement, "last_enqueue_time")

            val periodCountColumn: Int = SharedUtils.findColumnIndex(statement, "period_count")

            val generationColumn: Int = SharedUtils.findColumnIndex(statement, "generation")

            val nextScheduleTimeOverrideColumn: Int = SharedUtils.findColumnIndex(statement, "next_schedule_time_override")

            val stopReasonColumn: Int = SharedUtils.findColumnIndex(statement, "stop_reason")

            val requiredNetworkTypeColumn: Int = SharedUtils.findColumnIndex(statement, "required_network_type")

            val requiredNetworkRequestColumn: Int = SharedUtils.findColumnIndex(statement, "required_network_request")

            val requiresChargingColumn: Int = SharedUtils.findColumnIndex(statement, "requires_charging")

            val requiresDeviceIdleColumn: Int = SharedUtils.findColumnIndex(statement, "requires_device_idle")

            val requiresBatteryNotLowColumn: Int = SharedUtils.findColumnIndex(statement, "requires_battery_not_low")

            val requiresStorageNotLowColumn: Int = SharedUtils.findColumnIndex(statement, "requires_storage_not_low")

            val triggerContentUpdateDelayColumn: Int = SharedUtils.findColumnIndex(statement, "trigger_content_update_delay")

            val triggerMaxContentDelayColumn: Int = SharedUtils.findColumnIndex(statement, "trigger_max_content_delay")

            val contentUriTriggersColumn: Int = SharedUtils.findColumnIndex(statement, "content_uri_triggers")

            // Both maps are keyed by work id. Every id seen gets an empty list, and an id repeated
            // across rows keeps a single list.
            val tagsById = KeyedMap<String, ArrayList<String>>()
            val progressById = KeyedMap<String, ArrayList<Data>>()
            // First pass: collect the ids whose tags and progress get fetched
            while (statement.step()) {

                val tagKey: String = statement.getText(idColumn)

                if (!tagsById.containsKey(tagKey)) {
                    tagsById.put(tagKey, ArrayList())
                }

                val progressKey: String = statement.getText(idColumn)

                if (!progressById.containsKey(progressKey)) {
                    progressById.put(progressKey, ArrayList())
                }

            }

            // Reset rewinds the statement so the same rows can be stepped through again. Before
            // that second pass, the two maps are handed to dao together with the connection.
            statement.reset()
            dao.c(value, tagsById)

            dao.b(value, progressById)

            val result = ArrayList<WorkSpec.WorkInfoPojo>()
            while (statement.step()) {

                val id: String
                // The required columns id, state, output, backoff_policy, required_network_type,
                // required_network_request and content_uri_triggers throw IllegalStateException
                // when their index is -1, which aborts the whole list rather than skipping one
                // row.
                if (idColumn == -1) {
                    throw IllegalStateException("Missing value for a NON-NULL column 'id', found NULL value instead.")
                } else {
                    id = statement.getText(idColumn)
                }

                val state: WorkInfo.State
                if (stateColumn == -1) {
                    throw IllegalStateException("Missing value for a NON-NULL column 'state', found NULL value instead.")
                } else {
                    // State, backoff policy and network type are stored as integers and turned
                    // back into enums through WorkConverters.
                    state = WorkConverters.intToState(statement.getLong(stateColumn).toInt())
                }

                if (outputColumn == -1) {
                    throw IllegalStateException("Missing value for a NON-NULL column 'output', found NULL value instead.")
                }
                val outputBytes = statement.getBlob(outputColumn)

                // The output column is a serialized blob that is turned back into Data.
                val output: Data = Data.fromByteArray(outputBytes)

                val initialDelay: Long
                if (initialDelayColumn == -1) {

                    // Optional numeric columns default to 0 when they are absent from the result.
                    initialDelay = 0L
                } else {
                    initialDelay = statement.getLong(initialDelayColumn)
                }

                val intervalDuration: Long
                if (intervalDurationColumn == -1) {

                    intervalDuration = 0L
                } else {
                    intervalDuration = statement.getLong(intervalDurationColumn)
                }

                val flexDuration: Long
                if (flexDurationColumn == -1) {

                    flexDuration = 0L
                } else {
                    flexDuration = statement.getLong(flexDurationColumn)
                }

                val runAttemptCount: Int
                if (runAttemptCountColumn == -1) {

                    runAttemptCount = 0
                } else {
                    // Counts are read as Long and narrowed to Int.
                    runAttemptCount = statement.getLong(runAttemptCountColumn).toInt()
                }

                val backoffPolicy: BackoffPolicy
                if (backoffPolicyColumn == -1) {
                    throw IllegalStateException("Missing value for a NON-NULL column 'backoff_policy', found NULL value instead.")
                } else {
                    backoffPolicy = WorkConverters.intToBackoffPolicy(statement.getLong(backoffPolicyColumn).toInt())
                }

                val backoffDelayDuration: Long
                if (backoffDelayDurationColumn == -1) {

                    backoffDelayDuration = 0L
                } else {
                    backoffDelayDuration = statement.getLong(backoffDelayDurationColumn)
                }

                val lastEnqueueTime: Long
                if (lastEnqueueTimeColumn == -1) {

                    lastEnqueueTime = 0L
                } else {
                    lastEnqueueTime = statement.getLong(lastEnqueueTimeColumn)
                }

                val periodCount: Int
                if (periodCountColumn == -1) {

                    periodCount = 0
                } else {
                    periodCount = statement.getLong(periodCountColumn).toInt()
                }

                val generation: Int
                if (generationColumn == -1) {

                    generation = 0
                } else {
                    generation = statement.getLong(generationColumn).toInt()
                }

                val nextScheduleTimeOverride: Long
                if (nextScheduleTimeOverrideColumn == -1) {

                    nextScheduleTimeOverride = 0L
                } else {
                    nextScheduleTimeOverride = statement.getLong(nextScheduleTimeOverrideColumn)
                }

                val stopReason: Int
                if (stopReasonColumn == -1) {

                    stopReason = 0
                } else {
                    stopReason = statement.getLong(stopReasonColumn).toInt()
                }

                val requiredNetworkType: NetworkType
                if (requiredNetworkTypeColumn == -1) {
                    throw IllegalStateException("Missing value for a NON-NULL column 'required_network_type', found NULL value instead.")
                } else {
                    requiredNetworkType = WorkConverters.intToNetworkType(statement.getLong(requiredNetworkTypeColumn).toInt())
                }

                if (requiredNetworkRequestColumn == -1) {
                    throw IllegalStateException("Missing value for a NON-NULL column 'required_network_request', found NULL value instead.")
                }
                val networkRequest = WorkConverters.toNetworkRequest(statement.getBlob(requiredNetworkRequestColumn))

                val requiresCharging: Boolean
                if (requiresChargingColumn == -1) {

                    requiresCharging = false
                } else {
                    // Flags are stored as integers: any nonzero value, such as 1 or 2, reads as
                    // true and 0 reads as false. An absent column also gives false.
                    requiresCharging = statement.getLong(requiresChargingColumn).toInt() != 0
                }

                val requiresDeviceIdle: Boolean
                if (requiresDeviceIdleColumn == -1) {

                    requiresDeviceIdle = false
                } else {
                    requiresDeviceIdle = statement.getLong(requiresDeviceIdleColumn).toInt() != 0
                }

                val requiresBatteryNotLow: Boolean
                if (requiresBatteryNotLowColumn == -1) {

                    requiresBatteryNotLow = false
                } else {
                    requiresBatteryNotLow = statement.getLong(requiresBatteryNotLowColumn).toInt() != 0
                }

                val requiresStorageNotLow: Boolean
                if (requiresStorageNotLowColumn == -1) {

                    requiresStorageNotLow = false
                } else {
                    requiresStorageNotLow = statement.getLong(requiresStorageNotLowColumn).toInt() != 0
                }

                val triggerContentUpdateDelay: Long
                if (triggerContentUpdateDelayColumn == -1) {

                    triggerContentUpdateDelay = 0L
                } else {
                    triggerContentUpdateDelay = statement.getLong(triggerContentUpdateDelayColumn)
                }

                val triggerMaxContentDelay: Long
                if (triggerMaxContentDelayColumn == -1) {

                    triggerMaxContentDelay = 0L
                } else {
                    triggerMaxContentDelay = statement.getLong(triggerMaxContentDelayColumn)
                }

                if (contentUriTriggersColumn == -1) {
                    throw IllegalStateException("Missing value for a NON-NULL column 'content_uri_triggers', found NULL value instead.")
                }
                val contentUriTriggers =
                    WorkConverters.byteArrayToSetOfTriggers(statement.getBlob(contentUriTriggersColumn))

                // The network, device and content-trigger settings are gathered into one
                // Constraints value instead of being placed on the record directly.
                val constraints = Constraints(
                    networkRequest,
                    requiredNetworkType,
                    requiresCharging,
                    requiresDeviceIdle,
                    requiresBatteryNotLow,
                    requiresStorageNotLow,
                    triggerContentUpdateDelay,
                    triggerMaxContentDelay,
                    contentUriTriggers,
                )

                // The id is read again from the current row to find its lists in the maps that
                // were filled before the second pass.
                val tags: List<String> =
                    Dispatchers.getValue(
                        tagsById,
                        statement.getText(idColumn),
                    )

                val progress: List<Data> =
                    Dispatchers.getValue(
                        progressById,
                        statement.getText(idColumn),
                    )

                result.add(
                    WorkSpec.WorkInfoPojo(
                        id,
                        state,
                        output,
                        initialDelay,
                        intervalDuration,
                        flexDuration,
                        constraints,
                        runAttemptCount,
                        backoffPolicy,
                        backoffDelayDuration,
                        lastEnqueueTime,
                        periodCount,
                        generation,
                        nextScheduleTimeOverride,
                        stopReason,
                        tags,
                        progress,
                    ),
                )
            }

            return result
        } finally {

            statement.close()
        }
    }

    /**
     * Forwards the two callbacks, the scope and the chosen option to the wallet screen helper and
     * returns its result.
     */
    operator fun invoke(value: AddPaymentMethodOption): Any? {
        val function1 = first as Function1<String, Unit>
        val coroutineScope = second as CoroutineScope
        val function2 = third as Function1<Boolean, Unit>
        return WalletScreenKt.y(
            function1,
            coroutineScope,
            function2,
            value,
        )
    }

    /**
     * Changes the state only when it is currently Classifying; any other state is left untouched.
     * The new state combines this live state with the captured Classifying in second, whose
     * selection supplies the document type, and with the captured worker result in third.
     */
    operator fun invoke(value: StateAction.ActionScope) {
        val classifying: IdCaptureState.Classifying? = value.state as? IdCaptureState.Classifying
        if (classifying != null) {

            // With the RESOLVE fallback the state is rebuilt through ClassifyResolution.resolve.
            // Every other fallback value produces an Unclassified state marked UnableToClassify.
            val fallback = (first as IdCaptureWorkflow.Props).classifyFallback
            val resolveFallback = ClassifyFallback.RESOLVE
            val result = third as AutoClassifyWorker.a_2
            val current = second as IdCaptureState.Classifying

            value.state =
                if (
                    fallback ==
                    resolveFallback
                ) {

                    // Both paths cast the worker result to its c_2 subtype, so a result of any
                    // other subtype throws ClassCastException.
                    ClassifyResolution.resolve(
                        classifying,
                        current.selection.documentType,
                        (result as AutoClassifyWorker.a_2.c_2).a,
                        CountryLookup.countryOf(value, false),
                    )
                } else {

                    // Most fields come from the live state. The document type and one country
                    // value come from the captured state, and a second country value comes from a
                    // fresh lookup on the scope.
                    IdCaptureState.Unclassified(
                        classifying.status,
                        classifying.detail,
                        classifying.code,
                        classifying.message,
                        CountryLookup.countryOf(value, false),
                        classifying.expirationDate,
                        current.selection.documentType,
                        current.documentCountry,
                        (result as AutoClassifyWorker.a_2.c_2).a,
                        ClassifyOutcome.UnableToClassify,
                    )
                }

        }

    }
}
