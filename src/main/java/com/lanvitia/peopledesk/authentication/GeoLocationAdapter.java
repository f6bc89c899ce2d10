/*
 * Shows a list of GeoLocation entries in a RecyclerView, each row built from view_geo_location
 * with a place name and an icon. Binding styles each row one of two ways, based on its selected
 * flag: a stroked circle, darker text and the selected icon, or a plain circle, lighter text and
 * the normal icon. Taps on a row go through JobHolder to the listener set with
 * SetOnItemClickListener, which receives the tapped view and the row's adapter position.
 */
package com.lanvitia.peopledesk.authentication;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.authentication.GeoLocation;
import com.lanvitia.peopledesk.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class GeoLocationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    /**
     * The constructor replaces this empty list with the caller's list reference, so later edits to
     * that list change what the adapter shows and counts.
     */
    private List<GeoLocation> reasonList = new ArrayList<>();
    private OnItemRecycleViewClickListener mItemClickListener;

    public GeoLocationAdapter(Activity activity, List<GeoLocation> reasonList) {
        this.activity = activity;
        this.reasonList = reasonList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new JobHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_geo_location, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        JobHolder holder = (JobHolder) holder1;
        final GeoLocation countyCode = reasonList.get(position);
        holder.tv_name.setText(reasonList.get(position).getPlaceName());


        // Only an exact "Y" counts as selected; any other value, including "y", gets the
        // unselected style.
        if(reasonList.get(position).getSelectedFlag().equals("Y"))
        {
            // Background and text colour are set in both branches so that a recycled holder never
            // keeps the styling of the row it showed before.
            holder.iv_location_position.setBackgroundResource(R.drawable.circle_gray_stoke);
            holder.tv_name.setTextColor(ContextCompat.getColor(activity, R.color.app_text));

            if(!countyCode.getSelected_icon().equals(""))
            {
                ImageUtils.loadImage(activity,holder.iv_location_position,countyCode.getSelected_icon(),false,false);
            }
            else
            {
                // Clearing the drawable stops a recycled holder from still showing the previous
                // row's icon when this row's icon string is empty.
                holder.iv_location_position.setImageDrawable(null);
            }

        }
        else
        {
            holder.iv_location_position.setBackgroundResource(R.drawable.circle_gray_profile);
            holder.tv_name.setTextColor(ContextCompat.getColor(activity, R.color.app_text_light));
            if(!countyCode.getIcon().equals(""))
            {
                ImageUtils.loadImage(activity,holder.iv_location_position,countyCode.getIcon(),false,false);
            }
            else
            {
                // Same reset as in the selected branch, for rows whose normal icon string is
                // empty.
                holder.iv_location_position.setImageDrawable(null);
            }
        }

    }

    @Override
    public int getItemCount() {
        return reasonList.size();
    }

    /**
     * Only one listener is kept; a later call replaces it, and passing null makes taps do nothing.
     */
    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public class JobHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView tv_name;
        private ImageView iv_location_position;

        public JobHolder(View itemView) {
            super(itemView);
            this.tv_name = itemView.findViewById(R.id.tv_name);
            this.iv_location_position = itemView.findViewById(R.id.iv_location_position);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                int position = getAdapterPosition();
                // The position is NO_POSITION while the item is being removed or the adapter is
                // updating, and such taps are dropped.
                if (position != RecyclerView.NO_POSITION) {
                    mItemClickListener.onItemClick(v, position);
                }
            }
        }
    }
}
