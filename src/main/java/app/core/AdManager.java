/*
 * Gates and creates rewarded ad requests through one shared instance. load runs a LoadTask on a
 * shared pool, which fills adSlot and paused and then sets loaded. Until then, canShow and
 * canRequest return false. Each gate keeps its own string-stored view count and random threshold
 * in adSlot, so calling one does not advance the other. createRequest builds a wrapper, starts its
 * load and attaches an optional listener.
 */
package app.core;

import java.util.concurrent.ThreadPoolExecutor;

public class AdManager {

    public interface LoadCallback {
        void onComplete();
    }

    /**
     * Read without a lock in getInstance, so volatile makes a fully built instance visible to
     * other threads; reset clears it.
     */
    private static volatile AdManager instance;
    /**
     * Assigned by LoadTask and null until a load has run, which is why both gates check loaded
     * before touching it.
     */
    InterstitialAdSettings adSlot;
    /**
     * When true, both gates refuse; LoadTask sets it from the stored premium value.
     */
    boolean paused;
    boolean loaded;

    private AdManager() {
        // Refuses a second construction while an instance exists, for example one made through
        // reflection.
        if (instance != null) {
            throw new RuntimeException("Cannot instantiate singleton object using constructor. Use its #getInstance() method");
        }
        loaded = false;
    }

    public static AdManager getInstance() {
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner one stops two racing threads from each building an instance.
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null)
                    instance = new AdManager();
            }
        }
        return instance;
    }

    public void load(final LoadCallback callback) {
        // Returns at once; the loaded state changes on a pool thread, and the callback later runs
        // on the main thread.
        ThreadPoolExecutor executor = ThreadPools.getInstance().getPool();
        executor.submit(new LoadTask(this, TaskPriority.DEFAULT, callback));
    }

    private String getBannerUnitId() {
        return "YOUR_BANNER_AD_UNIT_ID";
    }

    private String getInterstitialUnitId() {
        return "YOUR_INTERSTITIAL_AD_UNIT_ID";
    }

    // Counts views and allows an ad once the count reaches a random threshold of 3 to 5.
    public boolean canShow(final RewardedAdWrapper rewardedAdWrapper) {
        if (rewardedAdWrapper == null) {
            return false;
        }
        if (!loaded) {
            return false;
        }
        if (paused) {
            return false;
        }
        if (!rewardedAdWrapper.isLoaded()) {
            return false;
        }
        // A missing or unparsable stored threshold is replaced with a new random one and saved, so
        // the next call reuses it.
        String thresholdValue = adSlot.getEncryptionThreshold();
        int threshold;
        if (thresholdValue == null) {
            threshold = SizeFormatter.randomInRange(3, 5);
            adSlot.setEncryptionThreshold(String.valueOf(threshold));
        } else {
            try {
                threshold = Integer.parseInt(thresholdValue);
            } catch (Exception e) {
                threshold = SizeFormatter.randomInRange(3, 5);
                adSlot.setEncryptionThreshold(String.valueOf(threshold));
            }
        }
        // A missing or unparsable count restarts at 1; the increment below then saves 2 in the
        // same call.
        String countValue = adSlot.getEncryptionViewCount();
        int viewCount;
        if (countValue != null) {
            try {
                viewCount = Integer.parseInt(countValue);
            } catch (Exception e) {
                adSlot.setEncryptionViewCount(String.valueOf(1));
                viewCount = 1;
            }
        } else {
            adSlot.setEncryptionViewCount(String.valueOf(1));
            viewCount = 1;
        }
        // Example with threshold 4 and no stored count: calls one to three save counts 2, 3 and 4
        // and return false. The fourth call reads 4, returns true, draws a fresh threshold and
        // restarts the count at 1.
        if (viewCount >= threshold) {
            adSlot.setEncryptionThreshold(String.valueOf(SizeFormatter.randomInRange(3, 5)));
            adSlot.setEncryptionViewCount("1");
            return true;
        }
        adSlot.setEncryptionViewCount(String.valueOf(viewCount + 1));
        return false;
    }

    // Same counting scheme as canShow, kept in separate settings.
    public boolean canRequest(final RewardedAdWrapper rewardedAdWrapper) {
        if (rewardedAdWrapper == null) {
            return false;
        }
        if (!loaded) {
            return false;
        }
        if (paused) {
            return false;
        }
        if (!rewardedAdWrapper.isLoaded()) {
            return false;
        }
        // Uses the settings threshold and count rather than the encryption pair, so the two gates
        // count independently.
        String thresholdValue = adSlot.getSettingsThreshold();
        int threshold;
        if (thresholdValue == null) {
            threshold = SizeFormatter.randomInRange(3, 5);
            adSlot.setSettingsThreshold(String.valueOf(threshold));
        } else {
            try {
                threshold = Integer.parseInt(thresholdValue);
            } catch (Exception e) {
                threshold = SizeFormatter.randomInRange(3, 5);
                adSlot.setSettingsThreshold(String.valueOf(threshold));
            }
        }
        String countValue = adSlot.getSettingsViewCount();
        int viewCount;
        if (countValue != null) {
            try {
                viewCount = Integer.parseInt(countValue);
            } catch (Exception e) {
                adSlot.setSettingsViewCount(String.valueOf(1));
                viewCount = 1;
            }
        } else {
            adSlot.setSettingsViewCount(String.valueOf(1));
            viewCount = 1;
        }
        if (viewCount >= threshold) {
            adSlot.setSettingsThreshold(String.valueOf(SizeFormatter.randomInRange(3, 5)));
            adSlot.setSettingsViewCount("1");
            return true;
        }
        adSlot.setSettingsViewCount(String.valueOf(viewCount + 1));
        return false;
    }

    private RewardedAdWrapper createRequest(final String s, final AdRequestParams adListener) {
        // attachRequest starts loading with a default request right after the unit id is set,
        // before the optional listener is attached.
        final RewardedAdWrapper rewardedAdWrapper = new RewardedAdWrapper(AndrognitoApplication.getAppContext());
        rewardedAdWrapper.setAdUnitId(s);
        this.attachRequest(rewardedAdWrapper);
        if (adListener != null) {
            rewardedAdWrapper.setAdListener(adListener);
        }
        return rewardedAdWrapper;
    }

    public RewardedAdWrapper buildRequest(final AdRequestParams adRequestParams) {
        // Passes the banner unit id; createDefaultRequest passes the interstitial one and is
        // otherwise identical.
        return this.createRequest(this.getBannerUnitId(), adRequestParams);
    }

    public RewardedAdWrapper createDefaultRequest(final AdRequestParams adRequestParams) {
        return this.createRequest(this.getInterstitialUnitId(), adRequestParams);
    }

    public void dispatchRequest(final RewardedAdWrapper rewardedAdWrapper) {
        if (rewardedAdWrapper != null) {
            rewardedAdWrapper.show();
        }
    }

    public void attachRequest(final RewardedAdWrapper rewardedAdWrapper) {
        // The default-built request is created even when the wrapper is null, but loading only
        // happens for a non-null wrapper.
        final AdRequestWrapper build = new AdRequestWrapper.Builder().build();
        if (rewardedAdWrapper != null) {
            rewardedAdWrapper.loadAd(build);
        }
    }

    /**
     * Drops the shared instance, so the next getInstance builds a fresh one with loaded false;
     * another load is then needed before either gate can return true.
     */
    public static void reset() {
        instance = null;
    }
}
