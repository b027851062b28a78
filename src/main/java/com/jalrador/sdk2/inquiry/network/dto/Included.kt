package com.jalrador.sdk2.inquiry.network.dto

/**
 * A resource the server sends alongside the main one in a response's "included" list, such as the
 * inquiry's session or its template version.
 */
interface Included
