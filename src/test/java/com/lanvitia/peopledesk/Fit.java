package com.lanvitia.peopledesk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/**
 * How a screen lies on a phone of 360 by 740 dp: each control (a view that takes taps, or an edit box) that shows must
 * have a size, lie on the screen (or in a list or scroll view that brings it there) and take the touch at its middle,
 * not a view lying over it.
 */
public final class Fit {
    private Fit() {
    }

    /** The faults of the activity's window, laid out at the screen's size. */
    public static List<String> faults(Activity screen) {
        View root = screen.getWindow().getDecorView();
        layOut(root, false);
        return faults(root);
    }

    /** The faults of a dialog's window, laid out as a dialog on the screen (its height as its content needs). */
    public static List<String> faults(Dialog dialog) {
        View root = dialog.getWindow().getDecorView();
        layOut(root, true);
        return faults(root);
    }

    /**
     * A finger pressed and lifted at the middle of the view's part on the screen (a second after the last touch, as some
     * buttons ignore quick repeats): the window hands the touch down to whichever view takes it.
     */
    public static void touch(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = view.getRootView();
        Rect shown = new Rect();
        if (!view.getGlobalVisibleRect(shown)) {
            throw new AssertionError(name(view) + " is not on the screen");
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0);
        MotionEvent up = MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, shown.exactCenterX(), shown.exactCenterY(), 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void layOut(View root, boolean wrap) {
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
        if (!wrap || root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, wrap ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
    }

    private static List<String> faults(View root) {
        List<String> faults = new ArrayList<>();
        Rect screen = new Rect(0, 0, root.getWidth(), root.getHeight());
        walk(root, root, screen, faults);
        return faults;
    }

    private static void walk(View root, View view, Rect screen, List<String> faults) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean text = view instanceof TextView && ((TextView) view).getText().length() > 0;
        if (isControl(view) || text) {
            String fault = fault(root, view, screen, isControl(view));
            if (fault != null) {
                faults.add(name(view) + " " + fault);
            }
        }
        if (view instanceof ViewGroup && !(view instanceof AbsListView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                walk(root, ((ViewGroup) view).getChildAt(i), screen, faults);
            }
        }
    }

    private static boolean isControl(View view) {
        return view.isClickable() && view.hasOnClickListeners() || view instanceof EditText && view.isEnabled();
    }

    private static String fault(View root, View view, Rect screen, boolean control) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return "is " + view.getWidth() + " x " + view.getHeight() + " px";
        }
        Rect shown = new Rect();
        boolean scrolls = scrollsInto(view);
        if (!view.getGlobalVisibleRect(shown) || !shown.intersect(screen)) {
            return scrolls ? null : "lies off the screen at " + where(view);
        }
        if (scrolls && (shown.width() * 2 < view.getWidth() || shown.height() * 2 < view.getHeight())) {
            return null;
        }
        View target = control ? touched(root, shown.exactCenterX(), shown.exactCenterY())
                : painted(root, shown.exactCenterX(), shown.exactCenterY());
        if (target == null || !isWithin(target, view)) {
            return "at " + where(view) + " is covered by " + (target == null ? "nothing that takes the touch" : name(target) + " at " + where(target));
        }
        Integer background = background(view);
        if (view instanceof TextView && background != null && contrast(((TextView) view).getCurrentTextColor(), background) < 1.5) {
            return "at " + where(view) + " is written in the colour of its background";
        }
        return null;
    }

    /** Whether a list, a scroll view or a pager that shows holds the view, so that it can be brought onto the screen. */
    private static boolean scrollsInto(View view) {
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof ScrollView || p instanceof NestedScrollView || p instanceof HorizontalScrollView
                    || p instanceof RecyclerView || p instanceof AbsListView || p instanceof ViewPager
                    || p.getClass().getName().endsWith("ViewPager2")) {
                Rect shown = new Rect();
                if (((View) p).getGlobalVisibleRect(shown) && !shown.isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The view that a finger at (x, y) reaches, as a window hands a touch down: the topmost child that takes it. */
    private static View touched(View view, float x, float y) {
        return topmost(view, x, y, v -> v.isClickable() || v.isLongClickable() || v instanceof EditText);
    }

    /** The topmost view that paints at (x, y): a background, a text or a picture. */
    private static View painted(View view, float x, float y) {
        return topmost(view, x, y, v -> v.getBackground() != null && !(v.getBackground() instanceof ColorDrawable
                && Color.alpha(((ColorDrawable) v.getBackground()).getColor()) == 0)
                || v instanceof TextView && ((TextView) v).getText().length() > 0
                || v instanceof ImageView && ((ImageView) v).getDrawable() != null);
    }

    /** The topmost view at (x, y) that is such a view: children before their parent, the higher Z and later first. */
    private static View topmost(View view, float x, float y, Predicate<View> such) {
        Rect rect = new Rect();
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(rect) || !rect.contains((int) x, (int) y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            List<View> children = new ArrayList<>();
            for (int i = 0; i < group.getChildCount(); i++) {
                children.add(group.getChildAt(i));
            }
            children.sort((a, b) -> Float.compare(a.getZ(), b.getZ()));
            for (int i = children.size() - 1; i >= 0; i--) {
                View hit = topmost(children.get(i), x, y, such);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return such.test(view) ? view : null;
    }

    /** The colour that the view or its nearest parent fills itself with (white where none does; null for a picture). */
    private static Integer background(View view) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            Drawable drawable = ((View) v).getBackground();
            if (drawable instanceof ColorDrawable && Color.alpha(((ColorDrawable) drawable).getColor()) > 200) {
                return ((ColorDrawable) drawable).getColor();
            }
            if (drawable instanceof GradientDrawable && ((GradientDrawable) drawable).getColor() != null
                    && Color.alpha(((GradientDrawable) drawable).getColor().getDefaultColor()) > 200) {
                return ((GradientDrawable) drawable).getColor().getDefaultColor();
            }
            if (drawable != null && !(drawable instanceof ColorDrawable) && !(drawable instanceof GradientDrawable)) {
                return null;
            }
        }
        return Color.WHITE;
    }

    private static double contrast(int a, int b) {
        double la = Color.luminance(a) + 0.05;
        double lb = Color.luminance(b) + 0.05;
        return Math.max(la, lb) / Math.min(la, lb);
    }

    private static boolean isWithin(View view, View ancestor) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (v == ancestor) {
                return true;
            }
        }
        return false;
    }

    private static String where(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return "(" + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight() + ")";
    }

    private static String name(View view) {
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = "#" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException madeInCode) {
                id = "#" + view.getId();
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        return view.getClass().getSimpleName() + id + text;
    }

    /** Every shown view with its place and size, for reading a screen. */
    public static String report(View view) {
        StringBuilder out = new StringBuilder();
        report(view, "", out);
        return out.toString();
    }

    private static void report(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append(indent).append(name(view)).append(' ').append(where(view));
        if (view instanceof ImageView && ((ImageView) view).getDrawable() == null && view.getBackground() == null) {
            out.append(" (no picture)");
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                report(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }
}
