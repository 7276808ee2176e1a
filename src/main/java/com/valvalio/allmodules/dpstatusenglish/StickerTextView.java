package com.valvalio.allmodules.dpstatusenglish;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * A quote sticker: a centred text inside the movable, resizable frame of StickerView.
 */
public class StickerTextView extends StickerView {
    private TextView textView;

    public StickerTextView(Context context) {
        super(context);
    }

    /** Called from the super constructor, before this class's fields are set, hence lazily. */
    @Override
    protected View getMainView() {
        if (textView == null) {
            textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
        }
        return textView;
    }

    @Override
    public StickerTextView getCurrentTextView() {
        return this;
    }

    public String getText() {
        return textView.getText().toString();
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setTextSize(float size) {
        textView.setTextSize(size);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }
}
