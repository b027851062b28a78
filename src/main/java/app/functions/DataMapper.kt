/*
 * Maps one input value to one output according to the kind fixed at construction, acting as a
 * single Function1 that stands in for many small lambdas. Each call casts the argument to the type
 * its branch expects, then either derives a value from it, delegates to another function, or
 * applies configuration to a receiver and yields Unit. The bulk of the logic is the kind 2 branch,
 * which runs a SQL query over a connection and builds a WorkSpec list row by row. Apart from kind,
 * nothing is stored, so calls are independent and may come in any order.
 */
package app.functions

import actions.ActionBuilder
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.work.Data
import androidx.work.impl.model.WorkSpec
import apiresults.ApiResult
import binding.LayoutBinding
import app.dispatch2.CallbackLambda
import app.connection.CaptureUi
import com.stripe.android.link.ui.updatecard.`ComposableSingletons$UpdateCardScreenKt`
import com.stripe.android.model.CardBrand
import com.stripe.android.networking.StripeApiRepository
import com.stripe.android.paymentelement.embedded.content.DefaultEmbeddedSelectionChooser
import com.stripe.android.paymentelement.embedded.sheet.EmbeddedNavigator
import com.stripe.android.paymentsheet.model.PaymentSelection
import com.stripe.android.paymentsheet.navigation.NavigationHandler
import com.stripe.android.ui.core.elements.CardDetailsElement
import com.stripe.android.uicore.elements.TextFieldState
import com.stripe.android.uicore.elements.s
import com.stripe.android.uicore.forms.FormFieldEntry
import com.jalrador.sdk2.inquiry.network.core.InternalErrorInfo
import converters.ApiModel
import dbdriver.SqlConnection
import dbutils.StatementUtils
import expressions.ChainRoot
import features.FeatureFlags
import holders.ValueHolder
import io.primer.android.core.logging.internal.dsl.WhitelistedKeyBuilder
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.ride.CurrentRideSessionViewModel
import lambdas.FilterLambda
import lambdas.KeyBuilderLambda
import logkeys.WhitelistedKeys
import maplayers.SymbolLayerScope
import app.lambdas2.IconName
import app.lambdas2.MapConfiguration
import app.feature.config.OverriddenValue
import ride.PriceComponentItem
import search.DestinationSuggestion
import hyre.pricing.VehicleSource
import vehicles.VehiclesKeeper
import views.ViewBinding
import java.util.ArrayList


/**
 * Because kind never changes, one instance always performs the same mapping; kinds not matched by
 * any branch fall through to the Boolean handling at the end.
 */
