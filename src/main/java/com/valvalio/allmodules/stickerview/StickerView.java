/*
 * stickers is kept in z-order: dispatchDraw paints it first to last, and findSticker searches it
 * last to first, so the sticker drawn on top wins a touch. handling is the selection that drawing,
 * icon hit tests and gestures all share. ACTION_DOWN picks a mode (an icon index, DRAG or none),
 * moves and pointer events update handling's matrix, and onUp turns the finished gesture into
 * listener calls. Stickers added before layout stay unplaced until the first draw.
 */
package com.valvalio.allmodules.stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.jallato.landscape.coinphotoframes.pv1.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A FrameLayout that draws its children first and then movable stickers over them. The handling
 * (selected) sticker gets a border and corner icons: delete (left-top), flip (right-top), opacity
 * (left-bottom) and zoom (right-bottom; dragging it scales and rotates). One finger drags a
 * sticker, two fingers scale and rotate it. Touches that miss every sticker and icon reach the
 * children.
 */
public class StickerView extends FrameLayout {

    /**
     * Called from addSticker, onTouchEvent and onUp, always with a non-null sticker.
     */
    public interface OnStickerOperationListener {
        void onStickerAdded(@NonNull Sticker sticker);

        void onStickerClicked(@NonNull Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickerDragFinished(@NonNull Sticker sticker);

        void onStickerTouchedDown(@NonNull Sticker sticker);

        void onStickerZoomFinished(@NonNull Sticker sticker);

        void onStickerFlipped(@NonNull Sticker sticker);

        void onStickerOpacityClicked(@NonNull Sticker sticker);

        void onStickerDoubleTapped(@NonNull Sticker sticker);
    }

    /**
     * DELETE to ZOOM (0–3) are also indices into icons and into the point pairs of corners(), so
     * icon i sits on corner i; DRAG and PINCH are gesture modes only.
     */
    private static final int DELETE = 0, FLIP = 1, OPACITY = 2, ZOOM = 3, DRAG = 4, PINCH = 5, NONE = -1;
    /**
     * List order is the drawing order; the last sticker is on top.
     */
    private final List<Sticker> stickers = new ArrayList<>();
    private final Drawable[] icons = new Drawable[4];
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The icon hit radius and half an icon's side: 14 dp, which is 28 px at density 2.
     */
    private final float iconRadius = 14 * getResources().getDisplayMetrics().density;
    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private OnStickerOperationListener listener;
    private Sticker handling, lastClicked;
    private boolean locked;
    private int mode = NONE;
    /**
     * downX/downY feed the touch-slop test in onUp; lastX/lastY hold the previous finger point or
     * pinch midpoint; lastDist/lastAngle are the baseline that track sets and transform consumes.
     */
    private float downX, downY, lastX, lastY, lastDist, lastAngle;
    private long lastClickTime;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setColor(0xFFFFFFFF);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * locked: stickers ignore touches; the other three switch on the delete icon, the zoom icon,
     * and the flip and opacity icons.
     */
    public void setStickerIcons(Context context, boolean locked, boolean delete, boolean zoom, boolean flipAndOpacity) {
        // A null icon neither draws nor reacts to touch at its corner.
        this.locked = locked;
        icons[DELETE] = delete ? ContextCompat.getDrawable(context, R.drawable.sticker_ic_delete) : null;
        icons[ZOOM] = zoom ? ContextCompat.getDrawable(context, R.drawable.sticker_ic_zoom) : null;
        icons[FLIP] = flipAndOpacity ? ContextCompat.getDrawable(context, R.drawable.sticker_ic_flip) : null;
        icons[OPACITY] = flipAndOpacity ? ContextCompat.getDrawable(context, R.drawable.sticker_ic_opacity) : null;
    }

    public StickerView setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
        return this;
    }

    public Sticker getHandlingSticker() {
        return handling;
    }

    /** Null deselects: no border or icons are drawn. */
    public void setHandlingSticker(Sticker sticker) {
        handling = sticker;
        invalidate();
    }

