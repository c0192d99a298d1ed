/*
 * Supplies the seven tabs of a ViewPager. getItem builds the fragment for an index, getPageTitle
 * returns the matching title string, and getCount fixes the total at seven. instantiateItem and
 * destroyItem keep registeredFragments in step with the fragments the pager currently holds, so
 * getRegisteredFragment can return a live page by position.
 */
package com.lanvozo.andrognito.filesModule;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.filesModule.ViewPagerFragments.AllFilesFragment;
import com.lanvozo.andrognito.filesModule.ViewPagerFragments.DocumentsFragment;
import com.lanvozo.andrognito.filesModule.ViewPagerFragments.FavouriteFragment;
import com.lanvozo.andrognito.filesModule.ViewPagerFragments.ImagesFragment;
import com.lanvozo.andrognito.filesModule.ViewPagerFragments.MusicFragment;
import com.lanvozo.andrognito.filesModule.ViewPagerFragments.OthersFragment;
import com.lanvozo.andrognito.filesModule.ViewPagerFragments.VideosFragment;

public class MyPagerAdapter extends FragmentPagerAdapter {
	
	// A Sparse array to keep track of the Fragments by position
	SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();
	Context context;
	FragmentManager fragmentManager;
	/**
	 * The context is kept only to resolve page title strings.
	 */
	public MyPagerAdapter(FragmentManager fm, Context con) {
		super(fm);
		this.fragmentManager = fm;
		this.context = con;
	}

	@Override
	public Fragment getItem(int item) {
		
		Fragment page = null;
		// Indexes 0 to 5 each map to a fragment type; any other index, including 6 for the last
		// page, builds an OthersFragment.
		if(item==0)
			page = new AllFilesFragment();
		else if(item==1)
			page = new FavouriteFragment();
		else if(item==2)
			page = new ImagesFragment();
		else if(item==3)
			page = new MusicFragment();
		else if(item==4)
			page = new VideosFragment();
		else if(item==5)
			page = new DocumentsFragment();
		else
			page = new OthersFragment();

		return page;
	}

	@Override
	public int getCount() {
		// Must agree with the branches in getItem and getPageTitle, both of which send index 6 to
		// the Others page.
		return 7;
	}
	
	// Registers each fragment as it is instantiated
	@Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may reuse a fragment the FragmentManager already holds instead of calling
        // getItem, so registering here also catches pages the manager restored.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }
 
	// Handles the destruction of a fragment
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    	// After this removal getRegisteredFragment returns null for the position until the pager
    	// instantiates it again.
    	registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }
    
    // Get a specific fragment by position
    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }
    
    @Override
    public CharSequence getPageTitle(int position) {
    	
    	String title;
    	// Follows the same index order as getItem so each tab's title matches its fragment; index
    	// 6 and beyond get the Others title.
    	if(position == 0)
    		title = context.getResources().getString(R.string.all_files_text);
    	else if(position == 1)
    		title = context.getResources().getString(R.string.fav_text);
    	else if(position == 2)
    		title = context.getResources().getString(R.string.images_text);
    	else if(position == 3)
    		title = context.getResources().getString(R.string.music_text);
    	else if(position == 4)
    		title = context.getResources().getString(R.string.videos_text);
    	else if(position == 5)
    		title = context.getResources().getString(R.string.documents_text);
    	else
    		title = context.getResources().getString(R.string.others_text);
    	
    	return title;
    }

}
