/*
 * Bundles 24 numbered single-argument lambdas plus a fallback into one Function1, and the
 * constructor index picks the branch. Each branch first casts the untyped input to the type it
 * expects, so a wrong argument fails with an exception instead of giving a result. The branches
 * range from plain casts that return Unit to View and navigation parent lookups, GeoJSON feature
 * builders, a reflective JSON deserialization, a Compose link restore and a full SQLite read that
 * rebuilds WorkManager WorkSpec rows. Only the index, set once at construction, decides which
 * branch handles every call.
 */
package app.lambdas

import actions.ActionBuilder
import android.content.Context
import android.content.res.Resources
import android.view.View
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavDestination
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.impl.model.WorkSpec
import app.feature.config.OverriddenValue
import app.geo.ZoneInfo
import app.dorlenex.SharedUtils
import app.route.Route
import callbacks.CallbackRegistry
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.stripe.android.challenge.confirmation.IntentConfirmationChallengeUIKt
import com.stripe.android.model.CardBrand
import com.stripe.android.ui.core.elements.CvcController
import com.stripe.android.uicore.elements.DropdownFieldUIKt
import com.stripe.android.uicore.elements.TextFieldIcon
import com.stripe.android.uicore.elements.TextFieldUIKt
import com.stripe.android.uicore.text.HtmlKt
import io.primer.android.configuration.data.model.ThreeDsSecureCertificateDataResponse
import io.primer.android.core.data.serialization.json.JSONObjectDeserializer
import map.geo.GeoPoint
import mapping.ColorUtils
import options.ActionOption
import org.json.JSONObject
import obnevel.EventSource.OptionState
import obnevel.EventSource.QuizOption
import sqlite.SqlConnection
import styling.ChainRoot
import unit.Dp
import workdb.WorkConverters

/**
 * Several single-argument lambdas merged into one class; [index] selects which one runs.
 */
