/*
 * Builds the drawer's vault section: a list of vaults with file counts read from the vault and
 * files databases, and a create-vault list filled from string resources. onActivityCreated fills
 * both lists and makes this fragment the click listener of each, so onItemClick branches on which
 * list was tapped. A tapped vault becomes active at once. It then either opens FilesMainFragment
 * or asks for a PIN through promptVaultPin, which puts the previous vault back on a wrong PIN or
 * cancel. When STEALTH parses as true, the vault list stays empty and the create entry does
 * nothing.
 */
package com.lanvozo.andrognito.frontEnd;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvozo.andrognito.Andrognito;
import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.backEnd.FilesDatabaseHelper;
import com.lanvozo.andrognito.backEnd.SecurePreferences;
import com.lanvozo.andrognito.backEnd.Utils;
import com.lanvozo.andrognito.backEnd.VaultDatabaseHelper;
import com.lanvozo.andrognito.filesModule.FilesMainFragment;
import com.lanvozo.andrognito.sideEnd.NewVaultActivity;
import com.lanvozo.andrognito.sideEnd.ThemeManager;
import com.lanvozo.andrognito.sideEnd.premium.PremiumActivity;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.nispok.snackbar.listeners.ActionClickListener;
import com.nispok.snackbar.listeners.EventListener;

import java.util.ArrayList;

public class NavVaultFragment extends Fragment implements AdapterView.OnItemClickListener {
	String [] titlesStr=null;
	String [] countStr=null;
	ArrayList<String> titles=null;
	/**
	 * Parallel to titles: the entry at index i is the VAULT_NAME stored for the alias at titles
	 * index i; file counts are queried by these names.
	 */
	ArrayList<String> titlesReal=null;
	/**
	 * File counts as strings, one per titlesReal entry in the same order, so the adapter can pair
	 * them with titlesStr by index.
	 */
	ArrayList<String> count=null;
	ListView navVaultList=null;
	ListView navVaultTopList=null;
	FragmentManager fragmentManager=null;
	DrawerLayout drawerLayout=null;
	FloatingActionsMenu fab=null;
	MaterialDialog dialog2=null;
	private TextView headerVaultName;
	private boolean isPassChanged;
	private ThemeManager manager;
	private String isVaultSpoofOn;

	public NavVaultFragment(){

	}
	/**
	 * onItemClick calls closeDrawers on drawerLayout, so this constructor must be used for clicks
	 * to work; the no-argument one leaves it null.
	 */
	public NavVaultFragment(DrawerLayout drawer){
		this.drawerLayout=drawer;
	}
	
	String [] navTopTitle;
	String [] navTopSubtitle;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		fragmentManager=getFragmentManager();

