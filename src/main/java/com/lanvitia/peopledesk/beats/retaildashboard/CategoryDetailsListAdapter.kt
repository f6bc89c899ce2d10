/*
 * Binds a list of sales categories into RecyclerView rows. Each row shows a name, plus a star
 * image when the category is focused. A category with a target gets a progress bar built from two
 * weighted LinearLayout segments: an achieved part in green and an MTD part in the warning colour,
 * laid over a rounded track. A category without a target shows only its total value. Row clicks
 * are passed to mItemClickListener with the row position, and the listener is set through
 * SetOnItemClickListener.
 */
package com.lanvitia.peopledesk.beats.retaildashboard

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener
import com.lanvitia.peopledesk.models.retailDashboard.SalesCategoryListResponse

/**
 * Adapter class for the retail dashboard category list
 */
class CategoryDetailsListAdapter(
    private val activity: Activity,
    private val categoryDetailsList: List<SalesCategoryListResponse.DataItem>
) : RecyclerView.Adapter<CategoryDetailsListAdapter.CategoryDetailsViewHolder>() {
    /**
     * Set this before rows are bound; it may be null, in which case clicks are ignored.
     */
    var mItemClickListener: OnItemRecycleViewClickListener? = null

    /**
     * Class holding the views of a category row
     */
    class CategoryDetailsViewHolder(inflater: LayoutInflater, parent: ViewGroup,
                            val activity: Activity) : RecyclerView.ViewHolder(inflater.inflate(
        R.layout.row_retail_dashboard_category, parent, false)) {
        var tvItemName: TextView = itemView.findViewById(R.id.tv_item_name)
        var tv_today_mtd_percentage: TextView = itemView.findViewById(R.id.tv_today_mtd_percentage)
        var tv_total_amount: TextView = itemView.findViewById(R.id.tv_total_amount)
        var ll_parent: LinearLayout = itemView.findViewById(R.id.ll_parent)
        var layout_progress: LinearLayout = itemView.findViewById(R.id.layout_progress)
        var ll_achieved: LinearLayout = itemView.findViewById(R.id.ll_achieved)
        var ll_mtd: LinearLayout = itemView.findViewById(R.id.ll_mtd)
        var tv_achieved: TextView = itemView.findViewById(R.id.tv_achieved)
    }

    /**
     * Add Contents to the views
     *
     * @param holder holder view
     * @param categoryDetails individual category data
     */
    fun bind(holder: CategoryDetailsViewHolder,
                     categoryDetails: SalesCategoryListResponse.DataItem, position: Int) {
        if(categoryDetails.isFocused == 1){
            // The trailing space is a placeholder that the ImageSpan below replaces with the star.
            // For the name "Tea", the span covers index 3 to 4.
            val str = SpannableStringBuilder(categoryDetails.name+" ")
            str.setSpan(ImageSpan(activity,R.drawable.retail_star), categoryDetails.name.length, categoryDetails.name.length+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvItemName.setText(str, TextView.BufferType.SPANNABLE);
        }else{
            holder.tvItemName.text = categoryDetails.name
        }

        if(categoryDetails.isTarget == 1){
            holder.layout_progress.visibility = View.VISIBLE
            holder.tv_total_amount.visibility = View.GONE
            if(categoryDetails.todayMtdPercentStatus == 1){
                holder.tv_today_mtd_percentage.visibility = View.VISIBLE
                // colorCode arrives without a leading '#', so one is added here; Color.parseColor
                // throws if the result is not a valid colour.
                holder.tv_today_mtd_percentage.setTextColor(Color.parseColor("#"+categoryDetails.colorCode))
                holder.tv_today_mtd_percentage.text = categoryDetails.todayMtdPercent +"%"
            }else{
                holder.tv_today_mtd_percentage.visibility = View.GONE
            }
            // Builds the outer track: a light fill with a 2px border and rounded corners. It is
            // also reused as the empty look when both percentages are zero.
            val shape = GradientDrawable()
            shape.shape = GradientDrawable.RECTANGLE
            shape.setColor(ContextCompat.getColor(activity, R.color.app_activity_background))
            shape.setStroke(2, ContextCompat.getColor(activity, R.color.sv_border_widget))
            shape.cornerRadius = 10f

            holder.layout_progress.setBackground(shape)

            val shapeAchieved = GradientDrawable()
            shapeAchieved.shape = GradientDrawable.RECTANGLE
            shapeAchieved.setColor(ContextCompat.getColor(activity, R.color.new_green))
            shapeAchieved.setStroke(0, ContextCompat.getColor(activity, R.color.sv_border_widget))
            shapeAchieved.cornerRadius = 1f

            val shapeMTD = GradientDrawable()
            shapeMTD.shape = GradientDrawable.RECTANGLE
            shapeMTD.setColor(ContextCompat.getColor(activity, R.color.app_warning_color))
            shapeMTD.setStroke(0, ContextCompat.getColor(activity, R.color.sv_border_widget))

            // Both per and mainWidth are 100, so each weight works out to the percentage value
            // itself. For example, an achievedPercent of "45.5" gives a weight of 45.5 on a full
            // width of 100.
            val per = 100f
            val mainWidth: Float = per
            val achievedPer = categoryDetails.achievedPercent.toFloat() / per * mainWidth
            val mtdPer = categoryDetails.mtdPercent.toFloat() / per * mainWidth

            // Converting to Int truncates toward zero, so "45.9" shows as "45%". A value that is
            // not numeric makes toFloat throw.
            holder.tv_achieved.text = categoryDetails.achievedPercent.toFloat().toInt().toString() + "%"

            if(achievedPer > 0){
                holder.ll_achieved.visibility = View.VISIBLE
            }else{
                holder.ll_achieved.visibility = View.GONE
            }

            if(mtdPer >0){
                holder.ll_mtd.visibility = View.VISIBLE
            }else{
                holder.ll_mtd.visibility = View.GONE
            }

            // At 100% or more, the achieved segment takes the full weight, rounds all of its
            // corners and hides MTD, so an overshoot such as 130 never overflows the track.
            if(achievedPer >= mainWidth){
                var param = LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT, mainWidth
                )
                holder.ll_achieved.layoutParams = param
                holder.ll_mtd.visibility = View.GONE
                shapeAchieved.cornerRadius = 10f
                holder.ll_achieved.setBackground(shapeAchieved)
            }else{
                val achievedparam = LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT, achievedPer
                )

                holder.ll_achieved.layoutParams = achievedparam
                // The radii are listed in pairs in the order top-left, top-right, bottom-right,
                // bottom-left. Here only the left corners are rounded, because the MTD segment or
                // the empty track continues on the right.
                shapeAchieved.setCornerRadii(floatArrayOf(10f, 10f, 0f, 0f, 0f, 0f, 10f, 10f))
                holder.ll_achieved.setBackground(shapeAchieved)

                // These are string comparisons, so only exactly "0" matches; a value such as "0.0"
                // goes to the else branch instead.
                if(categoryDetails.achievedPercent == "0" && categoryDetails.mtdPercent == "0"){
                    holder.tv_achieved.text = ""
                    holder.ll_mtd.setBackground(shape)
                    holder.ll_achieved.setBackground(shape)
                    // Both segments get the same weight and the plain track shape, so the bar
                    // looks empty and the percentage text is cleared.
                    val lpaparams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 100f)
                    holder.ll_mtd.layoutParams = lpaparams
                    holder.ll_achieved.layoutParams = lpaparams
                }else{
                    // When the two values together reach or pass the full width, MTD is trimmed to
                    // the space that is left. For example, achieved 60 and MTD 55 gives MTD a
                    // weight of 40, so the total stays at 100. MTD rounds all its corners if it
                    // stands alone, and only its right corners otherwise.
                    if((achievedPer + mtdPer) >= mainWidth){
                        if(achievedPer == 0f){
                            shapeMTD.setCornerRadii(floatArrayOf(10f, 10f, 10f, 10f, 10f, 10f, 10f, 10f))
                        }else{
                            shapeMTD.setCornerRadii(floatArrayOf(0f, 0f, 10f, 10f, 10f, 10f, 0f, 0f))
                        }

                        holder.ll_mtd.setBackground(shapeMTD)

                        val mtdparam = LinearLayout.LayoutParams(
                            0, LinearLayout.LayoutParams.MATCH_PARENT, mainWidth - achievedPer
                        )

                        holder.ll_mtd.layoutParams = mtdparam
                    }else if((achievedPer + mtdPer) < mainWidth){

                        // When the bar is not full, MTD rounds its left corners only if achieved
                        // is zero; otherwise it is square, because it sits between the achieved
                        // part and the unfilled track.
                        if(achievedPer == 0f){
                            shapeMTD.setCornerRadii(floatArrayOf(10f, 10f, 0f, 0f, 0f, 0f, 10f, 10f))
                        }else{
                            shapeMTD.cornerRadius = 0f
                        }

                        holder.ll_mtd.setBackground(shapeMTD)

                        val mtdparam = LinearLayout.LayoutParams(
                            0, LinearLayout.LayoutParams.MATCH_PARENT, mtdPer)
                        holder.ll_mtd.layoutParams = mtdparam

                    }
                }
            }
        }else{
            // A category without a target hides the bar and the percentage and shows totalValue as
            // plain text.
            holder.layout_progress.visibility = View.GONE
            holder.tv_today_mtd_percentage.visibility = View.GONE
            holder.tv_total_amount.visibility = View.VISIBLE
            holder.tv_total_amount.text = categoryDetails.totalValue
        }

        // The position is captured when the row is bound and is passed to the listener when the
        // row is clicked.
        if(categoryDetails.isClickable == 1){
            holder.ll_parent.setOnClickListener { view ->
                mItemClickListener?.onItemClick(view, position)
            }
        }else{
            // An empty listener replaces any listener left over from an earlier item in this
            // recycled row, so rows that are not clickable do not respond.
            holder.ll_parent.setOnClickListener {
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryDetailsViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return CategoryDetailsViewHolder(inflater, parent, activity)
    }

    override fun onBindViewHolder(holder: CategoryDetailsViewHolder, position: Int) {
        // The row's data is looked up by position in categoryDetailsList, which also fixes the
        // item count below.
        val categoryDetails: SalesCategoryListResponse.DataItem = categoryDetailsList[position]
        bind(holder, categoryDetails, position)
    }

    /**
     * Set OnClickListener on RecycleView column item
     */
    fun SetOnItemClickListener(mItemClickListener: OnItemRecycleViewClickListener?) {
        this.mItemClickListener = mItemClickListener
    }

    override fun getItemCount(): Int {
        return categoryDetailsList.size
    }
}