    /** Centres the sticker at half the size that would fill the view, on top, selected. */
    public void addSticker(Sticker sticker) {
        // place needs the view's size; with width 0 the sticker stays unplaced and dispatchDraw
        // places it on the first draw.
        if (getWidth() > 0) place(sticker);
        stickers.add(sticker);
        handling = sticker;
        if (listener != null) listener.onStickerAdded(sticker);
        invalidate();
    }

    private void place(Sticker s) {
        // Example: in a 1000×800 view, a 200×100 sticker gets min(5, 8) / 2 = 2.5 and shows
        // 500×250.
        float scale = Math.min(getWidth() / (float) s.getWidth(), getHeight() / (float) s.getHeight()) / 2;
        // Centring at natural size and then scaling about the view's centre keeps the sticker
        // centred.
        s.matrix.setTranslate((getWidth() - s.getWidth()) / 2f, (getHeight() - s.getHeight()) / 2f);
        s.matrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        s.placed = true;
    }

    /** Puts the sticker in the handling sticker's place, with its matrix (position, size, flip). */
    public boolean replace(Sticker sticker) {
        if (handling == null || sticker == null) return false;
        if (sticker != handling) {
            // The transform is copied, not the on-screen size: a replacement with twice the
            // intrinsic width appears twice as wide.
            sticker.matrix.set(handling.matrix);
            sticker.placed = true;
            // Keeps the old sticker's z-order slot; this needs handling to be in the list.
            stickers.set(stickers.indexOf(handling), sticker);
            handling = sticker;
        }
        invalidate();
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children first, so the stickers and the selection frame appear over them.
        super.dispatchDraw(canvas);
        for (Sticker s : stickers) {
            if (!s.placed) place(s);
            s.draw(canvas);
        }
        if (handling == null) return;
        // Points are LT(0,1), RT(2,3), LB(4,5), RB(6,7); the border runs LT→RT→RB→LB→LT.
        float[] p = handling.corners();
        canvas.drawLine(p[0], p[1], p[2], p[3], borderPaint);
        canvas.drawLine(p[2], p[3], p[6], p[7], borderPaint);
        canvas.drawLine(p[6], p[7], p[4], p[5], borderPaint);
        canvas.drawLine(p[4], p[5], p[0], p[1], borderPaint);
        for (int i = 0; i < 4; i++) {
            if (icons[i] == null) continue;
            int x = (int) p[2 * i];
            int y = (int) p[2 * i + 1];
            int r = (int) iconRadius;
            icons[i].setBounds(x - r, y - r, x + r, y + r);
            icons[i].draw(canvas);
        }
    }

