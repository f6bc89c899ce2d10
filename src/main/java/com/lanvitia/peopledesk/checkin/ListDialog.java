/*
 * Shows a titled list of ListDialogResponse items in a bottom sheet and reports which row was
 * tapped through a DialogCallBackClickListener. The constructor only stores the title, list and
 * callback; the views are built later, when onCreate inflates the layout and calls initViews.
 * initViews reads those stored fields, so title and sessionList must be non-null by then. The
 * adapter is handed this dialog, so the callback receives the dialog along with the position and
 * can close it.
 */
package com.lanvitia.peopledesk.checkin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.List;

public class ListDialog extends BottomSheetDialog {

    private Context context;
    private List<ListDialogResponse> sessionList;
    private RecyclerView rv_dialog_text;
    private DialogCallBackClickListener mCallBack;
    String title;
    TextView tv_rejection_nodata, tv_title;
    private LinearLayoutCompat ll_close;

    /**
     * Passes the SheetDialog theme to the superclass, then stores the arguments for onCreate.
     */
    public ListDialog(@NonNull Context context, String title, List<ListDialogResponse> sessionList, DialogCallBackClickListener mCallBack) {
        super(context, R.style.SheetDialog);
        init(context, title, sessionList, mCallBack);
    }

    private void init(Context mContext, String title, List<ListDialogResponse> lectureList, DialogCallBackClickListener mCallBack) {
        this.context = mContext;
        this.sessionList = lectureList;
        this.mCallBack = mCallBack;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_dialog_list);
        // Stretches the sheet's window to full width and height; the null check skips this when
        // there is no window.
        if (getWindow() != null)
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setTitle("");
        initViews();
    }

    private void initViews() {
        tv_rejection_nodata = findViewById(R.id.tv_rejection_nodata);
        tv_title = findViewById(R.id.tv_title);
        ll_close = findViewById(R.id.ll_close);
        rv_dialog_text = findViewById(R.id.rv_dialog_text);

        // The adapter shares this sessionList reference rather than a copy of it.
        ListDialogAdapter dialogAdapter = new ListDialogAdapter(this, sessionList, mCallBack);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context.getApplicationContext());
        rv_dialog_text.setLayoutManager(linearLayoutManager);
        rv_dialog_text.setItemAnimator(new DefaultItemAnimator());
        rv_dialog_text.setAdapter(dialogAdapter);

        // Gives the close button a rounded background: a 2-pixel stroke and a 50-pixel corner
        // radius, set in code instead of a drawable resource.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#3bffffff"));
        gradientDrawable.setStroke(2, Color.parseColor("#33ffffff"));
        gradientDrawable.setCornerRadius(50f);
        ll_close.setBackground(gradientDrawable);
        ll_close.setOnClickListener(v -> dismiss());

        // Hides the header when the title is empty; a null title would throw here.
        if (title.equals("")) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setText(title);
            tv_title.setVisibility(View.VISIBLE);
        }

        // With an empty list, the no-data text replaces the RecyclerView; the adapter is still
        // attached and simply has zero rows.
        if (sessionList.size() > 0) {
            rv_dialog_text.setVisibility(View.VISIBLE);
            tv_rejection_nodata.setVisibility(View.GONE);
        } else {
            rv_dialog_text.setVisibility(View.GONE);
            tv_rejection_nodata.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Public way for callback holders to dismiss the sheet.
     */
    public void closeDialog() {
        dismiss();
    }
}
