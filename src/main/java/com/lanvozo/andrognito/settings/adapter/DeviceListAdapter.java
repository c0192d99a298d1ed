/*
 * Lists devices as RecyclerView rows, showing each StringPair's key as the name and its value as
 * the model. Rows are plain display with no click handling.
 */
package com.lanvozo.andrognito.settings.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Collections;
import java.util.List;

import com.lanvozo.andrognito.R;

import app.core.StringPair;

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.DeviceHolder> {
	/**
	 * Replaced by the constructor argument; a null list yields zero rows.
	 */
	private List<StringPair> devices = Collections.emptyList();
	
	public DeviceListAdapter ( List<StringPair> devices) {
		this.devices = devices;
	}
	
	@Override
	public DeviceHolder onCreateViewHolder ( ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_list_item, parent, false);
		return new DeviceHolder(view);
	}
	
	@Override
	public void onBindViewHolder ( DeviceHolder holder, int position) {
		StringPair device = devices.get(position);
		// A null entry clears the row's text.
		if (device != null) {
			holder.mDeviceName.setText(device.getKey());
			holder.mDeviceModel.setText(device.getValue());
		} else {
			holder.mDeviceName.setText("");
			holder.mDeviceModel.setText("");
		}
	}
	
	@Override
	public int getItemCount () {
		return devices != null ? devices.size() : 0;
	}
	
	@Override
	public long getItemId ( int position) {
		// Position doubles as the id, so ids shift when entries move.
		return position;
	}
	
	/**
	 * A static holder keeps no reference to the adapter.
	 */
	static class DeviceHolder extends RecyclerView.ViewHolder {
		@BindView ( R.id.device_list_item_device_name_text_view )
		TextView mDeviceName;
		@BindView ( R.id.device_list_item_device_model_text_view )
		TextView mDeviceModel;
		
		public DeviceHolder ( View view) {
			super(view);
			
			ButterKnife.bind(this, view);
		}
	}
}
