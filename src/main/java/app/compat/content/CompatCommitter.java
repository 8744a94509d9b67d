/*
 * Routes three kinds of callback to one held view. Content committed by an input method becomes a
 * ContentInfoCompat and is offered to the view's receive-content handling. An accessibility
 * command goes to a static helper on BottomSheetDragHandleView, and a canvas operation goes to a
 * helper chosen by type. Each path casts the held view, so the view's class must match the
 * callback that will be invoked.
 */
package app.compat.content;

import A.ContentInfoBuilder;

import android.content.ClipData;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.core.view.inputmethod.InputConnectionCompat;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.navigation.NavigationView;

public final class CompatCommitter implements AccessibilityViewCommand, CanvasCompat.CanvasOperation {
    /**
     * Read only by run: 2 picks the MaskableFrameLayout helper, and any other value picks the
     * NavigationView one.
     */
    public final int type;
    public final View view;

    public CompatCommitter(int type, View view) {
        this.type = type;
        this.view = view;
    }

    /**
     * Returns true only when the view consumed all of the content. performReceiveContent returns
     * the unconsumed remainder, and null means nothing was left.
     */
    public boolean commitContentFromIme(ContentInfoBuilder builder, int flags, Bundle extras) {
        // The read grant is requested only on API 25 and up with the flag set. If the request
        // throws, nothing is delivered and false is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && (flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                ((ContentInfoSource) builder.delegate).requestPermission();
            }
            catch (Exception ex) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", ex);
                return false;
            }
            final Parcelable parcelable = (Parcelable)((ContentInfoSource) builder.delegate).getInputContentInfo();
            if (extras == null) {
                extras = new Bundle();
            }
            else {
                // The caller's bundle is copied before the content info is added, so its own
                // extras are not altered.
                extras = new Bundle(extras);
            }
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        ContentInfoSource contentInfo = (ContentInfoSource) builder.delegate;
        final ClipData clipData = new ClipData(contentInfo.getDescription(), new ClipData.Item(contentInfo.getContentUri()));
        ContentInfoCompat.Builder contentBuilder = new ContentInfoCompat.Builder(clipData, ContentInfoCompat.SOURCE_INPUT_METHOD);
        contentBuilder.setLinkUri(contentInfo.getLinkUri());
        contentBuilder.setExtras(extras);
        final ContentInfoCompat content = contentBuilder.build();
        return ViewCompat.performReceiveContent(this.view, content) == null;
    }

    @Override
    public boolean perform(final View view, final AccessibilityViewCommand.CommandArguments arguments) {
        // Ignores type and the arguments, and passes the held view, cast to
        // BottomSheetDragHandleView, together with the command's view.
        return BottomSheetDragHandleView.c((BottomSheetDragHandleView)this.view, view);
    }

    @Override
    public void run(final Canvas canvas) {
        switch (this.type) {
            case 2: {
                MaskableFrameLayout.b((MaskableFrameLayout)this.view, canvas);
                return;
            }
            default: {
                NavigationView.a((NavigationView)this.view, canvas);
                return;
            }
        }
    }
}
