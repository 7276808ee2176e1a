/*
 * A movable, resizable, rotatable frame that wraps a view supplied by a subclass. It adds a
 * translucent gray border and four corner handles: scale at bottom-right, delete at top-right,
 * edit at top-left and rotate at bottom-left. One shared StickerTouchListener serves the frame and
 * the scale and rotate handles, telling them apart by view tag. It runs the handle's own gesture
 * first, then a common pass that drags the frame, notifies the OperationListener and detects
 * double taps. The gesture pivot and the last rotation step are static, so every sticker shares
 * them; they are written on ACTION_DOWN and read on later ACTION_MOVE events.
 */
package com.valvalio.allmodules.dpstatusenglish;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jallato.landscape.coinphotoframes.pv1.AppController;
import com.jallato.landscape.coinphotoframes.pv1.R;
import com.jallato.landscape.coinphotoframes.pv1.activity.ImageEffectActivity;

public abstract class StickerView extends FrameLayout {
    public static final String TAG = "com.appwallet.instantquotes";
    /**
     * Self width and height (DP) which means self total width and height.
     */
    private static final int SELF_SIZE_DP = 150;
    /**
     * Button width and height (DP) which means delete button and scale button width and height.
     */
    private static final int BUTTON_SIZE_DP = 32;
    /**
     * Pivot of the current scale or rotate gesture in raw screen pixels. It is static, so all
     * stickers share one pivot, and it is valid only after the ACTION_DOWN that starts the
     * gesture.
     */
    static double centerX;
    static double centerY;
    /**
     * Rotation applied by the most recent rotate ACTION_MOVE, in degrees, not the sticker's total
     * rotation.
     */
    static double angle;

    /**
     * Maximum gap in milliseconds between two ACTION_DOWN events for the second one to count as a
     * double tap.
     */
    private final long doubleClickTimeLimit = 200L;
    private ImageView iv_scale;
    private ImageView iv_delete;
    private ImageView iv_rotate;
    private ImageView iv_edit;
    private BorderView iv_border;
    /**
     * Last raw finger positions for dragging, rotating and scaling. Each is -1 until the first
     * ACTION_DOWN of its gesture writes it, and move steps overwrite them so each step uses only
     * the change since the previous event.
     */
    private float move_orgX = -1, move_orgY = -1, rotate_orgX = -1, rotate_orgY = -1, rotate_newX = -1,
            rotate_newY = -1, this_orgX = -1, this_orgY = -1, this_orgZ = -1, scale_orgX = -1, scale_orgY = -1,
            scale_orgZ = -1;

    /**
     * Layout width and height captured when a scale gesture starts.
     */
    private double scale_orgWidth = -1, scale_orgHeight = -1;
    public OperationListener operationListener;
    /**
     * One listener instance is attached to the frame and to the rotate and scale handles; it keeps
     * no state of its own and works on this sticker's fields.
     */
    public View.OnTouchListener mTouchListener = new StickerTouchListener();
    /**
     * Returns false for every event, so a view given this listener leaves touches unhandled and
     * lets them reach views beneath.
     */
    public View.OnTouchListener mNoOpTouchListener = new NoOpTouchListener();
    /**
     * Time of the last ACTION_DOWN that did not complete a double tap. Starting at 0 puts the
     * first tap's gap far above the limit.
     */
    private long preClicktime;

    public StickerTextView textView;
    ImageEffectActivity imageEffectActivity;
    AppController myAppController;




    public StickerView(Context context) {
        super(context);
        init(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Scales dp by densityDpi / 160 and truncates to int. For example, 32 dp at 480 dpi gives 32 *
     * 3 = 96 px, and 150 dp at 240 dpi gives 225 px.
     */
    private static int convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return (int) px;
    }
    int index=0;
    /**
     * Builds the child views and gives the frame its starting size of SELF_SIZE_DP square.
     * Children are added bottom to top, so the handles are drawn above the main view and border
     * and receive touches before them.
     */
    private void init(Context context) {
        iv_border = new BorderView(context);
        iv_scale = new ImageView(context);
        iv_delete = new ImageView(context);
        iv_edit = new ImageView(context);
        iv_rotate = new ImageView(context);
        iv_scale.setImageResource(R.drawable.zoominout);
        iv_delete.setImageResource(R.drawable.remove);
        iv_edit.setImageResource(R.drawable.edit);
        iv_rotate.setImageResource(R.drawable.rotation);
        // StickerTouchListener branches on these exact tag strings, so changing any of them
        // disables that view's gesture without any error.
        setTag("DraggableViewGroup");
        iv_border.setTag("iv_border");
        iv_scale.setTag("iv_scale");
        iv_delete.setTag("iv_delete");             //Only delete view onClick will cause view disappear.
        iv_edit.setTag("iv_edit");
        iv_rotate.setTag("iv_rotate");
        // The gray background at 30% opacity is the border's only visible part, because
        // BorderView's own stroke is transparent.
        iv_border.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_back));
        iv_border.setAlpha((float) 0.3);

