/*
 * Feeds a list view with one row per FileItem, built from file_bucket_single_row and reused
 * through a view holder kept in each row's tag. For each row, getView fills in the title. It shows
 * either the size or a completed label, chosen by the shared Andrognito.isEncryptionDone flag. It
 * shows a thumbnail: a Glide preview for images and videos, or an icon picked from the item's type
 * and extension. It also gives the row's delete label to the item. A click on that label slides
 * the row out and, when the animation ends, removes the item from
 * FileBrowserMainActivity.bucketList and refreshes the list.
 */
package com.lanvozo.andrognito.filesModule.fileBrowser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanvozo.andrognito.Andrognito;
import com.lanvozo.andrognito.R;
import com.lanvozo.andrognito.backEnd.Utils;

import java.util.Collections;
import java.util.List;

public class FileBucketAdapter extends BaseAdapter {
	/**
	 * Empty until the constructor replaces it with the caller's list, which is stored as given
	 * rather than copied, so later changes to it show after notifyDataSetChanged.
	 */
	List<FileItem> list = Collections.emptyList();

	LayoutInflater layoutInflater;

	Context context;

	Animation animation;

	public FileBucketAdapter(Context context, List<FileItem> list) {
		layoutInflater = LayoutInflater.from(context);
		this.list = list;
		this.context = context;
		// A slide_out animation loaded once here. Each delete click loads its own copy and
		// installs its own listener on it before starting it.
		animation = AnimationUtils.loadAnimation(context, R.anim.slide_out);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public FileItem getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the id, so an item's id shifts when an earlier item is removed.
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		BucketHolder holder;
		// Only a fresh row is inflated and given a holder; a recycled row brings its holder in its
		// tag, so the findViewById lookups run once per row view.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.file_bucket_single_row, parent, false);
			holder = new BucketHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (BucketHolder) convertView.getTag();
		}
		final View row = convertView;
		// Set on every bind, fresh or recycled, so each row starts with the same background.
		convertView.setBackgroundColor(context.getResources().getColor(R.color.navigationDrawerBackground));
		final FileItem item = list.get(position);

