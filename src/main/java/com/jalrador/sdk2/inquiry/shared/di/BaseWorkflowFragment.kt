/*
 * Feeds each Rendering emitted by a state flow to the abstract render, for as long as the
 * fragment's view lives.
 */
package com.jalrador.sdk2.inquiry.shared.di

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal abstract class BaseWorkflowFragment<T : ViewBinding, Rendering>(
    inflateFn: (LayoutInflater, ViewGroup?, Boolean) -> T,
) : BaseDaggerFragment<T>(inflateFn) {

    abstract fun render(rendering: Rendering)

    fun MutableStateFlow<Rendering>.collectRendering() {
        // The view lifecycle scope cancels collection when the view is destroyed, so call this
        // only once the view exists; a state flow delivers its current value to render first.
        viewLifecycleOwner.lifecycleScope.launch {
            this@collectRendering.collect { render(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        postponeEnterTransition()
    }
}
