/*
 * Binds temporary associates to rows that show a name, an employee id, a day picker and a tick
 * box. Tapping the tick switches the item's active flag between 1 and 0. Tapping the picker opens
 * a ListDialog over that item's days and writes the chosen name back into the item. All edits
 * change the list objects in place, so whoever owns the list reads the new flags and days straight
 * from it.
 */
package com.lanvitia.peopledesk.teamleader.behalf.temporaryassosiated;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.checkin.ListDialog;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.tl_activitys.AssociatedListResponce;

import java.util.List;

public class AssociateListAdapter extends RecyclerView.Adapter<AssociateListAdapter.Viewholder> {

    private List<AssociatedListResponce.TemporaryAssociatesList> mList;
    private Activity activity;
    private onClickListener onClickListener;

    /**
     * The same object is cast to both onClickListener and Activity, so it must be an Activity that
     * implements the interface or construction throws ClassCastException. The list is kept by
     * reference, so rows the caller adds later appear after notifyDataSetChanged.
     */
    public AssociateListAdapter(Object object, List<AssociatedListResponce.TemporaryAssociatesList> mList) {
        this.mList = mList;
        this.onClickListener = (onClickListener) object;
        this.activity = (Activity) object;
    }

    public interface onClickListener {
        void onCLick(AssociatedListResponce.TemporaryAssociatesList data);
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Viewholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_temporary_associaltion, parent, false));
    }

    @Override
    public void onBindViewHolder(Viewholder holder, int position) {
        AssociatedListResponce.TemporaryAssociatesList data = mList.get(position);
        holder.tv_name.setText(data.getFirstName());
        holder.tv_emp_id.setText("Emp Id : " + data.getEmpId());
        // An empty selected day shows the R.string.select placeholder; any other value is shown as
        // it is.
        if (!data.getSelectedDay().equals("")) {
            holder.tv_survey_spinner.setText(data.getSelectedDay());
        } else {
            holder.tv_survey_spinner.setText(R.string.select);
        }
        // Both branches set the image on every bind, because a recycled holder may still show the
        // previous row's state. Flag 1 gives the selected box tinted new_green and flag 0 the
        // unselected box.
        if (mList.get(position).getActiveFlag() == 1) {
            holder.iv_checkbox.setImageResource(R.drawable.check_selected);
            Drawable drawable = holder.iv_checkbox.getDrawable();
            DrawableCompat.setTint(drawable, ContextCompat.getColor(activity, R.color.new_green));
        } else if (mList.get(position).getActiveFlag() == 0) {
            holder.iv_checkbox.setImageResource(R.drawable.check_unselected);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_emp_id;

        TextView tv_survey_spinner;
        ImageView iv_checkbox;

        public Viewholder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_checkbox = itemView.findViewById(R.id.iv_checkbox);
            tv_survey_spinner = itemView.findViewById(R.id.tv_survey_spinner);
            tv_emp_id = itemView.findViewById(R.id.tv_emp_id);

            iv_checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns -1 while the holder is not bound to an item, for
                    // example during removal, and indexing the list with it would throw.
                    if (getAdapterPosition() != -1) {
                        // The model flag is changed first and the image is updated directly rather
                        // than by notifyItemChanged. onBindViewHolder later rebuilds the same
                        // image from the stored flag when the row is recycled.
                        if (mList.get(getAdapterPosition()).getActiveFlag() == 1) {
                            mList.get(getAdapterPosition()).setActiveFlag(0);
                            iv_checkbox.setImageResource(R.drawable.check_unselected);
                        } else if (mList.get(getAdapterPosition()).getActiveFlag() == 0) {
                            mList.get(getAdapterPosition()).setActiveFlag(1);
                            iv_checkbox.setImageResource(R.drawable.check_selected);
                            Drawable drawable = iv_checkbox.getDrawable();
                            DrawableCompat.setTint(drawable, ContextCompat.getColor(activity, R.color.new_green));
                        }
                    }
                }
            });


            tv_survey_spinner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (getAdapterPosition() != -1) {
                        // The dialog lists this item's getDays, so the position passed to onSelect
                        // indexes that same list.
                        new ListDialog(activity, activity.getString(R.string.select), mList.get(getAdapterPosition()).getDays(), new DialogCallBackClickListener() {
                            @Override
                            public void onSelect(DialogInterface dialog, int position) {
                                // Each entry in getDays is cast to ListDialogResponse, so the days
                                // list must hold only that type. The adapter position is read
                                // again here, when the choice is made.
                                String day = String.valueOf(((ListDialogResponse) mList.get(getAdapterPosition()).getDays().get(position)).getName());
                                mList.get(getAdapterPosition()).setSelectedDay(day);
                                tv_survey_spinner.setText(day);
                                dialog.dismiss();
                            }
                        }).show();
                    }
                }
            });

        }
    }
}
