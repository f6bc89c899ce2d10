/*
 * Shows a dialog describing the tax regime choice, using text and a table image from the
 * dashboard's TaxRegime data. The user picks one of two radio options and taps submit to hand the
 * choice to a callback. The radio listener records 0 for the existing regime and 1 for the new one
 * in taxRegimeFlag. The submit button passes that value to CallBack.OnClick. Submitting does not
 * dismiss the dialog itself.
 */
package com.lanvitia.peopledesk.dashboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.dashboard.DashboardResult;
import com.lanvitia.peopledesk.utils.LangUtils;

public class ITDeclarationFlashDialog extends Dialog {

    private Context context;
    private DashboardResult.TaxRegime taxRegime;
    private CallBack callBack;
    /**
     * Stays -1 until a radio button is checked, so submitting without a choice reports -1.
     */
    private int taxRegimeFlag = -1;
    /**
     * Any other checked id, including -1 when the group is cleared, leaves the previous value
     * unchanged.
     */
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = (group, checkedId) -> {
        if (checkedId == R.id.rb_existing_tax) {
            taxRegimeFlag = 0;
        } else if (checkedId == R.id.rb_new_tax) {
            taxRegimeFlag = 1;
        }
    };

    public ITDeclarationFlashDialog(@NonNull Activity context, DashboardResult.TaxRegime taxRegime, CallBack callBack) {
        super(context, R.style.MyDialog_TRANSPARENT);
        this.context = context;
        this.callBack = callBack;
        this.taxRegime = taxRegime;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requesting no title to present
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_it_declaration_flash_dialog);

        if (getWindow() != null) {
            // The dialog uses the full width, with its height sized to the content.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        setTitle("");

        initViews();
    }

    private void initViews() {
        TextView tvHeading = findViewById(R.id.tv_heading);
        TextView tvContentOne = findViewById(R.id.tv_content_one);
        TextView tvContentTwo = findViewById(R.id.tv_content_two);
        TextView tvContentThree = findViewById(R.id.tv_content_three);
        TextView tvContentFour = findViewById(R.id.tv_content_four);
        TextView tvSubmit = findViewById(R.id.tv_submit);
        ImageView ivTableContent = findViewById(R.id.iv_table_content);
        RadioGroup rgParent = findViewById(R.id.rg_parent);

        tvSubmit.setText(LangUtils.getLangData("submit"));

        rgParent.setOnCheckedChangeListener(onCheckedChangeListener);
        tvSubmit.setOnClickListener(view -> callSubmitButton());

        // With a null taxRegime, every text keeps its layout default and no image loads, but
        // submit still reports the flag.
        if (taxRegime != null) {
            tvHeading.setText(taxRegime.getTitle());
            tvContentOne.setText(taxRegime.getFirst_content());
            tvContentTwo.setText(taxRegime.getTex_link());
            tvContentThree.setText(taxRegime.getSecond_content());
            // Glide loads the table image from the URL string asynchronously into the image view.
            Glide.with(context).load(Uri.parse(taxRegime.getExample_table())).into(ivTableContent);
            try {
                // Indices 0 to 6 cover the six characters "Note :", which are made bold and black.
                // The text after that prefix keeps the view's own style. If setting up the spans
                // throws, the same text is set without any styling.
                Spannable spannable = new SpannableStringBuilder("Note : " + taxRegime.getThird_content());
                spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContentFour.setText(spannable);
            } catch (Exception e) {
                tvContentFour.setText("Note : " + taxRegime.getThird_content());
            }
        }
    }

    private void callSubmitButton() {
        // Requires that the constructor received a non-null callback.
        callBack.OnClick(taxRegimeFlag);
    }

    public interface CallBack {
        void OnClick(int taxRegimeFlag);
    }
}
