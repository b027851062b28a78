/*
 * Exposes one process-wide SharedFlow of permission request results: every instance delegates to
 * the same companion-held flow. It replays nothing to new collectors and buffers one item,
 * dropping the oldest when full.
 */
package com.jalrador.sdk2.inquiry.permissions.permissionRequest

import com.jalrador.sdk2.inquiry.permissions.permissionRequest.PermissionRequestFragment.PermissionRequestResult
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

internal class PermissionRequestResultFlow : SharedFlow<PermissionRequestResult> by results {
  companion object {
    private val results = MutableSharedFlow<PermissionRequestResult>(
      replay = 0,
      extraBufferCapacity = 1,
      onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
  }
}
