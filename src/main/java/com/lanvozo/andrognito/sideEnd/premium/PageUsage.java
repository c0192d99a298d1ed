/*
 * First page of the premium pager. It shows the stored FILES_USAGE figure against
 * Config.totalAllowedSize, both as text and as a two-slice pie chart, under a subtitle naming the
 * device brand. onCreateView finds the views, starts the slide-in animations and calls set, which
 * fills the title and chart. setUserVisibleHint hides the title and subtitle when the page leaves
 * view and replays their animations when it returns.
 */
package com.lanvozo.andrognito.sideEnd.premium;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.lanvozo.andrognito.Andrognito;
import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.backEnd.Config;
import com.lanvozo.andrognito.backEnd.FileUtil;
import com.lanvozo.andrognito.backEnd.SecurePreferences;
import com.dacer.androidcharts.PieHelper;
import com.dacer.androidcharts.PieView;

import java.util.ArrayList;

public class PageUsage extends Fragment {
    /**
     * Here the title slides in from the left and the subtitle from the right, the reverse of the
     * other pages. The pie chart is neither hidden nor animated. The fields are null if the pager
     * calls this before onCreateView.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser)
        {
            // customer visible code
            if (title != null && subtitle != null ){
                title.setVisibility(View.VISIBLE);
                subtitle.setVisibility(View.VISIBLE);
                Animation slideRtL = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);
                title.startAnimation(slideRtL);

                Animation slideLtR = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_right);
                subtitle.startAnimation(slideLtR);
            }
        }else{
            if (title != null && subtitle != null ){
                title.setVisibility(View.INVISIBLE);
                subtitle.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Set in onCreateView; setUserVisibleHint checks the two text views for null before touching
     * them.
     */
    TextView title , subtitle;
    PieView pieView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_usage, container, false);
        title = (TextView) view.findViewById(R.id.tut_one_title);

        subtitle = (TextView) view.findViewById(R.id.tut_one_subtitle);
        pieView = (PieView) view.findViewById(R.id.pie_view);

        title.setVisibility(View.VISIBLE);

        subtitle.setVisibility(View.VISIBLE);
        // Build.BRAND is the device's brand string, upper-cased to fit the sentence.
        String temp = "Most "+Build.BRAND.toUpperCase()+" users consider buying the Pro version to enjoy the app fully!";
        subtitle.setText(temp);

        Animation slideRtL = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);
        title.startAnimation(slideRtL);

        Animation slideLtR = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_right);
        subtitle.startAnimation(slideLtR);

        set(pieView, title);

        return view;
    }

    /**
     * Precondition: FILES_USAGE must already hold a number, because parseLong throws on a missing
     * or non-numeric value.
     */
    private void set(PieView pieView, TextView title) {
        SecurePreferences secPref = new SecurePreferences(Andrognito.context,"reg_check_new","SECURE_PREFS_KEY_PLACEHOLDER",true);
        long libSize = Long.parseLong(secPref.getString("FILES_USAGE"));

        // Multiplying before dividing keeps whole-percent precision in long arithmetic; integer
        // division truncates, and min caps any overshoot at 100. For example, usage 250 against a
        // limit of 1000 gives 25, while 1500 gives 150, capped to 100.
        long percentageDone = Math.min(100, (100 * libSize) / Config.totalAllowedSize) ;

        String totalSize = "1GB";
        String usedSize = FileUtil.getReadableFileSize(libSize);

        String usageValue = usedSize +" of "+ totalSize;

        // At or over the limit the title shows the full-storage message instead of the
        // used-of-total text.
        if (libSize >= Config.totalAllowedSize){
            //100% full
            title.setText(getString(R.string.premium_storage_full));
        }else
            title.setText(usageValue);

        ArrayList<PieHelper> pieHelperArrayList = new ArrayList<>();

        // The two slices always sum to 100: free first, then used, each in its own colour.
        pieHelperArrayList.add(new PieHelper(100 - percentageDone , getResources().getColor(R.color.graph_free)));
        pieHelperArrayList.add(new PieHelper(percentageDone , getResources().getColor(R.color.graph_usage)));

        pieView.setDate(pieHelperArrayList);

    }
}