		// A null entry leaves the row's title, size and thumbnail as they were from its last use;
		// only the delete listener below is bound again.
		if (item != null) {
			String name = item.getFileName();
			if (name != null) {
				// Names over 35 characters are cut to their first 34 plus "...", so a 40-character
				// name shows as 37 characters, while a 35-character name is left whole.
				if (name.length() > 35) {
					name = name.substring(0, 34) + "...";
				}

			} else {
				name = "";

			}
			holder.fileTitle.setText(name);

			// Before encryption is done the size string is shown exactly as the item holds it;
			// afterwards the row shows the completed text and hides its delete label.
			if (!Andrognito.isEncryptionDone) {
				holder.fileSize.setText(item.getFileSize());
			} else {
				holder.fileSize.setText(Andrognito.context.getResources().getString(R.string.completed));
				holder.fileDel.setVisibility(View.INVISIBLE);
			}

			// Cancels any Glide load still aimed at this recycled ImageView, so an earlier row's
			// preview cannot land on this row.
			Glide.clear(holder.fileThumb);
			// Branches are tried in order and the first match wins: images and videos get a real
			// preview, everything else gets a fixed icon.
			if (item.getFileType().equals(item.TYPE_IMAGE) || item.getFileType().equals(item.TYPE_VID)) {

				// Previews are decoded at 200 by 200, and the resized result is what Glide keeps
				// in its disk cache.
				Glide
						.with(Andrognito.context)
						.load(item.getFilePath())
						.diskCacheStrategy(DiskCacheStrategy.RESULT)
						.crossFade()
						.override(200, 200)
						.into(holder.fileThumb);


			} else if (Utils.getExtension(item.getFileName()).equalsIgnoreCase(".flv")) {
				holder.fileThumb.setImageResource(R.drawable.icon_quest);
			} else if (item.getFileType().equals(item.TYPE_DIR)) {
				holder.fileThumb.setImageResource(R.drawable.icon_dir);
			} else if (Utils.getExtension(item.getFileName()).equalsIgnoreCase(".doc") || Utils.getExtension(item.getFileName()).equalsIgnoreCase(".docx") || Utils.getExtension(item.getFileName()).equalsIgnoreCase(".odt") || Utils.getExtension(item.getFileName()).equalsIgnoreCase(".rtf") || Utils.getExtension(item.getFileName()).equalsIgnoreCase(".sxw")) {
				holder.fileThumb.setImageResource(R.drawable.icon_doc);
			} else if (Utils.getExtension(item.getFileName()).equalsIgnoreCase(".txt")) {
				holder.fileThumb.setImageResource(R.drawable.icon_text);
			} else if (Utils.getExtension(item.getFileName()).equalsIgnoreCase(".pdf")) {
				holder.fileThumb.setImageResource(R.drawable.icon_pdf);
			} else if (Utils.getExtension(item.getFileName()).equalsIgnoreCase(".xls") || Utils.getExtension(item.getFileName()).equalsIgnoreCase(".xlsx") || Utils.getExtension(item.getFileName()).equalsIgnoreCase(".csv") || Utils.getExtension(item.getFileName()).equalsIgnoreCase(".tsv") || Utils.getExtension(item.getFileName()).equalsIgnoreCase(".ods") || Utils.getExtension(item.getFileName()).equalsIgnoreCase(".sxc")) {
				holder.fileThumb.setImageResource(R.drawable.icon_excel);
			} else if (Utils.getExtension(item.getFileName()).equalsIgnoreCase(".zip") || Utils.getExtension(item.getFileName()).equalsIgnoreCase(".7zip") || Utils.getExtension(item.getFileName()).equalsIgnoreCase(".rar")) {
				holder.fileThumb.setImageResource(R.drawable.icon_zip);
			} else if (Utils.getExtension(item.getFileName()).equalsIgnoreCase(".ppt") || Utils.getExtension(item.getFileName()).equalsIgnoreCase(".pptx") || Utils.getExtension(item.getFileName()).equalsIgnoreCase(".odp")) {
				holder.fileThumb.setImageResource(R.drawable.icon_ppt);
			} else if (Utils.getExtension(item.getFileName()).equalsIgnoreCase(".apk")) {
				holder.fileThumb.setImageResource(R.drawable.icon_apk);
			} else if (Utils.getExtension(item.getFileName()).equalsIgnoreCase(".html") || Utils.getExtension(item.getFileName()).equalsIgnoreCase(".htm") || Utils.getExtension(item.getFileName()).equalsIgnoreCase(".java") || Utils.getExtension(item.getFileName()).equalsIgnoreCase(".xml") || Utils.getExtension(item.getFileName()).equalsIgnoreCase(".c") || Utils.getExtension(item.getFileName()).equalsIgnoreCase(".cpp") || Utils.getExtension(item.getFileName()).equalsIgnoreCase(".asp") || Utils.getExtension(item.getFileName()).equalsIgnoreCase(".php") || Utils.getExtension(item.getFileName()).equalsIgnoreCase(".jsp") || Utils.getExtension(item.getFileName()).equalsIgnoreCase(".js") || Utils.getExtension(item.getFileName()).equalsIgnoreCase(".py")) {
				holder.fileThumb.setImageResource(R.drawable.icon_code);
			} else if (Utils.getExtension(item.getFileName()).equalsIgnoreCase(".mp3") || Utils.getExtension(item.getFileName()).equalsIgnoreCase(".flac") || Utils.getExtension(item.getFileName()).equalsIgnoreCase(".ogg") || Utils.getExtension(item.getFileName()).equalsIgnoreCase(".oga") || Utils.getExtension(item.getFileName()).equalsIgnoreCase(".wav") || Utils.getExtension(item.getFileName()).equalsIgnoreCase(".wma")) {
				holder.fileThumb.setImageResource(R.drawable.icon_music);
			} else {
				holder.fileThumb.setImageResource(R.drawable.icon_other);
			}


			// The item keeps this row's delete label so code holding the item can reach that view.
			item.setDel(holder.fileDel);

		}

		// Bound outside the null check and replaced on every bind, so the listener always captures
		// the item now shown at this position.
		holder.fileDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A fresh animation per click gives each removal its own listener, so quick
				// deletes on two rows each remove their own item.
				final Animation slideOut = AnimationUtils.loadAnimation(context, R.anim.slide_out);
				slideOut.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// Removal waits for the slide-out to finish so the row is seen leaving
						// before the list shrinks; notifyDataSetChanged then rebinds the remaining
						// rows.
						FileBrowserMainActivity.bucketList.remove(item);
						notifyDataSetChanged();
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}
				});
				row.startAnimation(slideOut);

			}
		});

		return convertView;
	}

	/**
	 * Caches the four child views of one row; it is built once per inflated row and reused through
	 * the row's tag.
	 */
	class BucketHolder {

		TextView fileTitle, fileSize, fileDel;
		ImageView fileThumb;

		public BucketHolder(View view) {
			fileTitle = (TextView) view.findViewById(R.id.file_bucket_item_title);
			fileDel = (TextView) view.findViewById(R.id.file_bucket_delete);
			fileSize = (TextView) view.findViewById(R.id.file_bucket_item_size);
			fileThumb = (ImageView) view.findViewById(R.id.fileBucketThumb);
		}
	}
}
