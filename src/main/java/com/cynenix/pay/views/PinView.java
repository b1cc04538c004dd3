/*
 * Draws a row of count dots, filled for each digit typed so far, and collects a numeric PIN from
 * the soft keyboard as key events. InputListener owns the StringBuilder that holds the digits. Its
 * callback, built in init, redraws on every change and forwards to the registered listeners only
 * when the input reaches count digits. init runs from the constructor and fixes the drawables and
 * content size that onMeasure and onDraw rely on. getPin, clear and paste read or rewrite the same
 * buffer.
 */
package com.cynenix.pay.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.cynenix.pay.R;
import com.cynenix.theme.AndroidUtilsKt;
import com.cynenix.tools.ViewUtilsKt;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class PinView extends View {

    public interface OnPinEnteredListener {
        void onPinEntered(PinView pinView, String currentInput);

        void onCanceled();
    }

    /**
     * Number of dots and the digit limit; init copies it into InputListener's maxCount and into
     * contentWidth, so a later change here reaches only onDraw's loop.
     */
    int count;

    private int itemWidth;
    private int spacing;
    private Drawable drawableActive;
    private Drawable drawableInactive;
    /**
     * Owns the digit buffer that onDraw, getPin, clear and paste all use.
     */
    private InputListener inputListener;

    private int itemHeight;
    private int contentWidth;
    private int contentHeight;
    /**
     * Last size chosen by onMeasure, which onDraw lays the dots out against; both are zero before
     * the first measure.
     */
    private int availableWidth;
    private int availableHeight;
    final CompositePinEnterListener listeners = new CompositePinEnterListener();

    /**
     * Listeners stay in the order added, duplicates included, and there is no way to remove one.
     */
    public void addOnPinEnteredListener(@NonNull OnPinEnteredListener listener) {
        listeners.addListener(listener);
    }

    public PinView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Fans each event out to every added listener in order; the loop re-reads size(), so a
     * listener added during dispatch is called in that same dispatch.
     */
    static class CompositePinEnterListener implements OnPinEnteredListener {

        private final List<OnPinEnteredListener> listeners = new ArrayList<>();

        public void addListener(@NonNull OnPinEnteredListener listener) {
            listeners.add(listener);
        }

        @Override
        public void onPinEntered(PinView pinView, String currentInput) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onPinEntered(pinView, currentInput);
            }
        }

        @Override
        public void onCanceled() {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onCanceled();
            }
        }

    }

    /**
     * Takes fixed preview values in edit mode and styled attributes when attrs are given;
     * otherwise it sets only black and gray tints.
     */
    private void init(Context context, AttributeSet attrs) {
        int tintFilled;
        int tintEmpty;
        int srcEmpty = R.drawable.pay_pin_dot_deactivated;
        int srcFill = R.drawable.pay_pin_dot_activated;
        if (!isInEditMode()) {
            if (attrs != null) {
                TypedArray a = context.getTheme().obtainStyledAttributes(
                        attrs,
                        R.styleable.pay_PinView, 0, 0
                );

                // recycle() sits in finally so the TypedArray is released even if a getter throws.
                try {
                    count = a.getInt(R.styleable.pay_PinView_pay_count, 4);

                    // Both tints fall back to the theme's colorPrimary, so without these
                    // attributes the two states differ only by drawable.
                    tintFilled = a.getColor(R.styleable.pay_PinView_pay_tint_filled, ViewUtilsKt.getThemeColor(context, R.attr.colorPrimary));
                    tintEmpty = a.getColor(R.styleable.pay_PinView_pay_tint_empty, ViewUtilsKt.getThemeColor(context, R.attr.colorPrimary));
                    srcFill = a.getResourceId(R.styleable.pay_PinView_pay_src_filled, srcFill);
                    srcEmpty = a.getResourceId(R.styleable.pay_PinView_pay_src_empty, srcEmpty);
                    spacing = a.getDimensionPixelSize(R.styleable.pay_PinView_pay_spacing, AndroidUtilsKt.dpToPx(10));
                } finally {
                    a.recycle();
                }
            } else {
                tintFilled = Color.BLACK;
                tintEmpty = Color.GRAY;
            }
        } else {
            // Layout-preview values; spacing here is 32 raw pixels, not dp.
            count = 4;
            spacing = 32;
            tintFilled = Color.BLACK;
            tintEmpty = Color.GRAY;
        }

        // noinspection ConstantConditions
        drawableActive = VectorDrawableCompat.create(getResources(), srcFill, context.getTheme());
        // noinspection ConstantConditions
        drawableInactive = VectorDrawableCompat.create(getResources(), srcEmpty, context.getTheme());

        DrawableCompat.setTint(drawableActive, tintFilled);
        DrawableCompat.setTint(drawableInactive, tintEmpty);

        // onDraw sizes every dot from a single itemWidth and itemHeight, so drawables of different
        // sizes are rejected with IllegalStateException.
        if (drawableActive.getIntrinsicWidth() != drawableInactive.getIntrinsicWidth() ||
                drawableActive.getIntrinsicHeight() != drawableInactive.getIntrinsicHeight()) {
            throw new IllegalStateException("Filled and drawableInactive drawables MUST be exactly the same size!");
        }

        itemWidth = drawableActive.getIntrinsicWidth();
        itemHeight = drawableActive.getIntrinsicHeight();

        contentHeight = drawableActive.getIntrinsicHeight();
        // There is no gap after the last dot: 4 dots of 24 px with 10 px spacing give 24*4 + 10*3
        // = 126 px.
        contentWidth = itemWidth * count + spacing * (count - 1);

        // Lets a tap give the view focus, so key events reach the listener set below.
        setFocusableInTouchMode(true);
        // Every change triggers a redraw, but listeners hear only a full PIN: with count 4, typing
        // 1, 2, 3 just redraws, and the fourth digit fires onPinEntered with "1234".
        setOnKeyListener(inputListener = new InputListener(new OnPinEnteredListener() {
            @Override
            public void onPinEntered(PinView pinView, String currentInput) {
                postInvalidate();
                if (currentInput.length() == count) {
                    listeners.onPinEntered(PinView.this, currentInput);
                }
            }


            @Override
            public void onCanceled() {
                listeners.onCanceled();
            }

        }, count));
        setFocusable(true);
        // Gaining focus opens the soft keyboard 100 ms later; losing focus does nothing.
        setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                postDelayed(this::openKeyboard, 100);
            }
        });
    }

    /**
     * Turns key-up events into edits of currentInput, up to maxCount digits, and reports each
     * change or a back key to its listener.
     */
    private static class InputListener implements OnKeyListener {
        public final StringBuilder currentInput = new StringBuilder();
        private final OnPinEnteredListener listener;
        private final int maxCount;

        public InputListener(@NonNull OnPinEnteredListener listener, int maxCount) {
            this.listener = listener;
            this.maxCount = maxCount;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only key-up counts, so one press adds one digit; key-down events return false and
            // pass on.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                int length = currentInput.length();
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    // Delete on an empty buffer changes nothing, so nothing is reported.
                    if (currentInput.length() > 0) {
                        currentInput.deleteCharAt(currentInput.length() - 1);
                    }
                } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Returning false leaves the back key unconsumed, so the framework's normal
                    // back handling still runs.
                    listener.onCanceled();
                    return false;
                } else if ((keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9)) {
                    // Digits beyond maxCount are dropped.
                    if (currentInput.length() < maxCount) {
                        currentInput.append((char) event.getUnicodeChar());
                    }
                }


                // Passes null as the view; the wrapper in init substitutes PinView.this. Only a change
                // is reported, so a key after a full PIN does not report it again.
                if (currentInput.length() != length) {
                    listener.onPinEntered(null, currentInput.toString());
                }
                // Every other key-up is consumed, including keys that changed nothing.
                return true;
            }

            return false;
        }

        public void clear() {
            currentInput.delete(0, currentInput.length());
        }
    }

    /**
     * Runs the default handling through super but always returns true so the view gets the whole
     * gesture; lifting the finger opens the keyboard.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        if (event.getAction() == MotionEvent.ACTION_UP) {
            openKeyboard();
        }

        return true;
    }

    /**
     * Asks the input method manager to show the soft keyboard for this view as an implicit
     * request.
     */
    private void openKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    /**
     * Requests a numeric keyboard; a BaseInputConnection that is not a full editor delivers typed
     * text as key events, which reach InputListener.
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER;
        outAttrs.label = "";
        outAttrs.actionLabel = null;

        return new BaseInputConnection(this, false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // With contentWidth 126 and 8 px padding on each side, the wanted width is 142: AT_MOST
        // 200 gives 142, AT_MOST 100 gives 100, and EXACTLY 300 gives 300.
        if (widthMode == MeasureSpec.EXACTLY) {
            //Must be this size
            availableWidth = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            availableWidth = Math.min(contentWidth + (getPaddingLeft() + getPaddingRight()), widthSize);
        } else {
            //Be whatever you want
            availableWidth = contentWidth + (getPaddingLeft() + getPaddingRight());
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            //Must be this size
            availableHeight = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            availableHeight = Math.min(contentHeight + (getPaddingTop() + getPaddingBottom()), heightSize);
        } else {
            //Be whatever you want
            availableHeight = contentHeight + (getPaddingTop() + getPaddingBottom());
        }
        setMeasuredDimension(availableWidth, availableHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centers the row in the full width but never starts left of the left padding: width 300
        // and content 126 give 87, while width 142 gives 8.
        int start = Math.max((availableWidth - contentWidth) / 2, getPaddingLeft());
        int top = getPaddingTop();
        // Each dot spans from the top padding to the bottom padding, so a view taller than its
        // content stretches the dots vertically while their width stays itemWidth.
        int bottom = Math.max(top + itemHeight, availableHeight - getPaddingBottom());

        for (int i = 0; i < count; i++) {
            Drawable currentDrawable;

            // Dot i is filled once more than i digits are typed: with "12", dots 0 and 1 are
            // filled.
            if (inputListener.currentInput.length() > i) {
                currentDrawable = drawableActive;
            } else {
                currentDrawable = drawableInactive;
            }

            // With 24 px dots and 10 px spacing, dot 2 starts 68 px after start.
            int offset = i * (itemWidth + spacing);

            currentDrawable.setBounds(start + offset, top, start + offset + itemWidth, bottom);
            currentDrawable.draw(canvas);
        }
    }

    public String getPin() {
        return inputListener.currentInput.toString();
    }


    public void clear() {
        inputListener.clear();
        invalidate();
    }

    /**
     * A length mismatch is only logged; the text replaces the input anyway, with no digit check
     * and no cap at count, and no listener call follows.
     */
    public void paste(String content) {
        if (content.length() != count) {
            Timber.e("Pin length mismatch! Your pin should have %s characters", count);
        }

        // Clearing first makes the paste replace the current input instead of extending it.
        clear();
        for (int i = 0; i < content.length(); i++) {
            inputListener.currentInput.append(content.charAt(i));
        }
    }
}
