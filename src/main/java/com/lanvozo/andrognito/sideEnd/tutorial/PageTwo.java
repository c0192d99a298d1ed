/*
 * Renders one tutorial page: the shared page layout gets this page's picture and texts, they slide
 * in, and the header colour pulses between two shades without stopping. onCreateView performs the
 * first setup and animation. setUserVisibleHint repeats the animation on each return and hides the
 * texts and image on leaving. The colorAnimator field holds the running loop, so
 * animateBackgroundColor can replace it and onDestroyView can stop it.
 */
package com.lanvozo.andrognito.sideEnd.tutorial;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvozo.andrognito.R;
import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ValueAnimator;

public class PageTwo extends Fragment {
    private ImageView image;
    /**
     * The header's running colour loop. It is stored after it starts and cleared when the view is
     * destroyed.
     */
    private ValueAnimator colorAnimator;
    RelativeLayout header;
    TextView title,subTitle;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // Nothing is replayed while the views are still null. The hint can come before
            // onCreateView, which animates the first showing itself.
            if (title != null && subTitle != null && image != null && header != null) {
                title.setVisibility(View.VISIBLE);
                subTitle.setVisibility(View.VISIBLE);
                image.setVisibility(View.VISIBLE);

                Animation titleAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_right);
                title.startAnimation(titleAnimation);

                Animation subTitleAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);
                subTitle.startAnimation(subTitleAnimation);
                image.setVisibility(View.VISIBLE);
                Animation imageAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down_slow);
                image.startAnimation(imageAnimation);

                // Restarts the colour loop from the dark shade, cancelling the running one so
                // loops don't pile up on the header.
                animateBackgroundColor();
            }
        } else {
            // The header stays out of this check because only the texts and image are hidden. The
            // colour loop keeps going.
            if (title != null && subTitle != null && image != null) {
                title.setVisibility(View.INVISIBLE);
                subTitle.setVisibility(View.INVISIBLE);
                image.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Fades the header from theme_four_primary_dark to theme_four_primary over 2000 ms and back,
     * with no end. Header must be non-null. Any earlier loop is cancelled first, so only one runs.
     */
    public void animateBackgroundColor(){
        int colorFrom = getResources().getColor(R.color.theme_four_primary_dark);
        int colorTo = getResources().getColor(R.color.theme_four_primary);
        int duration=2000;

        if (colorAnimator != null) {
            colorAnimator.cancel();
        }
        // This local becomes the stored loop only after start(). The cancel above has already
        // stopped the one it replaces.
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        // Each ARGB channel moves on its own. For example, a red channel from 0x30 to 0x90 shows
        // 0x60 at half of the 2000 ms.
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // The cast unboxes the Integer from the evaluator into the packed colour int.
                header.setBackgroundColor((int)animator.getAnimatedValue());
            }
        });
        // Reversing on every repeat makes the colour go dark to light and back every 4000 ms, and
        // it never stops by itself.
        colorAnimation.setRepeatCount(ValueAnimator.INFINITE);
        colorAnimation.setRepeatMode(ValueAnimator.REVERSE);
        colorAnimation.setDuration(duration);
        colorAnimation.start();
        colorAnimator = colorAnimation;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_page_one, container, false);

        title=(TextView)view.findViewById(R.id.tut_one_title);
        subTitle=(TextView)view.findViewById(R.id.tut_one_subtitle);
        image = (ImageView) view.findViewById(R.id.tut_one_image);
        header = (RelativeLayout) view.findViewById(R.id.tut_one_header);

        // The header is set to the shade the loop starts from, so no jump is seen when it begins.
        header.setBackgroundColor(getResources().getColor(R.color.theme_four_primary_dark));

        image.setImageResource(R.drawable.tut_two_image);

        title.setText(getString(R.string.tutorial_two_title));
        subTitle.setText(getString(R.string.tutorial_two_subtitle));

        Animation titleAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_right);
        title.startAnimation(titleAnimation);

        Animation subTitleAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);
        subTitle.startAnimation(subTitleAnimation);

        Animation imageAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down_slow);
        image.startAnimation(imageAnimation);
        animateBackgroundColor();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancels the loop before the view goes away and clears the field, so onCreateView can
        // later start a fresh one.
        if (colorAnimator != null) {
            colorAnimator.cancel();
            colorAnimator = null;
        }
        super.onDestroyView();
    }
}
