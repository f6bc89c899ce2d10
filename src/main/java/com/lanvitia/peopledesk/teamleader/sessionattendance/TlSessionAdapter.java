/*
 * Renders each employee in the shared list as a row with name, user id, profile picture and a
 * horizontal strip of session chips tinted by status. Row taps are reported back through the
 * SessionOnClick callback. The list reference is the fragment's own, so the item count and
 * bindings reflect its contents after each notifyDataSetChanged. Taps on the row or on the session
 * strip send the adapter position to the listener, while taps on the picture open an image popup
 * instead.
 */
package com.lanvitia.peopledesk.teamleader.sessionattendance;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.utils.ImageUtils;

import java.util.List;

public class TlSessionAdapter extends RecyclerView.Adapter<TlSessionAdapter.ViewHolder> {
    Activity activity;
    /**
     * Stored by reference from the constructor, not copied.
     */
    List<TlSessionResponse.Response> list;
    /**
     * Optional; clicks are ignored until setonClickListener supplies a listener.
     */
    SessionOnClick sessionOnClick;

    public interface SessionOnClick {
        void onClick(int position);
    }

    public void setonClickListener(SessionOnClick sessionOnClick) {
        this.sessionOnClick = sessionOnClick;
    }

    public TlSessionAdapter(Activity activity, List<TlSessionResponse.Response> list) {
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_tl_session, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv_user_name.setText(list.get(position).getEmployeeName());
        holder.tv_designation.setText("Emp Id - " + list.get(position).getUserId());

        // An empty picture string shows the bundled placeholder instead of loading an image.
        if (!list.get(position).getProfilePicture().equals("")) {
            ImageUtils.loadImage(activity, holder.img_user, list.get(position).getProfilePicture(), false, false);
        } else {
            holder.img_user.setImageResource(R.drawable.ic_profile_dummy);
        }
        // Recycled holders still carry chips from the previous employee, so the strip is emptied
        // before new chips are added.
        holder.ll_session_list.removeAllViews();
        holder.ll_session_list.removeAllViewsInLayout();
        for (int i = 0; i < list.get(position).getSession().size(); i++) {
            // Inflated with a null parent, so the inflater does not apply the chip root's layout
            // params; the LinearLayout gives it default params on addView.
            View view_tl_session = LayoutInflater.from(activity).inflate(R.layout.row_session_norizontal_circle, null, false);
            TextView tv_round_session = view_tl_session.findViewById(R.id.tv_round_session);
            // This cast requires the chip layout's background to be a StateListDrawable, or
            // binding throws ClassCastException.
            StateListDrawable drawable = (StateListDrawable) tv_round_session.getBackground();
            tv_round_session.setText(list.get(position).getSession().get(i).getName());
            // Status 1 gets one colour filter and every other value, including 0, gets the other;
            // SRC_ATOP keeps the background's shape and paints the colour over it.
            if (list.get(position).getSession().get(i).getStatus() == 1) {
                drawable.setColorFilter(Color.parseColor("#31a248"), PorterDuff.Mode.SRC_ATOP);
            } else {
                drawable.setColorFilter(Color.parseColor("#ef5350"), PorterDuff.Mode.SRC_ATOP);
            }
            holder.ll_session_list.addView(view_tl_session);
        }
        holder.ll_session_list.requestLayout();
        holder.ll_session_list.invalidate();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_user;
        LinearLayout ll_session_list, ll_parent;
        TextView tv_user_name, tv_designation;
        ImageView iv_select;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            img_user = itemView.findViewById(R.id.img_user);
            tv_user_name = itemView.findViewById(R.id.tv_user_name);
            tv_designation = itemView.findViewById(R.id.tv_designation);
            iv_select = itemView.findViewById(R.id.iv_select);
            ll_session_list = itemView.findViewById(R.id.ll_session_list);
            ll_parent = itemView.findViewById(R.id.ll_parent);
            // Taps on the session strip go to the same listener as taps on the row.
            ll_session_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (sessionOnClick != null) {
                        sessionOnClick.onClick(getAdapterPosition());
                    }
                }
            });

            ll_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Skips taps while the holder has no adapter position, such as during removal,
                    // so the fragment never indexes its list with -1.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        if (sessionOnClick != null) {
                            sessionOnClick.onClick(getAdapterPosition());
                        }
                    }
                }
            });
            img_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // Opens the picture in a popup rather than the detail screen, even when
                        // the picture string is empty.
                        ImageUtils.popupImage(activity, list.get(getAdapterPosition()).getProfilePicture());
                    }
                }
            });
        }
    }
}