        // Inset of half a button on each side. Each BUTTON_SIZE_DP handle pinned to a corner of
        // the frame is therefore centred on the matching corner of the main view; at 480 dpi the
        // buttons are 96 px and the inset is 48 px.
        int padding = convertDpToPixel(BUTTON_SIZE_DP, getContext()) / 2;
        int selfSize = convertDpToPixel(SELF_SIZE_DP, getContext());
        LayoutParams rl = new LayoutParams(selfSize, selfSize);
        LayoutParams main = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        main.setMargins(padding, padding, padding, padding);
        LayoutParams border = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        border.setMargins(padding, padding, padding, padding);
        LayoutParams sc = new LayoutParams(convertDpToPixel(BUTTON_SIZE_DP, getContext()),
                convertDpToPixel(BUTTON_SIZE_DP, getContext()));
        sc.gravity = Gravity.BOTTOM | Gravity.RIGHT;

        LayoutParams de = new LayoutParams(convertDpToPixel(BUTTON_SIZE_DP, getContext()),
                convertDpToPixel(BUTTON_SIZE_DP, getContext()));
        de.gravity = Gravity.TOP | Gravity.RIGHT;

        LayoutParams ed = new LayoutParams(convertDpToPixel(BUTTON_SIZE_DP, getContext()),
                convertDpToPixel(BUTTON_SIZE_DP, getContext()));
        ed.gravity = Gravity.TOP | Gravity.LEFT;

        LayoutParams rot = new LayoutParams(convertDpToPixel(BUTTON_SIZE_DP, getContext()),
                convertDpToPixel(BUTTON_SIZE_DP, getContext()));
        rot.gravity = Gravity.BOTTOM | Gravity.LEFT;

        // The scale gesture later changes the width and height of these same params in place.
        setLayoutParams(rl);
        addView(getMainView(), main);
        addView(iv_border, border);
        addView(iv_scale, sc);
        addView(iv_delete, de);
        addView(iv_edit, ed);
        addView(iv_rotate, rot);

        // Delete and edit get click listeners instead. Being clickable, they consume their own
        // touches, so taps on them never reach the drag or double-tap code.
        setOnTouchListener(mTouchListener);
        iv_rotate.setOnTouchListener(mTouchListener);
        iv_scale.setOnTouchListener(mTouchListener);
        iv_delete.setOnClickListener(new DeleteClickListener());

