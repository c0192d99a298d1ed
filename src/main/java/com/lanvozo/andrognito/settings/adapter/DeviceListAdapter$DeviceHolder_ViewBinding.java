/*
 * Fills the name and model text fields of a device row holder from its item view, and clears them
 * on unbind.
 */
package com.lanvozo.andrognito.settings.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanvozo.andrognito.R;

import app.core.ViewFinder;

public class DeviceListAdapter$DeviceHolder_ViewBinding implements Unbinder {
	private DeviceListAdapter.DeviceHolder holder;
	
	@UiThread
	public DeviceListAdapter$DeviceHolder_ViewBinding ( DeviceListAdapter.DeviceHolder target, View source) {
		this.holder = target;
		
		// Both lookups are required, so a missing id fails at bind time.
		target.mDeviceName = ViewFinder.findRequiredView(source, R.id.device_list_item_device_name_text_view, "field 'mDeviceName'", TextView.class);
		target.mDeviceModel = ViewFinder.findRequiredView(source, R.id.device_list_item_device_model_text_view, "field 'mDeviceModel'", TextView.class);
	}
	
	@Override
	public void unbind () {
		DeviceListAdapter.DeviceHolder holder = this.holder;
		// Unbinding twice throws, since the holder reference is cleared on the first call.
		if (holder == null) throw new IllegalStateException("Bindings already cleared.");
		this.holder = null;
		
		holder.mDeviceName = null;
		holder.mDeviceModel = null;
	}
}
