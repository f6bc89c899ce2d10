/*
 * Shows language entries in RecyclerView rows and lets a text query narrow them. Each row is
 * labelled with name, followed by additionalName in parentheses when that is not empty. tmpList
 * keeps the list given at construction, and every query searches it. publishResults replaces
 * languageList, which feeds getItemCount and onBindViewHolder, and then redraws the rows. A tap on
 * a row's text goes to mListener with the row's position in the list currently shown, so the
 * position may refer to a filtered list.
 */
package com.lanvitia.peopledesk.language

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse

import java.util.Locale

class LanguageSelectionAdapter(
    private val activity: Activity,
    private var languageList: List<ListDialogResponse>
) : RecyclerView.Adapter<LanguageSelectionAdapter.FullBannerViewHolder>(), Filterable {

    var mListener: OnItemRecycleViewClickListener? = null;
    /**
     * Holds the complete list and is never reassigned after init, so each query searches all
     * entries, not just the last result.
     */
    private var tmpList: List<ListDialogResponse>
    init {
        tmpList = languageList
    }


    // method to assign the click listener
    fun SetOnItemClickListener(mItemClickListener: OnItemRecycleViewClickListener) {
        this.mListener = mItemClickListener
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FullBannerViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return FullBannerViewHolder(layoutInflater, parent, activity)
    }

    override fun onBindViewHolder(holder: FullBannerViewHolder, position: Int) {
        // languageList may already be narrowed by the filter, so position indexes the filtered
        // list.
        val model: ListDialogResponse = languageList[position]
        holder.bind(model)
    }

    inner class FullBannerViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        activity: Activity
    ) : RecyclerView.ViewHolder(inflater.inflate(R.layout.row_dialog_lang_list, parent, false)),
        View.OnClickListener {
        private val tv_dialog_row: TextView
        val activity: Activity

        init {
            tv_dialog_row = itemView.findViewById(R.id.tv_dialog_row)
            // The click listener is set on the text view only, not on itemView.
            tv_dialog_row.setOnClickListener(this)
            this.activity = activity
        }

        fun bind(data: ListDialogResponse) {
            // For name "Deutsch" and additionalName "German" this shows "Deutsch (German)". With
            // an empty additionalName it shows only "Deutsch".
            tv_dialog_row.text = data.name + if(data.additionalName.isEmpty()) "" else " (" + data.additionalName + ")"
        }

        // handling the click event
        override fun onClick(view: View) {
           // If no listener has been set through SetOnItemClickListener, the tap is ignored.
           mListener?.onItemClick(view, adapterPosition)
        }
    }

    override fun getItemCount(): Int {
        return languageList.size
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val strgem: String = charSequence.toString()
                val filteredList: MutableList<ListDialogResponse>
                filteredList = ArrayList()
                // An empty query restores every entry from tmpList.
                if (strgem.isEmpty()) {
                    filteredList.addAll(tmpList)
                } else {
                    val searchlistsize = tmpList.size
                    for (i in 0 until searchlistsize) {
                        // Matches a case-insensitive substring in either name or additionalName,
                        // lowercasing both sides with the default locale. For example, the query
                        // "DEU" matches "Deutsch".
                        if (tmpList[i].name.lowercase(Locale.getDefault())
                                .contains(strgem.lowercase(Locale.getDefault()))
                            || tmpList[i].additionalName.lowercase(Locale.getDefault())
                                .contains(strgem.lowercase(Locale.getDefault()))
                        ) {
                            filteredList.add(tmpList[i])
                        }
                    }
                }
                val filterResults = FilterResults()
                filterResults.values = filteredList
                filterResults.count = filteredList.size
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // Replacing languageList changes both the item count and what each position binds.
                // notifyDataSetChanged makes the RecyclerView rebind.
                languageList = filterResults.values as ArrayList<ListDialogResponse>
                notifyDataSetChanged()
            }
        }
    }

}
