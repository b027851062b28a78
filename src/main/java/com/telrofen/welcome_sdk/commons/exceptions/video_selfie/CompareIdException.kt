package com.telrofen.welcome_sdk.commons.exceptions.video_selfie

import annotations.SerializationAnnotation
import androidx.annotation.Keep

// Thrown when ID comparison fails between the video selfie capture and the ID number captured earlier.
// This typically indicates that the ID captured during the video selfie process doesn't match the ID from the ID scan.
@Keep
@SerializationAnnotation
class CompareIdException : VideoSelfieException("The ID from Video Selfie does not match the ID from ID Scan")
