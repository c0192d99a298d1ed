/*
 * Supplies a view pager with five pages: positions 0, 1 and 4 get a FilesPagerChildFragment, and 2
 * and 3 get a FilesPagerChildMediaFragment, each built with its own position. instantiateItem and
 * destroyItem keep a SparseArray of the fragments currently attached, keyed by position. Page
 * titles are read from string resources through the stored context.
 */
package app.core;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments.FilesPagerChildFragment;
import com.lanvozo.andrognito.features.fileEncrypt.fragments.viewpagerFragments.FilesPagerChildMediaFragment;

public class FilesPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private FragmentManager fragmentManager;
    private SparseArray<Fragment> fragments = new SparseArray<>();


    public FilesPagerAdapter(FragmentManager fm, Context context){
        super(fm);
        fragmentManager = fm;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position){
        switch(position){
            case 0:
                return FilesPagerChildFragment.newInstance(position);
            case 1:
                return FilesPagerChildFragment.newInstance(position);
            case 2:
                return FilesPagerChildMediaFragment.newInstance(position);
            case 3:
                return FilesPagerChildMediaFragment.newInstance(position);
            case 4:
                return FilesPagerChildFragment.newInstance(position);
            default:
                return FilesPagerChildFragment.newInstance(position);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
    // The base adapter may return a fragment the fragment manager already holds instead of calling
    // getItem, so recording it here covers both new and restored pages.
    Fragment fragment = (Fragment) super.instantiateItem(container, position);
    fragments.put(position, fragment);
    return fragment;
}




    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Any position other than 0 to 3, such as 4, falls through to the folders label.
        return (position == 0) ? context.getResources().getString(R.string.label_all) : (position == 1) ? context.getResources().getString(R.string.label_files) : (position == 2) ? context.getResources().getString(R.string.label_photos) :
                (position == 3) ? context.getResources().getString(R.string.label_videos) : context.getResources().getString(R.string.label_folders);
    }

    @Override
    public int getCount(){
        // Must stay in step with the cases handled in getItem and getPageTitle.
        return 5;
    }
}
