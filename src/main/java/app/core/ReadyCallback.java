/*
 * When zzda is invoked, it checks the owner's zzcoc flag. Only while that flag is false does it
 * call AdServiceRegistry.getMemoryCache() and then pass the stored Runnable to zzakk.zzd.
 */
package app.core;

import com.google.android.gms.internal.ads.zzajh;
import com.google.android.gms.internal.ads.zzakk;
import com.google.android.gms.internal.ads.zzasg;

final class ReadyCallback implements zzasg {
  private final zzajh owner;
  private final Runnable runnable;

  ReadyCallback(zzajh owner, Runnable runnable) {
    this.owner = owner;
    this.runnable = runnable;
  }

  @Override
  public final void zzda() {
    zzajh target = this.owner;
    Runnable task = this.runnable;
    if (!target.zzcoc) {
      AdServiceRegistry.getMemoryCache();
      zzakk.zzd(task);
    }
  }
}
