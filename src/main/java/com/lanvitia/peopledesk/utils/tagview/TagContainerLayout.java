/*
 * Keeps a list of tag texts and one TagView child per tag in the same order. Index i in tags names
 * child i as long as children change only through these methods. Each add and remove updates both,
 * and a new tag takes the container's current cross setting and click listener. onMeasure and
 * onLayout both walk the visible children left to right with the same gaps, starting a new row
 * when the next tag would pass the right edge, so the rows laid out are the rows measured.
 * Selection state lives in each TagView; the container only reaches it by position.
 */
package com.lanvitia.peopledesk.utils.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out TagViews in rows, wrapping to a new row when the next tag does not fit. Tags can carry
 * a cross to remove them and, when the container is selectable, be marked selected.
 */
public class TagContainerLayout extends ViewGroup {

    private final float density;
    private int horizontalInterval;
    private int verticalInterval;
    /**
     * Read only when a TagView is built; setTags with a flag rebuilds every tag, so the new value
     * reaches all of them.
     */
    private boolean enableCross = false;
    private boolean isTagViewSelectable = false;
    private TagView.OnTagClickListener onTagClickListener;
    private final List<String> tags = new ArrayList<>();

    public TagContainerLayout(Context context) {
        this(context, null);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        // Both gaps are 8dp, for example 16 px at density 2, and no method here changes them
        // afterwards.
        horizontalInterval = (int) (8 * density);
        verticalInterval = (int) (8 * density);
    }

    /**
     * Replaces every tag. enableCross draws a cross on each tag to remove it.
     */
    public void setTags(List<String> tagList, boolean enableCross) {
        // Set before the rebuild so every recreated tag picks up the new cross setting.
        this.enableCross = enableCross;
        setTags(tagList);
    }

    public void setTags(List<String> tagList) {
        // Existing tags and views are dropped first; a null list leaves the container empty.
        tags.clear();
        removeAllViews();
        if (tagList != null) {
            for (String tag : tagList) {
                addTag(tag);
            }
        }
    }

    /**
     * A copy of the tags' texts in order.
     */
    public List<String> getTags() {
        return new ArrayList<>(tags);
    }

    public void addTag(String text) {
        addTag(text, tags.size());
    }

    public void addTag(String text, int position) {
        // An out-of-range position appends instead of failing: position 9 with 3 tags adds at
        // index 3.
        if (position < 0 || position > tags.size()) {
            position = tags.size();
        }
        // A null text becomes an empty string in both the view and the list, keeping the two in
        // step.
        TagView tagView = new TagView(getContext(), text == null ? "" : text, enableCross);
        tagView.setOnTagClickListener(onTagClickListener);
        tags.add(position, text == null ? "" : text);
        addView(tagView, position);
    }

    public void removeTag(int position) {
        // Out-of-range positions are ignored.
        if (position < 0 || position >= tags.size()) {
            return;
        }
        tags.remove(position);
        removeViewAt(position);
    }

    public void removeAllTags() {
        tags.clear();
        removeAllViews();
    }

    public TagView getTagView(int position) {
        // Returns null for an out-of-range position; the cast assumes every child is a TagView.
        if (position < 0 || position >= getChildCount()) {
            return null;
        }
        return (TagView) getChildAt(position);
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        this.onTagClickListener = listener;
        // Existing children are updated too, since addTag copies the listener only into new tags.
        for (int i = 0; i < getChildCount(); i++) {
            ((TagView) getChildAt(i)).setOnTagClickListener(listener);
        }
    }

    public void setIsTagViewSelectable(boolean isTagViewSelectable) {
        this.isTagViewSelectable = isTagViewSelectable;
    }

    public boolean getIsTagViewSelectable() {
        return isTagViewSelectable;
    }

    /**
     * Marks the tag selected and paints it in the given colours. Ignored unless the container was
     * made selectable.
     */
    public void selectTagView(int position, int backgroundColor, int textColor) {
        // Does nothing unless setIsTagViewSelectable(true) was called first, or when the position
        // is out of range.
        TagView tagView = getTagView(position);
        if (isTagViewSelectable && tagView != null) {
            tagView.selectView(backgroundColor, textColor);
        }
    }

    /**
     * Clears the tag's selection and paints it in the given colours.
     */
    public void deselectTagView(int position, int backgroundColor, int textColor) {
        TagView tagView = getTagView(position);
        // Gated by the same flag, so once selectability is turned off, tags already selected
        // cannot be deselected here.
        if (isTagViewSelectable && tagView != null) {
            tagView.deselectView(backgroundColor, textColor);
        }
    }

    public boolean isTagSelect(int position) {
        TagView tagView = getTagView(position);
        // Reads the tag's own flag without looking at selectability; an out-of-range position
        // gives false.
        return tagView != null && tagView.getIsViewSelected();
    }

    /**
     * Positions of the selected tags, in ascending order.
     */
    public List<Integer> getSelectedTagViewPositions() {
        List<Integer> positions = new ArrayList<>();
        // Walks the children in index order, so the positions come out ascending.
        for (int i = 0; i < getChildCount(); i++) {
            if (((TagView) getChildAt(i)).getIsViewSelected()) {
                positions.add(i);
            }
        }
        return positions;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit the row is unbounded and every tag fits on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize;
        int availableWidth = maxWidth == Integer.MAX_VALUE ? Integer.MAX_VALUE : maxWidth - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        int widestLine = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each tag may be as wide as the content area but no wider, so one long tag is capped
            // and TagView ellipsizes its text.
            int childWidthSpec = availableWidth == Integer.MAX_VALUE
                    ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(Math.max(availableWidth, 0), MeasureSpec.AT_MOST);
            child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // A row breaks only when it already holds a tag, so a tag as wide as the row gets a
            // row of its own. Example: available 300, gap 16, row at 200, next tag 100 gives 316 >
            // 300, so a new row starts.
            if (lineWidth > 0 && lineWidth + horizontalInterval + childWidth > availableWidth) {
                widestLine = Math.max(widestLine, lineWidth);
                // Adds the finished row's height plus one vertical gap; the last row's height is
                // added after the loop without a gap.
                totalHeight += lineHeight + verticalInterval;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += (lineWidth > 0 ? horizontalInterval : 0) + childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        widestLine = Math.max(widestLine, lineWidth);
        totalHeight += lineHeight;

        // EXACTLY keeps the parent's width; otherwise the widest row plus padding, capped by the
        // limit.
        int measuredWidth = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.min(widestLine + getPaddingLeft() + getPaddingRight(), maxWidth);
        // resolveSize reconciles the rows' total height with the parent's height rule.
        int measuredHeight = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Coordinates are relative to this view, so the right limit is its width minus the right
        // padding.
        int availableRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Same break rule as onMeasure, because x already includes the left padding and the
            // previous gap, so rows wrap where they were measured.
            if (x > getPaddingLeft() && x + childWidth > availableRight) {
                x = getPaddingLeft();
                y += lineHeight + verticalInterval;
                lineHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + childHeight);
            // The gap is added after every tag, even the last one in a row; the break check above
            // takes it into account.
            x += childWidth + horizontalInterval;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }
}