    /**
     * Only the handling sticker's icons can be hit, and onTouchEvent tests them before the
     * stickers, so an icon over another sticker wins.
     */
    private int findIcon(float x, float y) {
        if (handling == null) return NONE;
        float[] p = handling.corners();
        for (int i = 0; i < 4; i++)
            if (icons[i] != null && Math.hypot(x - p[2 * i], y - p[2 * i + 1]) <= iconRadius) return i;
        return NONE;
    }

    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes the gesture from the children only at a press that hits an icon or a sticker;
        // everything else goes through to them.
        return !locked && ev.getActionMasked() == MotionEvent.ACTION_DOWN
                && (findIcon(ev.getX(), ev.getY()) != NONE || findSticker(ev.getX(), ev.getY()) != null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false declines the gesture while locked.
        if (locked) return false;
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = findIcon(x, y);
                if (mode == NONE) {
                    Sticker s = findSticker(x, y);
                    // Declines the rest of the gesture when nothing was hit.
                    if (s == null) return false;
                    handling = s;
                    mode = DRAG;
                    if (listener != null) listener.onStickerTouchedDown(s);
                }
                downX = lastX = x;
                downY = lastY = y;
                // The baseline is the line from the sticker's centre to the finger, so later moves
                // scale and rotate against it.
                if (mode == ZOOM) track(center(), x, y);
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger during a drag turns it into a pinch, with the midpoint and the
                // line between the fingers as baselines.
                if (handling != null && mode == DRAG && ev.getPointerCount() == 2) {
                    mode = PINCH;
                    lastX = (ev.getX(0) + ev.getX(1)) / 2;
                    lastY = (ev.getY(0) + ev.getY(1)) / 2;
                    track(new float[]{ev.getX(0), ev.getY(0)}, ev.getX(1), ev.getY(1));
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    handling.matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                } else if (mode == ZOOM) {
                    // Example: the finger going from 100 to 150 px from the centre scales by 1.5,
                    // and its angle going from 0° to 30° rotates by 30°.
                    transform(center(), x, y);
                } else if (mode == PINCH && ev.getPointerCount() > 1) {
                    float[] c = {(ev.getX(0) + ev.getX(1)) / 2, (ev.getY(0) + ev.getY(1)) / 2};
                    // The midpoint's movement translates the sticker first; then the finger line
                    // scales and rotates it around the new midpoint.
                    handling.matrix.postTranslate(c[0] - lastX, c[1] - lastY);
                    lastX = c[0];
                    lastY = c[1];
                    transform(new float[]{ev.getX(0), ev.getY(0)}, ev.getX(1), ev.getY(1), c);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either finger ends the pinch; the remaining finger then moves nothing
                // until a new press.
                if (mode == PINCH) {
                    mode = NONE;
                    if (listener != null) listener.onStickerZoomFinished(handling);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // onUp runs before the reset because it branches on the gesture's mode.
                onUp(ev, x, y);
                mode = NONE;
                invalidate();
                return true;
        }
        return true;
    }

    private void onUp(MotionEvent ev, float x, float y) {
        Sticker s = handling;
        // Still means the finger ended less than the touch slop from where it went down.
        boolean still = Math.hypot(x - downX, y - downY) < touchSlop;
        if (s == null) return;
        if (mode == DELETE && still) {
            stickers.remove(s);
            handling = null;
            if (listener != null) listener.onStickerDeleted(s);
        } else if (mode == FLIP && still) {
            // Mirroring about the sticker's own centre keeps it in place; the negative determinant
            // then makes corners() swap left and right, so the icons keep their screen corners.
            s.matrix.preScale(-1, 1, s.getWidth() / 2f, s.getHeight() / 2f);
            if (listener != null) listener.onStickerFlipped(s);
        } else if (listener == null) {
            return;
        } else if (mode == OPACITY && still) {
            listener.onStickerOpacityClicked(s);
        } else if (mode == ZOOM) {
            listener.onStickerZoomFinished(s);
        } else if (mode == DRAG && !still) {
            listener.onStickerDragFinished(s);
        } else if (mode == DRAG) {
            listener.onStickerClicked(s);
            // A second still tap on the same sticker within the double-tap timeout; clearing
            // lastClicked makes a third tap start a new pair.
            boolean twice = s == lastClicked && ev.getEventTime() - lastClickTime <= ViewConfiguration.getDoubleTapTimeout();
            lastClicked = twice ? null : s;
            lastClickTime = ev.getEventTime();
            if (twice) listener.onStickerDoubleTapped(s);
        }
    }

    private float[] center() {
        // Maps the sticker's own centre to view coordinates.
        float[] p = {handling.getWidth() / 2f, handling.getHeight() / 2f};
        handling.matrix.mapPoints(p);
        return p;
    }

    private void track(float[] a, float x, float y) {
        lastDist = (float) Math.hypot(x - a[0], y - a[1]);
        lastAngle = (float) Math.toDegrees(Math.atan2(y - a[1], x - a[0]));
    }

    /** Scales and rotates the handling sticker by the change of the line a→(x,y), around pivot (default: a). */
    private void transform(float[] a, float x, float y, float... pivot) {
        float dist = (float) Math.hypot(x - a[0], y - a[1]);
        float angle = (float) Math.toDegrees(Math.atan2(y - a[1], x - a[0]));
        float[] c = pivot.length == 2 ? pivot : a;
        // Skipping a zero distance keeps the scale from becoming infinite or zero.
        if (lastDist > 0 && dist > 0) handling.matrix.postScale(dist / lastDist, dist / lastDist, c[0], c[1]);
        // atan2 wraps at ±180°: going from 179° to −179° gives −358°, which is the same turn as
        // +2°.
        handling.matrix.postRotate(angle - lastAngle, c[0], c[1]);
        lastDist = dist;
        lastAngle = angle;
    }
}
