/*
 * Stand-in for the material library's NavigationView (see CanvasCompat): a FrameLayout that can
 * draw its children on a given canvas.
 */
package com.google.android.material.navigation;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.FrameLayout;

public class NavigationView extends FrameLayout {
    public NavigationView(Context context) {
        super(context);
    }

    /**
     * Draws the layout's children on the canvas.
     */
    public static void a(NavigationView layout, Canvas canvas) {
        layout.dispatchDraw(canvas);
    }
}
