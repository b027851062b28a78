/*
 * Rebuilds the wallet screen state from several sources in one pass: it fetches the default
 * payment method, the applied ride plan for the current area, vouchers and the PAYG document in
 * order, then turns them into display text. All results go into `_state` in one update, which also
 * clears the loading flag and any error. It then starts a separate coroutine without waiting for
 * it. That coroutine redeems each eligible voucher that has no selected timing, and marks only the
 * vouchers it managed to redeem.
 */
package io.bratavo.voi.wallet

import app.navigation2.WalletPass
import io.bratavo.voi.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import payment.PaymentMethodUiHelper
import ride.pass.PassExtraInfo
import ride.pass.PeriodUnit
import ride.pass.RidePlanType.*
import timber.log.Timber
import util.result.getValueOrThrow

/**
 * Main wallet data refresh
 * Loads the payment method, the active ride plan, vouchers and the PAYG document one after another,
 * then updates the state
 */
private suspend fun WalletViewModel.onRefreshData() {
    _state.update { it.copy(isLoading = true) }

    // Fetch payment method
    val paymentMethod = paymentManager.fetchDefaultPaymentMethod().getValueOrThrow()

    // The id is null when no current area is known, and it is passed on as is.
    val cityId = geoData.currentArea().value?.id
    val ridePlans = ridePlanRepository.fetchRidePlanGroups(cityId).getValueOrThrow().flatMap {
        it.ridePlansList
    }
    // This takes the first plan with `applied` set, or null when there is none; the null case
    // picks the "no current pass" title and gives no pass details.
    val activeRidePlan = ridePlans.find { it.applied }

    creditsKeeper.refresh()
    val (voucherFeatureAvailability, vouchers) = loadVouchers()

    val paygMethodDocument = fetchPaygMethodDocument()
    val defaultPaymentMethodDetails = paymentMethod?.let {
        PaymentMethodUiHelper.getUiModel(it, resourceProvider, false)
    }

    val solvaRenStatusTitle = if (activeRidePlan != null) {
        resourceProvider.getFormattedString(R.string.changePlanDialogPasSubtitle)
    } else {
        resourceProvider.getFormattedString(R.string.passLandingScreenNoCurrentPass)
    }

    val solvaRenDetails = activeRidePlan?.let {
        // A cancelled subscription is shown like a one-off pass, with "valid till" text and a time
        // of day in the date.
        val isSubscription = it.subscription && !it.cancelled

        WalletPass(
            title = when (it.name) {
                DAY_PASS -> resourceProvider.getFormattedString(R.string.dayPassName)

                MONTH_PASS -> resourceProvider.getFormattedString(R.string.monthPassName)

                THREE_MONTH_PASS -> resourceProvider.getFormattedString(R.string.quarterlyPassName)

                SIX_MONTH_PASS -> resourceProvider.getFormattedString(R.string.halfYearPassName)

                TWELVE_MONTH_PASS -> resourceProvider.getFormattedString(R.string.tswPassName)

                FREE_UNLOCK_PASS -> {
                    val pu: PeriodUnit = it.periodUnit
                    val fp: Int = it.fullPeriod
                    val fm: Int = it.freeMinutes
                    // The branches are checked in order. For example, a 7-day plan matches the
                    // week string before the general days branch, and a 7-month plan matches the
                    // first branch. A 1-month plan with 0 free minutes falls through to
                    // `freeUnlockOnlyInMonthPasses`.
                    when {
                        fp > 1 && pu == PeriodUnit.MONTHS ->
                            resourceProvider.getFormattedString(R.string.plural_plan_free_unlock_months_pro, fp)

                        fp == 7 && pu == PeriodUnit.DAYS ->
                            resourceProvider.getFormattedString(R.string.plural_plan_free_unlock_week_pro, fp)

                        fp > 1 && pu == PeriodUnit.DAYS ->
                            resourceProvider.getFormattedString(R.string.plural_plan_free_unlock_days_pro, fp)

                        pu == PeriodUnit.MONTHS && fm == 0 ->
                            resourceProvider.getFormattedString(R.string.freeUnlockOnlyInMonthPasses)

                        pu == PeriodUnit.DAYS && fm == 0 ->
                            resourceProvider.getFormattedString(R.string.freeUnlockOnlyInDayPasses)

                        pu == PeriodUnit.MONTHS && fm > 0 ->
                            resourceProvider.getFormattedString(R.string.plural_plan_unlock_months_pro, fm)

                        pu == PeriodUnit.DAYS && fm > 0 ->
                            resourceProvider.getFormattedString(R.string.plural_plan_unlock_hours_pro, fm)

                        else ->
                            resourceProvider.getFormattedString(R.string.freeUnlockPassName)
                    }
                }

                // If `extraInfo` is not ride-cost info, the title is an empty string.
                RIDE_COST_PASS ->
                    (it.extraInfo as? PassExtraInfo.RideCostPassExtraInfo)?.let { inf ->
                        resourceProvider.getFormattedString(
                            R.string.paygAsYouGoDetailsMessageLong,
                            resourceProvider.getCurrencyName(inf.rideCost),
                        )
                    } ?: ""

                DISCOUNT_PASS -> resourceProvider.getFormattedString(R.string.discountPassName)

                UNKNOWN_PASS -> resourceProvider.getFormattedString(R.string.passLandingUnknownPass)
            },
            expirationMessage = it.expireAt?.let { expirationMillis ->
                val timeSuffix = if (isSubscription) {
                    // Subscriptions show only the day and the month name, formatted in the device
                    // locale.
                    SimpleDateFormat("dd MMMM", Locale.getDefault())
                        .format(Date(expirationMillis))
                } else {
                    SimpleDateFormat("dd MMMM HH:mm", Locale.getDefault())
                        .format(Date(expirationMillis))
                }

                val currentPassInfo = resourceProvider.getFormattedString(R.string.passValidTill) +
                    " " + timeSuffix
                val continuePassInfo = resourceProvider.getFormattedString(R.string.passWillBeContinuedAt) +
                    " " + timeSuffix

                if (isSubscription) continuePassInfo else currentPassInfo
            },
        )
    }

    val vouchersList = vouchers.toVoucherUiModels()
    val voucherDisclaimerText = getVoucherFeatureMessage(voucherFeatureAvailability)

    // All fields change in one update, so observers never see the new pass data mixed with the old
    // vouchers.
    _state.update {
        it.copy(
            isLoading = false,
            solvaRenDetails = solvaRenDetails,
            solvaRenStatusTitle = solvaRenStatusTitle,
            paygMethodDocument = paygMethodDocument,
            defaultPaymentMethodDetails = defaultPaymentMethodDetails,
            vouchersList = vouchersList,
            voucherFeatureAvailability = voucherFeatureAvailability,
            voucherDisclaimerText = voucherDisclaimerText,
            error = null,
        )
    }

    // Auto-redeem eligible vouchers in background
    launch {
        // Vouchers that already have a selected timing are left for the user to handle.
        val eligibleVouchers = vouchersList.filter { voucher ->
            voucher.isEligible && voucher.selectedTiming == null
        }
        if (eligibleVouchers.isNotEmpty()) {
            // The loading marker is skipped if the coroutine was cancelled before it started.
            if (isActive) {
                _state.update {
                    it.copy(loadingVoucherId = WalletViewModel.AUTO_REDEEM_LOADING_VOUCHER_ID)
                }
            }

            // Vouchers are redeemed in list order, so the first `redeemedCount` entries of
            // `eligibleVouchers` are exactly the successful ones.
            var redeemedCount = 0
            val autoRedeemError = try {
                // The first failure stops the loop. The remaining vouchers are not tried, and
                // only the vouchers redeemed before the failure are then marked as redeemed.
                eligibleVouchers.forEach { voucher ->
                    vouchersKeeper.selectVoucher(voucher.voucherId, true).getOrThrow()
                    redeemedCount++
                }
                null
            } catch (t: CancellationException) {
                // Rethrowing cancellation keeps it from being reported to the user as a redeem
                // error.
                throw t
            } catch (t: Throwable) {
                Timber.e(t, "Failed to auto-redeem eligible voucher(s), total: ${eligibleVouchers.size}")
                R.string.redeemVoucherError
            }

            if (isActive) {
                _state.update {
                    it.copy(
                        vouchersList = it.vouchersList.map { voucher ->
                            if (eligibleVouchers.any { eligible -> eligible.voucherId == voucher.voucherId }) {
                                // For example, with 3 eligible vouchers where the second fails,
                                // `redeemedCount` is 1. Only the first becomes active and not
                                // eligible, and the other two keep their flags, with
                                // `showActiveStatus` set to false.
                                val isRedeemed = eligibleVouchers.take(redeemedCount)
                                    .any { redeemed -> redeemed.voucherId == voucher.voucherId }
                                voucher.copy(
                                    isActive = voucher.isActive || isRedeemed,
                                    isEligible = !isRedeemed && voucher.isEligible,
                                    showActiveStatus = isRedeemed,
                                    redeemError = voucher.redeemError,
                                )
                            } else {
                                voucher
                            }
                        },
                        toastError = autoRedeemError ?: it.toastError,
                        loadingVoucherId = if (it.loadingVoucherId == WalletViewModel.AUTO_REDEEM_LOADING_VOUCHER_ID) {
                            null
                        } else {
                            it.loadingVoucherId
                        },
                    )
                }
            }
        }
    }
}
