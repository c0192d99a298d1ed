/*
 * Reads the flow type and migration flag from the arguments, sets the register or login title and
 * caption, and starts staggered entry animations. A register flow not reached from migration hands
 * a PersonalCallback to a static method resolved through ReflectionLoader; every other case
 * schedules navigation 2000 ms later. For login, navigation builds a gate intent that clears the
 * task. When a session value other than "vault_last_used" exists, the intent waits for vault data
 * and a second reflective call before it starts. Other flows open MainEntryActivity. Each callback
 * that starts an activity first checks getActivity(), since the fragment may have detached by
 * then.
 */
package com.lanvozo.andrognito.core.flow.authFlow.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.core.activities.MainEntryActivity;
import com.lanvozo.andrognito.core.flow.authFlow.activities.AuthFlowActivity;

import app.core.AnalyticsTracker;
import app.core.AnimatedCheckBox;
import app.core.AnimationUtils2;
import app.core.AndrognitoApplication;
import app.core.AuthGateActivity;
import app.core.AuthManager;
import app.core.AuthSessionManager;
import app.core.AuthFlowFragment;
import app.core.CancelEvent;
import app.core.DataListener;
import app.core.DelayedExitTask;
import app.core.DelayedNavigateTask;
import app.core.DialogCallbacks;
import app.core.EntryAnimationTask;
import app.core.FileSizes;
import app.core.JsonNode;
import app.core.KerningTextView;
import app.core.LoadingIndicator;
import app.core.LockSettingsStore;
import app.core.ParsedNode;
import app.core.PersonalCallback;
import app.core.RegisterEvent;
import app.core.ReflectionLoader;
import app.core.ResourceUtils;
import app.core.SnackbarActionListener;
import app.core.ThemeManager;
import app.core.ToastUtils;
import app.core.UserSessionStore;
import app.core.VaultManager;

import org.apache.commons.lang3.StringUtils;

/**
 * Final screen of the auth flow. It shows a title and caption for the flow type, then either runs
 * the registration setup call or navigates on after a delay. It consumes the back key, so the
 * finished flow is not left backwards.
 */
public class FlowCompleteFragment extends AuthFlowFragment {


    /**
     * These fields are filled by FlowCompleteFragment_ViewBinding when ButterKnife.bind runs in
     * onCreateView, so they stay null before that call.
     */
    @BindView(R.id.tv_msg)
    KerningTextView mCaptionText;
    @BindView(R.id.animated_checkbox)
    AnimatedCheckBox mAnimatedCheckbox;
    @BindView(R.id.wait_indicator)
    LoadingIndicator mLoading;
    @BindView(R.id.loading_text_view)
    TextView mLoadingText;

    @BindView(R.id.main_content)
    CoordinatorLayout mMainContentView;
    @BindView(R.id.tv_title)
    KerningTextView mTitleText;

    /**
     * Null when no arguments were set; then neither title branch matches, both texts stay empty
     * and the delayed-navigation path runs with isLogin false.
     */
    private String flowType;
    /**
     * Set only for "type_login"; proceedAfterDelay forwards it so navigateToNextScreen can choose
     * between the gate intent and MainEntryActivity.
     */
    private boolean isLogin;
    /**
     * True only when built through newInstanceFromMigration with true. It skips the reflective
     * register call, so a register flow goes straight to delayed navigation.
     */
    private boolean fromMigration;

