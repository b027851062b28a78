package com.telrofen.welcome_sdk.ui.aes

/**
 * Marks a screen state that stands for a request in progress, so the request can be named again
 * when the connection is lost.
 */
interface LastAPICallState
