/*
 * Shows the lock confirmation screen through data binding with a fragment-scoped
 * LockConfirmationViewModel and stops every touch from passing to the views underneath. Injection
 * and the view model lookup both happen in onCreate, before onCreateView binds that view model, so
 * the binding receives an initialised lockConfirmationViewModel. It also acts as a DialogHandler
 * through the activeDialog property.
 */
package io.bratavo.voi.fragment.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.core.base.ServiceLocator
import app.core.base.databinding.FragmentLockConfirmationBinding
import app.core.base.dialog.DialogHandler
import app.core.base.viewmodel.HomeViewModel
import app.core.base.viewmodel.LockConfirmationViewModel
import dagger.android.support.AndroidSupportInjection
import io.bratavo.voi.MainActivity
import javax.inject.Inject

/**
 * Shows the lock confirmation screen
 */
class LockConfirmationFragment : Fragment(),  DialogHandler {


    /**
     * Looked up from ServiceLocator on first use, which needs an attached fragment because
     * requireContext throws otherwise.
     */
    private val analytics by lazy {
        ServiceLocator.from(requireContext()).analyticsService()
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var lockConfirmationViewModel: LockConfirmationViewModel

    private var dialog: q.o.a.c? = null

    /**
     * Required by DialogHandler; starts as null.
     */
    override var activeDialog: q.o.a.c? = null

    private val viewModel: HomeViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(HomeViewModel::class.java)
    }

    /**
     * Cast on every read, so it throws ClassCastException if the host activity is not a
     * MainActivity, and IllegalStateException while the fragment is detached.
     */
    private val mainActivity: MainActivity
        get() = requireActivity() as MainActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection comes after super.onCreate and must precede the factory lookup on the next
        // line, since viewModelFactory is lateinit and reading it earlier throws
        // UninitializedPropertyAccessException.
        AndroidSupportInjection.inject(this)
        // Scoped to this fragment, so this LockConfirmationViewModel is separate from the
        // activity-wide HomeViewModel and lives only as long as the fragment.
        lockConfirmationViewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(LockConfirmationViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentLockConfirmationBinding.inflate(
            inflater, container, false
        ).apply {
            lifecycleOwner = viewLifecycleOwner
            vm = lockConfirmationViewModel
            fragment = this@LockConfirmationFragment
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Disable user to pass through this fragment
        view.setOnTouchListener(TouchBlocker)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * An OnTouchListener that consumes every event so it doesn't reach the underlying views
     */
    private object TouchBlocker : View.OnTouchListener {
        /**
         * Returning true marks each event as handled, so nothing behind this view receives it.
         */
        override fun onTouch(v: View?, event: MotionEvent?) = true
    }
}
