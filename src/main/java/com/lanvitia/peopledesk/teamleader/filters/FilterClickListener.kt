/*
 * Callbacks for filter sheet events: a row tap, a "more" tap, removal of a tag within a row, and
 * submit.
 */
package com.lanvitia.peopledesk.teamleader.filters

interface FilterClickListener {
    abstract fun onSubmitClickListener()
    fun onFilterClickListener(selectedPosition: Int)
    fun onTagRemoveListener(listPosition:Int, selectedTagPosition: Int)
    fun onMoreClickListener(selectedPosition: Int)
}