        iv_edit.setOnClickListener(new EditClickListener());
    }

    /**
     * INVISIBLE rather than GONE keeps the handles' space in the layout, so hiding them does not
     * shift the main view.
     */
    public void setControlItemsHidden(boolean isHidden) {
        if (isHidden) {
            iv_border.setVisibility(View.INVISIBLE);
            iv_scale.setVisibility(View.INVISIBLE);
            iv_delete.setVisibility(View.INVISIBLE);
            iv_edit.setVisibility(View.INVISIBLE);        // edit  stickers
            iv_rotate.setVisibility(View.INVISIBLE); //rotation of stickers
        } else {
            iv_border.setVisibility(View.VISIBLE);
            iv_scale.setVisibility(View.VISIBLE);
            iv_delete.setVisibility(View.VISIBLE);
            iv_edit.setVisibility(View.VISIBLE);
            iv_rotate.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from init inside the StickerView constructor. This happens before the subclass's
     * field initialisers and constructor body run, so an implementation must not rely on its own
     * fields being set.
     */
    protected abstract View getMainView();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Straight-line distance between two points; for example, (0,0) to (3,4) gives 5. The scale
     * gesture uses it to tell whether the finger moved away from or toward the pivot.
     */
    private double getLength(double x1, double y1, double x2, double y2) {
        return Math.sqrt(Math.pow(y2 - y1, 2) + Math.pow(x2 - x1, 2));
    }

    /**
     * Same Euclidean distance as getLength with the terms in the other order, so both return equal
     * values for the same points.
     */
    private double getWidth1(double x1, double y1, double x2, double y2) {
        return Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
    }

    /**
     * Converts coordinates to the parent's frame by subtracting the parent's own X and Y. For
     * example, (300, 500) with the parent at (0, 120) gives (300, 380).
     */
    private float[] getRelativePos(float absX, float absY) {
        Log.v("dev", "getRelativePos getX:" + ((View) getParent()).getX());
        Log.v("dev", "getRelativePos getY:" + ((View) getParent()).getY());
        float[] pos = new float[2];
        pos[0] = absX - ((View) getParent()).getX();
        pos[1] = absY - ((View) getParent()).getY();

        Log.v("appwallet.instantquotes", "getRelativePos absY:" + absY);
        Log.v("appwallet.instantquotes", "getRelativePos relativeY:" + pos[1]);

        return pos;
    }

    /**
     * Hook called after each width or height change in a scale step, with true only when the width
     * grew. The default does nothing.
     */
    protected void onScaling(boolean scaleUp) {

    }

    /**
     * Hook called after each rotation step. The default does nothing.
     */
    protected void onRotating() {
    }

    public abstract StickerTextView getCurrentTextView();

    /**
     * Only one listener is kept, and a later call replaces the earlier one. Null turns off all
     * callbacks, since every call site checks for it.
     */
    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }



    /**
     * Inset for the initial rect in BorderView.onDraw; the four lines after that rect is created
     * replace each of its edges.
     */
    int offset = 70;
    boolean rotates=false;

    /**
     * Overlay sized like the main view; its look comes from the background drawable set in init.
     */
    private class BorderView extends View {
        public BorderView(Context context) {
            super(context);
        }

        public BorderView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public BorderView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            FrameLayout.LayoutParams fl = (LayoutParams) this.getLayoutParams();
            Log.v("appwallet.instantquotes", "params.leftMargin: " + fl.leftMargin);

            // Each edge is then recomputed as the view's position minus its margin, which gives
            // (0, 0, width, height). With a 450 px frame and 48 px margins: left 48 - 48 = 0,
            // right (450 - 48) - 48 = 354, which is the border's own width.
            Rect rect = new Rect(offset, offset, canvas.getWidth() - offset, canvas.getHeight() - offset);
            rect.left = this.getLeft() - fl.leftMargin;
            rect.top = this.getTop() - fl.topMargin;
            rect.right = this.getRight() - fl.rightMargin;
            rect.bottom = this.getBottom() - fl.bottomMargin;

            // A new Paint is made on each draw; with a transparent colour the 7 px stroke leaves
            // no visible mark.
            Paint p = new Paint();
            p.setStrokeWidth(7);
            p.setColor(Color.TRANSPARENT);
            p.setStyle(Paint.Style.STROKE);
            canvas.drawRect(rect, p);
        }
    }

    /**
     * Callbacks from the touch listener. onEdit and then onTop run on every ACTION_DOWN that
     * reaches the common pass, and each receives the touch listener rather than the sticker view.
     * onClick receives the second ACTION_DOWN of a double tap.
     */
    public interface OperationListener {
        void onTop(View.OnTouchListener view);

        void onEdit(View.OnTouchListener view);

        void onClick(MotionEvent event);
    }

    class NoOpTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    }


    /**
     * Handles each event in two stages. First it branches on the touched view's tag: the scale and
     * rotate handles do their work, and the frame's own branch is empty. Then a common switch runs
     * for every tag: it records the drag start, notifies the listener, counts double taps and, for
     * the frame only, drags.
     */
    class StickerTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {


            if (view.getTag().equals("DraggableViewGroup")) {

            } else if (view.getTag().equals("iv_scale")) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.v("appwallet.instantquotes", "iv_scale action down");
                        // Start of a resize: record the frame's position, the finger's raw
                        // position and the current layout size.
                        this_orgX = getX();
                        this_orgY = getY();
                        scale_orgX = event.getRawX();
                        scale_orgY = event.getRawY();
                        scale_orgWidth = getLayoutParams().width;
                        scale_orgHeight = getLayoutParams().height;

                        rotate_orgX = event.getRawX();
                        rotate_orgY = event.getRawY();

                        // The pivot is the frame's centre: parent X plus frame X plus half the
                        // width. Y also adds the status bar height so the value lines up with raw
                        // screen Y. Example: parent at (0, 100), frame at (50, 200), 300 px
                        // square, 72 px status bar gives centerX 200 and centerY 100 + 200 + 72 +
                        // 150 = 522.
                        centerX = (((View) StickerView.this.getParent()).getX() + StickerView.this.getX())
                                + StickerView.this.getWidth() / 2.0F;
                        int statusBarHeight = 0;
                        // getIdentifier returns 0 when the platform has no status_bar_height
                        // dimen, and the offset then stays 0.
                        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                        if (resourceId > 0) {
                            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
                        }
                        centerY = (double) (((View) StickerView.this.getParent()).getY() + StickerView.this.getY())
                                + statusBarHeight + StickerView.this.getHeight() / 2.0F;

                        break;
                    case MotionEvent.ACTION_MOVE:
                        int mywidth = getWidth();

                        int statusBarHeight1 = 0;
                        int resourceId1 = getResources().getIdentifier("status_bar_height", "dimen", "android");
                        if (resourceId1 > 0) {
                            statusBarHeight1 = getResources().getDimensionPixelSize(resourceId1);
                        }

                        float parentX = ((View) StickerView.this.getParent()).getX();
                        float MYx = StickerView.this.getX();
                        float parentY = ((View) StickerView.this.getParent()).getY();
                        float MYy = StickerView.this.getY();
                        int myheight = StickerView.this.getHeight();


                        // c and cNew are the pivot-to-finger distances for the previous and
                        // current event; a1 and a1New are the same distances, so height and width
                        // grow or shrink together. Example with pivot (200, 522): moving from
                        // (340, 660) to (350, 670) raises the distance from about 196.6 to 210.7.
                        // Height then grows by |670 - 660| = 10 and width by |350 - 340| = 10.
                        double c = getLength(centerX, centerY, scale_orgX, scale_orgY);
                        double cNew = getLength(centerX, centerY, event.getRawX(), event.getRawY());

                         double a1 = getWidth1(centerX, centerY, scale_orgX, scale_orgY);
                         double a1New = getWidth1(centerX, centerY, event.getRawX(), event.getRawY());
                        // Shrinking is allowed only while the dimension is above half of
                        // SELF_SIZE_DP in px (225 px at 480 dpi). The check comes before
                        // subtracting, so one large step can end below that bound.
                        int minSize = convertDpToPixel(SELF_SIZE_DP, getContext());

                        // only a drag towards the bottom-right of the sticker's centre resizes it
                        if (event.getRawX() > centerX  && event.getRawY() > centerY  ) {


                            if (cNew > c) {

                                double a2 = Math.abs(event.getRawY() - scale_orgY);

                                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
                                // The compound assignment adds the double and truncates the sum
                                // back to int.
                                params.height += a2;
                                onScaling(false);
                            } else if (cNew < c) {
                                if (getLayoutParams().height > minSize / 2) {
                                    double a2 = Math.abs(event.getRawY() - scale_orgY);

                                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
                                    params.height -= a2;
                                    onScaling(false);
                                }
                            }


                            if (a1New > a1) {

                                double a11 = Math.abs(event.getRawX() - scale_orgX);
                                double a22 = Math.abs(event.getRawX());

                                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
                                params.width +=  a11;
                                onScaling(true);
                            } else if (a1New < a1) {
                                if (getLayoutParams().width > minSize / 2) {
                                    double a11 = Math.abs(event.getRawX() - scale_orgX);
                                    double a22= Math.abs(event.getRawX());

                                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
                                    params.width -= a11;
                                    onScaling(false);
                                }
                            }

                            // Moving the origin to the current finger makes each step add only the
                            // change since the last event. It moves only while the finger stays
                            // below and right of the pivot, so a step that re-enters that region
                            // counts the whole distance since the last origin.
                            scale_orgX = event.getRawX();
                            scale_orgY = event.getRawY();
                            // The params were changed in place, so requestLayout is needed for the
                            // new size to take effect.
                            postInvalidate();
                            requestLayout();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    default:
                        break;
                }
            } else if (view.getTag().equals("iv_rotate")) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The rotation pivot uses the parent's real on-screen location, so it
                        // matches raw event coordinates without a status bar estimate.
                        int[] parentPos = new int[2];
                        ((View) StickerView.this.getParent()).getLocationOnScreen(parentPos);
                        centerX = parentPos[0] + StickerView.this.getX() + StickerView.this.getWidth() / 2.0F;
                        centerY = parentPos[1] + StickerView.this.getY() + StickerView.this.getHeight() / 2.0F;
                        rotate_orgX = event.getRawX();
                        rotate_orgY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // turns the sticker round its centre by the angle the finger swept since the last event
                        rotate_newX = event.getRawX();
                        rotate_newY = event.getRawY();
                        // Difference of the two atan2 bearings around the pivot, in degrees. With
                        // pivot (500, 500), moving from (600, 500) at 0° to (600, 600) at 45°
                        // gives +45, clockwise on screen because Y grows downward. Crossing the
                        // ±180° line gives a value near ±360, such as -358 for +2, which ends at
                        // the same visual angle.
                        angle = Math.toDegrees(Math.atan2(rotate_newY - centerY, rotate_newX - centerX)
                                - Math.atan2(rotate_orgY - centerY, rotate_orgX - centerX));
                        // Adds the step to the current rotation, so rotation builds up across
                        // events; updating the origin afterwards keeps each step incremental.
                        setRotation((float) (getRotation() + angle));
                        rotate_orgX = rotate_newX;
                        rotate_orgY = rotate_newY;
                        onRotating();
                        break;
                    default:
                        break;
                }
            }

            // Runs for the frame and for both handles. A touch on a handle therefore also records
            // a drag start, notifies the listener and counts toward a double tap.
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    Log.v("appwallet.instantquotes", "sticker view action down");

                    move_orgX = event.getRawX();
                    move_orgY = event.getRawY();

                    // onEdit comes before onTop, and both receive this touch listener as their
                    // argument.
                    if (operationListener != null) {
                        operationListener.onEdit(this);
                    }
                    if (operationListener != null) {
                        operationListener.onTop(this);
                    }
                    // A second ACTION_DOWN within 200 ms of the baseline fires onClick and leaves
                    // the baseline unchanged. Example: downs at 1000, 1150 and 1250 ms. The second
                    // gives 150 and fires; the third gives 250 against 1000 and becomes the new
                    // baseline. With no listener, every down just resets the baseline.
                    long nowtime = System.currentTimeMillis();
                    long diff = nowtime - preClicktime;
                    Log.d("appwallet.instantquotes",""+diff);
                    if (diff <= doubleClickTimeLimit && operationListener != null) {
                        operationListener.onClick(event);
                    } else {
                        preClicktime = nowtime;
                    }

                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.v("appwallet.instantquotes", "sticker view action move");
                    // only a drag on the sticker itself moves it, not one on its scale or rotate handle
                    if (!view.getTag().equals("DraggableViewGroup")) {
                        break;
                    }

                    // Raw-coordinate deltas move the frame by exactly the finger's movement in
                    // screen pixels, whatever its rotation.
                    float diffY = event.getRawY() - move_orgY;
                    setX(getX() + (event.getRawX() - move_orgX));
                    setY(getY() + diffY);

                    move_orgX = event.getRawX();
                    move_orgY = event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    Log.v("appwallet.instantquotes", "sticker view action up");
                    break;
                default:
                    break;
            }
            // Consuming every event, ACTION_DOWN included, is what makes Android deliver the
            // following ACTION_MOVE and ACTION_UP events to this view.
            return true;
        }

    }

    class DeleteClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Removes the whole sticker from its parent. The parent is null afterwards, so a
            // repeated click does nothing.
            if (StickerView.this.getParent() != null) {
                ((ViewGroup) StickerView.this.getParent()).removeView(StickerView.this);

            }


        }
    }

    class EditClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // The sticker is cast to StickerTextView, so the edit button works only on instances
            // of that subclass; any other throws ClassCastException.
            AppController.img_effect.showTextForEdit((StickerTextView) StickerView.this);
        }


    }


}
