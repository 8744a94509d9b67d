/*
 * Wraps an InputConnection so that committed input-method content goes to a CompatCommitter first.
 * Only content it does not fully take reaches the wrapped connection.
 */
package app.compat.content;

import A.ContentInfoBuilder;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class ContentInputConnection extends InputConnectionWrapper{
    public final CompatCommitter receiver;

    public ContentInputConnection(final InputConnection inputConnection, final CompatCommitter compatCommitter) {
        super(inputConnection, false);
        this.receiver = compatCommitter;
    }

    @Override
    public final boolean commitContent(final InputContentInfo inputContentInfo, int flags, final Bundle bundle) {
        ContentInfoBuilder contentInfoBuilder;
        // Without a content info, or below API 25, the committer gets a null builder. Otherwise
        // the framework object is wrapped for it.
        if (inputContentInfo == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            contentInfoBuilder = null;
        }
        else {
            contentInfoBuilder = new ContentInfoBuilder(new FrameworkContentInfo(inputContentInfo), 5);
        }
        if (this.receiver.commitContentFromIme(contentInfoBuilder, flags, bundle)) {
            return true;
        }
        // Falls back when the committer returns false, because its permission request failed or
        // the view left content unconsumed.
        return super.commitContent(inputContentInfo, flags, bundle);
    }
}