class SwitchedFunction1(val index: Int) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        // Any index outside 0 to 23 reaches the else branch, which reads the float value of an
        // AnimationVector1D and wraps it in Dp.
        return when (index) {
            // Branches 0, 11, 14 and 22 only cast the input and return Unit. They throw on an
            // argument of the wrong type and otherwise do nothing.
            0 -> {
                input as String
                Unit
            }

            1 -> {
                // View.parent is a ViewParent that may be null or a root that is not a View. The
                // parent is returned only when it is a View, and null otherwise.
                val parent = (input as View).parent
                if (parent is View) parent else null
            }

            2 -> true

            // Builds a new list in input order. Each correct option becomes HIGHLIGHTED_CORRECT
            // and every other option becomes DISABLED, and an empty list gives an empty list.
            3 -> (input as List<QuizOption>).map { option ->
                option.copy(state = if (option.isCorrect) OptionState.HIGHLIGHTED_CORRECT else OptionState.DISABLED)
            }

            4 -> {
                // A destination with no parent graph gives null before any id comparison takes
                // place.
                val destination = input as NavDestination
                val parent = destination.parent
                // The parent graph is only returned when this destination is its start destination
                if (parent != null && parent.startDestinationId == destination.id) parent else null
            }

            5 -> {
                val connection = input as SqlConnection
                // Selects only rows whose state column is 0, whose schedule_requested_at is -1 and
                // whose content_uri_triggers blob is non-empty. Rows come oldest last_enqueue_time
                // first, and the returned list keeps that order.
                val statement = connection.prepare("SELECT * FROM workspec WHERE state=0 AND schedule_requested_at=-1 AND LENGTH(content_uri_triggers)<>0 ORDER BY last_enqueue_time")
                try {
                    // Column positions are looked up by name once, before stepping, so the loop
                    // reads by index. A column missing from the result set throws here before any
                    // row is read, and the finally block still closes the statement.
                    val columnIndexOrThrow = SharedUtils.getColumnIndexOrThrow(statement, "id")
                    val columnIndexOrThrow2 = SharedUtils.getColumnIndexOrThrow(statement, "state")
                    val columnIndexOrThrow3 = SharedUtils.getColumnIndexOrThrow(statement, "worker_class_name")
                    val columnIndexOrThrow4 = SharedUtils.getColumnIndexOrThrow(statement, "input_merger_class_name")
                    val columnIndexOrThrow5 = SharedUtils.getColumnIndexOrThrow(statement, "input")
                    val columnIndexOrThrow6 = SharedUtils.getColumnIndexOrThrow(statement, "output")
                    val columnIndexOrThrow7 = SharedUtils.getColumnIndexOrThrow(statement, "initial_delay")
                    val columnIndexOrThrow8 = SharedUtils.getColumnIndexOrThrow(statement, "interval_duration")
                    val columnIndexOrThrow9 = SharedUtils.getColumnIndexOrThrow(statement, "flex_duration")
                    val columnIndexOrThrow10 = SharedUtils.getColumnIndexOrThrow(statement, "run_attempt_count")
                    val columnIndexOrThrow11 = SharedUtils.getColumnIndexOrThrow(statement, "backoff_policy")
                    val columnIndexOrThrow12 = SharedUtils.getColumnIndexOrThrow(statement, "backoff_delay_duration")
                    val columnIndexOrThrow13 = SharedUtils.getColumnIndexOrThrow(statement, "last_enqueue_time")
                    val columnIndexOrThrow14 = SharedUtils.getColumnIndexOrThrow(statement, "minimum_retention_duration")
                    val columnIndexOrThrow15 = SharedUtils.getColumnIndexOrThrow(statement, "schedule_requested_at")
                    val columnIndexOrThrow16 = SharedUtils.getColumnIndexOrThrow(statement, "run_in_foreground")
                    val columnIndexOrThrow17 = SharedUtils.getColumnIndexOrThrow(statement, "out_of_quota_policy")
                    val columnIndexOrThrow18 = SharedUtils.getColumnIndexOrThrow(statement, "period_count")
                    val columnIndexOrThrow19 = SharedUtils.getColumnIndexOrThrow(statement, "generation")
                    val columnIndexOrThrow20 = SharedUtils.getColumnIndexOrThrow(statement, "next_schedule_time_override")
                    val columnIndexOrThrow21 = SharedUtils.getColumnIndexOrThrow(statement, "next_schedule_time_override_generation")
                    val columnIndexOrThrow22 = SharedUtils.getColumnIndexOrThrow(statement, "stop_reason")
                    val columnIndexOrThrow23 = SharedUtils.getColumnIndexOrThrow(statement, "trace_tag")
                    val columnIndexOrThrow24 = SharedUtils.getColumnIndexOrThrow(statement, "backoff_on_system_interruptions")
                    val columnIndexOrThrow25 = SharedUtils.getColumnIndexOrThrow(statement, "required_network_type")
                    val columnIndexOrThrow26 = SharedUtils.getColumnIndexOrThrow(statement, "required_network_request")
                    val columnIndexOrThrow27 = SharedUtils.getColumnIndexOrThrow(statement, "requires_charging")
                    val columnIndexOrThrow28 = SharedUtils.getColumnIndexOrThrow(statement, "requires_device_idle")
                    val columnIndexOrThrow29 = SharedUtils.getColumnIndexOrThrow(statement, "requires_battery_not_low")
                    val columnIndexOrThrow30 = SharedUtils.getColumnIndexOrThrow(statement, "requires_storage_not_low")
                    val columnIndexOrThrow31 = SharedUtils.getColumnIndexOrThrow(statement, "trigger_content_update_delay")
                    val columnIndexOrThrow32 = SharedUtils.getColumnIndexOrThrow(statement, "trigger_max_content_delay")
                    val columnIndexOrThrow33 = SharedUtils.getColumnIndexOrThrow(statement, "content_uri_triggers")
                    val workSpecs = ArrayList<WorkSpec>()
                    // step moves forward one row at a time and returns false after the last row,
                    // so a query with no matches returns an empty list.
                    while (statement.step()) {
                        val id = statement.getText(columnIndexOrThrow)
                        // Integer columns come back as Long and are narrowed with toInt. Columns
                        // holding encoded kinds go through WorkConverters to become their
                        // WorkManager types.
                        val state = WorkConverters.intToState(statement.getLong(columnIndexOrThrow2).toInt())
                        val workerClassName = statement.getText(columnIndexOrThrow3)
                        val inputMergerClassName = statement.getText(columnIndexOrThrow4)
                        // Input and output are stored as blobs and are rebuilt with
                        // Data.fromByteArray.
                        val inputData = Data.fromByteArray(statement.getBlob(columnIndexOrThrow5))
                        val outputData = Data.fromByteArray(statement.getBlob(columnIndexOrThrow6))
                        val initialDelay = statement.getLong(columnIndexOrThrow7)
                        val intervalDuration = statement.getLong(columnIndexOrThrow8)
                        val flexDuration = statement.getLong(columnIndexOrThrow9)
                        val runAttemptCount = statement.getLong(columnIndexOrThrow10).toInt()
                        val backoffPolicy = WorkConverters.intToBackoffPolicy(statement.getLong(columnIndexOrThrow11).toInt())
                        val backoffDelayDuration = statement.getLong(columnIndexOrThrow12)
                        val lastEnqueueTime = statement.getLong(columnIndexOrThrow13)
                        val minimumRetentionDuration = statement.getLong(columnIndexOrThrow14)
                        val scheduleRequestedAt = statement.getLong(columnIndexOrThrow15)
                        // SQLite has no boolean type, so flag columns hold integers and any
                        // non-zero value reads as true. For example, 1 gives true and 0 gives
                        // false.
                        val runInForeground = statement.getLong(columnIndexOrThrow16).toInt() != 0
                        val outOfQuotaPolicy = WorkConverters.intToOutOfQuotaPolicy(statement.getLong(columnIndexOrThrow17).toInt())
                        val periodCount = statement.getLong(columnIndexOrThrow18).toInt()
                        val generation = statement.getLong(columnIndexOrThrow19).toInt()
                        val nextScheduleTimeOverride = statement.getLong(columnIndexOrThrow20)
                        val nextScheduleTimeOverrideGeneration = statement.getLong(columnIndexOrThrow21).toInt()
                        val stopReason = statement.getLong(columnIndexOrThrow22).toInt()
                        // trace_tag and backoff_on_system_interruptions may be null, so isNull is
                        // checked before either is read. backoff_on_system_interruptions becomes a
                        // three-state Boolean: null stays null, 0 gives false and any other value
                        // gives true.
                        val traceTag = if (statement.isNull(columnIndexOrThrow23)) null else statement.getText(columnIndexOrThrow23)
                        val backoffOnSystemInterruptionsValue: Int? =
                            if (statement.isNull(columnIndexOrThrow24)) null else statement.getLong(columnIndexOrThrow24).toInt()
                        val backoffOnSystemInterruptions = if (backoffOnSystemInterruptionsValue != null) backoffOnSystemInterruptionsValue != 0 else null
                        val requiredNetworkType = WorkConverters.intToNetworkType(statement.getLong(columnIndexOrThrow25).toInt())
                        val requiredNetworkRequest = WorkConverters.bytesToNetworkRequest(statement.getBlob(columnIndexOrThrow26))
                        val requiresCharging = statement.getLong(columnIndexOrThrow27).toInt() != 0
                        val requiresDeviceIdle = statement.getLong(columnIndexOrThrow28).toInt() != 0
                        val requiresBatteryNotLow = statement.getLong(columnIndexOrThrow29).toInt() != 0
                        val requiresStorageNotLow = statement.getLong(columnIndexOrThrow30).toInt() != 0
                        val triggerContentUpdateDelay = statement.getLong(columnIndexOrThrow31)
                        val triggerMaxContentDelay = statement.getLong(columnIndexOrThrow32)
                        val contentUriTriggers = WorkConverters.bytesToContentUriTriggers(statement.getBlob(columnIndexOrThrow33))

                        // The constraint columns are grouped into one Constraints object, and the
                        // remaining fields follow in the order the WorkSpec constructor takes
                        // them. Swapping two Long or Int arguments of the same type would still
                        // compile but would store wrong values.
                        workSpecs.add(WorkSpec(
                            id,
                            state,
                            workerClassName,
                            inputMergerClassName,
                            inputData,
                            outputData,
                            initialDelay,
                            intervalDuration,
                            flexDuration,
                            Constraints(
                                requiredNetworkRequest,
                                requiredNetworkType,
                                requiresCharging,
                                requiresDeviceIdle,
                                requiresBatteryNotLow,
                                requiresStorageNotLow,
                                triggerContentUpdateDelay,
                                triggerMaxContentDelay,
                                contentUriTriggers),
                            runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration,
                            scheduleRequestedAt, runInForeground, outOfQuotaPolicy, periodCount, generation,
                            nextScheduleTimeOverride, nextScheduleTimeOverrideGeneration, stopReason, traceTag,
                            backoffOnSystemInterruptions))
                    }
                    workSpecs
                } finally {
                    // Closing in finally releases the prepared statement whether the loop finishes
                    // or a read or conversion throws.
                    statement.close()
                }
            }

            6 -> {
                // A null list skips the lookup and falls through to an empty FeatureCollection.
                val routes = input as List<*>?
                if (routes != null) {
                    // Whatever Bw.C_2.Q returns is cast to a nullable PolylineRoute, and a null
                    // result also ends in the empty collection.
                    val route = Bw.C_2.Q(routes) as Route.PolylineRoute?
                    if (route != null) {
                        // Decodes the route's encoded polyline at precision 5 into a LineString.
                        // It then returns early with a one-feature collection, skipping the empty
                        // fallback below.
                        return FeatureCollection.fromFeature(Feature.fromGeometry(LineString.fromPolyline(route.polyline.encoded, 5)))
                    }
                }
                FeatureCollection.fromFeatures(emptyList())
            }

            7 -> {
                // Mutates the builder in place and returns Unit. It calls linear and zoom, then
                // passes the literals 10.0, 0.1, 14.0 and 1.0 in that order.
                val interpolateBuilder = input as ChainRoot.InitBuilder
                interpolateBuilder.linear()
                interpolateBuilder.zoom()
                interpolateBuilder.literal(10.0)
                interpolateBuilder.literal(0.1)
                interpolateBuilder.literal(14.0)
                interpolateBuilder.literal(1.0)
                Unit
            }

            // Turns each point into one feature through ColorUtils.toGeometry, keeping input
            // order. An empty list gives an empty collection.
            8 -> (input as List<GeoPoint>)
                .map { Feature.fromGeometry(ColorUtils.toGeometry(it)) }
                .let { FeatureCollection.fromFeatures(it) }

            9 -> {
                val json = input as JSONObject
                // Reads the static field named d by reflection. getDeclaredField throws
                // NoSuchFieldException if no field has that name.
                val declaredField = ThreeDsSecureCertificateDataResponse::class.java.getDeclaredField("d")
                // The declared type is compared for an exact match, so a field typed as a subclass
                // of JSONObjectDeserializer also fails this check and raises
                // IllegalStateException.
                if (declaredField.type != JSONObjectDeserializer::class.java) {
                    throw IllegalStateException("Deserializer is not of the type JSONObjectDeserializer")
                }
                // get(null) reads the field without an instance, which is possible only for a
                // static field. The JSON object is passed to the deserializer's a, and the result
                // is returned.
                val deserializer = declaredField.get(null) as JSONObjectDeserializer<ThreeDsSecureCertificateDataResponse>
                deserializer.a(json)
            }

            10 -> {
                val list = input as List<Any?>
                // The saved form is a list with the tag at index 0 and the saved styles at index
                // 1. A null tag throws NullPointerException, and a list shorter than two throws
                // IndexOutOfBoundsException.
                val tag = (list[0] as String?)!!
                val stylesValue = list[1]
                // Any other styles value is restored with this saver and cast to TextLinkStyles.
                // The rebuilt Clickable receives null as its third argument.
                val stylesSaver = androidx.compose.ui.text.h_2.j
                // false or null means no link styles were saved
                val textLinkStyles = if (stylesValue == false || stylesValue == null) null
                    else stylesSaver.restore(stylesValue) as TextLinkStyles?
                LinkAnnotation.Clickable(tag, textLinkStyles, null)
            }

            11 -> {
                input as SemanticsPropertyReceiver
                Unit
            }

            // Sets the scope's option to ActionOption.Kind.Default and returns Unit.
            12 -> {
                (input as ActionBuilder.ActionScope).option = ActionOption.Kind.Default
                Unit
            }

            13 -> {
                // Masks uiMode with 0x30 and compares the result with 32 (0x20), which are
                // Android's night-mode mask and night-yes value. For example, uiMode 0x21 gives
                // 0x20 and true, while 0x11 gives 0x10 and false.
                val resources = input as Resources
                (resources.configuration.uiMode and 0x30) == 32
            }

            14 -> {
                input as TextLayoutResult
                Unit
            }

            // Runs the entry's action if it has one. A null action is skipped, and Unit is
            // returned either way.
            15 -> {
                (input as CallbackRegistry.Entry).action?.invoke()
                Unit
            }

            16 -> IntentConfirmationChallengeUIKt.b(input as Context)

            17 -> CvcController.f(input as CardBrand)

            18 -> DropdownFieldUIKt.c(input as TextFieldValue)

            19 -> TextFieldUIKt.o(input as TextFieldIcon.Dropdown.Item)

            20 -> HtmlKt.b(input as TextLayoutResult)

            // Negation happens before division, and Int division truncates toward zero. So 7 gives
            // -3, and -5 gives 2.
            21 -> -(input as Int) / 2

            22 -> {
                input as String
                Unit
            }

            23 -> {
                val zoneInfo = input as ZoneInfo
                // Wraps true when the zone's features contain "safety_centre", and false
                // otherwise.
                OverriddenValue(zoneInfo.features.contains("safety_centre"))
            }

            else -> Dp((input as AnimationVector1D).value)
        }
    }
}
