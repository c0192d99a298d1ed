/*
 * Runnable that, when run, calls the static finishWithResult with the stored
 * MediaSelectionFragment$1 callback.
 */
package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.fragments.MediaSelectionFragment$1;

public class MediaSelectionCallback implements Runnable
{
    private final MediaSelectionFragment$1 callback;
	
	public MediaSelectionCallback( MediaSelectionFragment$1 callback )
    {
        this.callback = callback;
    }

    @Override
	public void run()
	{
        MediaSelectionFragment$1.finishWithResult( callback );
	}
}
