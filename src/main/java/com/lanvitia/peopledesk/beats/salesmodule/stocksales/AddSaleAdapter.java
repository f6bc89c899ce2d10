/*
 * Shows one editable row per product and keeps the product objects in step with what the user
 * types. Each row has four input fields with a text watcher; the watcher parses the text into the
 * matching product field, storing 0 for an empty field, and then calls the activity's callback,
 * which recomputes the row's sales and writes it into et_total. The adapter holds the activity's
 * own products list rather than a copy, so the activity's refills and notifyDataSetChanged calls
 * are what change the rows shown here.
 */
package com.lanvitia.peopledesk.beats.salesmodule.stocksales;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.beats.salesmodule.stocksales.model.AddSaleProductListResponse;

import java.util.List;

public class AddSaleAdapter extends RecyclerView.Adapter<AddSaleAdapter.ViewHolder> {

    /**
     * The activity's list instance, so values written here are exactly what it serializes and what
     * its total calculation reads.
     */
    List<AddSaleProductListResponse.Product> products;
    Activity addSaleActivity;

    public interface OnCLickAdapter {
        void calTotalValueLogic(int position, ViewHolder viewHolder);
    }

    /**
     * Invoked after every change in the four input fields, with the row's position and holder.
     */
    private OnCLickAdapter onCLickAdapter;

    public AddSaleAdapter(Activity activity, List<AddSaleProductListResponse.Product> products, OnCLickAdapter onCLickAdapter) {
        this.products = products;
        this.addSaleActivity = activity;
        this.onCLickAdapter = onCLickAdapter;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_add_sale, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Values of zero or below are shown as a hint over an empty field, so the user types over
     * them: os 0 gives text "" and hint "0", while os 7 gives text "7". The total is always set as
     * text. Setting text here fires the watchers attached in ViewHolder, which store the parsed
     * value back, storing 0 for an empty field, and call the total callback.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        AddSaleProductListResponse.Product product = products.get(position);
        holder.tv_brand_name.setText(product.getProductName());

        if (product.getOs() <= 0) {
            holder.et_os.setText("");
            holder.et_os.setHint(String.valueOf(product.getOs()));
        } else {
            holder.et_os.setText(String.valueOf(product.getOs()));
        }

        if (product.getSr() <= 0) {
            holder.et_sr.setText("");
            holder.et_sr.setHint(String.valueOf(product.getSr()));
        } else {
            holder.et_sr.setText(String.valueOf(product.getSr()));
        }

        if (product.getCs() <= 0) {
            holder.et_cs.setText("");
            holder.et_cs.setHint(String.valueOf(product.getCs()));
        } else {
            holder.et_cs.setText(String.valueOf(product.getCs()));
        }

        if (product.getIst() <= 0) {
            holder.et_ist.setText("");
            holder.et_ist.setHint(String.valueOf(product.getIst()));
        } else {
            holder.et_ist.setText(String.valueOf(product.getIst()));
        }

        holder.et_total.setText(String.valueOf(product.getTotalValue()));

    }

    /**
     * Used as the stable ID because the activity enables stable IDs, so IDs follow positions
     * rather than products.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Watchers are attached once per holder when it is created and look up the product through
     * getAdapterPosition on each change, so a recycled holder writes to whichever row it is
     * currently bound to.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_brand_name;
        EditText et_os, et_sr, et_cs, et_ist, et_total;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_brand_name = itemView.findViewById(R.id.tv_brand_name);
            et_os = itemView.findViewById(R.id.et_os);
            et_sr = itemView.findViewById(R.id.et_sr);
            et_cs = itemView.findViewById(R.id.et_cs);
            et_ist = itemView.findViewById(R.id.et_ist);
            // et_total gets no watcher; it is written only by onBindViewHolder and by the
            // activity's callback.
            et_total = itemView.findViewById(R.id.et_total);

            et_os.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Typed text is parsed as an integer and an emptied field stores 0. The write
                    // is skipped when the holder has no position (-1), but the callback below is
                    // made either way.
                    if (!s.toString().isEmpty() && getAdapterPosition()!=-1) {
                        products.get(getAdapterPosition()).setOs(Integer.valueOf(s.toString()));
                    } else if (getAdapterPosition()!=-1) {
                        products.get(getAdapterPosition()).setOs(0);
                    }

                    onCLickAdapter.calTotalValueLogic(getAdapterPosition(),ViewHolder.this);


                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            et_sr.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Same parsing rule as et_os, applied to sr.
                    if (!s.toString().isEmpty()&& getAdapterPosition()!=-1) {
                        products.get(getAdapterPosition()).setSr(Integer.valueOf(s.toString()));
                    } else if (getAdapterPosition()!=-1) {
                        products.get(getAdapterPosition()).setSr(0);

                    }
                    onCLickAdapter.calTotalValueLogic(getAdapterPosition(),ViewHolder.this);

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            et_cs.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Same parsing rule as et_os, applied to cs.
                    if (!s.toString().isEmpty()&& getAdapterPosition()!=-1) {
                        products.get(getAdapterPosition()).setCs(Integer.valueOf(s.toString()));
                    } else if (getAdapterPosition()!=-1) {
                        products.get(getAdapterPosition()).setCs(0);
                    }
                    onCLickAdapter.calTotalValueLogic(getAdapterPosition(),ViewHolder.this);

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });


            et_ist.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Same parsing rule as et_os, applied to ist.
                    if (!s.toString().isEmpty() && getAdapterPosition()!=-1) {
                        products.get(getAdapterPosition()).setIst(Integer.valueOf(s.toString()));
                    } else if (getAdapterPosition()!=-1) {
                        products.get(getAdapterPosition()).setIst(0);
                    }
                    onCLickAdapter.calTotalValueLogic(getAdapterPosition(),ViewHolder.this);

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }
}
