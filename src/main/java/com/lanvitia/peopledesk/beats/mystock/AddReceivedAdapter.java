/*
 * Shows each product of a shared list as a row for entering received stock, next to current stock
 * and a total. Typing in the received field stores the parsed value on the product, then computes
 * total = current + received, stores it and shows it in the total field. The host may be any
 * Activity, but image picking is requested only from an AddNewPromoteStockActivity. The column
 * labels and the attachment switch come from setters and apply only to rows bound afterwards. The
 * close icon clears a product's image and rebinds all rows.
 */
package com.lanvitia.peopledesk.beats.mystock;

import android.app.Activity;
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
import com.lanvitia.peopledesk.beats.visualmerchand.AddNewPromoteStockActivity;
import com.lanvitia.peopledesk.beats.visualmerchand.model.AddNewPromoteStockResponse;
import com.lanvitia.peopledesk.utils.ImageUtils;

import java.util.List;

public class AddReceivedAdapter extends RecyclerView.Adapter<AddReceivedAdapter.ViewHolder> {
    String title1, title2,title3;
    List<AddNewPromoteStockResponse.Product> products;
    private int addImageFlag = 0;
    /**
     * Used as the Context for colours and image loading; only an AddNewPromoteStockActivity also
     * receives pick requests.
     */
    Activity addSaleActivity;
    boolean isEdit;

    public AddReceivedAdapter(Activity addSaleActivity, List<AddNewPromoteStockResponse.Product> product, boolean isEdit)
    {
        this.products = product;
        this.addSaleActivity=addSaleActivity;
        this.isEdit=isEdit;
    }

    /**
     * The Integer is unboxed, so null throws NullPointerException; bound rows are not refreshed.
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_add_received_stock, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final AddNewPromoteStockResponse.Product product = products.get(position);
        holder.tvLblCurrent.setText(title1);
        holder.tvLblReceived.setText(title2);
        holder.tvLblTotal.setText(title3);

        holder.tv_product_name.setText(product.getProduct_name());

        // Current stock is always written as digits, so the received watcher can parse it back
        // from the field.
        holder.etCurrent.setText(String.valueOf(product.getCurrentStock()));

        // A stored 0 shows as an empty field, the same as no entry.
        if(product.getReceivedStock() == 0){
            holder.etReceived.setText("");
        }else {
            holder.etReceived.setText(String.valueOf(product.getReceivedStock()));
        }

        // Check if both current stock and received stock are 0
        if (product.getCurrentStock() == 0 && product.getReceivedStock() == 0) {
            // Both inputs at zero give a blank total rather than "0".
            holder.etTotal.setText(""); // Set to empty string if both are 0
        } else if (product.getTotalStock() == 0) {
            // A stored total of 0 with nonzero inputs falls back to the sum, e.g. current 8 and
            // received 5 show 13; otherwise the stored total is shown as is.
            holder.etTotal.setText(String.valueOf(product.getCurrentStock()+product.getReceivedStock()));
        }else {
            holder.etTotal.setText(String.valueOf(product.getTotalStock()));
        }


        if (addImageFlag == 1) {
            holder.ll_attachment_one.setVisibility(View.VISIBLE);
            // getStockImage must return non-null; an empty string shows the upload area instead of
            // the preview.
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

        holder.ll_empty_upload_one.setOnClickListener(v -> {
            // With any other host activity the tap does nothing.
            if(addSaleActivity instanceof AddNewPromoteStockActivity){
                ((AddNewPromoteStockActivity) addSaleActivity).callIntentPicker(position);
            }
        });

        holder.iv_profile_close.setOnClickListener(v -> {
            // The cleared image makes the next bind show the upload area; every row is rebound.
            product.setStockImage("");
            notifyDataSetChanged();
        });

        // Only the received field changes here; the current and total fields keep their layout
        // settings.
        if(isEdit){
            holder.etReceived.setEnabled(true);
            holder.iv_profile_close.setVisibility(View.VISIBLE);
        }else {
            holder.etReceived.setEnabled(false);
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
        TextView tvLblCurrent, tvLblReceived, tvLblTotal, tv_product_name;
        EditText etCurrent, etReceived, etTotal;
        LinearLayout ll_parent, ll_attachment_one, ll_empty_upload_one;
        RelativeLayout rl_profile_image;
        ImageView iv_profile_image, iv_profile_close;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvLblCurrent = itemView.findViewById(R.id.tvLblCurrent);
            tvLblReceived = itemView.findViewById(R.id.tvLblReceived);
            tvLblTotal = itemView.findViewById(R.id.tvLblTotal);

            etCurrent = itemView.findViewById(R.id.etCurrent);
            etReceived = itemView.findViewById(R.id.etReceived);
            etTotal = itemView.findViewById(R.id.etTotal);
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

             // Attached once per holder and reads the current position on each change; it also
             // fires when onBindViewHolder sets the received text, after the current field has
             // already been filled for that product.
             etReceived.addTextChangedListener(new TextWatcher() {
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

                     // Not trimmed, so " 5" fails to parse; that, empty text, letters or a number
                     // beyond int range all give 0.
                     String receivedStockStr = s.toString();
                     int receivedStock = receivedStockStr.isEmpty() ? 0 : 0;

                     try {
                         receivedStock = Integer.parseInt(receivedStockStr);
                     } catch (NumberFormatException e) {
                         receivedStock = 0;
                     }

                     // Update received stock
                     products.get(adapterPosition).setReceivedStock(receivedStock);
                     // The visible current field is preferred; the product's value is used only
                     // when the field is empty or not a number.
                     int currentStock = products.get(adapterPosition).getCurrentStock();
                     String currentStockStr = etCurrent.getText() != null ? etCurrent.getText().toString() : "";
                     if (!currentStockStr.isEmpty()) {
                         try {
                             currentStock = Integer.parseInt(currentStockStr);
                         } catch (NumberFormatException e) {
                             currentStock = products.get(adapterPosition).getCurrentStock();
                         }
                     }

                     // Calculate the total stock as sum of current stock and received stock
                     int totalStock = currentStock + receivedStock;
                     // Example: current 8 and a typed received 5 give 13, stored on the product
                     // and shown; sums beyond int range wrap around.
                     products.get(adapterPosition).setTotalStock(totalStock);
                     // Writing the total field does not re-enter this watcher, which listens only
                     // to the received field.
                     etTotal.setText(String.valueOf(totalStock));
                 }

                 @Override
                 public void afterTextChanged(Editable s) {
                 }
             });

        }


    }

}
