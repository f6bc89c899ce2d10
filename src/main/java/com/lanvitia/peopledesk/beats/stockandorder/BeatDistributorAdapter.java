/*
 * Shows distributor rows in a RecyclerView where the user ticks distributors and sets a required
 * stock count for each, limited by that distributor's available quantity. A new selection is
 * refused once two rows are selected. Selection and counts are stored on the shared Lists items,
 * and tmpValue keeps a distributor-id to count map that onBindViewHolder reads to reselect rows
 * and restore counts whenever views are rebound. A row tap toggles selection and tells the hosting
 * BeatDistributorListActivity when the single preselected distributor is dropped or taken back.
 * The plus and minus buttons step the count and call notifyDataSetChanged, while the quantity
 * field's TextWatcher parses typed input back into the item and the map.
 */
package com.lanvitia.peopledesk.beats.stockandorder;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.beatstab.BeatDistributorListResponse;

import java.util.HashMap;
import java.util.List;

public class BeatDistributorAdapter extends RecyclerView.Adapter<BeatDistributorAdapter.DistributorViewHolder> {
    private Context context;
    private List<BeatDistributorListResponse.Lists> distributorLists;
    private Activity activity;
    /**
     * Distributor id to chosen count; plus, minus and typing add entries, while deselecting, empty
     * or unparsable input, or typing zero remove them, and each bind marks a row that has an entry
     * as selected.
     */
    HashMap<Integer,Integer> tmpValue = new HashMap<>();
    private List<BeatDistributorListResponse.Lists> selectedList;
    boolean issamedeselected;
    public BeatDistributorAdapter(Context context, List<BeatDistributorListResponse.Lists> distributorLists, List<BeatDistributorListResponse.Lists> selectedList, boolean issamedeselected) {
        this.context = context;
        this.activity = activity;
        this.distributorLists = distributorLists;
        this.selectedList = selectedList;
        this.issamedeselected = issamedeselected;
    }

