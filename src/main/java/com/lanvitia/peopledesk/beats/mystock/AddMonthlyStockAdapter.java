/*
 * Shows each product of a shared list as a row for entering this month's stock in hand, next to
 * last month's stock and sales. The host activity passes in the list and an edit switch. The three
 * column labels and the image-attachment switch come from setters and only reach rows bound after
 * the setter runs. Typing in the stock-in-hand field writes the parsed number straight into the
 * same product objects, so the activity's own list holds the entered values. When the field loses
 * focus, a value below last month's stock minus sales is raised to that floor and an alert is
 * shown through the activity.
 */
package com.lanvitia.peopledesk.beats.mystock;

import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.beats.visualmerchand.model.AddNewPromoteStockResponse;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.utils.ImageUtils;

import java.util.List;

public class AddMonthlyStockAdapter extends RecyclerView.Adapter<AddMonthlyStockAdapter.ViewHolder> {
    /**
     * Column labels applied on every bind; a row bound before a setter runs shows no text for that
     * label.
     */
    String title1, title2,title3;
    /**
     * The same list object the activity passed in: rows edit its products in place and
     * getItemCount reads its size, so it must not be null.
     */
    List<AddNewPromoteStockResponse.Product> products;
    /**
     * Only the value 1 shows the attachment area on rows; any other value hides it.
     */
    private int addImageFlag = 0;
    AddMonthlyStockActivity addSaleActivity;
    /**
     * Fixed at construction; enables or disables the stock-in-hand field and the close icon on all
     * rows alike.
     */
    boolean isEdit;

    public AddMonthlyStockAdapter(AddMonthlyStockActivity addSaleActivity, List<AddNewPromoteStockResponse.Product> product, boolean isEdit)
    {
        this.products = product;
        this.addSaleActivity=addSaleActivity;
        this.isEdit=isEdit;
    }

