package com.lanvitia.peopledesk.teamleader.notification.geofilter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the same offset on every side of each grid item, so neighbouring items are two offsets
 * apart. The offset is read once from a dimension resource.
 */
public class GridOffsetDecoration extends RecyclerView.ItemDecoration {

    private final int mItemOffset;

    public GridOffsetDecoration(int itemOffset) {
        mItemOffset = itemOffset;
    }

    public GridOffsetDecoration(@NonNull Context context, @DimenRes int itemOffsetId) {
        this(context.getResources().getDimensionPixelSize(itemOffsetId));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
    }
}
