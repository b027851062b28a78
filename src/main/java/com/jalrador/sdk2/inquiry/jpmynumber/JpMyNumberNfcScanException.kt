/*
 * Signals an NFC scan failure; carries no message or cause.
 */
package com.jalrador.sdk2.inquiry.jpmynumber

public class JpMyNumberNfcScanException : Exception()
