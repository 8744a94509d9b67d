/*
 * Stand-in for the material library's bottom sheet drag handle (see CanvasCompat): a view whose
 * accessibility command performs its click.
 */
package com.google.android.material.bottomsheet;

import android.content.Context;
import android.view.View;

public class BottomSheetDragHandleView extends View {
    public BottomSheetDragHandleView(Context context) {
        super(context);
    }

    /**
     * Performs the handle's click for the command on view; true when a click listener ran.
     */
    public static boolean c(BottomSheetDragHandleView handle, View view) {
        return handle.performClick();
    }
}
