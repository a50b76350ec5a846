/*
 * Drags the view it is set on. The down stores the offset from finger to view position in raw
 * screen coordinates, which stay fixed while the view moves, and each move places the view at
 * finger plus that offset.
 */
package touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with the finger.
 */
public class ImageTouchListener implements View.OnTouchListener {
    public float offsetX;
    public float offsetY;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            offsetX = view.getX() - event.getRawX();
            offsetY = view.getY() - event.getRawY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            view.setX(event.getRawX() + offsetX);
            view.setY(event.getRawY() + offsetY);
        }
        return true;
    }
}
