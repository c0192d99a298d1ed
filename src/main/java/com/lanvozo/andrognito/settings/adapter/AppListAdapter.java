/*
 * Shows installed-app entries as RecyclerView rows with an icon, title and package text, and marks
 * the row whose summary equals the selected package with a check icon. Each row holder binds its
 * views and forwards taps to an optional listener as an adapter position.
 */
package com.lanvozo.andrognito.settings.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Collections;
import java.util.List;

import com.lanvozo.andrognito.R;

import app.core.ItemInfo;

import org.apache.commons.lang3.StringUtils;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppHolder> {
	private String selectedPackage;
	/**
	 * The empty default is replaced by the constructor argument; a null list is tolerated by
	 * getItemCount.
	 */
	private List<ItemInfo> items = Collections.emptyList();
	private OnItemClickListener listener;
	
	public AppListAdapter ( List<ItemInfo> items, String selectedPackage) {
		this.items = items;
		this.selectedPackage = selectedPackage;
	}
	
	@Override
	public AppHolder onCreateViewHolder ( ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_list_item, parent, false);
		return new AppHolder(view);
	}
	
	@Override
	public void onBindViewHolder ( AppHolder holder, int position) {
		ItemInfo item = items.get(position);
		// A null item leaves the row's views as they were.
		if (item != null) {
			holder.mAppIcon.setImageDrawable(item.getIcon());
			holder.mAppName.setText(item.getTitle());
			holder.mAppPackage.setText(item.getSummary());
			// The selection compares against the summary. For example, with selectedPackage "x.y",
			// only the row whose summary is "x.y" shows the check; with a null selection, only
			// rows with a null summary would match.
			if (StringUtils.equals(selectedPackage, item.getSummary())) {
				holder.mSelectedPackage.setVisibility(View.VISIBLE);
				holder.mSelectedPackage.setImageResource(R.drawable.ic_done_24dp);
			} else {
				// Hiding is needed because rows are recycled and may still show a check from an
				// earlier item.
				holder.mSelectedPackage.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public int getItemCount () {
		return items != null ? items.size() : 0;
	}
	
	public void setListener ( OnItemClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public long getItemId ( int position) {
		// Ids are positions, so they are not stable across list changes.
		return position;
	}
	
	public class AppHolder extends RecyclerView.ViewHolder {
		@BindView ( R.id.app_list_item_app_icon )
		ImageView mAppIcon;
		@BindView ( R.id.app_list_item_app_name_text_view )
		TextView mAppName;
		@BindView ( R.id.app_list_item_app_package_text_view )
		TextView mAppPackage;
		@BindView ( R.id.app_list_item_selected_package )
		ImageView mSelectedPackage;
		
		public AppHolder ( View view) {
			super(view);
			
			ButterKnife.bind(this, view);
			
			view.setOnClickListener(this::onViewClicked);
		}
		
		private void onViewClicked ( View view) {
			if (listener != null) {
				// getAdapterPosition can return RecyclerView.NO_POSITION (-1) during a pending
				// layout, and that value is passed on unchanged.
				listener.onItemClick(getAdapterPosition());
			}
		}
	}
	
	public interface OnItemClickListener {
		void onItemClick ( int itemPosition);
	}
}
