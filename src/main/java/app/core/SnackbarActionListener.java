package app.core;

import android.view.View;

import com.lanvozo.andrognito.core.activities.SplashActivity;
import com.lanvozo.andrognito.core.flow.authFlow.fragments.FlowCompleteFragment;

/**
 * The retry action of an error snackbar: {@link #INSTANCE} restarts the app from the splash
 * screen; one made for the flow-complete screen re-runs that screen's step for its flow type.
 */
public class SnackbarActionListener implements View.OnClickListener {

    public static final SnackbarActionListener INSTANCE = new SnackbarActionListener(null, null);

    private final FlowCompleteFragment fragment;
    private final String flowType;

    public SnackbarActionListener(FlowCompleteFragment fragment, String flowType) {
        this.fragment = fragment;
        this.flowType = flowType;
    }

    @Override
    public void onClick(View v) {
        if (fragment == null) {
            SplashActivity.onRetryClick(v);
        } else {
            fragment.onSnackbarAction(flowType, v);
        }
    }
}
