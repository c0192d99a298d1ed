/*
 * Caches the title and file-count views of one vault row so they are looked up once.
 */
package com.lanvozo.andrognito.frontEnd;

import android.view.View;
import android.widget.TextView;

import com.lanvozo.andrognito.R;

class NavVaultHolder {
	TextView title=null;
	TextView count=null;
	
	public NavVaultHolder(View v){
		title=(TextView) v.findViewById(R.id.nav_vault_title);
		count=(TextView) v.findViewById(R.id.nav_vault_counter);
	}
}
