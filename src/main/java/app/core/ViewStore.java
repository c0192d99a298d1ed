/*
 * Keyed store of ViewModelBase instances that calls onCleared on each model it drops, whether the
 * model is replaced under its key or removed by clear.
 */
package app.core;

import java.util.HashMap;

public class ViewStore
{
	private final HashMap<String, ViewModelBase> items = new HashMap<>();
	
	public ViewStore()
	{
	}
	
	final void put( String key, ViewModelBase vm )
	{
		// Putting under an existing key clears the displaced model.
		final ViewModelBase oldVm = items.put( key, vm );
		if( oldVm != null )
		{
			oldVm.onCleared();
		}
	}
	
	final ViewModelBase get( String key )
	{
		return items.get( key );
	}
	
	public final void clear()
	{
		for( ViewModelBase vm : items.values() )
		{
			vm.onCleared();
		}
		// The map is emptied only after every model has been notified.
		items.clear();
	}
}
