/*
 * Hosts the vault settings fragment under a themed toolbar and decides where to go when the screen
 * is left. At creation it records the current vault id from a vault model obtained by reflection.
 * While alive, it keeps the last vault id published on the event bus as a TextHolder. Leaving
 * through back or the up button compares the two ids, then either just finishes or starts another
 * screen.
 */
package com.lanvozo.andrognito.settings.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.core.activities.MainEntryActivity;
import com.lanvozo.andrognito.features.fileEncrypt.models.VaultDBModel;

import app.core.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.core.ReflectionLoader;
import app.core.ResourceUtils;
import app.core.TextHolder;
import app.core.ThemeManager;
import app.core.VaultSettingsFragment;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsVaultActivity extends BaseSettingsActivity {
	
	@BindView ( R.id.toolbar )
	Toolbar mToolbar;
	
	/**
	 * Vault id captured once in onCreate; it stays null if no vault model was returned.
	 */
	private String vaultId;
	/**
	 * True only when the launching intent carried the drawer extra set to true; otherwise false.
	 */
	private boolean openedFromDrawer;
	/**
	 * Last vault id received from the event bus, or null if no event arrived; a later event
	 * overwrites an earlier one.
	 */
	private String eventVaultId;
	
	public static Intent newIntent ( Context context) {
		return new Intent(context, SettingsVaultActivity.class);
	}
	
	public static Intent newIntentFromDrawer ( Context context, boolean openedFromDrawer) {
		Intent intent = new Intent(context, SettingsVaultActivity.class);
		intent.putExtra("opened_from_drawer", openedFromDrawer);
		return intent;
	}
	
	@Override
	public void onCreate ( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		theme = ThemeManager.getInstance();
		theme.apply(this);
		
		setContentView(R.layout.activity_settings_vault);
		ButterKnife.bind(this);
		
		// The guard avoids registering twice, which EventBus rejects with an exception.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
		
		if (getIntent() != null) {
			openedFromDrawer = getIntent().getBooleanExtra("opened_from_drawer", false);
		}
		
		if (mToolbar != null) {
			setSupportActionBar(mToolbar);
			if (getSupportActionBar() != null) {
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				getSupportActionBar().setTitle(ResourceUtils.getString(R.string.action_item_settings));
				// The action bar elevation is four times the default app bar elevation.
				getSupportActionBar().setElevation(ResourceUtils.getDimensionInPixels(R.dimen.appbar_default_elevation) * 4);
			}
		}
		
		// Replacing rather than adding keeps a single settings fragment in the frame, tagged with
		// its simple class name.
		getFragmentManager()
			.beginTransaction()
			.replace(R.id.activity_settings_frame_layout, VaultSettingsFragment.newInstance(), VaultSettingsFragment.class.getSimpleName())
			.commit();
		
		// Looks up the vault model through a reflectively resolved static method
		VaultDBModel vaultConfig;
		try {
			vaultConfig = (VaultDBModel) ((Class<?>) ReflectionLoader.loadClass(43, 4, '\u1e4e')).getMethod("\u02ce", (Class<?>[]) null)
				.invoke(null, (Object[]) null);
		} catch (Throwable e) {
			// A throwable that has a cause, such as one wrapped by Method.invoke, is rethrown as
			// that cause; otherwise the throwable itself is rethrown.
			Throwable cause = e.getCause();
			if (cause != null) {
				throw sneakyThrow(cause);
			}
			throw sneakyThrow(e);
		}
		if (vaultConfig != null)
			vaultId = vaultConfig.getVaultId();
	}
	
	@Override
	public void onResume () {
		super.onResume();
		
		// The window style is applied again on every resume, not only at creation.
		applyWindowStyle();
	}
	
	@Override
	public void onDestroy () {
		super.onDestroy();
		
		if (EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().unregister(this);
	}
	
	@Override
	public void onBackPressed () {
		super.onBackPressed();
		
		finishWithNavigation();
	}
	
	@Override
	public boolean onOptionsItemSelected ( MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// The home item still falls through to the superclass handler after navigation.
			finishWithNavigation();
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Delivered on the main thread; a null event is ignored.
	 */
	@Subscribe ( threadMode = ThreadMode.MAIN )
	public void onEvent ( TextHolder event) {
		if (event != null) {
			eventVaultId = event.getValue();
		}
	}
	
	private void finishWithNavigation () {
		// StringUtils.equals is null-safe. With vaultId "A" and event id "B" (or vaultId null and
		// event id "B"), another screen is started. With no event, or an event id equal to
		// vaultId, the activity just finishes.
		if (eventVaultId != null && !StringUtils.equals(vaultId, eventVaultId)) {
			// A drawer launch goes back to the main entry screen; any other launch goes to the
			// main settings screen.
			if (openedFromDrawer) {
				startActivity(MainEntryActivity.newIntent(this));
				slideOutTransition(this);
			} else {
				startActivity(SettingsMainActivity.createIntent(this));
				slideOutTransition(this);
			}
		} else {
			finish();
			slideOutTransition(this);
		}
	}
	
	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow ( Throwable thrown) throws T {
		// The unchecked cast lets a checked throwable escape without a throws clause; the declared
		// return type only lets callers write "throw sneakyThrow(...)".
		throw (T) thrown;
	}
}
