/*
 * Displays one cloud storage plan as a card and passes a tap on its subscribe button to the host
 * activity. The plan comes in through the arguments set by newInstance, is read back in
 * onCreateView, and is drawn in onViewCreated. That covers the name, a styled price, storage and
 * bandwidth in gigabytes, the transfer limit, and a button that is greyed and disabled for the
 * current plan. On a tap, onSubscribeClick loads the plan list by reflection, finds the current
 * plan, and calls one of three AuthStateCallback methods, which onAttach requires the host to
 * implement.
 */
package com.lanvozo.andrognito.premium.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.premium.model.CloudPlanModel;

import java.util.List;

import app.core.AuthStateCallback;
import app.core.PremiumStore;
import app.core.ReflectionLoader;
import app.core.ResourceUtils;
import app.core.MathUtils;
import app.core.ThemeManager;

import org.apache.commons.lang3.StringUtils;

public class CloudPlanFragment extends Fragment {

    private CloudPlanModel model;
    /**
     * This is the host activity, set in onAttach and cleared in onDetach, so click handling checks
     * it for null.
     */
    private AuthStateCallback selectionController;

    @BindView(R.id.plan_card)
    CardView mCardView;
    @BindView(R.id.plan_name)
    TextView mPlanName;
    @BindView(R.id.plan_price)
    TextView mPlanPrice;
    @BindView(R.id.plan_subscribe)
    Button mPlanSubscribe;
    @BindView(R.id.plan_storage_details)
    TextView mPlanStorageDetails;
    @BindView(R.id.plan_bandwidth_details)
    TextView mPlanBandwidthDetails;
    @BindView(R.id.plan_transfers_details)
    TextView mPlanTransferDetails;

    private PremiumStore userSession;
    private ThemeManager themeColors;


