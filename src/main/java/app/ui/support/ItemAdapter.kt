package app.ui.support

import androidx.recyclerview.widget.RecyclerView
import app.navigation2.ListSubmitter

/**
 * The adapter a list binding hands its items to (RecyclerListBinding's listener): a RecyclerView
 * adapter that takes the whole list of [T] each time it changes.
 */
abstract class ItemAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ListSubmitter<T>
