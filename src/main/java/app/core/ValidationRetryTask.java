package app.core;

/**
 * Run later while a subscription check could not reach the server: asks the home screen to check
 * the subscription status again.
 */
public final class ValidationRetryTask implements Runnable {

    public static final ValidationRetryTask INSTANCE = new ValidationRetryTask();

    private ValidationRetryTask() {
    }

    @Override
    public void run() {
        EventDispatcher.getDefault().post(new SubscriptionCheckEvent());
    }
}
