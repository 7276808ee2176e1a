// Stand-in for the discreteSeekBar library (not served here): a SeekBar (0-255, default 255) with its listener API.
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class DiscreteSeekBar extends SeekBar {
    public interface OnProgressChangeListener {
        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }

    public DiscreteSeekBar(Context c) { this(c, null); }

    public DiscreteSeekBar(Context c, AttributeSet a) {
        super(c, a);
        // The range and start value are fixed here, whatever the layout sets.
        setMax(255);
        setProgress(255);
    }

    public void setOnProgressChangeListener(OnProgressChangeListener l) {
        setOnSeekBarChangeListener(l == null ? null : new OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar s, int v, boolean u) { l.onProgressChanged(DiscreteSeekBar.this, v, u); }

            public void onStartTrackingTouch(SeekBar s) { l.onStartTrackingTouch(DiscreteSeekBar.this); }

            public void onStopTrackingTouch(SeekBar s) { l.onStopTrackingTouch(DiscreteSeekBar.this); }
        });
    }
}
