/*
 * Shows a bottom sheet of languages and tracks which single row is selected. The stored language
 * preference is preselected, falling back to "en" when none is stored. Row taps come from
 * LanguageDialogAdapter through a lambda that moves the "Y" flag between items in the shared
 * listData and refreshes the list. The submit button passes the current position to the caller's
 * DialogCallBackClickListener. Selection flags are written directly into the caller's list
 * objects.
 */
package com.lanvitia.peopledesk.dashboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;

import java.util.List;

public class LanguageDialog extends BottomSheetDialog {
    private Context context;
    private List<ListDialogResponse> listData;
    private DialogCallBackClickListener mCallBack;
    private RecyclerView rv_dialog_text;
    LanguageDialogAdapter mViewAdapter;

    ImageView iv_close;
    LinearLayout ll_submit;
    TextView tv_rejection_nodata;

    /**
     * -1 means nothing is selected, and submit ignores taps while it stays -1.
     */
    int selectedPos = -1;

    public LanguageDialog(Context context, List<ListDialogResponse> listData, DialogCallBackClickListener mCallBack) {
        super(context, R.style.SheetDialog);
        this.context = context;
        this.listData = listData;
        this.mCallBack = mCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_dialog_language);
        if (getWindow() != null)
            getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        // Tapping outside or pressing Back does not close the sheet; only the close icon, submit
        // handling or closeDialog can.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setTitle("");
        initViews();
    }

    private void initViews() {
        ll_submit = (LinearLayout) findViewById(R.id.ll_submit);
        tv_rejection_nodata = (TextView) findViewById(R.id.tv_rejection_nodata);
        rv_dialog_text = (RecyclerView) findViewById(R.id.rv_dialog_text);
        iv_close = (ImageView) findViewById(com.inedgenxt.R.id.iv_close);

        // Marks the first item whose data type matches the stored preference, ignoring case, so a
        // stored "HI" matches "hi".
        for (int i = 0; i < listData.size(); i++) {
            if (LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_desklanguage_pref_key").equalsIgnoreCase(listData.get(i).getDataType())) {
                selectedPos = i;
                listData.get(i).setSelected("Y");
                break;
            }
        }

        // The "en" fallback applies only when the stored preference is empty. A non-empty
        // preference that matches no item leaves selectedPos at -1.
        if (LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_desklanguage_pref_key").isEmpty()) {
            for (int i = 0; i < listData.size(); i++) {
                if (listData.get(i).getDataType().equalsIgnoreCase("en")) {
                    selectedPos = i;
                    listData.get(i).setSelected("Y");
                    break;
                }
            }
        }
        // The lambda parameter shadows the field, hence this.selectedPos. Example: if item 0 is
        // selected and row 2 is tapped, item 0 becomes "N", item 2 becomes "Y" and selectedPos
        // becomes 2. notifyDataSetChanged then rebinds every row so only one shows as selected.
        mViewAdapter = new LanguageDialogAdapter(this, listData, (dialog, selectedPos) -> {
            if (this.selectedPos >= 0)
                listData.get(this.selectedPos).setSelected("N");
            this.selectedPos = selectedPos;
            listData.get(this.selectedPos).setSelected("Y");
            mViewAdapter.notifyDataSetChanged();
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context.getApplicationContext());
        rv_dialog_text.setLayoutManager(mLayoutManager);
        rv_dialog_text.setItemAnimator(new DefaultItemAnimator());
        rv_dialog_text.setAdapter(mViewAdapter);

        // The submit background is recolored green with a zero-width stroke, so no border shows.
        // The 12f corner radius is in pixels, not dp.
        GradientDrawable border = (GradientDrawable) context.getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic);
        border.setColor(ContextCompat.getColor(context, R.color.ft_green)); //default background color
        border.setStroke(0, Color.parseColor("#FFFFFF"));
        border.setCornerRadius(12f);
        ll_submit.setBackground(border);

        // An empty list hides the RecyclerView and shows the no-data text instead.
        if (listData.size() > 0) {
            rv_dialog_text.setVisibility(View.VISIBLE);
            tv_rejection_nodata.setVisibility(View.GONE);
        } else {
            rv_dialog_text.setVisibility(View.GONE);
            tv_rejection_nodata.setVisibility(View.VISIBLE);
        }

        // Submit does not dismiss the sheet; the callback receives this dialog and the position
        // and decides what happens next.
        ll_submit.setOnClickListener(view -> {
            if (selectedPos >= 0)
                mCallBack.onSelect(this, selectedPos);
        });
        iv_close.setOnClickListener(view -> {
            dismiss();
        });
    }

    /**
     * Lets the owner close the sheet, for example from inside the onSelect callback.
     */
    public void closeDialog() {
        dismiss();
    }

}
