/*
 * Builds an ad request by feeding settings into a zzlx builder and, on build, freezing them into a
 * zzlw that AdRequestWrapper holds. Each Builder setter passes its argument to one zzlx method and
 * returns the builder, so calls can be chained in any order before build.
 */
package app.core;

import android.location.Location;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.internal.ads.zzlw;
import com.google.android.gms.internal.ads.zzlx;

import java.util.Date;

public final class AdRequestWrapper {
  private final zzlw adRequest;

  private AdRequestWrapper(Builder builder) {
    this.adRequest = new zzlw(builder.request);
  }

  public final zzlw getAdRequest() {
    return this.adRequest;
  }

  public static final class Builder {
    private final zzlx request = new zzlx();
    public Builder() {
      // Every builder starts with this fixed id already passed to zzad, which is the same call
      // addTestDevice makes.
      this.request.zzad("B3EEABB8EE11C2BE770B684D95219ECB");
    }

    public final Builder setBirthday(Date birthday) {
      this.request.zza(birthday);
      return this;
    }

    public final Builder setChildDirected(boolean isChildDirected) {
      this.request.zzj(isChildDirected);
      return this;
    }

    public final Builder setContentUrl(String contentUrl) {
      this.request.zzac(contentUrl);
      return this;
    }

    public final Builder setGender(int gender) {
      this.request.zzt(gender);
      return this;
    }

    public final Builder setLocation(Location location) {
      this.request.zzb(location);
      return this;
    }

    public final Builder setTesting(boolean isTesting) {
      this.request.zzk(isTesting);
      return this;
    }

    public final AdRequestWrapper build() {
      return new AdRequestWrapper(this);
    }

    public final Builder addNetworkExtras(Class<? extends AdNetworkAdapter> addClass, Bundle bundle) {
      this.request.zza(addClass, bundle);
      // The check short-circuits, so bundle is read only for AdMobAdapter extras. When the
      // "_emulatorLiveAds" flag is true, the same fixed id is then passed to zzae.
      if (addClass.equals(AdMobAdapter.class) && bundle.getBoolean("_emulatorLiveAds")) {
        this.request.zzae("B3EEABB8EE11C2BE770B684D95219ECB");
      }
      return this;
    }

    public final Builder addTestDevice(String addTestDevice) {
      this.request.zzad(addTestDevice);
      return this;
    }


  }
}
