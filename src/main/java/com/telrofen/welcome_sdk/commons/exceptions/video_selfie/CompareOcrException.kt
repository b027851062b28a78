package com.telrofen.welcome_sdk.commons.exceptions.video_selfie

import annotations.SerializationAnnotation
import androidx.annotation.Keep

// Thrown when OCR comparison fails between the video selfie capture and the document captured earlier.
// This typically indicates that the text extracted from the document during the video selfie process
// doesn't match the OCR data from the document capture.
@Keep
@SerializationAnnotation
class CompareOcrException : VideoSelfieException("The OCR from Video Selfie does not match the OCR from ID Scan")
