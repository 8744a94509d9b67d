/*
 * Forwards every call straight to the wrapped InputContentInfo with no checks or caching, so all
 * results and exceptions are the framework's own.
 */
package app.compat.content;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

/**
 * ContentInfoSource over the framework's InputContentInfo (API 25 and up).
 */
public final class FrameworkContentInfo implements ContentInfoSource {
    /**
     * Never reassigned; if it is null, every method throws NullPointerException.
     */
    public final InputContentInfo info;

    public FrameworkContentInfo(InputContentInfo info) {
        this.info = info;
    }

    @Override
    public void requestPermission() {
        // Any exception raised here reaches the caller unchanged.
        this.info.requestPermission();
    }

    @Override
    public Object getInputContentInfo() {
        // Returns the wrapped object itself, typed as Object so the interface needs no framework
        // type.
        return this.info;
    }

    @Override
    public ClipDescription getDescription() {
        return this.info.getDescription();
    }

    @Override
    public Uri getContentUri() {
        return this.info.getContentUri();
    }

    @Override
    public Uri getLinkUri() {
        return this.info.getLinkUri();
    }
}
