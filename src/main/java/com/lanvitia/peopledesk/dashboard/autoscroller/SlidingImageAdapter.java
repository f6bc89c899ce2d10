/*
 * Shows a dashboard section's slider banners as rounded images of one fixed height. A tap on any
 * banner goes to the RevampDashboardCallBack tagged "SLIDERS", along with the section data, the
 * slider, the section index and the banner index.
 */
package com.lanvitia.peopledesk.dashboard.autoscroller;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.dashboard.hrmodule.RevampDashboardCallBack;
import com.lanvitia.peopledesk.databinding.SlidingimagesLayoutBinding;
import com.lanvitia.peopledesk.models.dashboard.Dashboard;
import com.lanvitia.peopledesk.models.dashboard.DashboardResult;
import com.lanvitia.peopledesk.utils.DeviceUtils;
import com.lanvitia.peopledesk.utils.ImageUtils;

import java.util.List;

public class SlidingImageAdapter extends RecyclerView.Adapter<SlidingImageAdapter.SliderViewHolder> {

    private Activity context;
    private Dashboard mainData;
    private List<DashboardResult.Slider> sliderList;
    private int sliderHeight = 0;
    private LayoutInflater inflater;
    private RevampDashboardCallBack revampDashboardCallBack;
    private int mainPosition;


    public SlidingImageAdapter(Activity context, Dashboard mainData, int mainPosition, RevampDashboardCallBack revampDashboardCallBack) {
        this.context = context;
        this.mainData = mainData;
        this.mainPosition = mainPosition;
        this.sliderList = this.mainData.getSlider();
        this.revampDashboardCallBack = revampDashboardCallBack;
        inflater = LayoutInflater.from(context);
        // The height is the device width divided by 2.2 and truncated, so a getWidth of 1080 gives
        // 490 pixels. It is worked out once and used for every banner.
        sliderHeight = (int) (DeviceUtils.getWidth(context) / 2.2);
    }

    @Override
    public SlidingImageAdapter.SliderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SlidingImageAdapter.SliderViewHolder(SlidingimagesLayoutBinding.inflate(inflater, parent,false));
    }

    @Override
    public void onBindViewHolder(SlidingImageAdapter.SliderViewHolder holder, int position) {
        DashboardResult.Slider mSlider = this.sliderList.get(position);

        holder.binding.ivBannerSmall.setRadius(40f);
        ImageUtils.loadImage(context, holder.binding.ivBannerSmall, mSlider.getImageUrl(), false, false);
        // The listener captures the position given to this bind and is replaced whenever the
        // holder is bound again.
        holder.binding.ivBannerSmall.setOnClickListener(view -> revampDashboardCallBack.onActionCall(mainData, sliderList.get(position), mainPosition, position, "SLIDERS"));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, sliderHeight);
        int margin = (int) DeviceUtils.dp2px(context, 15f);
        // A lone banner is inset 15dp on both sides. With several banners only the start margin is
        // set and the end margin is zero.
        if (this.sliderList.size() == 1) {
            params.setMargins((int) margin, 0, margin, 0);
        } else {
            params.setMargins((int) margin, 0, 0, 0);

        }

        holder.binding.ivBannerSmall.setLayoutParams(params);
    }


    @Override
    public int getItemCount() {
        return this.sliderList.size();
    }

    /**
     * Keeps the inflated binding so each bind reaches ivBannerSmall without view lookups.
     */
    public class SliderViewHolder extends RecyclerView.ViewHolder {

        SlidingimagesLayoutBinding binding;

        public SliderViewHolder(SlidingimagesLayoutBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }
    }

    /**
     * Declares a per-slider click callback that takes the slider and a screen type. Clicks in this
     * adapter go through RevampDashboardCallBack instead.
     */
    public interface SliderClickListener {
        void onClickCallBack(DashboardResult.Slider slider, String screenType);
    }
}
