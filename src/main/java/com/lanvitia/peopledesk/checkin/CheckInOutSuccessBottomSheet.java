/*
 * Shows the outcome of a check-in or check-out in a bottom sheet that cannot be cancelled, filling
 * an icon, title and description from a CheckInCheckOutResponse and, when the response carries
 * banners, a clickable banner list. All wiring happens in onCreate: it inflates the layout, styles
 * the card and close button, may play a jingle on check-out, then picks one of two paths. With
 * banners, the list and close button appear after one second and the user leaves by tapping close;
 * without banners, the sheet closes itself after 2.5 seconds. Both exits restart the task at
 * DashboardActivity and finish the hosting activity.
 */
package com.lanvitia.peopledesk.checkin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.dashboard.DashboardActivity;
import com.lanvitia.peopledesk.utils.CleverTapAnalytics;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.ProjectUtils;

public class CheckInOutSuccessBottomSheet extends BottomSheetDialog {
    ImageView iv_icon;
    LinearLayoutCompat ll_close;
    TextView tv_title, tv_desc;
    Activity activity;
    /**
     * Compared with "check_in" and "check_out" through equals, so it must not be null.
     */
    String pageFrom;
    CheckInCheckOutResponse result;
    RecyclerView rv_list;
    LinearLayout ll_check_in_check_out, ll_list;

    public CheckInOutSuccessBottomSheet(Activity activity, String pageFrom, CheckInCheckOutResponse result) {
        super(activity, R.style.SheetDialogBlack);
        this.activity = activity;
        this.pageFrom = pageFrom;
        this.result = result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With cancel disabled, back presses and outside taps do not close the sheet; the close
        // button and the timed auto-close are the only exits.
        setCancelable(false);
        setContentView(R.layout.bottomsheet_check_in_out_success);
        if (getWindow() != null)
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ll_check_in_check_out = findViewById(R.id.ll_check_in_check_out);
        ll_list = findViewById(R.id.ll_list);
        iv_icon = findViewById(R.id.iv_icon);
        tv_title = findViewById(R.id.tv_title);
        tv_desc = findViewById(R.id.tv_desc);
        rv_list = findViewById(R.id.rv_list);
        ll_close = findViewById(R.id.ll_close);

        GradientDrawable bgShape = new GradientDrawable();
        bgShape.setColor(Color.parseColor("#effdfa"));
        bgShape.setCornerRadius(15.0F);
        ll_check_in_check_out.setBackground(bgShape);

        GradientDrawable close_shape = new GradientDrawable();
        close_shape.setColor(Color.parseColor("#3bffffff"));
        close_shape.setStroke(2, Color.parseColor("#33ffffff"));
        close_shape.setCornerRadius(50.0F);
        ll_close.setBackground(close_shape);


        // Only the check-out path can play the jingle, and only when the checkout jingle module is
        // enabled; the callback passed in does nothing.
        if (pageFrom.equals("check_out") && ProjectUtils.checkJingleModuleEnable("checkout")) {
            ProjectUtils.playJingleSound(activity, (v, pos) -> {
            });
        }


        ll_close.setOnClickListener(v -> {
            dismiss();
            Intent intent = new Intent(activity, DashboardActivity.class);
            // CLEAR_TASK with NEW_TASK removes every activity in the task and starts the dashboard
            // as its new root, so back cannot return to the check-in screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            activity.finish();
        });

        ImageUtils.loadImage(activity, iv_icon, result.getGreetingIcon(), false, false);
        tv_title.setText(result.getMessage());
        tv_desc.setText(result.getGreetingMessage());

        // getMarqetBannersList never returns null, so a response without banners takes the
        // auto-close branch below.
        if (result.getMarqetBannersList().size() > 0) {
            // The list and the close button start hidden, so only the greeting shows until the
            // delayed post below reveals them.
            ll_list.setVisibility(View.GONE);
            ll_close.setVisibility(View.GONE);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity.getApplicationContext());
            rv_list.setLayoutManager(layoutManager);

            // Set up RecyclerView adapter and set it to the RecyclerView
            CheckInOutSuccessAdapter adapter = new CheckInOutSuccessAdapter(activity, result.getMarqetBannersList());
            rv_list.setAdapter(adapter);

            adapter.setOnItemClickListener((v, pos) -> {
                if (pageFrom.equals("check_in")) {
                    // Any pageFrom other than "check_in", including "check_out", logs a check-out
                    // banner click; pos indexes the same list that was handed to the adapter.
                    CleverTapAnalytics.setCheckInBannerClick(result.getMarqetBannersList().get(pos).getProductId(), result.getMarqetBannersList().get(pos).getProductName());
                } else {
                    CleverTapAnalytics.setCheckOutBannerClick(result.getMarqetBannersList().get(pos).getProductId(), result.getMarqetBannersList().get(pos).getProductName());
                }
                ProjectUtils.redirect(activity, 0, 0, "marqet", "", result.getMarqetBannersList().get(pos).getProductRedirectUrl(), "", "CHECK_IN_OUT");
            });

            // After 1000 ms both views become visible; until then the sheet offers no way to close
            // it.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    ll_list.setVisibility(View.VISIBLE);
                    ll_close.setVisibility(View.VISIBLE);
                }
            }, 1000);

        } else {
            ll_close.setVisibility(View.GONE);
            ll_list.setVisibility(View.GONE);
            // After 2500 ms the sheet dismisses itself and navigates exactly as the close button
            // does.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                dismiss();
                Intent intent = new Intent(activity, DashboardActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                activity.finish();
            }, 2500);
        }
    }
}
