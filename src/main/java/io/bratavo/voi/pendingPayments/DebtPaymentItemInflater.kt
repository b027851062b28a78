/*
 * Exposes the debt payment item binding's inflate function as a plain function value for callers.
 */
package io.bratavo.voi.pendingPayments

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.DebtPaymentBinding as ItemDebtPaymentBinding

val debtPaymentItemInflater: (LayoutInflater, ViewGroup?, Boolean) -> ItemDebtPaymentBinding =
    ItemDebtPaymentBinding::inflate