    /**
     * No "from_migration" entry is stored, so getBoolean reads it back as false in onViewCreated.
     */
    public static FlowCompleteFragment newInstance(String flowType){
        FlowCompleteFragment fragment = new FlowCompleteFragment();
        Bundle args = new Bundle();
        args.putString("flow_complete_type", flowType);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Same arguments as newInstance plus the migration flag that onViewCreated reads back.
     */
    public static FlowCompleteFragment newInstanceFromMigration(String flowType, boolean fromMigration){
        FlowCompleteFragment fragment = new FlowCompleteFragment();
        Bundle args = new Bundle();
        args.putString("flow_complete_type", flowType);
        args.putBoolean("from_migration", fromMigration);
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding here, before onViewCreated runs, is what makes the view fields usable there.
        View v = inflater.inflate(R.layout.fragment_flow_complete, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupToolbar(false, true, null, null);

        // Without arguments, flowType stays null and fromMigration stays false.
        if(getArguments()!=null){
            flowType = getArguments().getString("flow_complete_type");
            fromMigration = getArguments().getBoolean("from_migration");

        }

        // Empty defaults keep setText from receiving null when flowType matches neither type.
        String title="", caption ="";

        if(StringUtils.equals(flowType, "type_register")){
            title = ResourceUtils.getString(R.string.flow_complete_register_title);
            caption = ResourceUtils.getString(R.string.flow_complete_register_caption);
        } else if(StringUtils.equals(flowType, "type_login")){
            title = ResourceUtils.getString(R.string.flow_complete_login_title);
            caption = ResourceUtils.getString(R.string.flow_complete_login_caption);
            isLogin = true;
        }
        startEntryAnimations();

        mTitleText.setText(title);
        mCaptionText.setText(caption);

        // Clears any click and checked-change listeners, so later changes to the checked state
        // trigger no callbacks.
        mAnimatedCheckbox.setOnClickListener(null);
        mAnimatedCheckbox.setOnCheckedChangeListener(null);
        // The Handler is created on the main thread, so EntryAnimationTask runs on the main looper
        // 250 ms later and is given this fragment.
        new Handler().postDelayed(new EntryAnimationTask(this), 250);

        // Login, a register flow reached from migration, and unknown types all take the else
        // branch and navigate after a delay. Only a fresh register flow makes the reflective call
        // with the name "Personal" and the PersonalCallback.
        if(StringUtils.equals(flowType, "type_register") && !fromMigration) {
            PersonalCallback galleryObserverCallback = new PersonalCallback(this);
            // The target class and method are resolved reflectively at runtime.
            try {
                ((Class<?>) ReflectionLoader.loadClass(4, 4, '\0'))
                        .getMethod("\u02ca", String.class, DialogCallbacks.VaultListener.class)
                        .invoke(null, "Personal", galleryObserverCallback);
            } catch (Throwable e) {
                // Method.invoke wraps exceptions from the target in InvocationTargetException, so
                // the cause is unwrapped and rethrown. Lookup failures such as a missing method
                // have no cause and are rethrown as they are.
                Throwable cause = e.getCause();
                throw sneakyThrow(cause != null ? cause : e);
            }
        }else {
            delayedNavigate(isLogin);
        }


        // Boolean.parseBoolean yields true only for "true", ignoring case, so a null or any other
        // stored code leaves isMigrated false.
        String migrationStatus = UserSessionStore.getInstance().getMigrationCode();
        boolean isMigrated = false;
        if(migrationStatus != null){
            Boolean isMigratedStatus = Boolean.parseBoolean(migrationStatus);
            if(isMigratedStatus)
                isMigrated = true;
        }
        // Checks the stored migration code, not fromMigration. A register flow posts RegisterEvent
        // whenever that code is not "true", even when the reflective call above was skipped.
        if(StringUtils.equals(flowType, "type_register") && !isMigrated){
            RegisterEvent event = new RegisterEvent();
                AndrognitoApplication.getEventBus().post(event);
        }

    }

    /**
     * Reached from outside only through callCheckAnimatedCheckbox.
     */
    private void checkAnimatedCheckbox() {
        mAnimatedCheckbox.setChecked(true);
    }


    /**
     * Uses the isLogin field set in onViewCreated, whereas onSnackbarAction passes a literal
     * value.
     */
    private void proceedAfterDelay() {
        delayedNavigate(isLogin);
    }

    /**
     * On success it refreshes the session, schedules the exit 500 ms later and reports the user
     * profile. On error it shows the retry snackbar for the current flowType. The isLogin
     * parameter shadows the field and is the value the success path forwards.
     */
    private void observeAuthResult(final boolean isLogin) {
        AuthManager.getInstance().dispatch(new AuthManager.ResultCallback() {
            @Override
            public void onSuccess(ParsedNode ds) {
                AuthManager.getInstance().refreshSession();
                scheduleExit(isLogin);
                AnalyticsTracker.getInstance().reportUserProfile();
            }

            @Override
            public void onError(CancelEvent error) {
                showErrorSnackbar(flowType);
            }
        });
    }

    /**
     * Each call posts its own DelayedNavigateTask 2000 ms later with this fragment and the given
     * flag.
     */
    private  void delayedNavigate(final boolean isLogin){
        new Handler().postDelayed(new DelayedNavigateTask(this, isLogin), 2000);
    }



    /**
     * Uses a shorter 500 ms delay than delayedNavigate; observeAuthResult calls it after a
     * successful dispatch.
     */
    private void scheduleExit(boolean isLogin) {
        new Handler().postDelayed(new DelayedExitTask(this, isLogin), 500);
    }



    /**
     * Does nothing when the fragment is detached. For login it builds the gate intent from the
     * last token, schedules cleanup, applies the theme and then decides whether vault data must
     * load first. Otherwise it opens MainEntryActivity.
     */
    private void navigateToNextScreen(boolean isLogin) {
        if(getActivity()!=null) {
            if (isLogin) {
                final String session = LockSettingsStore.getInstance().getLastToken();

                final Intent intent = AuthGateActivity.createGateIntent(getActivity(), session, false);
                // NEW_TASK together with CLEAR_TASK finishes every activity already in the task,
                // this auth flow included, when the gate starts.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                FileSizes.scheduleCleanup();
                ThemeManager.getInstance().applyTheme();

                final String sessionValue = AuthSessionManager.getInstance().getSessionValue();

                // A null session value, or the literal "vault_last_used", skips vault loading and
                // starts the gate at once.
                if (sessionValue != null  && !StringUtils.equals(sessionValue, "vault_last_used")) {
                    JsonNode reference = VaultManager.getInstance().getVaultsRef();
                    if (reference != null) {
                        // The reference is marked to stay synced before the listener is added,
                        // then navigation waits for its first data callback.
                        reference.setKeepSynced(true);
                        reference.addListener(new DataListener() {
                            @Override
                            public void onDataChange(ParsedNode dataSnapshot) {
                                // Only a successful fetch leads to the second reflective call; a
                                // failed fetch starts the gate directly.
                                VaultManager.getInstance().fetchVaults(dataSnapshot, new VaultManager.VaultCallback() {
                                    @Override
                                    public void onSuccess() {
                                        // Both outcomes of the reflective call start the gate the
                                        // same way, so its result does not change where the user
                                        // goes.
                                        DialogCallbacks.VaultListener listener = new DialogCallbacks.VaultListener() {
                                            @Override
                                            public void onSuccess() {
                                                // The callback can arrive after the fragment has
                                                // detached; returning early avoids calling
                                                // startActivity on a null activity.
                                                if (getActivity() == null) return;
                                                getActivity().startActivity(intent);

                                                ((AuthFlowActivity) getActivity())
                                                        .slideInTransition(getActivity());
                                            }

                                            @Override
                                            public void onFailure() {
                                                if (getActivity() == null) return;
                                                getActivity().startActivity(intent);

                                                ((AuthFlowActivity) getActivity())
                                                        .slideInTransition(getActivity());
                                            }
                                        };
                                        // The target class and method are resolved reflectively at runtime.
                                        try {
                                            ((Class<?>) ReflectionLoader.loadClass(43, 4, '\u1e4e'))
                                                    .getMethod("\u02ca", String.class, DialogCallbacks.VaultListener.class)
                                                    .invoke(null, sessionValue, listener);
                                        } catch (Throwable e) {
                                            // Same unwrapping as in onViewCreated. The exception
                                            // escapes from inside the fetchVaults success
                                            // callback, not from navigateToNextScreen itself.
                                            Throwable cause = e.getCause();
                                            throw sneakyThrow(cause != null ? cause : e);
                                        }
                                    }

                                    @Override
                                    public void onFailure() {
                                        if (getActivity() == null) return;
                                        getActivity().startActivity(intent);

                                        ((AuthFlowActivity) getActivity())
                                                .slideInTransition(getActivity());
                                    }
                                });
                            }

                            // A cancelled read still starts the gate, so a database error does not
                            // keep the user on this screen.
                            @Override
                            public void onCancelled(CancelEvent databaseError) {
                                if (getActivity() == null) return;
                                getActivity().startActivity(intent);

                                ((AuthFlowActivity) getActivity())
                                        .slideInTransition(getActivity());

                            }
                        });
                    } else {
                        // With no vaults reference there is nothing to wait for, so the gate
                        // starts immediately.
                        getActivity().startActivity(intent);

                        ((AuthFlowActivity) getActivity())
                                .slideInTransition(getActivity());

                    }
                } else {
                    getActivity().startActivity(intent);

                    ((AuthFlowActivity) getActivity())
                            .slideInTransition(getActivity());

                }

            } else {
                // Register and unknown flow types both reach this branch and open
                // MainEntryActivity with auto sync off.
                Intent intent = MainEntryActivity.newIntentWithAutoSync(getActivity(), false);
                // Every start in this method is followed by slideInTransition on the host cast to
                // AuthFlowActivity, so this fragment requires that activity as its host.
                getActivity().startActivity(intent);

                ((AuthFlowActivity) getActivity())
                        .slideInTransition(getActivity());

            }
        }
    }

    /**
     * The title and the indicator use startAnimation, which begins at once. The caption and the
     * label use setAnimation, which attaches the animation to play from the view's next draw.
     */
    private void startEntryAnimations() {
        mTitleText.startAnimation(AnimationUtils2.slideFromLeft(2.f, 1000, 0));
        mCaptionText.setAnimation(AnimationUtils2.slideFromRight(2.f, 1000, 0));
        mLoading.startAnimation(AnimationUtils2.createScaleAnimation(0f, 1f, 0f, 1f, 1000, 1000));
        mLoadingText.setAnimation(AnimationUtils2.slideInSet(3.f, 1000, 1000));
    }

    /**
     * SnackbarActionListener receives this fragment and flowType; callOnSnackbarAction forwards
     * that same pair to onSnackbarAction.
     */
    private void showErrorSnackbar(@NonNull final String flowType) {
        ToastUtils.showCustomActionSnackbar(mMainContentView,
                ResourceUtils.getString(R.string.error_flow_complete),
                R.drawable.ic_error_outline_white_24dp,
                ResourceUtils.getColor(R.color.white_text),
                ResourceUtils.getString(R.string.retry),
                new SnackbarActionListener(this, flowType)
                , -2, null);
    }

    /**
     * Retry does not repeat the dispatch; it only navigates after 2000 ms. "type_login" navigates
     * as login and "type_register" as non-login, while any other type, including null, does
     * nothing.
     */
    public void onSnackbarAction(String flowType, View v){
        if(StringUtils.equals(flowType, "type_login")){
            delayedNavigate(true);
        }else if(StringUtils.equals(flowType, "type_register")){
            delayedNavigate(false);
        }
    }

    // Entry points for the delayed tasks and listeners created above.
    public static void callCheckAnimatedCheckbox(FlowCompleteFragment fragment) {
        fragment.checkAnimatedCheckbox();
    }

    public static void callObserveAuthResult(FlowCompleteFragment fragment, boolean isLogin) {
        fragment.observeAuthResult(isLogin);
    }

    public static void callProceedAfterDelay(FlowCompleteFragment fragment) {
        fragment.proceedAfterDelay();
    }

    public static void callNavigateToNextScreen(FlowCompleteFragment fragment, boolean isLogin) {
        fragment.navigateToNextScreen(isLogin);
    }

    public static void callOnSnackbarAction(FlowCompleteFragment fragment, String flowType, View v) {
        fragment.onSnackbarAction(flowType, v);
    }



    /**
     * Returns true in every state, so back stays consumed even while the error snackbar is
     * showing.
     */
    @Override
    public boolean onBackPressed() {
        return true;
    }
    @Override
    public int getOrder() {
        return 1;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged,
        // checked or not. The RuntimeException return type lets callers write "throw
        // sneakyThrow(...)" so the compiler treats the branch as ending.
        throw (T) thrown;
    }
}
