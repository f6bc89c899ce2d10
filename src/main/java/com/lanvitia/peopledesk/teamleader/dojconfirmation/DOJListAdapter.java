/*
 * Binds employee date-of-joining requests to RecyclerView rows and, on the pending tab, lets the
 * user pick a status and sometimes a modified joining date for each row. Each choice is written
 * back into that row's DOJListResponse.Datum (status id and index, picked date, date range,
 * restriction days). The choice therefore outlives view recycling and is read again on the next
 * bind. Picking a status can ask the activity to load the allowed dates, and the date picker then
 * checks restriction days. The accept icon confirms through an optional popup and reports the row
 * to the listener.
 */
package com.lanvitia.peopledesk.teamleader.dojconfirmation;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.common.CommonListBottomSheet;
import com.lanvitia.peopledesk.incident.DOJConfirmationActivity;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DOJListAdapter extends RecyclerView.Adapter<DOJListAdapter.IncidentViewHolder> {
    /**
     * Receives accept events; it stays null until SetOnItemClickListener is called, and until then
     * an accept tap shows at most its popup and reports nothing.
     */
    OnItemRecycleViewClickListener mItemClickListener = null;
    /**
     * Only a case-insensitive "pending" turns on the editable controls, so with this default empty
     * key every row binds read-only.
     */
    private String tempKey = "";
    /**
     * Display format for the modified date, e.g. a stored yyyy-MM-dd value shows as two-digit day,
     * short month name and four-digit year; it uses the device's default locale, unlike sdf_date.
     */
    SimpleDateFormat sdf_given_date = new SimpleDateFormat("dd MMM yyyy");
    /**
     * Storage and comparison format for selected dates, range bounds and restriction days, fixed
     * to Locale.US so the text has the same digits and separators on every device.
     */
    SimpleDateFormat sdf_date = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private DOJConfirmationActivity activity;
    /**
     * Rows to show, and also the store for each row's selection state; the constructor keeps the
     * caller's list reference.
     */
    List<DOJListResponse.Datum> teamList;
    /**
     * Status options for the bottom sheet; each row keeps its choice as an index into this list,
     * so that index is only meaningful while the list keeps its order.
     */
    List<ListDialogResponse> statusLists;

    public DOJListAdapter(DOJConfirmationActivity activity, List<DOJListResponse.Datum> teamList, List<ListDialogResponse> statusLists) {
        this.activity = activity;
        this.teamList = teamList;
        this.statusLists = statusLists;
    }

    /**
     * Only onBindViewHolder reads this key, so a change shows only on rows bound after it.
     */
    public void setTypeKey(String k) {
        this.tempKey = k;
    }

    @NonNull
    @Override
    public IncidentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_doj_list, parent, false);
        return new IncidentViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull IncidentViewHolder holder, int position) {
        // These fields are filled the same way on every tab; the rest depends on tempKey.
        holder.tv_name.setText(teamList.get(position).getEmployeeName());
        holder.tv_emp_id.setText("Emp Id : " + teamList.get(position).getEmpId());
        holder.tv_date_of_request.setText("Date of Request : " + teamList.get(position).getDateOfRequest());
        holder.tv_date.setText(teamList.get(position).getDojReceived());

        // The modified-date block starts invisible here and is shown again by the restore step
        // below when the row already holds a status that allows a modified date.
        if (tempKey.equalsIgnoreCase("pending")) {
            holder.vw_btm.setVisibility(View.VISIBLE);
            holder.ll_btm.setVisibility(View.VISIBLE);
            holder.ll_doj_modified.setVisibility(View.INVISIBLE);

            // The server's status name is shown first and is replaced by the restore step below
            // when the row holds a local choice.
            holder.tv_status.setText(teamList.get(position).getDojStatusName());
            // selectedDate is stored as yyyy-MM-dd and shown through sdf_given_date; if it fails
            // to parse, the recycled view keeps whatever text it had before.
            if (!teamList.get(position).getSelectedDate().isEmpty()) {
                try {
                    holder.tv_date_modified.setText(sdf_given_date.format(sdf_date.parse(teamList.get(position).getSelectedDate())));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else
                holder.tv_date_modified.setText("");
            // Background, calendar icon and clickability are set on every pending bind because the
            // read-only branch removes them from the same recycled views.
            holder.tv_date_modified.setBackground(ContextCompat.getDrawable(activity, R.drawable.rectangle_bg_gray_profile));
            holder.tv_date_modified.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.calander_icon, 0);
            holder.tv_date_modified.setClickable(true);

            holder.tv_date_modified.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDojModifiedDatePicker(holder);
                }
            });

            holder.tv_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Inside this callback, position is the chosen index in statusLists, not the
                    // row; the row is found through holder.getAdapterPosition().
                    CommonListBottomSheet commonBottomSheet = new CommonListBottomSheet(activity, "Status", false, "", statusLists, new OnItemRecycleViewClickListener() {
                        @Override
                        public void onItemClick(View v, int position) {
                            teamList.get(holder.getAdapterPosition()).setSelectedStatusId(statusLists.get(position).getId());
                            // The index is kept as text and parsed back with Integer.parseInt by
                            // the accept handler and the restore step, e.g. "2" selects
                            // statusLists.get(2).
                            teamList.get(holder.getAdapterPosition()).setSelectedStatusPos(String.valueOf(position));
                            holder.tv_status.setText(statusLists.get(position).getName());

                            // Statuses that allow a modified DOJ load the allowed date range for this employee
                            if (statusLists.get(position).getShowModifyDoj() == 1) {
                                holder.ll_doj_modified.setVisibility(View.VISIBLE);
                                activity.callDateWiseDOJApprovalDates(holder);
                            } else {
                                // A status without a modified DOJ clears the range, the
                                // restrictions and any picked date, so the row keeps no date left
                                // over from an earlier status.
                                holder.ll_doj_modified.setVisibility(View.INVISIBLE);
                                teamList.get(holder.getAdapterPosition()).setDojFromDate("");
                                teamList.get(holder.getAdapterPosition()).setDojToDate("");
                                teamList.get(holder.getAdapterPosition()).setRestrictionDays(new ArrayList<>());
                                teamList.get(holder.getAdapterPosition()).setSelectedDate("");
                                holder.tv_date_modified.setText("");
                            }

                            // The accept icon appears only once the stored status id is above
                            // zero; an id of 0 keeps it hidden.
                            if (teamList.get(holder.getAdapterPosition()).getSelectedStatusId() > 0)
                                holder.iv_accept.setVisibility(View.VISIBLE);
                            else
                                holder.iv_accept.setVisibility(View.GONE);
                        }
                    });
                    commonBottomSheet.show();
                }
            });


            // Nothing happens until a status is picked. After that, profileAlert 1 with a
            // non-empty profile text is checked first, then the plain confirm text, and only when
            // neither applies is the listener called at once.
            holder.iv_accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!teamList.get(holder.getAdapterPosition()).getSelectedStatusPos().isEmpty()) {
                        int statusPos = Integer.parseInt(teamList.get(holder.getAdapterPosition()).getSelectedStatusPos());
                        if (teamList.get(holder.getAdapterPosition()).getProfileAlert() == 1 && !statusLists.get(statusPos).getConfirmPopupTextWithProfile().isEmpty()) {
                            String msg = statusLists.get(statusPos).getConfirmPopupTextWithProfile();
                            // Every occurrence of the literal token employee_name in the popup
                            // text becomes this row's name.
                            msg = msg.replace("employee_name", teamList.get(holder.getAdapterPosition()).getEmployeeName());
                            // The listener runs only from the OK button; Back closes the alert and
                            // leaves the selection as it was.
                            NativeUtils.callNativeAlert(activity, null, "", msg, true, "OK", "Back", new NativeDialogClickListener() {
                                @Override
                                public void onPositive(DialogInterface dialogInterface) {
                                    if (mItemClickListener != null) {
                                        mItemClickListener.onItemClick(v, holder.getAdapterPosition());
                                    }
                                }

                                @Override
                                public void onNegative(DialogInterface dialogInterface) {
                                }
                            });
                        } else if (!statusLists.get(statusPos).getConfirmPopupText().isEmpty()) {
                            String msg = statusLists.get(statusPos).getConfirmPopupText();
                            msg = msg.replace("employee_name", teamList.get(holder.getAdapterPosition()).getEmployeeName());
                            NativeUtils.callNativeAlert(activity, null, "", msg, true, "OK", "Back", new NativeDialogClickListener() {
                                @Override
                                public void onPositive(DialogInterface dialogInterface) {
                                    if (mItemClickListener != null) {
                                        mItemClickListener.onItemClick(v, holder.getAdapterPosition());
                                    }
                                }

                                @Override
                                public void onNegative(DialogInterface dialogInterface) {
                                }
                            });
                        } else {
                            if (mItemClickListener != null) {
                                mItemClickListener.onItemClick(v, holder.getAdapterPosition());
                            }
                        }
                    }
                }
            });


            // Restores the row's stored status on rebind, so a recycled view shows this row's
            // status and modified-date visibility rather than those of the row it showed before.
            if (!teamList.get(holder.getAdapterPosition()).getSelectedStatusPos().isEmpty()) {
                int statusPos = Integer.parseInt(teamList.get(holder.getAdapterPosition()).getSelectedStatusPos());
                holder.tv_status.setText(statusLists.get(statusPos).getName());

                if (statusLists.get(statusPos).getShowModifyDoj() == 1) {
                    holder.ll_doj_modified.setVisibility(View.VISIBLE);
                } else {
                    holder.ll_doj_modified.setVisibility(View.INVISIBLE);
                    holder.tv_date_modified.setText("");
                }
            }

            // Same rule as in the status callback: a stored status id above zero shows the accept
            // icon.
            if (teamList.get(position).getSelectedStatusId() > 0)
                holder.iv_accept.setVisibility(View.VISIBLE);
            else
                holder.iv_accept.setVisibility(View.GONE);

        } else {
            // Non-pending tabs are read-only: modifiedDoj is shown as received, the field loses
            // its picker look and click, and the status and accept controls are hidden.
            holder.ll_doj_modified.setVisibility(View.VISIBLE);
            holder.tv_date_modified.setText(teamList.get(position).getModifiedDoj());
            holder.tv_date_modified.setClickable(false);
            holder.tv_date_modified.setBackgroundColor(Color.WHITE);
            holder.tv_date_modified.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            holder.iv_accept.setVisibility(View.GONE);
            holder.vw_btm.setVisibility(View.GONE);
            holder.ll_btm.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the date picker for one row, bounded by the row's DOJ from and to dates and starting
     * from its current selection. Each bound is parsed and formatted again as yyyy-MM-dd; if the
     * stored text fails to parse, that bound stays an empty string. A picked date that matches a
     * restriction day shows that day's message and clears the selection. Any other date is stored
     * as yyyy-MM-dd and shown in display form.
     */
    public void showDojModifiedDatePicker(IncidentViewHolder holder) {
        String min = "";
        String max = "";
        try {
            min = sdf_date.format(sdf_date.parse(teamList.get(holder.getAdapterPosition()).getDojFromDate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            max = sdf_date.format(sdf_date.parse(teamList.get(holder.getAdapterPosition()).getDojToDate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The max string is passed ahead of min in this call.
        NativeUtils.showDatePicker(activity, teamList.get(holder.getAdapterPosition()).getSelectedDate(), true, max, min, false, holder.tv_date_modified, new NativeUtils.ShowCalendarCallBack() {
            @Override
            public void onDataSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                boolean isDayOff = false;
                // The picked date is turned into yyyy-MM-dd text so it can be compared as a string
                // with each restriction day's date.
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, monthOfYear, dayOfMonth);

                // A restricted day is rejected with its message and clears the selection
                if (teamList.get(holder.getAdapterPosition()).getRestrictionDays().size() > 0) {
                    for (int i = 0; i < teamList.get(holder.getAdapterPosition()).getRestrictionDays().size(); i++) {
                        // This is exact string equality, so a restriction date must be zero-padded
                        // in yyyy-MM-dd to match, e.g. day 5 only matches as "05".
                        if (teamList.get(holder.getAdapterPosition()).getRestrictionDays().get(i).getDate().equals(sdf_date.format(calendar.getTime()))) {
                            isDayOff = true;
                            NativeUtils.commonHepAlert(activity, teamList.get(holder.getAdapterPosition()).getRestrictionDays().get(i).getMessage(), false);
                            teamList.get(holder.getAdapterPosition()).setSelectedDate("");
                            holder.tv_date_modified.setText("");
                            // The first match wins, so a later restriction day with the same date
                            // never shows its message.
                            break;
                        }
                    }
                }

                if (!isDayOff) {
                    teamList.get(holder.getAdapterPosition()).setSelectedDate(sdf_date.format(calendar.getTime()));
                    try {
                        holder.tv_date_modified.setText(sdf_given_date.format(sdf_date.parse(teamList.get(holder.getAdapterPosition()).getSelectedDate())));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return teamList.size();
    }

    /**
     * Caches the row's views in package-visible fields; the whole holder is also handed to the
     * activity through callDateWiseDOJApprovalDates.
     */
    public class IncidentViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_emp_id, tv_date, tv_date_of_request, tv_date_modified, tv_status;
        ImageView iv_accept;
        View vw_btm;
        LinearLayout ll_btm, ll_doj_modified;

        public IncidentViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_emp_id = (TextView) itemView.findViewById(R.id.tv_emp_id);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_date_of_request = (TextView) itemView.findViewById(R.id.tv_date_of_request);
            tv_date_modified = (TextView) itemView.findViewById(R.id.tv_date_modified);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            iv_accept = (ImageView) itemView.findViewById(R.id.iv_accept);
            vw_btm = itemView.findViewById(R.id.vw_btm);
            ll_btm = (LinearLayout) itemView.findViewById(R.id.ll_btm);
            ll_doj_modified = (LinearLayout) itemView.findViewById(R.id.ll_doj_modified);
        }
    }

    /**
     * Replaces any earlier listener; each accept event reports the tapped view and the holder's
     * current adapter position.
     */
    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