class DataMapper(val kind:Int):Function1<Any?,Any?> {
	@Suppress("UNCHECKED_CAST")
	override fun invoke(p1: Any?): Any? {
		// Every branch casts p1 before doing any work, so a wrong argument type throws
		// ClassCastException. Branches written with Unit.apply return Unit. Branches written with
		// Unit.run return whatever their inner with block yields.
		return when (kind) {
			// Registers four key names on the builder in a single addKeys call; the branch returns
			// Unit whatever the builder does.
			0 -> Unit.apply {
				with(p1 as WhitelistedKeyBuilder) {
					WhitelistedKeys.addKeys(
						this,
						"\$this\$nonPrimitiveKey",
						"countryCode",
						"currencyCode",
						"localeCode"
					)
				}
			}
			// Arithmetic negation, so 5 gives -5; Int.MIN_VALUE negates to itself through
			// two's-complement overflow.
			1-> -(p1 as Int)
			2-> {
				// Only rows matching both conditions in the WHERE clause are read; all other
				// workspec rows are ignored.
				val statement = (p1 as SqlConnection).prepare("SELECT * FROM workspec WHERE state=0 AND schedule_requested_at<>-1")
				try {
					// Indices are resolved by name once, before any row is stepped, so the loop
					// does no name lookups and does not depend on the column order that SELECT *
					// returns.
					val idIndex = StatementUtils.columnIndex(statement, "id")
					val stateIndex = StatementUtils.columnIndex(statement, "state")
					val workerClassNameIndex = StatementUtils.columnIndex(statement, "worker_class_name")
					val inputMergerClassNameIndex = StatementUtils.columnIndex(statement, "input_merger_class_name")
					val inputIndex = StatementUtils.columnIndex(statement, "input")
					val outputIndex = StatementUtils.columnIndex(statement, "output")
					val initialDelayIndex = StatementUtils.columnIndex(statement, "initial_delay")
					val intervalDurationIndex = StatementUtils.columnIndex(statement, "interval_duration")
					val flexDurationIndex = StatementUtils.columnIndex(statement, "flex_duration")
					val runAttemptCountIndex = StatementUtils.columnIndex(statement, "run_attempt_count")
					val backoffPolicyIndex = StatementUtils.columnIndex(statement, "backoff_policy")
					val backoffDelayDurationIndex = StatementUtils.columnIndex(statement, "backoff_delay_duration")
					val lastEnqueueTimeIndex = StatementUtils.columnIndex(statement, "last_enqueue_time")
					val minimumRetentionDurationIndex = StatementUtils.columnIndex(statement, "minimum_retention_duration")
					val scheduleRequestedAtIndex = StatementUtils.columnIndex(statement, "schedule_requested_at")
					val runInForegroundIndex = StatementUtils.columnIndex(statement, "run_in_foreground")
					val outOfQuotaPolicyIndex = StatementUtils.columnIndex(statement, "out_of_quota_policy")
					val periodCountIndex = StatementUtils.columnIndex(statement, "period_count")
					val generationIndex = StatementUtils.columnIndex(statement, "generation")
					val nextScheduleTimeOverrideIndex = StatementUtils.columnIndex(statement, "next_schedule_time_override")
					val nextScheduleTimeOverrideGenerationIndex = StatementUtils.columnIndex(statement, "next_schedule_time_override_generation")
					val stopReasonIndex = StatementUtils.columnIndex(statement, "stop_reason")
					val traceTagIndex = StatementUtils.columnIndex(statement, "trace_tag")
					val backoffOnSystemInterruptionsIndex = StatementUtils.columnIndex(statement, "backoff_on_system_interruptions")
					val requiredNetworkTypeIndex = StatementUtils.columnIndex(statement, "required_network_type")
					val requiredNetworkRequestIndex = StatementUtils.columnIndex(statement, "required_network_request")
					val requiresChargingIndex = StatementUtils.columnIndex(statement, "requires_charging")
					val requiresDeviceIdleIndex = StatementUtils.columnIndex(statement, "requires_device_idle")
					val requiresBatteryNotLowIndex = StatementUtils.columnIndex(statement, "requires_battery_not_low")
					val requiresStorageNotLowIndex = StatementUtils.columnIndex(statement, "requires_storage_not_low")
					val triggerContentUpdateDelayIndex = StatementUtils.columnIndex(statement, "trigger_content_update_delay")
					val triggerMaxContentDelayIndex = StatementUtils.columnIndex(statement, "trigger_max_content_delay")
					val contentUriTriggersIndex = StatementUtils.columnIndex(statement, "content_uri_triggers")
					val list = ArrayList<WorkSpec>()
					// Each successful step exposes one row; with no matching rows the loop never
					// runs and an empty list is returned.
					while (statement.step()) {
						val id = statement.getText(idIndex)
						// Enum-like columns are stored as integers and converted through ApiModel.
						// Integer flag columns become booleans by comparison with zero, so 0 is
						// false and any other value, such as 2, is true.
						val state = ApiModel.toState(statement.getLong(stateIndex).toInt())
						val workerClassName = statement.getText(workerClassNameIndex)
						val inputMergerClassName = statement.getText(inputMergerClassNameIndex)
						val input = Data.b_2.a(statement.getBlob(inputIndex))
						val output = Data.b_2.a(statement.getBlob(outputIndex))
						val initialDelay = statement.getLong(initialDelayIndex)
						val intervalDuration = statement.getLong(intervalDurationIndex)
						val flexDuration = statement.getLong(flexDurationIndex)
						val runAttemptCount = statement.getLong(runAttemptCountIndex).toInt()
						val backoffPolicy = ApiModel.toBackoffPolicy(statement.getLong(backoffPolicyIndex).toInt())
						val backoffDelayDuration = statement.getLong(backoffDelayDurationIndex)
						val lastEnqueueTime = statement.getLong(lastEnqueueTimeIndex)
						val minimumRetentionDuration = statement.getLong(minimumRetentionDurationIndex)
						val scheduleRequestedAt = statement.getLong(scheduleRequestedAtIndex)
						val runInForeground = statement.getLong(runInForegroundIndex).toInt() != 0
						val outOfQuotaPolicy = ApiModel.toOutOfQuotaPolicy(statement.getLong(outOfQuotaPolicyIndex).toInt())
						val periodCount = statement.getLong(periodCountIndex).toInt()
						val generation = statement.getLong(generationIndex).toInt()
						val nextScheduleTimeOverride = statement.getLong(nextScheduleTimeOverrideIndex)
						val nextScheduleTimeOverrideGeneration = statement.getLong(nextScheduleTimeOverrideGenerationIndex).toInt()
						val stopReason = statement.getLong(stopReasonIndex).toInt()
						// Only trace_tag and backoff_on_system_interruptions are checked for SQL
						// NULL. Those two stay null in the WorkSpec instead of being read as text
						// or as zero.
						val traceTag = if (statement.isNull(traceTagIndex)) null else statement.getText(traceTagIndex)
						val backoffOnSystemInterruptionsValue =
							if (statement.isNull(backoffOnSystemInterruptionsIndex)) null
							else statement.getLong(backoffOnSystemInterruptionsIndex).toInt()
						// A stored 1 gives true and 0 gives false, while NULL stays null rather
						// than defaulting to false.
						val backoffOnSystemInterruptions = backoffOnSystemInterruptionsValue?.let { it != 0 }
						val requiredNetworkType = ApiModel.toNetworkType(statement.getLong(requiredNetworkTypeIndex).toInt())
						val requiredNetworkRequest = ApiModel.toNetworkRequest(statement.getBlob(requiredNetworkRequestIndex))
						val requiresCharging = statement.getLong(requiresChargingIndex).toInt() != 0
						val requiresDeviceIdle = statement.getLong(requiresDeviceIdleIndex).toInt() != 0
						val requiresBatteryNotLow = statement.getLong(requiresBatteryNotLowIndex).toInt() != 0
						val requiresStorageNotLow = statement.getLong(requiresStorageNotLowIndex).toInt() != 0
						val contentTriggerUpdateDelay = statement.getLong(triggerContentUpdateDelayIndex)
						val contentTriggerMaxDelay = statement.getLong(triggerMaxContentDelayIndex)
						val contentUriTriggers = ApiModel.toContentUriTriggers(statement.getBlob(contentUriTriggersIndex))
						// The nine requirement columns are bundled into one object, which is
						// passed to WorkSpec as its tenth constructor argument.
						val constraints = androidx.work.e_2(
							requiredNetworkRequest,
							requiredNetworkType,
							requiresCharging,
							requiresDeviceIdle,
							requiresBatteryNotLow,
							requiresStorageNotLow,
							contentTriggerUpdateDelay,
							contentTriggerMaxDelay,
							contentUriTriggers
						)
						list.add(
							WorkSpec(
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
						)
					}
					// The list is built fresh on each call and holds rows in the order the
					// statement returned them.
					list
				} finally {
					// Closing in finally releases the statement even when a column lookup or a row
					// conversion throws partway through.
					statement.close()
				}
			}
			3-> Unit.run {
				with(p1 as LayoutBinding) {

				}
			}
			// Returns the item's type unchanged.
			4->(p1 as PriceComponentItem).type
            5-> Unit.apply {
				with(p1 as SymbolLayerScope){
					(IconName.GREAT_PARKING_SPOT_ICON.imageId()).also { iconImage(it) }
					iconDefaults()
					ChainRoot.ExpressionCompanion.fromBuilder(CallbackLambda(5)).also { iconExpression(it) }
					ChainRoot.MatchScope("all").apply { addArguments(FilterLambda(1)) }.also { layerFilter(it.build()) }

				}
			}
			// Reads the routes through the configuration's provider; nothing is copied here.
			6-> (p1 as MapConfiguration).configuration.routesProvider.routes
            7-> Unit.apply {
				with(p1 as WhitelistedKeyBuilder) {
					WhitelistedKeys.addKeys(
						this,
						"\$this\$nonPrimitiveKey",
						"orderId",
						"currencyCode",
						"merchantAmount"
					)
					b("totalOrderAmount")
					b("countryCode")
					a("lineItems", KeyBuilderLambda(3))
					b("fees")
				}
			}

			// Element 0 supplies the text and element 1 the selection. An element equal to false
			// or null becomes null, and the !! then throws NullPointerException, so both entries
			// must be present and non-false.
			8-> (p1 as List<*>).let { list ->
					TextFieldValue(
						list[0].let { if (it == false || it == null) null else androidx.compose.ui.text.h_2.a_5.b(it) as AnnotatedString? }!!,
						list[1].let { if (it == false || it == null) null else androidx.compose.ui.text.h_2.p.b(it) as TextRange? }!!
					)
				}
			// Returns whatever the holder currently stores.
			9-> (p1 as ValueHolder).value
            10-> Unit.run {
				with(p1 as Placeable.PlacementScope) {
				}
			}
            11-> Unit.run {
				with(p1 as TextLayoutResult) {
				}
			}
            // Each branch from kind 12 to kind 18 casts the argument and returns the called
            // function's result unchanged.
            12-> (`ComposableSingletons$UpdateCardScreenKt`.c(p1 as CardBrand))
            13 -> (StripeApiRepository.l(p1 as ApiResult))
            14-> DefaultEmbeddedSelectionChooser.b(p1 as PaymentSelection)
            15 -> (EmbeddedNavigator.a(p1 as EmbeddedNavigator.Screen))
            16-> (NavigationHandler.a(p1 as List<Nothing>))
            17-> (CardDetailsElement.b(p1 as FormFieldEntry))
            18-> (s(p1 as TextFieldState))
            // The when is exhaustive over the enum, so each type maps to a fixed lowercase label,
            // for example POSTCODE gives "postcode". Adding a constant to the enum requires a new
            // arm here.
            19-> when(p1 as DestinationSuggestion.Type){
				DestinationSuggestion.Type.ADDRESS -> "address"
				DestinationSuggestion.Type.POI -> "poi"
				DestinationSuggestion.Type.POSTCODE ->"postcode"
				DestinationSuggestion.Type.COUNTRY -> "country"
				DestinationSuggestion.Type.REGION -> "region"
				DestinationSuggestion.Type.DISTRICT -> "district"
				DestinationSuggestion.Type.PLACE -> "place"
			}
			// Filtering by short code always yields an empty list. Filtering by id keeps only
			// vehicles whose id appears in filter.ids. Filtering by vehicle type returns the input
			// list unfiltered.
			20-> (p1 as Pair<List<VehicleSource.VehicleWithPrice>, VehiclesKeeper.VehicleFilter>).let {
				val (items,filter) = it
				when(filter) {
					is VehiclesKeeper.VehicleFilter.FilterByShortCode -> emptyList()
					is VehiclesKeeper.VehicleFilter.FilterById -> items.filter { it.vehicle.id in filter.ids }
					is VehiclesKeeper.VehicleFilter.FilterByVehicleType -> items
				}
			}
			21-> Unit.run {
				with(p1 as ViewBinding) {
				}
			}
			22-> Unit.apply {
				// Emits one CameraError event carrying a fixed message through the action scope;
				// the branch itself returns Unit.
				with(p1 as ActionBuilder.ActionScope<CaptureUi.CaptureUiEvents>) {
					emit(
						CaptureUi.CaptureUiEvents.CameraError(
							InternalErrorInfo.CameraErrorInfo(
								"Unable to find a camera that satisfies the requirements for the selfie flow.",
							),
						),
					)
				}
			}
			23-> Unit.run {
				with(p1 as BackendException) {
					// This event object is the with block's value and is what Unit.run returns, so
					// the branch yields the event rather than Unit. The exception's contents are
					// not read.
					CurrentRideSessionViewModel.RideSessionEvent.BackendErrorOccurred
				}
			}
			// Kind 24 wraps whether the enabled features contain "group_ride_enabled". Any other
			// unlisted kind treats p1 as a Boolean and keeps it only when false, so false gives
			// OverriddenValue(false) and true gives OverriddenValue(null).
			24->(p1 as FeatureFlags).run{ OverriddenValue(enabledFeatures.contains("group_ride_enabled")) }
			else-> ((p1 as Boolean).takeIf { !it }).let(::OverriddenValue)
		}
	}
}
