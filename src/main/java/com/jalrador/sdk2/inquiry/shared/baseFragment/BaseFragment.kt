/*
 * Gives fragments a context and layout inflater that carry a feature's theme when the nearest
 * enclosing BaseFeature is inline, and clears the view binding along with the view. onAttach picks
 * the context, getContext and onGetLayoutInflater hand it out, and onDetach drops it so getContext
 * falls back to super.
 */
package com.jalrador.sdk2.inquiry.shared.baseFragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import feature.BaseFeature

internal open class BaseFragment<T : ViewBinding> : Fragment() {

    private var themedContext: Context? = null
    /**
     * Nulled in onDestroyView because the fragment can outlive its view.
     */
    var binding: T? = null

    final override fun getContext(): Context? {
        return themedContext ?: super.getContext()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Inline features wrap the context in their own theme.
        val feature =
            generateSequence(parentFragment) { it.parentFragment }.filterIsInstance<BaseFeature>()
                .firstOrNull()
        if (feature?.isInline == true) {
            // A theme of 0 counts as unset and falls back to the fixed theme id.
            val theme = feature.theme.takeUnless { it == 0 } ?: 2132083331
            themedContext = ContextThemeWrapper(context, theme)
        } else {
            themedContext = context
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    final override fun onDetach() {
        super.onDetach()
        themedContext = null
    }

    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        return super.onGetLayoutInflater(savedInstanceState)
            .cloneInContext(themedContext ?: context)
    }
}
