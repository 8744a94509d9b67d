/*
 * Lets callers use FrameworkContentInfo or any other source, such as the stub in
 * CompatCommitterTest, whose getInputContentInfo returns null.
 */
package app.compat.content;

import android.content.ClipDescription;
import android.net.Uri;

/**
 * Content an IME commits: its URI, description and link, and the permission to read it.
 */
public interface ContentInfoSource {
    void requestPermission();

    Object getInputContentInfo();

    ClipDescription getDescription();

    Uri getContentUri();

    Uri getLinkUri();
}
