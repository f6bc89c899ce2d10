/*
 * Binds the section list rows used by more than one IT declaration screen. Its behaviour depends
 * on the runtime type of the context it was given. ITDeclarationHomeActivity shows a forward
 * arrow. ITDeclarationSubmitActivity shows each section's subtotal and ignores taps. Other hosts
 * forward taps to the click listener from the three-argument constructor. The two-argument
 * constructor leaves that listener null.
 */
package com.lanvitia.peopledesk.mytab.itdeclaration;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.itdeclaration.ITDeclarationResponse;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.List;

public class ItDeclarationAdapter extends RecyclerView.Adapter<ItDeclarationAdapter.ITdeclarationViewHolder> {
    /**
     * This list is held by reference. Hosts change it in place and then call notifyDataSetChanged.
     */
    List<ITDeclarationResponse.SectionList> sectionLists;
    Context context;
    ITDeclarationClickListener itDeclarationClickListener;

    /**
     * The callback receives the tapped section and the position it was bound at.
     */
    public interface ITDeclarationClickListener {
        void onClick(ITDeclarationResponse.SectionList data, int position);
    }

    public ItDeclarationAdapter(List<ITDeclarationResponse.SectionList> sectionLists, Context context) {
        this.sectionLists = sectionLists;
        this.context = context;
    }

    /**
     * The context is taken as Object and cast. Passing anything that is not a Context throws
     * ClassCastException here.
     */
    public ItDeclarationAdapter(List<ITDeclarationResponse.SectionList> sectionLists, Object context, ITDeclarationClickListener itDeclarationClickListener) {
        this.sectionLists = sectionLists;
        this.context = (Context) context;
        this.itDeclarationClickListener = itDeclarationClickListener;
    }

    @NonNull
    @Override
    public ITdeclarationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_it_declaration, parent, false);
        ITdeclarationViewHolder iTdeclarationViewHolder = new ITdeclarationViewHolder(view);
        return iTdeclarationViewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ITdeclarationViewHolder holder, final int position) {
        final ITDeclarationResponse.SectionList data = sectionLists.get(holder.getAdapterPosition());
        holder.tv_header.setText(data.getSectionName());
        // The divider is hidden in both branches, so only the arrow depends on the host.
        if (context instanceof ITDeclarationHomeActivity) {
            holder.v_divider.setVisibility(View.GONE);
            holder.iv_arrow.setVisibility(View.VISIBLE);
        }else{
            holder.iv_arrow.setVisibility(View.GONE);
            holder.v_divider.setVisibility(View.GONE);
        }
        holder.rl_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing on the submit screen. On every other host, the stored listener
                // is called with the section and position.
                if(!(context instanceof ITDeclarationSubmitActivity)) {
                    itDeclarationClickListener.onClick(data, position);
                }
            }
        });
        // Subtotals are set only on the submit screen. On other hosts the cost view keeps whatever
        // visibility the layout or a recycled row left it with.
        if(context instanceof ITDeclarationSubmitActivity) {
            // A subtotal of "0" or an empty string hides the cost. A value such as "2500" is shown
            // as the currency type followed by " 2500".
            if(data.getSubTotal().equals("0") || data.getSubTotal().equals("")){
                holder.tv_cost_text.setVisibility(View.GONE);
            } else{
                holder.tv_cost_text.setVisibility(View.VISIBLE);
                holder.tv_cost_text.setText(NativeUtils.getCurrencyType() + " " + data.getSubTotal());
            }
        }
    }

    @Override
    public int getItemCount() {
        return sectionLists.size();
    }

    public class ITdeclarationViewHolder extends RecyclerView.ViewHolder {
        TextView tv_header, tv_cost_text;
        RelativeLayout rl_click;
        ImageView iv_arrow;
        View v_divider;
        public ITdeclarationViewHolder(View itemView) {
            super(itemView);
            tv_header = itemView.findViewById(R.id.tv_header);
            rl_click = itemView.findViewById(R.id.rl_click);
            tv_cost_text = itemView.findViewById(R.id.tv_cost_text);
            iv_arrow = itemView.findViewById(R.id.iv_arrow);
            v_divider = itemView.findViewById(R.id.v_divider);
        }
    }
}
