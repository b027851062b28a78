/*
 * Fetches the state of one selfie pose by index through manager.a.b on the manager.c context, then
 * checks the response and merges the returned poses into the map held in manager.h. The request
 * carries manager.e, manager.d, manager.f and the index. It returns the response body on success.
 * An unsuccessful HTTP status, a null body or a response without the requested index each gives a
 * failed Result and leaves manager.h unchanged.
 */
package app.selfie.pose

import com.jalrador.sdk2.inquiry.network.core.InternalErrorException
import com.jalrador.sdk2.inquiry.network.core.toErrorInfo
import com.jalrador.sdk2.inquiry.selfie.m_2
import com.jalrador.sdk2.inquiry.selfie.network.SelfiePoseStateRequest
import com.jalrador.sdk2.inquiry.selfie.network.SelfiePoseStateRequestAttributes
import com.jalrador.sdk2.inquiry.selfie.network.SelfiePoseStateRequestData
import com.jalrador.sdk2.inquiry.selfie.network.SelfiePoseStateResponse
import kotlinx.coroutines.withContext

internal class LoadNextPoseJob(
    private val manager: SelfiePoseManager,
    private val index: Int,
) {
    suspend fun run(): Result<SelfiePoseStateResponse> {
        val response =
            withContext(manager.c) {
                manager.a.b(
                    manager.e,
                    SelfiePoseStateRequest(
                        SelfiePoseStateRequestData(
                            "inquiry",
                            manager.d,
                            SelfiePoseStateRequestAttributes(
                                index,
                                manager.f,
                            ),
                        ),
                    ),
                )
            }

        if (!response.raw().isSuccessful) {
            return Result.failure(InternalErrorException(response.toErrorInfo()))
        }

        val responseBody = response.body() ?: return Result.failure(RuntimeException("Response body is null."))

        val poses = responseBody.a

        // A null or empty pose list fails, and so does a list with no pose whose a equals the
        // requested index.
        if (poses.isNullOrEmpty() || !poses.any { it.a == index }) {
            return Result.failure(
                IllegalArgumentException(
                    "Requested pose at index $index however response did not include requested index.",
                ),
            )
        }

        // Starts from a copy of the current map and overwrites entries by pose index, so poses
        // stored by earlier loads but absent here are kept.
        val poseInfos =
            manager.h.value.toMutableMap().apply {
                // Sorting keeps the size, so this also marks the last sorted pose: for a values 2,
                // 0, 1, only the pose with a of 2 can be marked last.
                val lastPoseIndex = poses.lastIndex
                poses
                    .sortedBy { it.a }
                    .mapIndexed { i, pose ->
                        // Entries missing any required field are skipped
                        val poseIndex = pose.a ?: return@mapIndexed
                        val poseResult = pose.b?.let { m_2.d(it) } ?: return@mapIndexed
                        // This flag comes from the response, not the pose, so a null value skips
                        // every entry.
                        val isLast = responseBody.b ?: return@mapIndexed
                        val poseToken = pose.c ?: return@mapIndexed

                        put(
                            poseIndex,
                            PoseInfo(
                                index = poseIndex,
                                result = poseResult,
                                isLast = isLast && i == lastPoseIndex,
                                token = poseToken,
                            ),
                        )
                    }
            }

        // The map is assigned once, after all entries are merged.
        manager.h.value = poseInfos
        return Result.success(responseBody)
    }
}
