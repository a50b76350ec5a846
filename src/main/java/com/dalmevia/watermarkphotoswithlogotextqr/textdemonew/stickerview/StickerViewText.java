/*
 * Keeps an ordered list of stickers, draws each through its own matrix on top of the child views,
 * and marks one current sticker with a border and a delete handle at its top-left corner.
 * onTouchEvent turns one finger on a sticker into a drag, a second finger into a pinch zoom about
 * the fingers' midpoint, and a tap on the handle into removal. Each gesture rebuilds the matrix
 * from a snapshot taken when it began and reports to the Listener, which may be null.
 */
package com.dalmevia.watermarkphotoswithlogotextqr.textdemonew.stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import sticker.Sticker;

/** Layer over the photo that draws stickers and lets the user move, zoom and delete them. */
public class StickerViewText extends FrameLayout {
    /**
     * In pixels, used both as the drawn handle's radius and as the hit distance for deleting.
     */
    public static final int DELETE_RADIUS = 30;

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    /** Callbacks about sticker events. */
    public interface Listener {
        void onStickerAdded(Sticker s);

        void onStickerClicked(Sticker s);

        void onStickerDeleted(Sticker s);

        void onStickerDragFinished(Sticker s);

        void onStickerTouchedDown(Sticker s);

        void onStickerZoomFinished(Sticker s);

        void onStickerDoubleTapped(Sticker s);
    }

    public Listener stickerListener;

    /**
     * Drawn in list order, so later stickers cover earlier ones; hit tests walk it backwards so
     * the topmost sticker wins.
     */
    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix savedMatrix = new Matrix();
    private Sticker current;
    private boolean showControls = true;
    private int mode = NONE;
    /**
     * Set once a drag exceeds touchSlop or any zoom step runs; at up it separates a drag from a
     * click.
     */
    private boolean moved;
    private float downX, downY, oldDistance;
    /**
     * The sticker and time of the last up, used to detect a double tap on the next down.
     */
    private Sticker lastUpSticker;
    private long lastUpTime;
    private int touchSlop;

    public StickerViewText(Context context) {
        this(context, null);
    }

    public StickerViewText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerViewText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);
        borderPaint.setColor(Color.WHITE);
        handlePaint.setColor(Color.RED);
        crossPaint.setColor(Color.WHITE);
        crossPaint.setStrokeWidth(4);
    }

    public Sticker getCurrentSticker() {
        return current;
    }

    /**
     * Position 1 moves the sticker's centre to the view's centre; other values keep its matrix.
     * Example: in a 1080 by 1920 view, a centre mapped to (100, 50) is shifted by (440, 910).
     * Before layout the size is 0, so the centre would land at (0, 0).
     */
    public void addStickerNow(Sticker sticker, int position) {
        if (position == 1) {
            PointF c = sticker.getMappedCenterPoint();
            sticker.matrix.postTranslate(getWidth() / 2f - c.x, getHeight() / 2f - c.y);
        }
        stickers.add(sticker);
        current = sticker;
        invalidate();
        if (stickerListener != null) {
            stickerListener.onStickerAdded(sticker);
        }
    }

    public void clearSelection() {
        current = null;
        invalidate();
    }

    public void refresh() {
        invalidate();
    }

    public void hideControls() {
        showControls = false;
        invalidate();
    }

    public void showControls() {
        showControls = true;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker s : stickers) {
            // save and restore keep each sticker's matrix from leaking into the next one or into
            // the controls.
            canvas.save();
            canvas.concat(s.matrix);
            s.draw(canvas);
            canvas.restore();
        }
        if (current != null && showControls) {
            RectF b = current.getMappedBound();
            canvas.drawRect(b, borderPaint);
            canvas.drawCircle(b.left, b.top, DELETE_RADIUS, handlePaint);
            float d = DELETE_RADIUS / 3f;
            canvas.drawLine(b.left - d, b.top - d, b.left + d, b.top + d, crossPaint);
            canvas.drawLine(b.left - d, b.top + d, b.left + d, b.top - d, crossPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (current != null) {
                    RectF b = current.getMappedBound();
                    // A down within the radius of the top-left corner deletes only when it falls
                    // outside the sticker: for a corner at (100, 100), a down at (80, 90) is 22.4
                    // away and outside, so it deletes.
                    if (Math.hypot(x - b.left, y - b.top) <= DELETE_RADIUS && !current.contains(x, y)) {
                        Sticker deleted = current;
                        stickers.remove(deleted);
                        current = null;
                        invalidate();
                        if (stickerListener != null) {
                            stickerListener.onStickerDeleted(deleted);
                        }
                        return true;
                    }
                }
                Sticker hit = null;
                for (int i = stickers.size() - 1; i >= 0; i--) {
                    if (stickers.get(i).contains(x, y)) {
                        hit = stickers.get(i);
                        break;
                    }
                }
                // Returning false on a down that misses every sticker ends this gesture for the
                // view; the current selection stays.
                if (hit == null) {
                    return false;
                }
                current = hit;
                invalidate();
                if (stickerListener != null) {
                    stickerListener.onStickerTouchedDown(hit);
                    // The touched-down callback comes first; a double tap also needs the previous
                    // up to have been on this sticker within the double-tap timeout.
                    if (hit == lastUpSticker && event.getEventTime() - lastUpTime
                            <= ViewConfiguration.getDoubleTapTimeout()) {
                        stickerListener.onStickerDoubleTapped(hit);
                    }
                }
                downX = x;
                downY = y;
                savedMatrix.set(hit.matrix);
                moved = false;
                mode = DRAG;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a zoom, and it re-snapshots the matrix so the zoom
                // starts from where the drag left it.
                if (current != null && event.getPointerCount() == 2) {
                    oldDistance = distance(event);
                    savedMatrix.set(current.matrix);
                    mode = ZOOM;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (current == null) {
                    return true;
                }
                if (mode == DRAG) {
                    current.matrix.set(savedMatrix);
                    current.matrix.postTranslate(x - downX, y - downY);
                    // Movement within the slop still moves the sticker but is reported as a click.
                    if (Math.hypot(x - downX, y - downY) > touchSlop) {
                        moved = true;
                    }
                    invalidate();
                } else if (mode == ZOOM && event.getPointerCount() == 2 && oldDistance > 0) {
                    float scale = distance(event) / oldDistance;
                    float midX = (event.getX(0) + event.getX(1)) / 2f;
                    float midY = (event.getY(0) + event.getY(1)) / 2f;
                    current.matrix.set(savedMatrix);
                    current.matrix.postScale(scale, scale, midX, midY);
                    moved = true;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                if (mode == ZOOM && current != null && stickerListener != null) {
                    stickerListener.onStickerZoomFinished(current);
                }
                // After a finger lifts, the mode is NONE, so the remaining finger no longer moves
                // the sticker and its up reports neither a drag nor a click.
                mode = NONE;
                return true;
            case MotionEvent.ACTION_UP:
                if (mode == DRAG && current != null && stickerListener != null) {
                    if (moved) {
                        stickerListener.onStickerDragFinished(current);
                    } else {
                        stickerListener.onStickerClicked(current);
                    }
                }
                lastUpTime = event.getEventTime();
                lastUpSticker = current;
                mode = NONE;
                return true;
            default:
                return true;
        }
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
