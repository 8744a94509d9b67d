package I;

import android.view.View;

/**
 * A command performed on a view, with the payload that goes with it.
 */
public interface ContentCommitListener
{
    boolean perform(View view, ContentPayload payload);
}
