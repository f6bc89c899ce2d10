/*
 * Shows the employee's notification sound settings as a list of row switches plus a master switch,
 * tracks which rows differ from the loaded state, and posts the whole list back. Loading fills
 * dataList, which the adapter shares by reference, and mainList, a copied baseline. Row taps go
 * through toggleItem and the master switch goes through switchAllListener; both keep changeList
 * and the submit button in step. The first item's disable field is shared UI state: it sets the
 * master switch and decides whether row switches accept taps. After a confirmed save, the enabled
 * keywords are cached in preferences and the screen closes.
 */
package com.lanvitia.peopledesk.settings

import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanvitia.peopledesk.LanvitiaBaseActivity
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.databinding.ActivityNotificationSoundBinding
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener
import com.lanvitia.peopledesk.models.SuccessResult
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager
import com.lanvitia.peopledesk.utils.NativeUtils
import org.json.JSONArray
import org.json.JSONObject

class NotificationSoundActivity : LanvitiaBaseActivity() {

    private lateinit var binding: ActivityNotificationSoundBinding
    private var notificationSoundAdapter: NotificationSoundAdapter? = null

    /**
     * Working list the adapter binds to directly; it is only mutated in place, so the adapter's
     * reference stays valid.
     */
    private val dataList: MutableList<NotificationSoundData> = ArrayList()
    /**
     * Copies of the items as loaded, used as the baseline the master switch compares against.
     */
    private val mainList = ArrayList<NotificationSoundData>()
    /**
     * Indices of rows changed since loading; a non-empty list means there is something to submit.
     */
    private val changeList = ArrayList<Int>()

    override fun onSuccessResponse(key: String?, data: String?) {
        if (key == "api/v1/master/listEmployeeNotificationSoundSettings") {
            // A response that fails to parse falls back to successNoAlert and stops here.
            val result =
                NativeUtils.jsonToPojoParser(data, NotificationSoundResponse::class.java)
                    ?: return NativeUtils.successNoAlert(this)

            if (result.status) {

                // Clearing all three lists makes a reload replace earlier data instead of
                // appending to it.
                changeList.clear()
                dataList.clear()
                mainList.clear()

                dataList.addAll(result.data)

                // copy() gives separate objects, so later edits to dataList rows leave the
                // baseline unchanged.
                result.data.forEach { item ->
                    mainList.add(item.copy())
                }

                // The first item's disable flag drives the master switch: off when nothing is enabled
                if (dataList.isNotEmpty()) {
                    // Example: flags [0,0,1] give disable 0 and a checked master switch, while
                    // [0,0,0] give disable 1 and an unchecked one.
                    dataList[0].disable = if (dataList.any { it.isEnabled == 1 }) 0 else 1

                    updateMasterSwitch()
                }

                notificationSoundAdapter?.notifyDataSetChanged()

                // A fresh load has no pending changes, so the submit button starts in its inactive
                // look.
                updateSubmitButton(false)

            } else {
                NativeUtils.successNoAlert(this)
            }

        } else if (key == "api/v1/master/updateEmployeeNotificationSoundSettings") {

            val result = NativeUtils.jsonToPojoParser(data, SuccessResult::class.java)
                ?: return NativeUtils.successNoAlert(this)

            if (result.status) {
                // Only the alert's positive button stores the result and closes the screen.
                commonHepAlertCallBack(result.message, object : NativeDialogClickListener {
                    override fun onPositive(dialog: DialogInterface) {

                        // Keywords of the rows enabled at save time, stored as a JSON array under
                        // the employee details preference.
                        val jingleList = ArrayList<String>()

                        for (i in 0 until dataList.size) {
                            if (dataList[i].isEnabled == 1) {
                                jingleList.add(dataList[i].keyword)
                            }
                        }

                        LanvitiaPreferenceManager.setJson(
                            "com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_jingle_setting",
                            NativeUtils.pojoToJsonParser(jingleList)
                        )

                        finish()
                    }

                    override fun onNegative(dialog: DialogInterface) {

                    }
                })
            } else {
                NativeUtils.successNoAlert(this)
            }
        }
    }

    override fun onFailureResponse(key: String?, error: String?) {
    }

    override fun onLocationResponse() {
    }