    @Override
    public DistributorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_beat_distributor_list, parent, false);
        return new DistributorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DistributorViewHolder holder, final int position) {
        // State is restored from tmpValue before the views are filled, so a row with a count keeps
        // its tick and quantity after notifyDataSetChanged rebinds it.
        if(tmpValue.containsKey(distributorLists.get(position).getDistributorId())){
            distributorLists.get(position).setSelected(true);
            distributorLists.get(position).setRequiredStock(tmpValue.get(distributorLists.get(position).getDistributorId()));
        }
        holder.tv_dist_name.setText(distributorLists.get(position).getDistributorName());
        holder.tv_stock_quantity.setText(String.valueOf(distributorLists.get(position).getQuantity()));
        // This setText also fires the TextWatcher attached in the holder, which parses the shown
        // count back into the item and tmpValue.
        holder.et_quantity.setText(String.valueOf(distributorLists.get(position).getRequiredStock()));
        if (distributorLists.get(position).isSelected()) {
            holder.ll_parent.setVisibility(View.VISIBLE);
            holder.iv_arrow.setImageResource(R.drawable.ic_tick_icon);
        } else {
            holder.ll_parent.setVisibility(View.GONE);
            holder.iv_arrow.setImageResource(R.drawable.radio_unselecetd);
        }
        holder.ll_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deselecting is always allowed, but a new selection is refused once
                // isSelectExeeded reports two selected; with rows A and B ticked, a tap on C does
                // nothing.
                if(!isSelectExeeded()||distributorLists.get(position).isSelected()) {
                    distributorLists.get(position).setSelected(!distributorLists.get(position).isSelected());
                    if (distributorLists.get(position).isSelected()) {
                        holder.ll_parent.setVisibility(View.VISIBLE);
                        holder.iv_arrow.setImageResource(R.drawable.ic_tick_icon);
                        // These checks act only when selectedList holds exactly one distributor
                        // with this row's id: reselecting it sends setDeselect(false) and
                        // deselecting it sends setDeselect(true). context must be a
                        // BeatDistributorListActivity, or the cast throws ClassCastException.
                        if(selectedList.size()==1&&selectedList.get(0).getDistributorId().equals(distributorLists.get(position).getDistributorId())) {
                            ((BeatDistributorListActivity)context).setDeselect(false);
                        }
                    } else {
                        // Clearing the map entry and the count keeps a later rebind from
                        // reselecting the row; the 0 written to the field passes through the
                        // TextWatcher as well.
                        tmpValue.remove(distributorLists.get(position).getDistributorId());
                        distributorLists.get(position).setRequiredStock(0);
                        holder.et_quantity.setText(String.valueOf(distributorLists.get(position).getRequiredStock()));
                        holder.ll_parent.setVisibility(View.GONE);
                        holder.iv_arrow.setImageResource(R.drawable.radio_unselecetd);
                        if(selectedList.size()==1&&selectedList.get(0).getDistributorId().equals(distributorLists.get(position).getDistributorId())) {
                            ((BeatDistributorListActivity)context).setDeselect(true);
                        }
                    }
                }
            }
        });
        holder.iv_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count stops at 0, and a tap at 0 changes nothing; a step down stores the new
                // value in tmpValue even when it reaches 0.
                int i = distributorLists.get(position).getRequiredStock();
                if (i > 0) {
                    i = i - 1;
                    distributorLists.get(position).setRequiredStock(i);
                    tmpValue.put(distributorLists.get(position).getDistributorId(),distributorLists.get(position).getRequiredStock());
                    notifyDataSetChanged();
                }
            }
        });
        holder.iv_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int i = distributorLists.get(position).getRequiredStock();
                // A step is allowed only while the count is below the available quantity, so with
                // quantity 5 a count of 4 becomes 5 and a further tap is ignored.
                if (i >=0 && i <= distributorLists.get(position).getQuantity() - 1) {
                    i = i + 1;
                    distributorLists.get(position).setRequiredStock(i);
                    tmpValue.put(distributorLists.get(position).getDistributorId(),distributorLists.get(position).getRequiredStock());
                    notifyDataSetChanged();
                }
            }
        });

    }

    // True once two distributors are already selected
    private boolean isSelectExeeded() {
        // Starting at 1 makes count exceed 2 from two selected items onward: with 2 selected,
        // count is 3 and the method returns true.
        int count = 1;
        for(int i = 0;i<distributorLists.size();i++) {
            if(distributorLists.get(i).isSelected()) {
              count+=1;
            }
        }
        return count>2;
    }

    @Override
    public int getItemCount() {
        return distributorLists.size();
    }

    public class DistributorViewHolder extends RecyclerView.ViewHolder {
        TextView tv_dist_name, tv_stock_quantity;
        EditText et_quantity;
        ImageView iv_plus, iv_minus, iv_arrow;
        LinearLayout ll_parent,ll_click;

        public DistributorViewHolder(View itemView) {
            super(itemView);
            tv_dist_name = itemView.findViewById(R.id.tv_dist_name);
            tv_stock_quantity = itemView.findViewById(R.id.tv_stock_quantity);
            et_quantity = itemView.findViewById(R.id.et_quantity);
            iv_plus = itemView.findViewById(R.id.iv_plus);
            iv_minus = itemView.findViewById(R.id.iv_minus);
            iv_arrow = itemView.findViewById(R.id.iv_arrow);
            ll_parent = itemView.findViewById(R.id.ll_parent);
            ll_click = itemView.findViewById(R.id.ll_click);
            et_quantity.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                    // getAdapterPosition is used rather than a captured index because the holder
                    // is reused for different rows; clearing the field resets the count to 0 and
                    // drops the map entry.
                    if (s.toString().trim().isEmpty()) {
                        distributorLists.get(getAdapterPosition()).setRequiredStock(0);
                        tmpValue.remove(distributorLists.get(getAdapterPosition()).getDistributorId());
                    } else {
                        try {
                            int value = Integer.parseInt(s.toString().trim());
                            // Values up to quantity - 1 are stored as typed: with quantity 10,
                            // typing 7 stores 7, while typing 0 stores 0 and removes the map
                            // entry.
                            if (value <= distributorLists.get(getAdapterPosition()).getQuantity() - 1) {
                                distributorLists.get(getAdapterPosition()).setRequiredStock(value);
                                if (distributorLists.get(getAdapterPosition()).getRequiredStock() == 0) {
                                    tmpValue.remove(distributorLists.get(getAdapterPosition()).getDistributorId());
                                } else {
                                    tmpValue.put(distributorLists.get(getAdapterPosition()).getDistributorId(),distributorLists.get(getAdapterPosition()).getRequiredStock());
                                }
                            } else {
                                // Clamp the entered value to the available stock
                                if(distributorLists.get(getAdapterPosition()).getQuantity()>0) {
                                    // Anything from the quantity upward is capped at the quantity:
                                    // with quantity 10, typing 15 stores 10 in the item and the
                                    // map. When quantity is 0 this branch is skipped and nothing
                                    // changes.
                                    distributorLists.get(getAdapterPosition()).setRequiredStock(distributorLists.get(getAdapterPosition()).getQuantity());
                                    tmpValue.put(distributorLists.get(getAdapterPosition()).getDistributorId(),distributorLists.get(getAdapterPosition()).getRequiredStock());
                                    // Detaching this watcher around setText stops the rewrite from
                                    // re-entering onTextChanged.
                                    et_quantity.removeTextChangedListener(this);
                                    et_quantity.setText(String.valueOf(distributorLists.get(getAdapterPosition()).getQuantity()));
                                    et_quantity.addTextChangedListener(this);
                                }
                            }

                        } catch (NumberFormatException e) {
                            // Text that does not parse as an int, including a number too large for
                            // int, resets the count to 0 and removes the map entry.
                            e.printStackTrace();
                            distributorLists.get(getAdapterPosition()).setRequiredStock(0);
                            tmpValue.remove(distributorLists.get(getAdapterPosition()).getDistributorId());
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });


        }
    }

    /**
     * Callback type that receives the whole distributor list and the tapped position.
     */
    public interface DistributorItemClickListener {
        void onItemClick(List<BeatDistributorListResponse.Lists> list, int position);
    }
}
