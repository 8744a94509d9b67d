/*
 * Stand-in for the material library's canvas helper: the served library lacks the members the
 * app calls on its views, and its views can't be built here without its resources.
 */
package com.google.android.material.canvas;

import android.graphics.Canvas;

public class CanvasCompat {
    /**
     * Something drawn on a canvas.
     */
    public interface CanvasOperation {
        void run(Canvas canvas);
    }
}
