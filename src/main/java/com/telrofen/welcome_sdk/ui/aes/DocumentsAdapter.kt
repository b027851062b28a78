/*
 * Shows a list of numbered document rows driven by a plain count rather than a data list, with
 * titles and an underlined view label from string resources. Tapping a row's label passes its
 * zero-based position to the adapter's callback. The count changes only through
 * updatedNumberOfDocs, which redraws every row.
 */
package com.telrofen.welcome_sdk.ui.aes

import android.annotation.SuppressLint
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.binding.AesDocsRvItemBinding

class DocumentsAdapter(
    numberOfDocs: Int = 0,
    private val onViewDocumentClicked: (Int) -> Unit
) : RecyclerView.Adapter<DocumentsAdapter.ViewHolder>() {

    private var documentCount: Int = numberOfDocs

    class ViewHolder(
        private val binding: AesDocsRvItemBinding,
        private val onDocumentClicked: (Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Titles are one-based: position 0 shows as document 1, while a click still reports 0.
         */
        fun bind(position: Int) {
            with(binding.root.context) {
                binding.contractName.text =
                    getString(R.string.onboard_sdk_aes_documents_list_item_title, position + 1)
                binding.viewDocument.text =
                    SpannableString(getString(R.string.onboard_sdk_aes_documents_list_item_view_doc))
                        .apply {
                            // Underlines the whole label, from index 0 to its length.
                            setSpan(UnderlineSpan(), 0, length, 0)
                        }
            }

            // Each bind replaces the previous listener, so a recycled holder reports its current
            // position.
            binding.viewDocument.setOnClickListener {
                onDocumentClicked.invoke(position)
            }
        }
    }

    override fun getItemCount() = documentCount

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = AesDocsRvItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent
        )
        return ViewHolder(binding, onViewDocumentClicked)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updatedNumberOfDocs(number: Int) {
        // An unchanged count returns early and skips a full redraw.
        if (documentCount == number)
            return
        documentCount = number
        notifyDataSetChanged()
    }
}
