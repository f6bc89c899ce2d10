/*
 * Feeds a ViewPager with one inflated page per slider item, showing either the small or the large
 * rounded image depending on the type string and reporting taps to a SliderClickListener. getCount
 * and getActualPosition work as a pair: the count may be Integer.MAX_VALUE, so every page position
 * is folded back into a list index before the list is read. Pages keep no saved state across
 * restores.
 */
package com.lanvitia.peopledesk.dashboard.autoscroller;

import android.app.Activity;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.dashboard.DashboardResult;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.views.RoundRectCornerImageView;

import java.util.List;

/**
 * Pager adapter for dashboard slider images. It pages endlessly unless there is at most one slide
 * or the type is "dummy".
 */
public class SlidingImage_Adapter extends PagerAdapter {


    /**
     * Read by getCount, getActualPosition and instantiateItem; its size decides whether paging is
     * endless.
     */
    private List<DashboardResult.Slider> sliderList;
    private LayoutInflater inflater;
    private Activity context;
    /**
     * Compared case-insensitively against "slider", "big_slider" and "dummy"; a null value would
     * throw in getCount.
     */
    private String mainType;
    private SliderClickListener sliderClickListener;


    public SlidingImage_Adapter(Activity context, List<DashboardResult.Slider> sliderList, String mainType, SliderClickListener sliderClickListener) {
        this.context = context;
        this.mainType = mainType;
        this.sliderList = sliderList;
        this.sliderClickListener = sliderClickListener;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // At most one slide, or the "dummy" type, gives a finite pager of the real size. Otherwise
        // Integer.MAX_VALUE lets the user keep swiping, and getActualPosition folds each position
        // back into the list.
        if (sliderList.size() <= 1 || mainType.equalsIgnoreCase("dummy")) {
            return sliderList.size();
        } else {
            return Integer.MAX_VALUE;
        }
    }

    /**
     * Maps a pager position to a list index by remainder, e.g. with three slides position 7 gives
     * 7 % 3 = 1, while positions below the size pass through. An empty list would divide by zero
     * here, but getCount then reports 0 pages.
     */
    public int getActualPosition(int position) {
        if (position >= sliderList.size()) {
            return position % sliderList.size();
        } else {
            return position;
        }
    }


    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View imageLayout = inflater.inflate(R.layout.slidingimages_layout, view, false);


        RoundRectCornerImageView detailsImage = (RoundRectCornerImageView) imageLayout.findViewById(R.id.iv_details_image1);
        RoundRectCornerImageView SmallImage = (RoundRectCornerImageView) imageLayout.findViewById(R.id.iv_banner_small);

        DashboardResult.Slider slider = sliderList.get(getActualPosition(position));

        // Any other type, "dummy" included, loads no image and sets no click listener, leaving
        // both views as the layout declares them.
        if (mainType.equalsIgnoreCase("slider")) {
            detailsImage.setVisibility(View.GONE);
            SmallImage.setVisibility(View.VISIBLE);
            SmallImage.setRadius(40);
            // An empty URL only skips loading; the click listener below is still attached.
            if (!slider.getImageUrl().equals("")) {
                ImageUtils.loadImage(context, SmallImage, slider.getImageUrl(), false, false);
            }
            // The lambda captures the raw position and folds it again at tap time, so it reports
            // the same slide this page shows.
            SmallImage.setOnClickListener(v -> sliderClickListener.onClickCallBack(sliderList.get(getActualPosition(position)), mainType));
        } else if (mainType.equalsIgnoreCase("big_slider")) {
            detailsImage.setVisibility(View.VISIBLE);
            SmallImage.setVisibility(View.GONE);
            detailsImage.setRadius(40);
            if (!slider.getImageUrl().equals("")) {
                ImageUtils.loadImage(context, detailsImage, slider.getImageUrl(), false, false);
            }
            detailsImage.setOnClickListener(v -> sliderClickListener.onClickCallBack(sliderList.get(getActualPosition(position)), mainType));
        }
        view.addView(imageLayout, 0);

        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }


    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Returning null here and doing nothing in restoreState means nothing about the pages survives
     * a state restore.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }


    public interface SliderClickListener {
        void onClickCallBack(DashboardResult.Slider slider, String mainType);
    }
}