    override fun onRequestPermissionsResult(status: Boolean, requestCode: Int) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is created first because the base class's onCreate receives its root view.
        binding = ActivityNotificationSoundBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState, binding.root, this)
    }

    override fun initViews() {
        setHeaderCustomActionBar(getString(R.string.set_notification_sound))

        binding.rvNotificationSounds.layoutManager =
            LinearLayoutManager(this@NotificationSoundActivity)
        // The adapter is given dataList itself, so in-place edits appear after
        // notifyDataSetChanged.
        notificationSoundAdapter = NotificationSoundAdapter(this@NotificationSoundActivity, dataList)
        notificationSoundAdapter!!.setOnItemRecycleViewClickListener { view, pos ->
            toggleItem(pos)
        }

        binding.rvNotificationSounds.adapter = notificationSoundAdapter
        setupUI()
        // updateMasterSwitch re-attaches this same listener each time it sets the switch from
        // code.
        binding.switchAllSounds.setOnCheckedChangeListener(switchAllListener)

        binding.tvSubmit.setOnClickListener {
            submitChanges()
        }

        callNotificationListApi()

    }

    /**
     * Sets every row to the switch state and rebuilds changeList as the rows whose baseline
     * differs from it. Example: baseline flags [1,0,1] with the switch turned off give changeList
     * [0,2], all rows at 0, and an active submit button.
     */
    private val switchAllListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->

        if (dataList.isNotEmpty()) {
            dataList[0].disable = if (isChecked) 0 else 1
        }

        changeList.clear()

        // mainList and dataList are filled from the same response, so their indices line up.
        for (i in mainList.indices) {
            if (mainList[i].isEnabled != if (isChecked) 1 else 0) {
                changeList.add(i)
            }
            dataList[i].isEnabled = if (isChecked) 1 else 0
        }

        notificationSoundAdapter?.notifyDataSetChanged()
        updateSubmitButton(changeList.isNotEmpty())
    }

    private fun setupUI() {
        // Submit starts in the inactive colour; updateSubmitButton redraws it as the state
        // changes.
        binding.tvSubmit.background = createDrawable(R.color.app_action_disable_color, 20f)
        binding.rvNotificationSounds.background =
            createDrawable(R.color.white, 10f, R.color.app_divider)
    }

    /**
     * Builds a rounded rectangle filled with a colour resource; the radius and the 2 px stroke are
     * in pixels, and the stroke is drawn only when strokeColor is given.
     */
    private fun createDrawable(
        color: Int,
        cornerRadius: Float,
        strokeColor: Int? = null
    ): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            this.cornerRadius = cornerRadius
            setColor(ContextCompat.getColor(this@NotificationSoundActivity, color))
            strokeColor?.let {
                setStroke(2, ContextCompat.getColor(this@NotificationSoundActivity, it))
            }
        }
    }

    /**
     * Flips one row and toggles its index in changeList, so tapping the same row twice leaves no
     * pending change for it. It then recomputes the first item's disable flag from all rows, as
     * the load does.
     */
    private fun toggleItem(position: Int) {
        dataList[position].isEnabled = toggle(dataList[position].isEnabled)

        if (changeList.contains(position)) {
            changeList.remove(position)
        } else {
            changeList.add(position)
        }

        dataList[0].disable = if (dataList.any { it.isEnabled == 1 }) 0 else 1

        updateMasterSwitch()
        notificationSoundAdapter?.notifyDataSetChanged()
        updateSubmitButton(changeList.isNotEmpty())
    }

    private fun updateMasterSwitch() {
        // The listener is removed while isChecked is set, because otherwise switchAllListener
        // would fire and overwrite every row.
        binding.switchAllSounds.setOnCheckedChangeListener(null)
        binding.switchAllSounds.isChecked = dataList[0].disable == 0
        binding.switchAllSounds.setOnCheckedChangeListener(switchAllListener)
    }

    /**
     * Sends every row, not only the changed ones, as {settings:[{notification_sound_type_id,
     * is_enabled}]}, and does nothing while changeList is empty.
     */
    private fun submitChanges() {
        if (changeList.isNotEmpty()) {
            val array = JSONArray()

            for (item in dataList) {
                val obj = JSONObject()
                obj.put("notification_sound_type_id", item.id)
                obj.put("is_enabled", item.isEnabled)
                array.put(obj)
            }

            val object1 = JSONObject()
            object1.put("settings", array)

            callPostDataMssEmployee("api/v1/master/updateEmployeeNotificationSoundSettings", object1, true, false)
        }
    }

    /**
     * Only the colours change; the button stays clickable, and submitChanges ignores clicks when
     * nothing is pending.
     */
    private fun updateSubmitButton(enabled: Boolean) {
        binding.tvSubmit.background =
            createDrawable(
                if (enabled) R.color.app_text else R.color.app_action_disable_color,
                20f
            )
        binding.tvSubmit.setTextColor(
            ContextCompat.getColor(
                this@NotificationSoundActivity,
                if (enabled) R.color.white else R.color.app_text
            )
        )
    }

    /**
     * Sends an empty JSON body; the reply arrives in onSuccessResponse under the same key.
     */
    private fun callNotificationListApi() {
        callPostDataMssEmployee("api/v1/master/listEmployeeNotificationSoundSettings", JSONObject(), true, false)
    }

    /**
     * Maps 1 to 0 and any other value, including 0, to 1.
     */
    private fun toggle(value: Int): Int {
        return if (value == 1) 0 else 1
    }

    override fun callLocationMain(): Boolean {
        return false
    }
}
