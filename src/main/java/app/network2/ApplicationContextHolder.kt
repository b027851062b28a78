/*
 * Wraps the Context injected under the ApplicationContext qualifier for sharing.
 */
package app.network2

import android.content.Context
import com.ixsafen.android.sdk.capture.common.di.qualifier.ApplicationContext

class ApplicationContextHolder(
    @param:ApplicationContext val context: Context
)
