/*
 * Converts a payment proof response into a PaymentProofInfoResult; Java callers reach it as
 * PaymentProofInfoMapper.toPaymentProofInfo.
 */
@file:JvmName("PaymentProofInfoMapper")

package com.telrofen.welcome_sdk.data.mapping

import com.telrofen.welcome_sdk.data.remote.beans.PaymentProofResponse
import com.telrofen.welcome_sdk.results.PaymentProofInfoResult

/**
 * Passes part1 through part13 by position, so the result constructor's parameter order must follow
 * this numbering.
 */
internal fun toPaymentProofInfo(response: PaymentProofResponse): PaymentProofInfoResult =
    PaymentProofInfoResult(
        response.part1,
        response.part2,
        response.part3,
        response.part4,
        response.part5,
        response.part6,
        response.part7,
        response.part8,
        response.part9,
        response.part10,
        response.part11,
        response.part12,
        response.part13,
    )
