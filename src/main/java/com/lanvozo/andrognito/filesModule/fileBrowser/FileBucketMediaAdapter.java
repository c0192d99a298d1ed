/*
 * Feeds a list view with one row per FileItem, built from file_bucket_single_row and reused
 * through a view holder stored in the row's tag. For each row, getView sets the title and
 * thumbnail, plus either a completed label or a size label, depending on the shared
 * Andrognito.isEncryptionDone flag. Here the size is expected as a raw byte count, which is parsed
 * and formatted into readable units. The thumbnail is a Glide preview for images and videos and an
 * icon picked by type and extension for everything else. The row's delete label is handed to its
 * item and wired to slide the row out and then remove the item from
 * FileBrowserMainActivity.bucketList.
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

public class FileBucketMediaAdapter extends BaseAdapter {
	/**
	 * Empty until the constructor stores the caller's list as given, without copying, so changes
	 * made to it elsewhere appear after notifyDataSetChanged.
	 */
	List<FileItem> list = Collections.emptyList();

	LayoutInflater layoutInflater;

	Context context;

	Animation animation;

	public FileBucketMediaAdapter(Context context, List<FileItem> list) {
		layoutInflater = LayoutInflater.from(context);
		this.list = list;
		this.context = context;
		// A slide_out animation loaded once here; each delete click loads its own instance with
		// its own listener before starting it.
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
		// The position is used as the id, so ids move when earlier items are removed.
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		BucketHolder holder;
		// Inflation and holder lookups happen only for a new row; a recycled row already carries
		// its holder in its tag.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.file_bucket_single_row, parent, false);
			holder = new BucketHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (BucketHolder) convertView.getTag();
		}
		final View row = convertView;
		// Applied on every bind so recycled and fresh rows start with the same background.
		convertView.setBackgroundColor(context.getResources().getColor(R.color.navigationDrawerBackground));
		final FileItem item = list.get(position);

		// For a null entry the row keeps the title, size and thumbnail from its previous use, and
		// only the delete listener is bound again.
		if (item != null) {
			String name = item.getFileName();
			if (name != null) {
				// Names longer than 35 characters become their first 34 plus "...", e.g. a
				// 50-character name shows as 37 characters.
				if (name.length() > 35) {
					name = name.substring(0, 34) + "...";
				}

			} else {
				name = "";

			}
			holder.fileTitle.setText(name);

			if (!Andrognito.isEncryptionDone) {

				// The stored size must be a decimal byte count: Long.parseLong throws
				// NumberFormatException on anything else, including null, before
				// Utils.humanReadableByteCount formats the number.
				String fileSize = Utils.humanReadableByteCount(Long.parseLong(item.getFileSize()));
				holder.fileSize.setText(fileSize);
			} else {
				// Once encryption is done the size is replaced by the completed text and the
				// delete label is hidden.
				holder.fileSize.setText(Andrognito.context.getResources().getString(R.string.completed));
				holder.fileDel.setVisibility(View.INVISIBLE);
			}

			// Clears any pending Glide request on this reused ImageView so a preview meant for an
			// earlier row cannot appear here.
			Glide.clear(holder.fileThumb);
			// Checks run top to bottom and the first match wins; only images and videos get a
			// loaded preview.
			if (item.getFileType().equals(item.TYPE_IMAGE) || item.getFileType().equals(item.TYPE_VID)) {

				// The preview is scaled to 200 by 200, and that resized result is what goes into
				// Glide's disk cache.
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


			// Gives the item a reference to this row's delete label.
			item.setDel(holder.fileDel);

		}

		// Rebound on every call, outside the null check, so the captured item is always the one at
		// this position now.
		holder.fileDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each click loads its own animation so its listener removes exactly the item
				// captured for this row.
				final Animation slideOut = AnimationUtils.loadAnimation(context, R.anim.slide_out);
				slideOut.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// Runs only after the slide-out ends, so the row visibly leaves before the
						// list shrinks and the remaining rows are rebound.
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
	 * Holds one row's title, size, delete and thumbnail views, found once when the row is
	 * inflated.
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
