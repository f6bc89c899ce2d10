/*
 * Binds a list of product stock entries to rows that each show a product name, three numeric
 * fields (os, cs, ret), optional titles and an optional image attachment area. The list is held by
 * reference, and the TextWatchers in the ViewHolder write typed values straight into its Product
 * objects, so the caller reads the entered numbers from its own list. title1 and title2 must be
 * set to non-null strings before the first bind, because onBindViewHolder calls equals on them.
 * Picking an image is handed to AddNewPromoteStockActivity with the row index. Clearing an image
 * empties the product's field and rebinds every row.
 */
package com.lanvitia.peopledesk.beats.visualmerchand;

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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.beats.visualmerchand.model.AddNewPromoteStockResponse;
import com.lanvitia.peopledesk.utils.ImageUtils;

import java.util.List;

public class AddNewPromoteAdapter extends RecyclerView.Adapter<AddNewPromoteAdapter.ViewHolder>{
    /**
     * The caller's list itself is kept, so edits made through the row fields appear in the
     * caller's Product objects.
     */
    List<AddNewPromoteStockResponse.Product> products;
    String title1, title2,title3;
    boolean isEdit;
    /**
     * At -1 the cs and ret fields stay visible, because -1 is not one of the ids that hide them.
     */
    private int sub_module_id = -1;
    /**
     * Only the value 1 shows the attachment area; any other value, including the default 0, hides
     * it.
     */
    private int addImageFlag = 0;
    Activity addSaleActivity;

    public AddNewPromoteAdapter(Activity addsale, List<AddNewPromoteStockResponse.Product> product, boolean isEdit) {
        this.products = product;
        this.addSaleActivity = addsale;
        this.isEdit = isEdit;
    }

    public void setSub_module_id(int sub_module_id) {
        this.sub_module_id = sub_module_id;
    }

