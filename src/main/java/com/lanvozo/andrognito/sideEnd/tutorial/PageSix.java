/*
 * Shows the last tutorial page, which adds a floating button that closes the tutorial screen. The
 * layout shared by the pages is filled with this page's picture and texts. The texts, image and
 * button are animated in and a header colour loop is started, first in onCreateView and again by
 * setUserVisibleHint each time the page returns. When the page leaves, those views are hidden. The
 * button's click handler is attached in onResume. The stored animator is replaced by
 * animateBackgroundColor and cancelled in onDestroyView.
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
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ValueAnimator;

public class PageSix extends Fragment {
    private ImageView image;
    RelativeLayout header;
    TextView title,subTitle;
    /**
     * Looked up in onCreateView by the start_app id. Tapping it finishes the hosting activity.
     */
    FloatingActionButton start;
    /**
     * The header's current colour loop. It is null before the first start and after onDestroyView.
     */
    private ValueAnimator colorAnimation;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // The button is checked along with the other views because it is also shown and
            // animated. All of them are null until onCreateView runs, and the hint can arrive
            // before that.
            if (title != null && subTitle != null && image != null && start != null && header != null) {
                title.setVisibility(View.VISIBLE);
                subTitle.setVisibility(View.VISIBLE);
                image.setVisibility(View.VISIBLE);
                start.setVisibility(View.VISIBLE);

                Animation titleAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_right);
                title.startAnimation(titleAnimation);

                Animation subTitleAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);
                subTitle.startAnimation(subTitleAnimation);

                Animation imageAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down_slow);
                image.startAnimation(imageAnimation);

                // The button gets its own fab_grow animation, separate from the slide-ins used for
                // the texts and image.
                Animation fabAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fab_grow);
                start.startAnimation(fabAnimation);

                animateBackgroundColor();
            }
        } else {
            // The button is hidden together with the texts and image, so it plays its grow
            // animation again on return. The header is not touched, so it is not checked.
            if (title != null && subTitle != null && image != null && start != null) {
                title.setVisibility(View.INVISIBLE);
                subTitle.setVisibility(View.INVISIBLE);
                image.setVisibility(View.INVISIBLE);
                start.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Fades the header from theme_twelve_primary_dark to theme_twelve_primary over 2000 ms and
     * back, with no end. Header must be non-null. The animator is stored; a new call cancels the
     * previous one, and onDestroyView cancels it.
     */
    public void animateBackgroundColor(){
        int colorFrom = getResources().getColor(R.color.theme_twelve_primary_dark);
        int colorTo = getResources().getColor(R.color.theme_twelve_primary);
        int duration=2000;

        // Cancels the earlier loop first, so that onCreateView and a later visibility hint don't
        // leave two animators setting the header.
        if (colorAnimation != null) {
            colorAnimation.cancel();
        }
        // ArgbEvaluator blends each ARGB channel separately. For example, a blue channel from 0x00
        // to 0x80 is 0x40 at the halfway point.
        colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // The cast unboxes the Integer produced by the evaluator into the colour int used
                // for the background.
                header.setBackgroundColor((int)animator.getAnimatedValue());
            }
        });
        // With REVERSE mode this yields 2000 ms dark to light, then 2000 ms light to dark, and the
        // cycle repeats until the animator is cancelled.
        colorAnimation.setRepeatCount(ValueAnimator.INFINITE);
        colorAnimation.setRepeatMode(ValueAnimator.REVERSE);
        colorAnimation.setDuration(duration);
        colorAnimation.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_page_one, container, false);

        title=(TextView)view.findViewById(R.id.tut_one_title);
        subTitle=(TextView)view.findViewById(R.id.tut_one_subtitle);
        image = (ImageView) view.findViewById(R.id.tut_one_image);
        header = (RelativeLayout) view.findViewById(R.id.tut_one_header);
        // This page is the only one that looks up the button, even though all pages inflate the
        // same layout.
        start = (FloatingActionButton) view.findViewById(R.id.start_app);
        header.setBackgroundColor(getResources().getColor(R.color.theme_twelve_primary_dark));

        image.setImageResource(R.drawable.tut_six_image);

        title.setText(getString(R.string.tutorial_six_title));
        subTitle.setText(getString(R.string.tutorial_six_subtitle));

        Animation titleAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_right);
        title.startAnimation(titleAnimation);

        Animation subTitleAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);
        subTitle.startAnimation(subTitleAnimation);

        Animation imageAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down_slow);
        image.startAnimation(imageAnimation);

        Animation fabAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fab_grow);
        start.startAnimation(fabAnimation);

        animateBackgroundColor();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Stops the loop and clears the field before the views are released, so no animator
        // outlives this view.
        if (colorAnimation != null) {
            colorAnimation.cancel();
            colorAnimation = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume runs after onCreateView, so start is already set here. Each resume assigns a
        // new listener, which replaces the previous one.
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the activity ends the tutorial. The transition override then sets the
                // exit animation for that finish.
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
            }
        });
    }
}
