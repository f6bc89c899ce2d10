/*
 * Binds each ListDialogResponse category to a row that shows its name, a "more" link when
 * newTypeFlag is 1, and its chosen values as tags with a remove cross. It reads the very list the
 * dialog edits, so a notifyDataSetChanged call is enough to show changes. It takes no action on
 * clicks itself; each click is passed, with its row position, to the callback set through
 * setOnItemClickListener.
 */
package com.lanvitia.peopledesk.teamleader.filters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse
import com.lanvitia.peopledesk.utils.tagview.TagContainerLayout
import com.lanvitia.peopledesk.utils.tagview.TagView

class FilterListAdapter(val activity: Activity, private val filterList: List<ListDialogResponse>) : RecyclerView.Adapter<FilterListAdapter.FilterListViewHolder>() {

    /**
     * Has to be set before a bound row is clicked, or the first click throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var callback : FilterClickListener

    inner class FilterListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_title: TextView = itemView.findViewById(R.id.tv_title)
        var tv_more: TextView = itemView.findViewById(R.id.tv_more)

        var ll_sub_menu: LinearLayout = itemView.findViewById(R.id.ll_sub_menu)
        var tcl_filter: TagContainerLayout = itemView.findViewById(R.id.tcl_filter)
        var rl_detail: RelativeLayout = itemView.findViewById(R.id.rl_detail)

        fun bind(item: ListDialogResponse, position: Int) {
            tv_title.text = item.name
            // "More" is offered only for newTypeFlag 1, the same flag under which the dialog lets
            // a category hold several values.
            tv_more.visibility = if (item.newTypeFlag != null && item.newTypeFlag == 1) View.VISIBLE else View.GONE
            if(item.values.isEmpty()){
                ll_sub_menu.visibility = View.GONE
            }else{
                // Tags are built from the value names in list order, so a tag's index equals its
                // value's index in item.values, which the dialog's removeAt relies on.
                val values = ArrayList<String>()
                for( detail in item.values){
                    values.add(detail.name)
                }
                tcl_filter.setTags(values,true)
                ll_sub_menu.visibility = View.VISIBLE
                tcl_filter.setOnTagClickListener(object:TagView.OnTagClickListener{
                    override fun onTagClick(position: Int, text: String?) {

                    }

                    override fun onTagLongClick(position: Int, text: String?) {

                    }

                    override fun onSelectedTagDrag(position: Int, text: String?) {

                    }

                    override fun onTagCrossClick(tagPosition: Int) {
                        // position is the row captured at bind time and names the category;
                        // tagPosition names the value within it.
                        callback.onTagRemoveListener(position,tagPosition)
                    }

                })
            }

            // Views are recycled, so the click listeners are set again on every bind to report the
            // current row.
            tv_more.setOnClickListener {
                callback.onMoreClickListener(position)
            }

            rl_detail.setOnClickListener {
                callback.onFilterClickListener(position)
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterListViewHolder {
        return FilterListViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.row_filter_category, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return filterList.size
    }

    override fun onBindViewHolder(holder: FilterListViewHolder, position: Int) {
        // The adapter position is passed along so that every callback reports an index into
        // filterList.
        holder.bind(filterList[position],position)
    }

    fun setOnItemClickListener(callback: FilterClickListener){
        this.callback = callback
    }


}