    public static CloudPlanFragment newInstance(CloudPlanModel model) {
        Bundle bundle = new Bundle();
        // The plan is stored under "model", the key onCreateView reads, so it survives the system
        // recreating the fragment.
        bundle.putParcelable("model", model);
        CloudPlanFragment fragment = new CloudPlanFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cloud_plan, container, false);
        ButterKnife.bind(this, rootView);
        model = getArguments().getParcelable("model");
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement AuthStateCallback fails at once with a
        // RuntimeException.
        if (context instanceof AuthStateCallback) {
            selectionController = (AuthStateCallback) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement FileSelectionController");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        selectionController = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // themeColors must be set before createSubscribeBackground runs below, because that method
        // reads the accent colour from it.
        themeColors = ThemeManager.getInstance();
        userSession = PremiumStore.getInstance();

        mCardView = (CardView) view.findViewById(R.id.plan_card);
        // The card may rise to eight times its resting elevation, so a 2px elevation allows up to
        // 16px.
        mCardView.setMaxCardElevation(mCardView.getCardElevation() * 8);

        mPlanSubscribe.setBackgroundColor(themeColors.getAccentColor());

        mPlanName.setText(model.getPlanName());

        String priceString;
        // A positive price is passed to the format unchanged, while zero or a negative price is
        // passed as an int.
        if (model.getPrice() > 0) {
            priceString = ResourceUtils.getFormattedString(R.string.plan_price, model.getPrice());
        } else {
            priceString = ResourceUtils.getFormattedString(R.string.plan_price, (int) model.getPrice());
        }

        // The first character is raised and drawn at half size, and the text from the first "/" to
        // the end is drawn at 60%. The formatted price must contain "/", because indexOf would
        // otherwise give -1, which setSpan rejects.
        SpannableString spannedPrice = new SpannableString(priceString);
        spannedPrice.setSpan(new SuperscriptSpan(), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannedPrice.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannedPrice.setSpan(new RelativeSizeSpan(0.6f), priceString.indexOf("/"), priceString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mPlanPrice.setText(spannedPrice);

        // Bytes become gigabytes by dividing by 1024^3, which is 1073741824 and still fits in an
        // int. A whole result is passed as an int, so 2147483648 bytes shows as 2, while 536870912
        // bytes gives 0.5 as a double.
        double storageAvailable = (double) model.getStorageAvailable() / (1024 * 1024 * 1024);
        if (storageAvailable % 1 == 0) {
            mPlanStorageDetails.setText(ResourceUtils.getFormattedString(R.string.plan_storage_details, (int) storageAvailable));
        } else {
            mPlanStorageDetails.setText(ResourceUtils.getFormattedString(R.string.plan_storage_details, storageAvailable));
        }

        // Bandwidth goes through the same conversion and whole-number check as storage.
        double bandwidthAvailable = (double) model.getBandwidthAvailable() / (1024 * 1024 * 1024);
        if (bandwidthAvailable % 1 == 0) {
            mPlanBandwidthDetails.setText(ResourceUtils.getFormattedString(R.string.plan_bandwidth_details, (int) bandwidthAvailable));
        } else {
            mPlanBandwidthDetails.setText(ResourceUtils.getFormattedString(R.string.plan_bandwidth_details, bandwidthAvailable));
        }

        // A value of -1 marks unlimited transfers and selects the fixed unlimited text instead of
        // a count.
        if (model.getTransfersAvailable() != -1) {
            mPlanTransferDetails.setText(ResourceUtils.getFormattedString(R.string.plan_transfer_details, model.getTransfersAvailable()));
        } else {
            mPlanTransferDetails.setText(ResourceUtils.getString(R.string.plan_unlimited_transfers));
        }

        // StringUtils.equals treats two nulls as equal, so a plan with no id counts as current
        // when the stored caption is also null.
        boolean subscribedPlan = StringUtils.equals(model.getPlanId(), PremiumStore.getInstance().getCaption());

        if (subscribedPlan) {
            mPlanSubscribe.setText(ResourceUtils.getString(R.string.current_plan));
        } else {
            mPlanSubscribe.setText(ResourceUtils.getString(R.string.select_lock));
        }
        mPlanSubscribe.setEnabled(!subscribedPlan);

        // View.setBackground exists from API 16 onward; older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            mPlanSubscribe.setBackground(createSubscribeBackground(subscribedPlan));
        } else {
            mPlanSubscribe.setBackgroundDrawable(createSubscribeBackground(subscribedPlan));
        }

        mPlanSubscribe.setTextColor(ResourceUtils.getColor(R.color.white_pure));
    }

    @OnClick(R.id.plan_subscribe)
    public void onSubscribeClick() {
        try {
            // The plan list is fetched through a reflectively resolved class.
            Object planSource;
            try {
                // The class and method come from ReflectionLoader, and the method is static, hence
                // the null receiver. A failure is rethrown as its cause when it has one, so an
                // exception raised inside the invoked method surfaces rather than the reflection
                // wrapper.
                planSource = ((Class) ReflectionLoader.resolveClass(40, 3, '\u358b')).getMethod("\u02ca", null).invoke(null, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            List plans;
            try {
                // A second method of the same class is called on the object obtained above and
                // must return the plan list. Its failures are unwrapped the same way.
                plans = (List) ((Class) ReflectionLoader.resolveClass(40, 3, '\u358b')).getMethod("\u02cf", null).invoke(planSource, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            CloudPlanModel selectedPlan = MathUtils.findCurrentPlan(plans);

            // If no current plan is found, the tap does nothing.
            if (selectedPlan != null) {
                // An active subscription is a non-null type other than "subs_type_none" and
                // "subs_type_cancelled". Any other case goes to onResult along with the stored
                // type.
                if (userSession.getSubscriptionType() != null && !StringUtils.equals(userSession.getSubscriptionType(), "subs_type_none") && !StringUtils.equals(userSession.getSubscriptionType(), "subs_type_cancelled")) {
                    // With an active subscription, a plan ordered above the current one goes to
                    // onStateChanged. An equal or lower order goes to onCodeReceived.
                    if (model.getPlanOrder() > selectedPlan.getPlanOrder()) {
                        if (selectionController != null) {
                            selectionController.onStateChanged(model.getPlanOrder());
                        }
                    } else {
                        if (selectionController != null) {
                            selectionController.onCodeReceived(model.getPlanOrder());
                        }
                    }
                } else {
                    if (selectionController != null) {
                        selectionController.onResult(model.getPlanOrder(), userSession.getSubscriptionType());
                    }
                }
            }
        } catch (Throwable cause) {
            // Any failure, checked or not, is rethrown unchanged without being declared on this
            // method.
            throw sneakyThrow(cause);
        }
    }

    public CardView getCardView() {
        return mCardView;
    }

    private Drawable createRoundedDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(8F);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * StateListDrawable uses the first entry whose states match. The first entry applies only
     * while the button is neither focused, pressed nor selected; any of those states shows the
     * second colour.
     */
    private Drawable createButtonBackground(int states, int pressedStates) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{-android.R.attr.state_focused, -android.R.attr.state_pressed, -android.R.attr.state_selected}, createRoundedDrawable(states));
        drawable.addState(new int[]{android.R.attr.state_pressed}, createRoundedDrawable(pressedStates));
        drawable.addState(new int[]{android.R.attr.state_focused}, createRoundedDrawable(pressedStates));
        drawable.addState(new int[]{android.R.attr.state_selected}, createRoundedDrawable(pressedStates));

        return drawable;
    }

    /**
     * A subscribed plan is grey in every state. Otherwise the idle colour is the accent, and the
     * pressed, focused or selected colour is the accent at 8% alpha.
     */
    private Drawable createSubscribeBackground(boolean isSubscribed) {
        if (isSubscribed) {
            return createButtonBackground(ResourceUtils.getColor(R.color.grey_text),
                    ResourceUtils.getColor(R.color.grey_text));
        } else {
            return createButtonBackground(themeColors.getAccentColor(), ThemeManager.withAlpha(
                    themeColors.getAccentColor(), 0.08f));
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, and the unchecked cast lets the
        // original throwable through as is. The RuntimeException return type only exists so
        // callers can write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
