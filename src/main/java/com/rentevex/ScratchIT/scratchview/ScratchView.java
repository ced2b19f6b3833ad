/*
 * Shows an erasable copy of an overlay bitmap and reports how much of it has been scratched off.
 * mask() copies the overlay into a mutable ARGB_8888 bitmap with its own canvas. onTouchEvent
 * draws strokes with a CLEAR paint on that canvas, which turns the pixels under the finger's path
 * transparent, and onDraw paints the copy at the view's top-left. When a finger lifts, or reveal()
 * clears everything, reportRevealed measures the transparent share and calls the listener, which
 * has to be set before either happens. onRevealed fires at most once until mask() runs again.
 */
package com.rentevex.ScratchIT.scratchview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import com.rentevex.ScratchIT.utils.BitmapUtils;

/**
 * Draws an overlay bitmap over what lies under it; a finger erases the overlay along its path.
 */
public class ScratchView extends View {

    public interface IRevealListener {
        void onRevealPercentChangedListener(ScratchView siv, float percent);

        void onRevealed(ScratchView siv);
    }

    private static final float STROKE_WIDTH_DP = 24;

    /** While false, touches erase nothing. */
    public boolean isUnlocked = true;

    private final Bitmap overlay;
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap scratchBitmap;
    private Canvas scratchCanvas;
    private IRevealListener revealListener;
    private float minimumPercent;
    private boolean revealed;
    private float lastX;
    private float lastY;

    public ScratchView(Context context, Bitmap overlay) {
        super(context);
        this.overlay = overlay;
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        // The width is in dp scaled by screen density: at density 2 the stroke is 48 pixels wide.
        erasePaint.setStrokeWidth(STROKE_WIDTH_DP * getResources().getDisplayMetrics().density);
        mask();
    }

    public void setRevealListener(IRevealListener listener) {
        revealListener = listener;
    }

    /** The fraction from 0 to 1 of the overlay that must be erased before onRevealed fires. */
    public void setMinimumPercent(float fraction) {
        minimumPercent = fraction;
    }

    public boolean isRevealedTriggered() {
        return revealed;
    }

    /** Restores the whole overlay, so that onRevealed can fire again. */
    public void mask() {
        // Copying leaves the overlay untouched, so a later mask() can restore it; ARGB_8888 keeps
        // the alpha channel that the CLEAR strokes set to zero.
        scratchBitmap = overlay.copy(Bitmap.Config.ARGB_8888, true);
        scratchCanvas = new Canvas(scratchBitmap);
        revealed = false;
        invalidate();
    }

    public void reveal() {
        scratchBitmap.eraseColor(Color.TRANSPARENT);
        invalidate();
        reportRevealed();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(scratchBitmap, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isUnlocked) {
            // A locked view still consumes the gesture, so nothing is erased or reported and the
            // touch does not reach views below.
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Each gesture starts at its own point, so its first segment has zero length instead
            // of joining the last point of the previous gesture.
            lastX = x;
            lastY = y;
        }
        scratchCanvas.drawLine(lastX, lastY, x, y, erasePaint);
        lastX = x;
        lastY = y;
        invalidate();
        // The transparent share is measured once per gesture, when the finger lifts, not on every
        // move.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            reportRevealed();
        }
        // Returning true on ACTION_DOWN is what makes Android deliver the gesture's later move and
        // up events to this view.
        return true;
    }

    private void reportRevealed() {
        float percent = BitmapUtils.getTransparentPixelPercent(scratchBitmap);
        revealListener.onRevealPercentChangedListener(this, percent);
        // percent and minimumPercent are compared as they are, so both must use the same scale;
        // the default minimum of 0 makes the first report fire onRevealed.
        if (!revealed && percent >= minimumPercent) {
            revealed = true;
            revealListener.onRevealed(this);
        }
    }
}
