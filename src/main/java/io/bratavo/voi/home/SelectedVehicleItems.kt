package io.bratavo.voi.home

import app.geo.AreaStatusProvider
import app.resources.ResourceProvider
import app.ui.text.SpanFormatter
import ride.PriceComponentItem
import vehicles.SelectedVehicleDetails
import vehicles.VehicleType
import kotlin.math.roundToInt

/**
 * The selected partner (Hyre) cars as the vehicle card's items (written from its caller,
 * VehicleSelectionViewModel.stateLiveData): plate and name, fuel level, the price per day and per hour
 * where the car's price model has them, and the partner's link captions. The selection holds partner
 * cars only in this version (a tapped own vehicle goes to the ride flow and its bound card).
 */
internal fun VehicleSelectionViewModel.State.toSelectedVehicleItems(
    resourceProvider: ResourceProvider,
    @Suppress("UNUSED_PARAMETER") geoData: AreaStatusProvider,
    spannableUtils: SpanFormatter,
    @Suppress("UNUSED_PARAMETER") vehicleCache: MutableMap<String, VehicleType>,
): List<VehicleSelectionViewModel.SelectedVehicleItem> =
    selectedVehicleDetails.filterIsInstance<SelectedVehicleDetails.SelectedHyreVehicleDetails>().map { car ->
        val prices = listOfNotNull(
            car.priceModel.pricePerDay?.let { "hyre_price_per_day" to 2132020767 to it },
            car.priceModel.pricePerHour?.let { "hyre_price_per_hour" to 2132020768 to it },
        )
        VehicleSelectionViewModel.SelectedVehicleItem(
            id = car.vehicle.id,
            vehicleUiInfo = VehicleSelectionViewModel.VehicleUiInfo(
                shouldShowQrIcon = false,
                displayId = car.vehicle.registrationPlate,
                displayName = car.vehicle.displayName,
                fuelIcon = io.bratavo.voi.R.drawable.ic_hyre_gas,
                // A fraction shown as a whole percent (0.456 gives "46%"); no level gives "?".
                displayFuelLevel = car.vehicle.fuelLevel?.let { "${(it * 100).roundToInt()}%" } ?: "?",
                helmetUiInfo = VehicleSelectionViewModel.VehicleUiInfo.HelmetUiModel(),
            ),
            priceComponents = prices.map { (label, amount) ->
                PriceComponentItem(label.first, resourceProvider.getString(label.second), false, spannableUtils.applySpans(resourceProvider.formatAmount(amount)))
            },
            voiActionsUi = null,
            hyreActionsUi = VehicleSelectionViewModel.SelectedVehicleItem.HyreActionsUi(
                deepLinkCaption = resourceProvider.getString(io.bratavo.voi.R.string.open_hyre),
                infoLinkCaption = resourceProvider.getFormattedString(io.bratavo.voi.R.string.view_details, car.vehicle.displayName),
            ),
        )
    }
