/*
 * Top-level mapper, called from Java as OCRDataMapper.toOcrData, that wraps a response OCR bean in
 * IncodeWelcome.OCRData.
 */
@file:JvmName("OCRDataMapper")

package com.telrofen.welcome_sdk.data.mapping

import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.data.remote.beans.ResponseOCRData

internal fun toOcrData(data: ResponseOCRData): IncodeWelcome.OCRData = IncodeWelcome.OCRData(data)
