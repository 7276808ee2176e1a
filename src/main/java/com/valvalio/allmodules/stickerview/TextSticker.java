/*
 * Draws a text over a background drawable: the background fixes the sticker's size, drawContent
 * lays the text out in that box, and resizeText picks the text size. Each draw and each resize
 * step builds a new StaticLayout from the current text, paint and width, so setters take effect on
 * the next draw.
 */
package com.valvalio.allmodules.stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.core.content.ContextCompat;

import com.jallato.landscape.coinphotoframes.pv1.R;

/**
 * Text drawn centred over a background drawable; the background fixes the sticker's size and the
 * text size is fitted into it by resizeText().
 */
public class TextSticker extends Sticker {
    /**
     * Inset in px on each side of the box.
     */
    private static final int PADDING = 8;
    private final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private Drawable drawable;
    private String text = "";

    public TextSticker(Context context) {
        // The drawable sets the sticker's size, so setDrawable also changes the box the text is
        // fitted into.
        drawable = ContextCompat.getDrawable(context, R.drawable.transparent_background);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(48);
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Typeface getTypeface() {
        return textPaint.getTypeface();
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
    }

    public int getTextColor() {
        return textPaint.getColor();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    public int getAlpha() {
        return textPaint.getAlpha();
    }

    public void setAlpha(int alpha) {
        textPaint.setAlpha(alpha);
    }

    public void setTextShadowColor(int radius, int dx, int dy, int color) {
        textPaint.setShadowLayer(radius, dx, dy, color);
    }

    private StaticLayout layout() {
        // Wraps to the inner width, at least 1: a width of 200 gives 184.
        return new StaticLayout(text, textPaint, Math.max(1, getWidth() - 2 * PADDING), Layout.Alignment.ALIGN_CENTER, 1, 0, false);
    }

    /** The largest text size (down to 8 px) whose wrapped text fits the background's height. */
    public void resizeText() {
        // Starts at the full height and steps down by 2 px until the wrapped text fits the height
        // less the padding. Example: a height of 100 stops at the first size whose layout is at
        // most 84 tall.
        float size = getHeight();
        textPaint.setTextSize(size);
        while (size > 8 && layout().getHeight() > getHeight() - 2 * PADDING) {
            size -= 2;
            textPaint.setTextSize(size);
        }
    }

    @Override
    protected void drawContent(Canvas canvas) {
        StaticLayout layout = layout();
        // Runs inside Sticker.draw's transform, so it uses sticker coordinates; text taller than
        // the box gets a negative offset and reaches above the top.
        canvas.translate(PADDING, (getHeight() - layout.getHeight()) / 2f);
        layout.draw(canvas);
    }
}
