/*
 * Stand-in for the material library's MaskableFrameLayout (see CanvasCompat): a FrameLayout that can
 * draw its children on a given canvas.
 */
package com.google.android.material.carousel;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.FrameLayout;

public class MaskableFrameLayout extends FrameLayout {
    public MaskableFrameLayout(Context context) {
        super(context);
    }

    /**
     * Draws the layout's children on the canvas.
     */
    public static void b(MaskableFrameLayout layout, Canvas canvas) {
        layout.dispatchDraw(canvas);
    }
}