    /**
     * The Integer is unboxed, so passing null throws NullPointerException; rows already bound are
     * not refreshed.
     */
    public void setAddImageFlag(Integer addImageFlag) {
        this.addImageFlag = addImageFlag;
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public void setTitle3(String title3){
        this.title3 = title3;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_monthly_received_stock, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final AddNewPromoteStockResponse.Product product = products.get(position);
        holder.tvLblTotal.setText(title1);
        holder.tvLblSales.setText(title2);
        holder.tvLblSalesInHand.setText(title3);

        holder.tv_product_name.setText(product.getProduct_name());

        // Last month's figures are shown as they are, including 0.
        holder.etTotal.setText(String.valueOf(product.getPreviousMonthStock()));
        holder.etSales.setText(String.valueOf(product.getPreviousMonthSales()));

        // A stored 0 is shown as an empty field, so an entered 0 and no entry look the same.
        if(product.getCurrentMonthStockInHand() == 0){
            holder.etSalesInHand.setText("");
        }else {
            holder.etSalesInHand.setText(String.valueOf(product.getCurrentMonthStockInHand()));
        }

        if (addImageFlag == 1) {
            holder.ll_attachment_one.setVisibility(View.VISIBLE);
            // getStockImage must return non-null here; an empty string shows the upload area
            // instead of the preview.
            if (product.getStockImage().isEmpty()) {
                holder.ll_empty_upload_one.setVisibility(View.VISIBLE);
                holder.rl_profile_image.setVisibility(View.GONE);
            } else {
                holder.ll_empty_upload_one.setVisibility(View.GONE);
                holder.rl_profile_image.setVisibility(View.VISIBLE);
                ImageUtils.loadImage(addSaleActivity, holder.iv_profile_image, product.getStockImage(), false, false);
            }
        } else {
            holder.ll_attachment_one.setVisibility(View.GONE);

        }

        // The position handed to the activity is the one captured at this bind.
        holder.ll_empty_upload_one.setOnClickListener(v -> {
            addSaleActivity.callIntentPicker(position);
        });

        holder.iv_profile_close.setOnClickListener(v -> {
            // An empty string makes the next bind show the upload area again; notifyDataSetChanged
            // rebinds every row, not just this one.
            product.setStockImage("");
            notifyDataSetChanged();
        });

        // Set on every bind because a recycled holder keeps whatever state its previous row left.
        if(isEdit){
            holder.etSalesInHand.setEnabled(true);
            holder.iv_profile_close.setVisibility(View.VISIBLE);
        }else {
            holder.etSalesInHand.setEnabled(false);
            holder.iv_profile_close.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row slot rather than the product.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvLblSales, tvLblSalesInHand, tvLblTotal, tv_product_name;
        EditText etTotal, etSales, etSalesInHand;
        LinearLayout ll_parent, ll_attachment_one, ll_empty_upload_one;
        RelativeLayout rl_profile_image;
        ImageView iv_profile_image, iv_profile_close;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvLblSales = itemView.findViewById(R.id.tvLblSales);
            tvLblSalesInHand = itemView.findViewById(R.id.tvLblSalesInHand);
            tvLblTotal = itemView.findViewById(R.id.tvLblTotal);

            etTotal = itemView.findViewById(R.id.etTotal);
            etSales = itemView.findViewById(R.id.etSales);
            etSalesInHand = itemView.findViewById(R.id.etSalesInHand);
            ll_parent = itemView.findViewById(R.id.ll_parent);

            ll_attachment_one = itemView.findViewById(R.id.ll_attachment_one);
            ll_empty_upload_one = itemView.findViewById(R.id.ll_empty_upload_one);
            rl_profile_image = itemView.findViewById(R.id.rl_profile_image);
            iv_profile_image = itemView.findViewById(R.id.iv_profile_image);
            iv_profile_close = itemView.findViewById(R.id.iv_profile_close);
            tv_product_name = itemView.findViewById(R.id.tv_product_name);


            // Each row gets its own white background with a corner radius of 20 pixels.
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(ContextCompat.getColor(addSaleActivity, R.color.white)); // Changes this drawable to use a single color instead of a gradient
            gd.setCornerRadius(20);

            ll_parent.setBackground(gd);

            // Attached once per holder and reads the holder's current position on each change, so
            // it writes to whichever product the holder is bound to at that moment; it also fires
            // when onBindViewHolder sets this field's text.
            etSalesInHand.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int adapterPosition = getAbsoluteAdapterPosition();
                    // NO_POSITION occurs while the holder is not bound to a valid position;
                    // returning avoids products.get(-1).
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return; // Exit if the position is invalid
                    }

                    String newStockValue = s.toString().trim();
                    int newStock = newStockValue.isEmpty() ? 0 : 0;

                    // Text is trimmed first, so " 12 " gives 12; empty text, "12a" or a number
                    // beyond int range all fall to 0.
                    try {
                        newStock = Integer.parseInt(newStockValue);
                    } catch (NumberFormatException e) {
                        newStock = 0;
                    }

                    // Update stock in hand for the product at this position
                    products.get(adapterPosition).setCurrentMonthStockInHand(newStock);

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });


            // The floor check runs only when focus leaves the field, not on each keystroke.
            etSalesInHand.setOnFocusChangeListener((v, hasFocus) -> {
                if (!hasFocus) {
                    int adapterPosition = getAbsoluteAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }

                    // Example: last month's stock 50 and sales 30 give a floor of 20; an entry of
                    // 15 is raised to 20 with an alert, while 25 is kept. If sales exceed stock,
                    // the floor is negative and any entry passes.
                    int previousMonthStock = products.get(adapterPosition).getPreviousMonthStock();
                    int previousMonthSales = products.get(adapterPosition).getPreviousMonthSales();

                    // Calculate the minimum allowed stock in hand
                    int minAllowedStockInHand = previousMonthStock - previousMonthSales;

                    boolean alertFlag = false;

                    // Check if the current stock in hand is less than the minimum allowed stock
                    if (products.get(adapterPosition).getCurrentMonthStockInHand() < minAllowedStockInHand) {
                        products.get(adapterPosition).setCurrentMonthStockInHand(minAllowedStockInHand);
                        alertFlag = true;
                    }

                    // Set the EditText text
                    if (products.get(adapterPosition).getCurrentMonthStockInHand() == 0) {
                        // Setting the text fires the text watcher again, which stores the same
                        // value; empty text parses back to 0.
                        etSalesInHand.setText("");
                    } else {
                        etSalesInHand.setText(String.valueOf(products.get(adapterPosition).getCurrentMonthStockInHand()));
                    }

                    // Display alert if needed
                    if (alertFlag) {
                        // Both dialog buttons do nothing; the value has already been corrected, so
                        // the dialog only informs.
                        addSaleActivity.commonHepAlertCallBack(addSaleActivity.getString(R.string.stock_in_hand_alert), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {
                            }
                        });
                    }
                }
            });

        }


    }

}
