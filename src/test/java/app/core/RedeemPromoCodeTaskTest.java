package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

@RunWith(RobolectricTestRunner.class)
public class RedeemPromoCodeTaskTest {

    public static class Results {
        final BlockingQueue<PromoCodeResultEvent> events = new ArrayBlockingQueue<>(4);

        @Subscribe
        public void on(PromoCodeResultEvent event) {
            events.add(event);
        }
    }

    @Test
    public void refusedPromoCodeReportsFailureAndGrantsNoPremium() throws Exception {
        Results results = new Results();
        EventBus.getDefault().register(results);
        try {
            new RedeemPromoCodeTask("SPRING50", "user@example.com", "token").perform();
            PromoCodeResultEvent event = null;
            for (int i = 0; i < 200 && event == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                event = results.events.poll(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            }
            assertNotNull("no promo-code result", event);
            assertEquals(PromoCodeResultEvent.Status.FAIL, event.getStatus());
            assertNotEquals("true", PremiumStore.getInstance().getDescription());
        } finally {
            EventBus.getDefault().unregister(results);
        }
    }
}
