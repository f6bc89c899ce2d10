/*
 * Binds each pending attendance regularization request into a row of
 * R.layout.row_regularize_approval. Each row shows the employee, the request date, the actual
 * shift or check-in/out times, the regularized times and an optional second regularized range. The
 * accept, reject, detail and profile-picture taps are passed back to the owning
 * RegularizeApprovalActivity together with the row position. The adapter reads the list it was
 * given and never changes it.
 */
package com.lanvitia.peopledesk.teamleader.approval.regularize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.tl_activitys.TLRegularizeResponse;
import com.lanvitia.peopledesk.utils.LanvitiaConstant;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Shows one row per element of attendanceRegularizationLists, so getItemCount and every bind read
 * that same list.
 */
public class RegularizeApprovalAdapter extends RecyclerView.Adapter<RegularizeApprovalAdapter.LeavesViewHolder> {

    /**
     * Used as the Context for image loading and string lookup, and as the target of the approve,
     * reject and detail callbacks.
     */
    private RegularizeApprovalActivity activity;
    List<TLRegularizeResponse.AttendanceRegularizationList> attendanceRegularizationLists;
    /**
     * Parses request dates as server year-month-day strings, and sdf_display writes them back as
     * day-month-year. Both formatters are shared by every bind on this adapter.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdf_display = new SimpleDateFormat("dd-MM-yyyy");

    public RegularizeApprovalAdapter(RegularizeApprovalActivity activity, List<TLRegularizeResponse.AttendanceRegularizationList> attendanceRegularizationLists) {
        this.activity = activity;
        this.attendanceRegularizationLists = attendanceRegularizationLists;
    }

    /**
     * Holds the views of one row, found once here so that rebinding a recycled row skips
     * findViewById.
     */
    public class LeavesViewHolder extends RecyclerView.ViewHolder {

        TextView tv_shift_type, tv_shift_name;
        ImageView iv_profile_pic, iv_reject, iv_accept;
        TextView tv_name;
        TextView tv_emp_id;
        LinearLayout llDetail, llSecondRegularized;
        TextView tv_lbl_shift;
        TextView tv_date;
        TextView tv_actual;
        TextView tv_regularized;
        TextView tv_reason_for_regularize, tvSecondRegularized;
        View vwSecondDivider;

        public LeavesViewHolder(View itemView) {
            super(itemView);
            tv_shift_type = itemView.findViewById(R.id.tv_shift_type);
            tv_shift_name = itemView.findViewById(R.id.tv_shift_name);
            iv_profile_pic = itemView.findViewById(R.id.iv_profile_pic);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_emp_id = itemView.findViewById(R.id.tv_emp_id);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_actual = itemView.findViewById(R.id.tv_actual);
            tv_regularized = itemView.findViewById(R.id.tv_regularized);
            iv_reject = itemView.findViewById(R.id.iv_reject);
            iv_accept = itemView.findViewById(R.id.iv_accept);
            llDetail = itemView.findViewById(R.id.llDetail);
            tv_lbl_shift = itemView.findViewById(R.id.tv_lbl_shift);
            tv_reason_for_regularize = itemView.findViewById(R.id.tv_reason_for_regularize);
            llSecondRegularized = itemView.findViewById(R.id.llSecondRegularized);
            tvSecondRegularized = itemView.findViewById(R.id.tvSecondRegularized);
            vwSecondDivider = itemView.findViewById(R.id.vwSecondDivider);
        }
    }

