/*
 * Keeps a value alive across activity recreation in a retained headless fragment. getInstance
 * finds the fragment by tag or adds a new one, and detach removes it and clears the value.
 */
package app.core;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class RetainedFragment<T> extends Fragment {

    public T value;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }


    public static <T> RetainedFragment<T> getInstance(FragmentManager fm, String fragmentId) {

        RetainedFragment<T> instance = (RetainedFragment<T>) fm.findFragmentByTag(fragmentId);
        if (instance == null) {
            instance = new RetainedFragment<>();
            // The commit runs later, so a second call before it executes finds nothing and adds
            // another fragment under the tag.
            fm.beginTransaction().add(instance, fragmentId).commitAllowingStateLoss();
        }

        return instance;
    }


    public void detach(FragmentManager fm) {
        if (!fm.isDestroyed()) {
            fm.beginTransaction().remove(this).commitAllowingStateLoss();
            value = null;
        }
    }
}