		return inflater.inflate(R.layout.fragment_nav_vault, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		manager=ThemeManager.getInstance(Andrognito.context);
		navVaultList=(ListView) getActivity().findViewById(R.id.nav_vault_list);
		navVaultTopList=(ListView) getActivity().findViewById(R.id.nav_create_vault_list);
		fab=(FloatingActionsMenu) getActivity().findViewById(R.id.fab_menu);
		
		
		//Vault Names in NavFragment
		
		SecurePreferences securePreferences=new SecurePreferences(Andrognito.context, "reg_check_new","SECURE_PREFS_KEY_PLACEHOLDER", true);
		// Stored as a string; Boolean.parseBoolean treats null or anything other than "true"
		// (ignoring case) as false, so a missing entry shows the vaults.
		isVaultSpoofOn = securePreferences.getString("STEALTH");
		titlesReal=new ArrayList<String>();

		if(!Boolean.parseBoolean(isVaultSpoofOn)){
			SQLiteDatabase db= new VaultDatabaseHelper(getActivity()).getReadableDatabase();
			String [] cols={VaultDatabaseHelper.VAULT_NAME_ALIAS};
			Cursor c = db.query(VaultDatabaseHelper.TABLE_NAME, cols, null, null, null, null, null);
			String [] cols2={VaultDatabaseHelper.VAULT_NAME};
			// The alias and name columns are read by two separate queries and paired row by row
			// below, so the nth alias is matched with the nth name.
			Cursor c2 = db.query(VaultDatabaseHelper.TABLE_NAME, cols2, null, null, null, null, null);
			String item="";
			titles=new ArrayList<String>();

			// Stops at the end of the shorter cursor; rows whose alias is "__FakeVault__" are
			// skipped in both lists, keeping titles and titlesReal aligned.
			while(c.moveToNext() && c2.moveToNext()){
				item=c.getString(c.getColumnIndex(VaultDatabaseHelper.VAULT_NAME_ALIAS));
				if(!item.equals("__FakeVault__")){
					titles.add(item);
					titlesReal.add(c2.getString(c2.getColumnIndex(VaultDatabaseHelper.VAULT_NAME)));
				}
			}
			titlesStr = new String[titles.size()];
			titlesStr =titles.toArray(titlesStr);
			db.close();
		}else{
			// In stealth mode titlesReal stays empty, so the count loop below runs zero times and
			// the list shows no vaults.
			titlesStr=new String[0];
			countStr=new String[0];
		}
			
			
		//Count of files in each Vault

		SQLiteDatabase db2= new FilesDatabaseHelper(getActivity()).getReadableDatabase();
		count=new ArrayList<String>();
		for(String vault: titlesReal){
			String [] cols={FilesDatabaseHelper.FILE_ENC_NAME};
			String [] selArgs={vault};
			// Counts rows in the files table whose vault column equals this vault's real name, not
			// its alias; e.g. a vault with three stored files gives "3".
			Cursor c = db2.query(FilesDatabaseHelper.TABLE_NAME, cols, FilesDatabaseHelper.VAULT_NAME+" =?", selArgs, null, null, null);
			count.add(c.getCount()+"");
		}
		countStr = new String[count.size()];
		countStr =count.toArray(countStr);

		db2.close();


		//Entries of the create-vault list
		
		navTopTitle = getResources().getStringArray(R.array.nav_create_vault_title);
		navTopSubtitle = getResources().getStringArray(R.array.nav_create_vault_subtitle);
		
		NavVaultAdapter navVault=new NavVaultAdapter(getActivity(), titlesStr, countStr,navVaultList, manager);
		NavTopVaultAdapter navTopVault=new NavTopVaultAdapter(getActivity(), navTopTitle, navTopSubtitle, navVaultTopList, manager);
		navVaultList.setAdapter(navVault);
		navVaultTopList.setAdapter(navTopVault);
		// Single choice mode lets each list keep one highlighted entry.
		navVaultList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		navVaultTopList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		navVaultList.setOnItemClickListener(this);
		navVaultTopList.setOnItemClickListener(this);
	}

	
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		Fragment fragment;
		if(adapter.getId()==R.id.nav_vault_list) {
			drawerLayout.closeDrawers();
			// Saved before the switch so promptVaultPin can restore it if the PIN is refused or
			// the dialog closes without success.
			String previousVault=Utils.getActiveVault(true);
			TextView t= (TextView) view.findViewById(R.id.nav_vault_title);

			// The active vault is set from the tapped row's title, which is the alias shown by the
			// adapter, before any PIN check, so the header updates immediately.
			Utils.setActiveVault(t.getText().toString());

			headerVaultName=(TextView) getActivity().findViewById(R.id.nav_header_vault_type);
			headerVaultName.setText(Utils.getActiveVault(true));

			if(!Utils.isPassChecked(t.getText().toString())) {
				promptVaultPin(previousVault);
			}else{
				fragment = new FilesMainFragment();
				fragmentManager.beginTransaction()
						.replace(R.id.container, fragment, "FILES_MAIN").commit();
				drawerLayout.closeDrawers();
			}
			// Runs right after the dialog is shown, not after the PIN is answered, so it happens
			// on both paths.
			Utils.backupDatabase();
		}else if(adapter.getId()==R.id.nav_create_vault_list){
			// Only the first create-list entry has an action; taps on other positions are ignored.
			if(position==0){
				if(!Boolean.parseBoolean(isVaultSpoofOn)) {
					drawerLayout.closeDrawers();
					String check = new SecurePreferences(Andrognito.context, "reg_check_new", "SECURE_PREFS_KEY_PLACEHOLDER", true)
							.getString("FILES_PREMIUM_PURCHASED");
					boolean checkPurchase=Boolean.parseBoolean(check);
					// Opening NewVaultActivity needs FILES_PREMIUM_PURCHASED to parse as true;
					// otherwise the upgrade snackbar is shown.
					if(checkPurchase) {
						Intent i = new Intent(getActivity(), NewVaultActivity.class);
						i.putExtra("BUTTON_TEXT", getResources().getString(R.string.vault_create_button));
						i.putExtra("FROM_NAV", true);
						startActivity(i);
						getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
					}else{
						showPremiumDialog();
					}
				}
			}
		}
	}


	/**
	 * Shows an indefinite snackbar whose action opens PremiumActivity with the slide-in
	 * transition; it stays until dismissed or replaced.
	 */
	public void showPremiumDialog(){
		SnackbarManager.show(
				Snackbar.with(getActivity())
						.type(SnackbarType.MULTI_LINE)
						.text(getString(R.string.buy_pro_text))
						.color(manager.getColorPrimaryDark())
						.actionLabel(getResources().getString(R.string.buy_pro_action_text))
						.actionListener(new ActionClickListener() {
							@Override
							public void onActionClicked(Snackbar snackbar) {
								Intent intent = new Intent(Andrognito.context, PremiumActivity.class);
								startActivity(intent);
								getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
							}
						})
						.duration(Snackbar.SnackbarDuration.LENGTH_INDEFINITE));
	}

	/**
	 * Set in promptVaultPin after the dialog is built and read by its positive callback, so it
	 * always refers to the most recent dialog's field.
	 */
	EditText pin;
	private void promptVaultPin(final String previousVaultName) {
		// Reset for each prompt; only the positive button sets it, telling the dismiss listener
		// not to restore the previous vault.
		isPassChanged=false;
		dialog2= new MaterialDialog.Builder(getActivity())
				.title(getResources().getString(R.string.vault_pin_prompt))
				.customView(R.layout.settings_edittext, false)
				.positiveText(getResources().getString(R.string.done))
				.negativeText(getResources().getString(R.string.cancel))
				.callback(new MaterialDialog.ButtonCallback() {
					@Override
					public void onPositive(MaterialDialog dialog) {
						super.onPositive(dialog);
						// Set before the PIN is compared, so on a wrong PIN the restore happens
						// here and the dismiss listener skips it.
						isPassChanged=true;
						String pinStr = pin.getText().toString();
						String pinFromDB = Utils.getActiveVaultPass(true);
						if (pinStr.equals(pinFromDB)) {
							Fragment fragment = new FilesMainFragment();
							fragmentManager.beginTransaction()
									.replace(R.id.container, fragment, "FILES_MAIN").commit();
							drawerLayout.closeDrawers();
						}else{
							if(isAdded()){
								SnackbarManager.show(
										Snackbar.with(getActivity())
												.type(SnackbarType.SINGLE_LINE)
												.text(getActivity().getString(R.string.vault_pin_wrong))
												.color(manager.getColorPrimaryDark())
												.eventListener(new EventListener() {
													@Override
													public void onDismissByReplace(Snackbar snackbar) {
													}

													@Override
													public void onShowByReplace(Snackbar snackbar) {
													}

													@Override
													public void onShow(Snackbar snackbar) {
														// The floating action menu is hidden while the
														// wrong-PIN snackbar shows and made visible again
														// once it is dismissed.
														if(fab!=null) {
															fab.setVisibility(View.GONE);
														}
													}

													@Override
													public void onShown(Snackbar snackbar) {

													}

													@Override
													public void onDismiss(Snackbar snackbar) {

													}

													@Override
													public void onDismissed(Snackbar snackbar) {
														if(fab!=null) {
															fab.setVisibility(View.VISIBLE);
														}
													}
												})
												.duration(Snackbar.SnackbarDuration.LENGTH_SHORT));
								// A wrong PIN switches back to the vault that was active before
								// the tap and updates the drawer header to match.
								Utils.setActiveVault(previousVaultName);
								headerVaultName.setText(Utils.getActiveVault(true));
							}
						}
					}
					@Override
					public void onNegative(MaterialDialog dialog) {
						super.onNegative(dialog);
						if(isAdded()) {
							Utils.setActiveVault(previousVaultName);
							headerVaultName.setText(Utils.getActiveVault(true));
						}
					}
				})
				.dismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						// Covers closing the dialog without the positive button, such as back or
						// tapping outside; after cancel this repeats the restore from onNegative.
						if((isAdded()) && !isPassChanged){
							Utils.setActiveVault(previousVaultName);
							headerVaultName.setText(Utils.getActiveVault(true));
						}
					}
				})
				.build();

		pin = (EditText) dialog2.getCustomView().findViewById(R.id.edit_text);
		pin.setHint(getResources().getString(R.string.pin_entry_hint));
		pin.setInputType(InputType.TYPE_CLASS_NUMBER);
		pin.setTransformationMethod(PasswordTransformationMethod.getInstance());
		InputFilter[] filterArray2 = new InputFilter[1];
		// The PIN field accepts at most four digits, typed with a number keyboard and masked as a
		// password.
		filterArray2[0] = new InputFilter.LengthFilter(4);
		pin.setFilters(filterArray2);
		dialog2.show();
	}

}
