/*
 * Horizontal picker of financial-year dates for IT declaration screens. It works for either
 * DeclarationFragment or Actualsfragment. At most one date is selected at a time, and it is drawn
 * highlighted. A tick icon marks dates whose filled flag is 1. Binding a selected row pushes its
 * date into the host fragment without reloading. Tapping a row also calls the fragment's question
 * loader.
 */
package com.lanvitia.peopledesk.mytab.itdeclaration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.itdeclaration.SectionQuestionResponse;
import com.lanvitia.peopledesk.mytab.itdeclaration.fragment.Actualsfragment;
import com.lanvitia.peopledesk.mytab.itdeclaration.fragment.DeclarationFragment;

import java.util.List;

/**
 * It Declaration - Show the finance year dates
 */

public class HRADatesAdapter extends RecyclerView.Adapter<HRADatesAdapter.ViewHolder> {

    Context context;
    List<SectionQuestionResponse.FinanceYearDate> list;
    /**
     * Must be a DeclarationFragment or an Actualsfragment. setData casts any other fragment to
     * Actualsfragment.
     */
    Fragment fragment;


    public HRADatesAdapter(Context context, List<SectionQuestionResponse.FinanceYearDate> list,Fragment fragment) {
        this.context = context;
        this.list = list;
        this.fragment=fragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_finance_dates, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final SectionQuestionResponse.FinanceYearDate data = list.get(position);
        holder.tv_date_text.setText(data.getFormatdate());

        // The tick shows only when getFilledFlag() is 1. Its icon is white on the highlighted
        // background and the plain variant otherwise. It is INVISIBLE rather than GONE, so rows
        // keep the same width.
        if (data.getFilledFlag() == 1) {
            if (data.isSelected()) {
                holder.iv_tick.setVisibility(View.VISIBLE);
                holder.iv_tick.setImageResource(R.drawable.ic_tick_white_icon);
                setData(data, false);

            } else {
                holder.iv_tick.setVisibility(View.VISIBLE);
                holder.iv_tick.setImageResource(R.drawable.ic_tick_itdec);

            }
        } else {
            holder.iv_tick.setVisibility(View.INVISIBLE);
        }

        if (data.isSelected()) {
            holder.ll_click.setBackgroundResource(R.drawable.rectangle_round10_action);
            holder.tv_date_text.setTextColor(context.getResources().getColor(R.color.white));
            // Rebinding a selected row keeps the fragment's year and display date in sync.
            // callFlag false means this does not fire a new question request on every scroll or
            // refresh.
            setData(data, false);

        } else {
            holder.ll_click.setBackgroundResource(R.drawable.rectangle_corner10_white);
            holder.tv_date_text.setTextColor(context.getResources().getColor(R.color.black));

        }

        holder.ll_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Selection lives on the data objects, not in the adapter. For example, tapping
                // position 2 of 3 sets item 2 and clears items 0 and 1. notifyDataSetChanged then
                // redraws every row from these flags.
                data.setSelected(true);
                for (int i = 0; i < list.size(); i++) {
                    if (i != position) {
                        list.get(i).setSelected(false);
                    }
                }
                // callFlag true is the only path that reloads questions, so a load happens per tap
                // rather than per bind.
                setData(data, true);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Sets the financial year, which is the raw date, and the display text, which is the formatted
     * date, on the host fragment. When callFlag is true, it also triggers that fragment's question
     * call with true.
     */
    private void setData(SectionQuestionResponse.FinanceYearDate data, boolean callFlag) {
        if (fragment instanceof DeclarationFragment) {
            ((DeclarationFragment) fragment).setFinanceYear(data.getDate());
            ((DeclarationFragment) fragment).setDateDisplay(data.getFormatdate());
            if(callFlag){
                ((DeclarationFragment) fragment).callDeclarationQuestion(true);
            }

        } else {
            ((Actualsfragment) fragment).setFinanceYear(data.getDate());
            ((Actualsfragment) fragment).setDateDisplay(data.getFormatdate());
            if(callFlag){
                ((Actualsfragment) fragment).callActualsQuestion(true);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_date_text;
        LinearLayout ll_click;
        ImageView iv_tick;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_date_text = itemView.findViewById(R.id.tv_date_text);
            ll_click = itemView.findViewById(R.id.ll_click);
            iv_tick = itemView.findViewById(R.id.iv_tick);

        }
    }


}
