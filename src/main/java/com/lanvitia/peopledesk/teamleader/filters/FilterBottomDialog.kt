/*
 * Shows a full-screen bottom sheet that lists filter categories, with each category's chosen
 * values drawn as removable tags. The dialog and FilterListAdapter share the same filterList, so
 * edits made here show up once the adapter is told to redraw. The adapter reports row taps to an
 * inner listener, which stores the tapped row in selectedListPos and passes the event on to the
 * host callback. The host then sends the picked values back through addSubFilterDetailsData or
 * addMultipleSubFilterDetailsData, which write into that stored row. For this reason
 * setOnItemClickListener must be called before any click, and a row tap must come before any add
 * call.
 */
package com.lanvitia.peopledesk.teamleader.filters

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.databinding.DialogBottomFilterBinding
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse
import com.lanvitia.peopledesk.utils.LangUtils
import androidx.recyclerview.widget.LinearLayoutManager

class FilterBottomDialog(val activity: Activity, val filterList: List<ListDialogResponse>) : BottomSheetDialog(activity,R.style.SheetDialog) {

    /**
     * Stays -1 until a row or "more" tap sets it; both add methods index filterList with it.
     */
    var selectedListPos = -1
    lateinit var callback: FilterClickListener
    val adapter: FilterListAdapter
    private lateinit var binding: DialogBottomFilterBinding

    init {
        adapter = FilterListAdapter(activity,filterList)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogBottomFilterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Stretches the sheet window to the full width and height of the screen.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        binding.tvApply.text = LangUtils.getLangData("apply")
        val lm = LinearLayoutManager(activity)
        binding.rvList.layoutManager = lm
        binding.rvList.adapter = adapter

        // Empties the values of every category in place, redraws the rows, then tells the host
        // just as Apply does, so the host can act on the cleared list.
        binding.tvClear.setOnClickListener {
            for(list in filterList){
                list.values.clear()
            }
            refresh()
            callback.onSubmitClickListener()
        }

        binding.tvApply.setOnClickListener {
            callback.onSubmitClickListener()
        }

        binding.ivClose.setOnClickListener {
            dismiss()
        }

        // The sheet's own tag and row events come in through this listener; the host's callback
        // only sees what is forwarded from it.
        adapter.setOnItemClickListener(object : FilterClickListener {
            override fun onFilterClickListener(selectedPosition: Int) {
                selectedListPos = selectedPosition
                callback.onFilterClickListener(selectedPosition)
            }

            // Tag removal is applied to the shared list here and is not forwarded to the host.
            override fun onTagRemoveListener(listPosition: Int, selectedTagPosition: Int) {
                if(filterList.size >= listPosition )
                    filterList[listPosition].values.removeAt(selectedTagPosition)

                // Removing a tag also clears the dependent filter referenced by claimFilterNxtRefId
                if(filterList[listPosition].claimFilterNxtRefId.isNotEmpty() && filterList[listPosition].claimFilterNxtRefId.toInt() < filterList.size){
                    // claimFilterNxtRefId is read as an index into filterList; for example, "3"
                    // with five categories clears category 3, while "7" fails the size check and
                    // nothing is cleared.
                    filterList[filterList[listPosition].claimFilterNxtRefId.toInt()].values.clear()
                }
                adapter.notifyDataSetChanged()
            }
            override fun onMoreClickListener(selectedPosition: Int) {
                selectedListPos = selectedPosition
                callback.onMoreClickListener(selectedPosition)
            }
            // The Apply and Clear buttons already notify the host, so the adapter has no submit
            // path to handle.
            override fun onSubmitClickListener() {
                // nothing
            }
        })
    }

    /**
     * Returns the same list object the sheet edits, so it holds every add, remove and clear made
     * so far.
     */
    fun getFilteredList() : List<ListDialogResponse>{
        return filterList
    }

    fun refresh(){
        adapter.notifyDataSetChanged()
    }

    fun setOnItemClickListener(callback: FilterClickListener){
        this.callback = callback
    }

    fun addSubFilterDetailsData(data: ListDialogResponse) {
        // Unless newTypeFlag is 1, a category keeps a single value: the old one is dropped before
        // the new one is added, whereas with flag 1 values build up.
        if(filterList[selectedListPos].newTypeFlag == null || filterList[selectedListPos]?.newTypeFlag != 1 ){
            filterList[selectedListPos].values.clear()
        }
        filterList[selectedListPos].values.add(data)
        refresh()
    }

    fun addMultipleSubFilterDetailsData(data: List<ListDialogResponse>) {
        // Replaces the stored row's values with the given ones, in their given order, whatever its
        // newTypeFlag is.
        filterList[selectedListPos].values.clear()
        for (element in data) {
            filterList[selectedListPos].values.add(element)
        }
        refresh()
    }


}
