/*
 * One page of the premium pager. It shows the security icon and the premium_three title and
 * subtitle in the shared premium layout. The three views slide in when the view is first built and
 * again each time the page becomes visible. When the page leaves view they are hidden, so on
 * return they reappear with the animations replayed.
 */
package com.lanvozo.andrognito.sideEnd.premium;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvozo.andrognito.R;

public class PageThree extends Fragment {
    /**
     * The pager can call this before onCreateView has run, while the fields are still null; the
     * check skips the work then, and onCreateView plays the first animations itself.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser)
        {
            // customer visible code
            if (title != null && subTitle != null && image != null ){
                title.setVisibility(View.VISIBLE);
                subTitle.setVisibility(View.VISIBLE);
                image.setVisibility(View.VISIBLE);
                Animation slideRtL = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_right);
                title.startAnimation(slideRtL);

                Animation slideLtR = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);
                subTitle.startAnimation(slideLtR);

                Animation slideDown = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down_slow);
                image.startAnimation(slideDown);
            }
        }else{
            if (title != null && subTitle != null && image != null ){
                title.setVisibility(View.INVISIBLE);
                subTitle.setVisibility(View.INVISIBLE);
                image.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Set by onCreateView and read by setUserVisibleHint; null until the view exists.
     */
    TextView title , subTitle;
    private ImageView image;

    /**
     * Inflates the shared premium layout and fills its fixed ids with this page's icon and
     * strings; all pages reuse these ids.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_premium, container, false);
        title = (TextView) view.findViewById(R.id.tut_one_title);
        subTitle = (TextView) view.findViewById(R.id.tut_one_subtitle);
        image = (ImageView) view.findViewById(R.id.tut_one_image);
        image.setImageResource(R.drawable.premium_security_icon);
        title.setText(getResources().getString(R.string.premium_three_title));
        subTitle.setText(getResources().getString(R.string.premium_three_subtitle));

        // The title slides from the right, the subtitle from the left and the image down slowly,
        // the same set setUserVisibleHint replays.
        Animation slideRtL = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_right);
        title.startAnimation(slideRtL);

        Animation slideLtR = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);
        subTitle.startAnimation(slideLtR);

        Animation slideDown = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down_slow);
        image.startAnimation(slideDown);

        return view;
    }
}