    @NonNull
    @Override
    public LeavesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against parent with attachToRoot false, so RecyclerView adds the row itself and
        // the layout params still come from parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_regularize_approval, parent, false);
        return new LeavesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LeavesViewHolder holder, final int position) {

        // Calls equals on the value, so getProfilePicture must not return null. The else branch
        // clears the drawable so a recycled row does not keep the previous employee's picture.
        if (!attendanceRegularizationLists.get(position).getProfilePicture().equals("")) {
            ImageUtils.loadImage(activity, holder.iv_profile_pic, attendanceRegularizationLists.get(position).getProfilePicture(), false, false);
        } else {
            holder.iv_profile_pic.setImageDrawable(null);
        }

        holder.tv_name.setText(attendanceRegularizationLists.get(position).getEmployeeName());
        holder.tv_emp_id.setText("Emp Id : " + attendanceRegularizationLists.get(position).getEmployeeId());
        holder.tv_reason_for_regularize.setText("\"" + attendanceRegularizationLists.get(position).getAttendanceReason() + "\"");
        // An empty date skips this block, so tv_date is cleared for that row.
        if (!attendanceRegularizationLists.get(position).getAttendanceDate().equals("")) {
            try {
                // A string that sdf cannot parse falls into the catch and is shown unformatted.
                holder.tv_date.setText(sdf_display.format(sdf.parse(attendanceRegularizationLists.get(position).getAttendanceDate())));
            } catch (ParseException e) {
                holder.tv_date.setText(attendanceRegularizationLists.get(position).getAttendanceDate());
            }
        } else {
            holder.tv_date.setText("");
        }

        if (!attendanceRegularizationLists.isEmpty()) {
            // The flag of the first row decides how the actual shift is shown for every row
            if (attendanceRegularizationLists.get(0).getRegularizeMssFlag() == 1) {
                holder.tv_lbl_shift.setText("Shift Details");
                holder.tv_shift_name.setVisibility(View.GONE);
                holder.tv_shift_type.setVisibility(View.GONE);
                holder.tv_shift_name.setText(attendanceRegularizationLists.get(position).getShiftName());
                // Each range is the formatted start time, followed by " - " and the formatted end
                // time only when the end time is non-empty.
                String shift1Range = NativeUtils.getTimeFromTime(attendanceRegularizationLists.get(position).getStartTime()) + (attendanceRegularizationLists.get(position).getEndTime().isEmpty() ? "" : " - " + NativeUtils.getTimeFromTime(attendanceRegularizationLists.get(position).getEndTime()));
                String shift2Range = NativeUtils.getTimeFromTime(attendanceRegularizationLists.get(position).getSecondCheckInTime()) + (attendanceRegularizationLists.get(position).getSecondCheckOutTime().isEmpty() ? "" : " - " + NativeUtils.getTimeFromTime(attendanceRegularizationLists.get(position).getSecondCheckOutTime()));
                // The second range goes after a comma and a line break only when its text is
                // non-empty.
                holder.tv_actual.setText(shift1Range + (shift2Range.isEmpty() ? "" : ",\n" + shift2Range));
                holder.tv_shift_type.setText(attendanceRegularizationLists.get(position).getShiftType());
            } else {
                // When the first row's flag is not 1, the row shows raw check-in and check-out
                // times under the actual-shift label.
                holder.tv_lbl_shift.setText(activity.getString(R.string.actual_shift));
                holder.tv_shift_name.setVisibility(View.GONE);
                holder.tv_shift_type.setVisibility(View.GONE);
                String outTime;
                // An empty check-out leaves just " - " after the check-in, so an open punch reads
                // as the check-in time followed by a dash.
                if (!attendanceRegularizationLists.get(position).getCheckOutTime().equals(""))
                    outTime = attendanceRegularizationLists.get(position).getCheckOutTime().equals("") ? "" : " - " + NativeUtils.getTimeFromTime(attendanceRegularizationLists.get(position).getCheckOutTime());
                else
                    outTime = " - ";
                // With no check-in, only the check-out part is shown, which is " - " alone when
                // both times are empty.
                if (attendanceRegularizationLists.get(position).getCheckInTime().equals(""))
                    holder.tv_actual.setText(outTime);
                else
                    holder.tv_actual.setText(NativeUtils.getTimeFromTime(attendanceRegularizationLists.get(position).getCheckInTime()) + outTime);
            }
        }


        // Builds the regularized check-out suffix. getRegulariseCheckinFlag 0 formats it as a time
        // only, and any other value formats it as a date and time.
        String outTime = "";
        if (!attendanceRegularizationLists.get(position).getRegulariseCheckOutTime().isEmpty()) {
            if (attendanceRegularizationLists.get(position).getRegulariseCheckinFlag() == 0) {
                if (!attendanceRegularizationLists.get(position).getRegulariseCheckOutTime().isEmpty())
                    outTime = outTime + " - " + NativeUtils.getTimeFromTime(attendanceRegularizationLists.get(position).getRegulariseCheckOutTime());
            } else {
                if (!attendanceRegularizationLists.get(position).getRegulariseCheckOutTime().isEmpty())
                    outTime = outTime + " - " + NativeUtils.getDateTimeFromDateTime(attendanceRegularizationLists.get(position).getRegulariseCheckOutTime());
            }
        }
        if (!outTime.isEmpty() && !outTime.startsWith(" - "))
            outTime = " - " + outTime;
        // An empty regularized check-in shows only the check-out suffix, or a lone " - " when both
        // are empty. Otherwise getRegulariseCheckoutFlag 0 formats the check-in as a time and any
        // other value as a date and time.
        if (attendanceRegularizationLists.get(position).getRegulariseCheckInTime().isEmpty()) {
            holder.tv_regularized.setText(outTime.isEmpty() ? " - " : outTime);
        } else if (attendanceRegularizationLists.get(position).getRegulariseCheckoutFlag() == 0) {
            holder.tv_regularized.setText(NativeUtils.getTimeFromTime(attendanceRegularizationLists.get(position).getRegulariseCheckInTime()) + outTime);
        } else {
            holder.tv_regularized.setText(NativeUtils.getDateTimeFromDateTime(attendanceRegularizationLists.get(position).getRegulariseCheckInTime()) + outTime);
        }

        // The second-half block and its divider stay hidden only when both its start and end are
        // empty. Both views are set on every bind because recycled rows keep their earlier
        // visibility.
        if (attendanceRegularizationLists.get(position).getSecondHalfRegulariseStartTime().isEmpty() && attendanceRegularizationLists.get(position).getSecondHalfRegulariseEndTime().isEmpty()) {
            holder.llSecondRegularized.setVisibility(View.GONE);
            holder.vwSecondDivider.setVisibility(View.GONE);
        } else {
            holder.llSecondRegularized.setVisibility(View.VISIBLE);
            holder.vwSecondDivider.setVisibility(View.VISIBLE);
            // Start and end are reformatted with LanvitiaConstant.commonDateTimeReadFormat, and
            // the end is appended after " - " only when present.
            String startTime = NativeUtils.getDateFromServerDate(attendanceRegularizationLists.get(position).getSecondHalfRegulariseStartTime(), LanvitiaConstant.commonDateTimeReadFormat);
            String outTimeShift = startTime;
            if (!attendanceRegularizationLists.get(position).getSecondHalfRegulariseEndTime().isEmpty()) {
                String endTime = NativeUtils.getDateFromServerDate(attendanceRegularizationLists.get(position).getSecondHalfRegulariseEndTime(), LanvitiaConstant.commonDateTimeReadFormat);
                outTimeShift = outTimeShift + " - " + endTime;
            }
            holder.tvSecondRegularized.setText(outTimeShift);
        }

        holder.iv_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The accept icon sends "1" and the reject icon sends "2", each with the request
                // id as a string and the bound position.
                activity.callApproveReject("1", String.valueOf(attendanceRegularizationLists.get(position).getAttendanceRegularisesId()), position);
            }
        });

        holder.iv_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.callApproveReject("2", String.valueOf(attendanceRegularizationLists.get(position).getAttendanceRegularisesId()), position);
            }
        });

        holder.llDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the numeric request id without string conversion, unlike the approve and
                // reject calls.
                activity.callApprovalDetail(attendanceRegularizationLists.get(position).getAttendanceRegularisesId(), position);
            }
        });

        holder.iv_profile_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the same profile picture URL in a popup, whether or not it was empty when
                // the row was bound.
                ImageUtils.popupImage(activity, attendanceRegularizationLists.get(position).getProfilePicture());
            }
        });
    }

    @Override
    public int getItemCount() {
        return attendanceRegularizationLists.size();
    }

}
