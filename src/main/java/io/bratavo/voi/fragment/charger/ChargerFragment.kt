/*
 * Collects charger contact and address details from a form and hands valid entries to
 * ChargerViewModel. A tap on submit reads seven EditTexts into an Address and a Charger, and
 * passes them on only when charger.valid is true. Two view-model observers drive the screen: any
 * success emission empties the form, and isLoading shows or hides a loader view that swallows
 * every touch.
 */
package io.bratavo.voi.fragment.charger

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import io.bratavo.voi.R
import io.bratavo.voi.model.Address
import io.bratavo.voi.model.Charger
import io.bratavo.voi.viewmodel.ChargerViewModel

class ChargerFragment : Fragment() {

    private lateinit var container: q.o.a.c

    /**
     * Fields are read when the click happens, so text typed after inflation is captured; an
     * invalid charger is dropped with no response from this listener.
     */
    private val submitListener = View.OnClickListener {
        val address = Address(
            street = requireView().findViewById<EditText>(R.id.chargerAddress).text.toString(),
            city = requireView().findViewById<EditText>(R.id.chargerCity).text.toString(),
            zipcode = requireView().findViewById<EditText>(R.id.chargerZipCode).text.toString()
        )

        val charger = Charger(
            firstName = requireView().findViewById<EditText>(R.id.chargerFirstName).text.toString(),
            lastName = requireView().findViewById<EditText>(R.id.chargerLastName).text.toString(),
            email = requireView().findViewById<EditText>(R.id.chargerEmail).text.toString(),
            phoneNumber = requireView().findViewById<EditText>(R.id.chargerPhone).text.toString(),
            address = address
        )

        // Because of the check below, success is only ever given true from here.
        val valid = charger.valid
        if (valid) {
            viewModel.success.b(valid)
            viewModel.charger.b(charger)
        }
    }

    private lateinit var loader: View
    /**
     * Returning true consumes every touch event, so touches on the visible loader never reach
     * views beneath it.
     */
    object TouchBlocker : View.OnTouchListener{
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            return true
        }
    }

    /**
     * Created on first access and scoped to this fragment.
     */
    val viewModel: ChargerViewModel by lazy {
        ViewModelProviders.of(this).get(ChargerViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_charger, container, false)

        // Setup submit button and the touch-blocking loader
        view.run {
            findViewById<Button>(R.id.chargerSubmit).setOnClickListener(submitListener)
            // The loader must be assigned here, before the isLoading observer can touch it.
            loader = view.findViewById(R.id.loaderView)
            loader.setOnTouchListener(TouchBlocker)
        }

        // charger submit status
        viewModel.success.observe(viewLifecycleOwner, Observer {
            // The emitted value is ignored, so every success emission clears the form.
            clearForm()
        })

        viewModel.isLoading.observe(viewLifecycleOwner, Observer { isLoading ->
            when (isLoading) {
                true -> {
                    // Only true shows the loader; false or null hides it.
                    loader.visibility = View.VISIBLE
                }
                else -> {
                    loader.visibility = View.GONE
                }
            }
        })

        return view
    }

    private fun clearForm() {
        requireView().run {
            // Each field is reset to empty editable text so the user can type a new entry.
            findViewById<EditText>(R.id.chargerFirstName).setText("", TextView.BufferType.EDITABLE)
            findViewById<EditText>(R.id.chargerLastName).setText("", TextView.BufferType.EDITABLE)
            findViewById<EditText>(R.id.chargerEmail).setText("", TextView.BufferType.EDITABLE)
            findViewById<EditText>(R.id.chargerPhone).setText("", TextView.BufferType.EDITABLE)
            findViewById<EditText>(R.id.chargerAddress).setText("", TextView.BufferType.EDITABLE)
            findViewById<EditText>(R.id.chargerCity).setText("", TextView.BufferType.EDITABLE)
            findViewById<EditText>(R.id.chargerZipCode).setText("", TextView.BufferType.EDITABLE)
        }
    }

}
