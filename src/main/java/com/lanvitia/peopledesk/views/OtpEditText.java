package com.lanvitia.peopledesk.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * One-line field for an OTP drawn as separate digit boxes: each digit sits over its own underline.
 * The number of boxes is the field's maxLength (6 when none is set). Copy and paste menus are
 * turned off; the text itself is ordinary EditText text.
 */
public class OtpEditText extends AppCompatEditText {

    private static final int DEFAULT_LENGTH = 6;

    private float mSpace;
    private float mLineSpacing;
    private float mLineStroke;
    private int mNumChars = DEFAULT_LENGTH;
    private Paint mLinesPaint;

    public OtpEditText(Context context) {
        super(context);
        init(context, null);
    }

    public OtpEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public OtpEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        float density = context.getResources().getDisplayMetrics().density;
        mSpace = 8 * density;
        mLineSpacing = 8 * density;
        mLineStroke = 1.5f * density;
        if (attrs != null) {
            int maxLength = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", DEFAULT_LENGTH);
            mNumChars = maxLength > 0 ? maxLength : DEFAULT_LENGTH;
        }
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mNumChars)});
        if (getInputType() == InputType.TYPE_NULL || getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE)) {
            setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        setSingleLine(true);
        setBackgroundResource(0);
        setCursorVisible(false);
        mLinesPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinesPaint.setStrokeWidth(mLineStroke);
        mLinesPaint.setColor(Color.GRAY);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

        setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // The caret always stays after the last digit.
        CharSequence text = getText();
        if (text != null && (selStart != text.length() || selEnd != text.length())) {
            setSelection(text.length());
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int availableWidth = getWidth() - getPaddingRight() - getPaddingLeft();
        float charSize = mSpace < 0 ? availableWidth / (mNumChars * 2f - 1)
                : (availableWidth - (mSpace * (mNumChars - 1))) / mNumChars;
        int startX = getPaddingLeft();
        int bottom = getHeight() - getPaddingBottom();

        CharSequence text = getText();
        int textLength = text == null ? 0 : text.length();
        float[] textWidths = new float[textLength];
        getPaint().getTextWidths(text == null ? "" : text.toString(), 0, textLength, textWidths);
        getPaint().setColor(getCurrentTextColor());

        for (int i = 0; i < mNumChars; i++) {
            mLinesPaint.setColor(i < textLength ? getCurrentTextColor() : Color.GRAY);
            canvas.drawLine(startX, bottom, startX + charSize, bottom, mLinesPaint);
            if (i < textLength) {
                float middle = startX + charSize / 2;
                canvas.drawText(text, i, i + 1, middle - textWidths[i] / 2, bottom - mLineSpacing, getPaint());
            }
            startX += (int) (charSize + mSpace);
        }
    }
}
