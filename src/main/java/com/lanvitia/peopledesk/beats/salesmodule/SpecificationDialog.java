/*
 * Shows a product's specifications as title/value rows in a dialog with no title bar that spans
 * the full window width. The rows are built once, in onCreate, from the list given to the
 * constructor. onCreate sets up the window and then calls initViews, which wires the close icon,
 * clears the container and inflates one row for each specification.
 */
package com.lanvitia.peopledesk.beats.salesmodule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.beatstab.ProductDetails;

import java.util.List;

public class SpecificationDialog extends Dialog {

    private Activity context;
    private List<ProductDetails.Specification> specifications;
    LinearLayout ll_product_spec;
    ImageView iv_close;

    public SpecificationDialog(@NonNull Activity context, List<ProductDetails.Specification> specifications) {
        super(context);

        this.context = context;
        this.specifications = specifications;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_show_specification);
        if (getWindow() != null) {
            // Applied after the content is set so the dialog fills the width while its height fits
            // the rows.
            getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        setTitle("");
        initViews();
    }

    private void initViews() {

        ll_product_spec = findViewById(R.id.ll_product_spec);
        iv_close = findViewById(R.id.iv_close);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel() notifies any cancel listener and then dismisses the dialog.
                SpecificationDialog.this.cancel();
            }
        });


        // Clears any children the container holds, so only the specification rows below remain.
        ll_product_spec.removeAllViews();
        ll_product_spec.removeAllViewsInLayout();

        // An empty list leaves the container with no rows.
        for (int indexData = 0; indexData < specifications.size(); indexData++) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null root, the layout_ attributes on the row's XML root are ignored, and
            // addView gives the row LinearLayout's default params.
            View view = inflater.inflate(R.layout.row_product_specs, null);
            TextView tv_text_left = view.findViewById(R.id.tv_text_left);
            TextView tv_text_right = view.findViewById(R.id.tv_text_right);

            tv_text_left.setText(specifications.get(indexData).getTitle());
            tv_text_right.setText(specifications.get(indexData).getValue());

            ll_product_spec.addView(view);
        }

        ll_product_spec.requestLayout();
        ll_product_spec.invalidate();
    }
}
