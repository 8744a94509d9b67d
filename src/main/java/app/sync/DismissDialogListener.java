/*
 * Closes the dialog whose button was pressed, whichever button it is; it is attached to the
 * connection error dialog.
 */
package app.sync;

import android.content.DialogInterface;

import jalsatra.com.loteriatica.Sorteos;

/**
 * Dismisses the connection error dialog.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        int flag = Sorteos.FLAG_DEFAULT;
        dialog.dismiss();
    }
}
