/*
 * Looks up a service by name in the owner's zzvw.services and calls zzb on it with the message's
 * zzcoj cast to zzos. A RemoteException is logged rather than thrown.
 */
package app.core;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzajh;
import com.google.android.gms.internal.ads.zzakb;
import com.google.android.gms.internal.ads.zzos;

final class RemoteCallRunnable implements Runnable
{
	private final AdLoaderHost owner;

	private final String serviceName;

	private final zzajh message;

	RemoteCallRunnable(AdLoaderHost owner, String serviceName, zzajh message)
	{
		this.owner = owner;
		this.serviceName = serviceName;
		this.message = message;
	}

	@Override
	public final void run()
	{
		try
		{
			this.owner.zzvw.services.get(this.serviceName).zzb((zzos) this.message.zzcoj);
		}
		catch (RemoteException e)
		{
			// Only RemoteException is caught here.
			zzakb.zzd("#007 Could not call remote method.", e);
		}

	}
}