    /**
     * The argument is unboxed into an int, so it must not be null.
     */
    public void setAddImageFlag(Integer integer) {
        addImageFlag = integer;
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }
    public void setTitle3(String title3) {
        this.title3 = title3;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_add_new_promote, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final AddNewPromoteStockResponse.Product promoteStockData = products.get(position);
        // An empty title hides its TextView entirely instead of showing a blank line.
        if (title1.equals("")) {
            holder.tv_title1.setVisibility(View.GONE);
        } else {
            holder.tv_title1.setVisibility(View.VISIBLE);
            holder.tv_title1.setText(title1);
        }
        if (title2.equals("")) {
            holder.tv_title2.setVisibility(View.GONE);
        } else {
            holder.tv_title2.setVisibility(View.VISIBLE);
            holder.tv_title2.setText(title2);
        }
        // For these ids the cs and ret fields are hidden, but their values are still bound below.
        // With id 5, for example, both stay visible.
        if (sub_module_id == 3 || sub_module_id == 4 || sub_module_id == 7 || sub_module_id == 10 || sub_module_id == 12 || sub_module_id == 19) {
            holder.et_cs.setVisibility(View.GONE);
            holder.et_ret.setVisibility(View.GONE);
        } else {
            holder.et_cs.setVisibility(View.VISIBLE);
            holder.et_ret.setVisibility(View.VISIBLE);
        }
        holder.tv_product_name.setText(promoteStockData.getProduct_name());
        // A value of zero or below is shown only as a hint over an empty field. For os = 0 the
        // field shows a grey "0", and the user types into empty text instead of deleting the
        // digit.
        if (promoteStockData.getOs() <= 0) {
            holder.et_os.setText("");
            holder.et_os.setHint(String.valueOf(promoteStockData.getOs()));
        } else {
            holder.et_os.setText(String.valueOf(promoteStockData.getOs()));
        }
        if (promoteStockData.getCs() <= 0) {
            holder.et_cs.setText("");
            holder.et_cs.setHint(String.valueOf(promoteStockData.getCs()));
        } else {
            holder.et_cs.setText(String.valueOf(promoteStockData.getCs()));
        }
        if (promoteStockData.getRet() <= 0) {
            holder.et_ret.setText("");
            holder.et_ret.setHint(String.valueOf(promoteStockData.getRet()));
        } else {
            holder.et_ret.setText(String.valueOf(promoteStockData.getRet()));
        }
        // When the flag is 1, an empty stockImage shows the upload placeholder; otherwise the
        // stored image is loaded into the preview.
        if (addImageFlag == 1) {
            holder.ll_attachment_one.setVisibility(View.VISIBLE);
            if (promoteStockData.getStockImage().isEmpty()) {
                holder.ll_empty_upload_one.setVisibility(View.VISIBLE);
                holder.rl_profile_image.setVisibility(View.GONE);
            } else {
                holder.ll_empty_upload_one.setVisibility(View.GONE);
                holder.rl_profile_image.setVisibility(View.VISIBLE);
                ImageUtils.loadImage(addSaleActivity, holder.iv_profile_image, promoteStockData.getStockImage(), false, false);
            }
        } else {
            holder.ll_attachment_one.setVisibility(View.GONE);
        }
        // The listener is set again on every bind, so the captured position belongs to the row now
        // shown. It acts only when the hosting activity is AddNewPromoteStockActivity, which uses
        // the index to know which product receives the picked image.
        holder.ll_empty_upload_one.setOnClickListener(view -> {
            if (addSaleActivity instanceof AddNewPromoteStockActivity) {
                ((AddNewPromoteStockActivity)addSaleActivity).callIntentPicker(position);
            }
        });
        // Clears the image on the captured product, then rebinds all rows so this row switches
        // back to the upload placeholder.
        holder.iv_profile_close.setOnClickListener(view -> {
            promoteStockData.setStockImage("");
            notifyDataSetChanged();
        });
        // The close icon is made INVISIBLE rather than GONE, so it keeps its layout space in
        // read-only mode. The upload placeholder remains clickable in both modes.
        if (isEdit) {
            holder.et_os.setEnabled(true);
            holder.et_cs.setEnabled(true);
            holder.et_ret.setEnabled(true);
            holder.iv_profile_close.setVisibility(View.VISIBLE);
        } else {
            holder.et_os.setEnabled(false);
            holder.et_cs.setEnabled(false);
            holder.et_ret.setEnabled(false);
            holder.iv_profile_close.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids equal positions, so an item's id changes whenever it moves in the list.
        return position;
    }

    /**
     * A non-static inner class, so the watchers and the background code can read the adapter's
     * products and addSaleActivity.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title1,tv_title2, tv_title3, tv_product_name;
        EditText et_os, et_cs, et_ret;
        ImageView iv_profile_image, iv_profile_close;
        LinearLayout ll_ret_stock;
        RelativeLayout rl_profile_image;
        LinearLayout ll_attachment_one, ll_empty_upload_one, ll_parent;


        public ViewHolder(View view) {
            super(view);
            tv_title1 = view.findViewById(R.id.tv_title1);
            tv_title2 = view.findViewById(R.id.tv_title2);
            tv_title3 = view.findViewById(R.id.tv_title3);
            ll_ret_stock = view.findViewById(R.id.ll_ret_stock);
            ll_parent = view.findViewById(R.id.ll_parent);
            ll_attachment_one = view.findViewById(R.id.ll_attachment_one);
            ll_empty_upload_one = view.findViewById(R.id.ll_empty_upload_one);
            rl_profile_image = view.findViewById(R.id.rl_profile_image);
            iv_profile_image = view.findViewById(R.id.iv_profile_image);
            iv_profile_close = view.findViewById(R.id.iv_profile_close);
            et_os = view.findViewById(R.id.et_os);
            et_cs = view.findViewById(R.id.et_cs);
            et_ret = view.findViewById(R.id.et_ret);
            tv_product_name = view.findViewById(R.id.tv_product_name);
            // Gives each row a white background with a corner radius of 20 pixels, built in code.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor((ContextCompat.getColor(addSaleActivity, R.color.white)));
            drawable.setCornerRadius(20);
            ll_parent.setBackground(drawable);
            // Each watcher is attached once per holder and looks up its product by
            // getAdapterPosition on every change. A recycled holder therefore writes into
            // whichever product it currently shows. NO_POSITION skips changes while the holder has
            // no adapter position. Empty text is stored as 0; otherwise Integer.valueOf parses the
            // text, for example "12" to 12. Text that is not an integer, or one above
            // Integer.MAX_VALUE, throws NumberFormatException.
            et_os.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (charSequence.toString().isEmpty()) {
                        products.get(getAdapterPosition()).setOs(0);
                    } else {
                        products.get(getAdapterPosition()).setOs(Integer.valueOf(charSequence.toString()));
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {}
            });
            // Follows the same rules as the os watcher, writing to ret: empty text becomes 0, and
            // other text is parsed as an integer.
            et_ret.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (charSequence.toString().isEmpty()) {
                        products.get(getAdapterPosition()).setRet(0);
                    } else {
                        products.get(getAdapterPosition()).setRet(Integer.valueOf(charSequence.toString()));
                    }
                }
                @Override
                public void afterTextChanged(Editable editable) {}
            });
            // Follows the same rules as the os watcher, writing to cs. It still updates the model
            // when the field is hidden for the listed sub module ids.
            et_cs.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (charSequence.toString().isEmpty()) {
                        products.get(getAdapterPosition()).setCs(0);
                    } else {
                        products.get(getAdapterPosition()).setCs(Integer.valueOf(charSequence.toString()));
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {}
            });
        }
    }
}
