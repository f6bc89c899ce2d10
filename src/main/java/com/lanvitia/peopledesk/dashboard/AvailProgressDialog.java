/*
 * Shows a non-cancelable, untitled dialog on a transparent background that loops the
 * avail_loading.json Lottie animation, with the layout's status text hidden.
 */
package com.lanvitia.peopledesk.dashboard;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.lanvitia.peopledesk.R;

public class AvailProgressDialog extends Dialog  {

    Context context;

    public AvailProgressDialog(@NonNull Context context) {
        super(context, R.style.MyDialog_TRANSPARENT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps do not close it, so whoever shows it must call dismiss.
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (getWindow() != null)
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        setContentView(R.layout.dialog_avail_progress);

        LottieAnimationView lav = findViewById(R.id.lav_animation);

        TextView tv_status = findViewById(R.id.tv_status);
        tv_status.setVisibility(View.GONE);

        lav.setAnimation("avail_loading.json");
        lav.loop(true);
        lav.playAnimation();

    }


}
