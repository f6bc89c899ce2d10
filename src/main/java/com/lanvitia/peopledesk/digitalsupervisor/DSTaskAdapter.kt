/*
 * Shows a Digital Supervisor list in a RecyclerView. Each Datum becomes either a workflow "steps"
 * row or a task row, chosen by its view type string. getItemViewType and onBindViewHolder both
 * test getViewType() == "steps", so the holder that gets created always matches the cast made when
 * binding. Both holders style the row background, hide the connector views at the ends of the list
 * to draw a timeline, and turn the numeric status flag into icons and actions. Row taps go to the
 * optional mListener with the adapter position. Task rows with flag 0 open DSTaskActivity, and
 * steps rows can send step counts and then ask the activity to reload its task list.
 */
package com.lanvitia.peopledesk.digitalsupervisor

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener
import com.lanvitia.peopledesk.models.CommonErrorResult
import com.lanvitia.peopledesk.utils.CircularProgressBar
import com.lanvitia.peopledesk.utils.NativeUtils

import java.text.SimpleDateFormat

/**
 * The adapter keeps the list it was given, and both binders read its current size to decide which
 * connector views to hide.
 */
class DSTaskAdapter(private val activity: DigitalSupervisorActivity, private val taskList :ArrayList<DigitalSupervisorResponse.Datum>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null until SetOnItemClickListener is called, and while it is null, row taps do
     * nothing.
     */
    var mListener: OnItemRecycleViewClickListener? = null

    companion object {
        /**
         * Only a view type of exactly "steps" maps to VIEW_TYPE_STEPS. Any other string, or null,
         * maps to VIEW_TYPE_TASK.
         */
        const val VIEW_TYPE_STEPS = 1
        const val VIEW_TYPE_TASK = 2
    }

    fun SetOnItemClickListener(mItemClickListener: OnItemRecycleViewClickListener) {
        this.mListener = mItemClickListener
    }

    var sdf_date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    /**
     * Any viewType other than VIEW_TYPE_STEPS gets a TaskViewHolder. Both holders inflate with the
     * activity's inflater and are not attached to the parent.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val mInflater = LayoutInflater.from(viewGroup.context)
        return if (viewType == VIEW_TYPE_STEPS) {
            StepsViewHolder(LayoutInflater.from(activity), viewGroup, activity)
        } else {
            TaskViewHolder(LayoutInflater.from(activity), viewGroup, activity)
        }
    }
    override fun getItemCount(): Int {
        return taskList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Kotlin's == on strings is null-safe, so a datum with no view type is treated as a task
        // row.
        return if (taskList.get(position).getViewType() == "steps") VIEW_TYPE_STEPS else VIEW_TYPE_TASK
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // This repeats the test in getItemViewType, so each cast targets the holder class that
        // onCreateViewHolder built for this position.
        if (taskList.get(position).getViewType() == "steps") {
            (holder as StepsViewHolder).bind(taskList.get(position), position)
        } else {
            (holder as TaskViewHolder).bind(taskList.get(position), position)
        }
    }

    /**
     * This holder shows the task name, the time-ago text and a status label whose look and click
     * action depend on the status flag.
     */
    inner class TaskViewHolder(
        inflater: LayoutInflater, parent: ViewGroup,
         val activity: DigitalSupervisorActivity
    ) : RecyclerView.ViewHolder(inflater.inflate(R.layout.row_ds_task, parent, false)),
        View.OnClickListener {

        private var tvName: TextView? = null
        private var tvValue: TextView? = null
        private var tvStatus: TextView? = null
        private var llParent: LinearLayout? = null
        private var vw_top: View? = null
        private var vw_bottom: View? = null
        private var iv_icon: ImageView? = null

        /**
         * Views are looked up once per holder and reused each time the holder is rebound. The
         * whole row forwards taps to onClick.
         */
        init {
            tvName = itemView.findViewById(R.id.tv_name)
            tvValue = itemView.findViewById(R.id.tv_value)
            tvStatus = itemView.findViewById(R.id.tv_status)
            llParent = itemView.findViewById(R.id.ll_parent)
            vw_top = itemView.findViewById(R.id.vw_top)
            vw_bottom = itemView.findViewById(R.id.vw_bottom)
            iv_icon = itemView.findViewById(R.id.iv_icon)
            itemView.setOnClickListener(this)
        }

        fun bind(data: DigitalSupervisorResponse.Datum, position: Int) {
            tvName?.setText(data.taskName)
            tvValue?.setText(data.timeAgoText)

            // The row background is the app background colour, with corner radius 5 and a
            // zero-width stroke.
            var drawable1: GradientDrawable =
                ContextCompat.getDrawable(activity!!, R.drawable.w_rect_bg_white_dynamic) as GradientDrawable
            drawable1.setColor(ContextCompat.getColor(activity!!, R.color.app_activity_background))
            drawable1.cornerRadius = 5f
            drawable1.setStroke(
                0, ContextCompat.getColor(activity!!, R.color.app_activity_background)
            )
            llParent?.setBackground(drawable1)
            // The connector lines are hidden at the ends of the list. A single row hides both.
            // With three rows, position 0 shows only the bottom line, position 1 shows both, and
            // position 2 shows only the top line.
            if (taskList!!.size == 1) {
                vw_top?.visibility = View.GONE
                vw_bottom?.visibility = View.GONE
            } else if (position == 0) {
                vw_top?.visibility = View.GONE
                vw_bottom?.visibility = View.VISIBLE

            } else if (position == taskList!!.size - 1) {
                vw_top?.visibility = View.VISIBLE
                vw_bottom?.visibility = View.GONE

            } else {
                vw_top?.visibility = View.VISIBLE
                vw_bottom?.visibility = View.VISIBLE
            }

            // Flags 0, 1 and 2 each set the label, icon and listener. Any other flag, or null,
            // leaves whatever this recycled holder showed before.
            if (data.getStatusFlag() != null && data.getStatusFlag() == 0) {
                tvStatus?.setText("Start")
                tvStatus?.setTextColor(Color.WHITE)
                iv_icon?.setImageResource(R.drawable.ic_start_ds)
                tvStatus?.setGravity(Gravity.CENTER)
                // The Start label becomes a centred pill with 20dp horizontal and 5dp vertical
                // padding on a green background.
                tvStatus?.setPadding(
                    NativeUtils.convertDpToPx(activity, 20),
                    NativeUtils.convertDpToPx(activity, 5),
                    NativeUtils.convertDpToPx(activity, 20),
                    NativeUtils.convertDpToPx(activity, 5)
                )
                var drawable: GradientDrawable = ContextCompat.getDrawable(activity!!, R.drawable.w_rect_bg_white_dynamic) as GradientDrawable
                drawable.setColor(ContextCompat.getColor(activity!!, R.color.new_green))
                drawable.cornerRadius = 8f
                drawable.setStroke(
                    0, ContextCompat.getColor(activity!!, R.color.new_green)
                )
                tvStatus?.setBackground(drawable)

                // Only the status label opens the task screen. The datum is passed as JSON under
                // the "DATA" extra.
                tvStatus?.setOnClickListener {
                    var intent = Intent(activity, DSTaskActivity::class.java)
                    intent.putExtra("DATA", NativeUtils.pojoToJsonParser(data))
                    activity!!.startActivity(intent)
                }
            } else if (data.getStatusFlag() != null && data.getStatusFlag() == 1) {
                // A completed task gets green, right-aligned text with no padding and a
                // transparent background.
                tvStatus?.setText("Completed")
                tvStatus?.setTextColor(ContextCompat.getColor(activity, R.color.new_green))
                iv_icon?.setImageResource(R.drawable.ic_completed_ds)
                tvStatus?.setGravity(Gravity.END)
                tvStatus?.setPadding(0, 0, 0, 0)
                var drawable1: GradientDrawable =
                    ContextCompat.getDrawable(activity!!, R.drawable.w_rect_bg_white_dynamic) as GradientDrawable
                drawable1.setColor(ContextCompat.getColor(activity!!, R.color.transparent))
                drawable1.cornerRadius = 8f
                drawable1.setStroke(
                    0, ContextCompat.getColor(activity!!, R.color.transparent)
                )
                tvStatus?.setBackground(drawable1)
                // This empty listener replaces a Start listener the holder may still have from an
                // earlier bind, so tapping the label does nothing.
                tvStatus?.setOnClickListener {

                }
            } else if (data.getStatusFlag() != null && data.getStatusFlag() == 2) {
                // An expired task uses the same plain styling as a completed one, but with red
                // text.
                tvStatus?.setText("Expired")
                tvStatus?.setTextColor(ContextCompat.getColor(activity, R.color.red))
                iv_icon?.setImageResource(R.drawable.ic_expaired_ds)
                tvStatus?.setGravity(Gravity.END)
                tvStatus?.setPadding(0, 0, 0, 0)
                var drawable1: GradientDrawable =
                    ContextCompat.getDrawable(activity!!, R.drawable.w_rect_bg_white_dynamic) as GradientDrawable
                drawable1.setColor(ContextCompat.getColor(activity!!, R.color.transparent))
                drawable1.cornerRadius = 8f
                drawable1.setStroke(
                    0, ContextCompat.getColor(activity!!, R.color.transparent)
                )
                tvStatus?.setBackground(drawable1)
                // This also clears any Start listener left over from an earlier bind.
                tvStatus?.setOnClickListener {

                }
            }

        }

        /**
         * The listener receives the tapped view and the holder's current adapter position.
         */
        override fun onClick(v: View?) {
            if (mListener != null) {
                mListener!!.onItemClick(v, adapterPosition)
            }
        }

    }

    /**
     * This holder shows a workflow's name, its step progress as a ring, and a sync action while
     * the workflow is in progress.
     */
    inner class StepsViewHolder(
        inflater: LayoutInflater, parent: ViewGroup,
         val activity: DigitalSupervisorActivity
    ) : RecyclerView.ViewHolder(inflater.inflate(R.layout.row_ds_task_steps, parent, false)),
        View.OnClickListener {

        private var tvName: TextView? = null
        private var tvValue: TextView? = null
        private var llParent: LinearLayout? = null
        private var cpbProgressCountdown: CircularProgressBar? = null
        private var vw_top: View? = null
        private var vw_bottom: View? = null
        private var iv_icon: ImageView? = null
        private var tvSyncData: TextView? = null

        init {
            tvName = itemView.findViewById(R.id.tv_name)
            tvValue = itemView.findViewById(R.id.tv_value)
            llParent = itemView.findViewById(R.id.ll_parent)
            cpbProgressCountdown = itemView.findViewById(R.id.cpb_progress_countdown)
            vw_top = itemView.findViewById(R.id.vw_top)
            vw_bottom = itemView.findViewById(R.id.vw_bottom)
            iv_icon = itemView.findViewById(R.id.iv_icon)
            tvSyncData = itemView.findViewById(R.id.tv_sync_data)
            itemView.setOnClickListener(this)

        }

        /**
         * The name comes from the nested workflow, so a steps datum must carry a workflow object.
         */
        fun bind(data: DigitalSupervisorResponse.Datum, position: Int) {
            tvName?.setText(data.workflow.workflowName)
            tvValue?.setText(data.timeAgoText)
            // Steps rows use flag 3 for expired, while task rows use 2. Only flag 0 shows the sync
            // label. Other values keep the previous icon and sync visibility.
            if (data.getStatusFlag() != null && data.getStatusFlag() == 0) {
                iv_icon?.setImageResource(R.drawable.ic_process_ds)
                tvSyncData?.setVisibility(View.VISIBLE)
            } else if (data.getStatusFlag() != null && data.getStatusFlag() == 1) {
                iv_icon?.setImageResource(R.drawable.ic_completed_ds)
                tvSyncData?.setVisibility(View.GONE)
            } else if (data.getStatusFlag() != null && data.getStatusFlag() == 3) {
                iv_icon?.setImageResource(R.drawable.ic_expaired_ds)
                tvSyncData?.setVisibility(View.GONE)
            }
            // The background and connector handling match the task rows, so both row kinds line up
            // in one timeline.
            var drawable1: GradientDrawable =
                ContextCompat.getDrawable(activity!!, R.drawable.w_rect_bg_white_dynamic) as GradientDrawable
            drawable1.setColor(ContextCompat.getColor(activity!!, R.color.app_activity_background))
            drawable1.cornerRadius = 5f
            drawable1.setStroke(
                0, ContextCompat.getColor(activity!!, R.color.app_activity_background)
            )
            llParent?.setBackground(drawable1)

            if (taskList!!.size == 1) {
                vw_top?.visibility = View.GONE
                vw_bottom?.visibility = View.GONE
            } else if (position == 0) {
                vw_top?.visibility = View.GONE
                vw_bottom?.visibility = View.VISIBLE

            } else if (position == taskList!!.size - 1) {
                vw_top?.visibility = View.VISIBLE
                vw_bottom?.visibility = View.GONE

            } else {
                vw_top?.visibility = View.VISIBLE
                vw_bottom?.visibility = View.VISIBLE
            }

            // The ring's maximum is the workflow's minimum step count. Its progress and centre
            // text are the completed count, so 3 of 5 steps shows "3".
            cpbProgressCountdown?.setVisibility(View.VISIBLE)
            cpbProgressCountdown?.setmMaxProgress(data.workflow.minNumberOfSteps)
            cpbProgressCountdown?.setFlagPercentage(false)
            cpbProgressCountdown?.setProgressWidth(15)
            cpbProgressCountdown?.setProgress(data.workflow.stepsCompleted)
            cpbProgressCountdown?.setText(data.workflow.stepsCompleted.toString())
            cpbProgressCountdown?.setTextSize(34f + 1)
            cpbProgressCountdown?.showProgressText(true)
            // Color.parseColor reads this eight-digit form with the first pair as alpha, giving a
            // faint track behind the progress arc.
            cpbProgressCountdown?.setProgressBgColor(Color.parseColor("#15212961"))

            // Alertness colour is shown with a fixed "CC" alpha prefix
            if (data.workflow.alertnessColor.length > 0) {
                // With or without a leading "#", a six-digit colour such as "31A946" becomes
                // "#CC31A946". A value that already carries alpha would give ten digits, and
                // parseColor throws IllegalArgumentException.
                if (data.workflow.alertnessColor.startsWith("#")) {
                    var colorcode = data.workflow.alertnessColor.substring(1)
                    cpbProgressCountdown?.setProgressColor(Color.parseColor("#" + "CC" + colorcode))
                } else {
                    cpbProgressCountdown?.setProgressColor(Color.parseColor("#" + "CC" + data.workflow.alertnessColor))
                }
            } else {
                // With no alertness colour, a default green is used with the same CC alpha.
                cpbProgressCountdown?.setProgressColor(Color.parseColor("#CC31A946"))
            }
            cpbProgressCountdown?.setTextColor(ContextCompat.getColor(activity, R.color.sr_txt_color))
            tvSyncData?.setOnClickListener {
                // This sends the step count through DSUtils. On success the activity reloads its
                // task list, which rebinds these rows. A failure is ignored, so the row stays as
                // it is.
                DSUtils.callSendStepCount(activity, false, true, object : LanvitiaDataCallback {
                    override fun onSuccess(dataStr: String?) {
                        activity.callTaskList()
                    }

                    override fun onFailure(error: String?, errorResult: CommonErrorResult?) {

                    }
                })
            }
        }

        /**
         * This behaves the same as the task row: the tap is forwarded only when a listener is set.
         */
        override fun onClick(v: View?) {
            if (mListener != null) {
                mListener!!.onItemClick(v, adapterPosition)
            }
        }

    }
}
