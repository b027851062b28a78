/*
 * Builds a full-size DisableableContainer view for a DisableableRendering and assigns it a fixed
 * id. It then passes the view, the first rendering and the environment to c_2.k, together with the
 * container's own update method.
 */
package inquiry.ui.container

import Lj.c_2
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import com.squareup.workflow1.ui.ViewEnvironment
import com.jalrador.sdk2.inquiry.internal.ui.DisableableContainer

internal class DisableableContainerFactory :
  Function4<DisableableRendering, ViewEnvironment, Context, ViewGroup?, View> {

    override fun invoke(
      initialRendering: DisableableRendering,
      initialEnv: ViewEnvironment,
      context: Context,
      container: ViewGroup?
    ): View = DisableableContainer(context).apply {
      // The fixed resource id lets the view be looked up by id within its hierarchy.
      id = R.id.disableable_container
      layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
    }.apply {
      // Binds the initial rendering and routes later renderings to the container's update.
      c_2.k(this, initialRendering, initialEnv, this::update)
    }
  }
