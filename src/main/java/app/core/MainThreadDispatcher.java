/*
 * Holds a Handler bound to the main thread's Looper and three collaborators that are fixed at
 * construction.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public final class MainThreadDispatcher
{
	/**
	 * Bound to the main looper explicitly, so an instance built on any thread still targets the UI
	 * thread.
	 */
	private final Handler mainHandler = new Handler( Looper.getMainLooper() );
	private final BitmapPool3 settings;
	private final BitmapPool navigator;
	private final ImageDecodeFormat repository;
	
	public MainThreadDispatcher( BitmapPool3 settings,
								 BitmapPool navigator,
								 ImageDecodeFormat repository )
	{
		this.settings = settings;
		this.navigator = navigator;
		this.repository = repository;
	}
}
