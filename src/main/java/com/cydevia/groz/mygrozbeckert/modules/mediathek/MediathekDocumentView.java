/*
 * Grid cell for one media library document. It inflates its layout, binds its widgets and wires
 * clicks to a MediathekDocumentPresenter, which reports back through the DocumentView callbacks.
 * On attach it asks the presenter to load the document given to setDocument, so setDocument must
 * come first. showDocument then fills in the title, border, play icon and download state and
 * requests the thumbnail. Attachment callbacks are routed by comparing keys with the localized
 * thumbnail and content keys: thumbnails feed the icon, and content drives a download overlay
 * whose button cancels or retries.
 */
package com.cydevia.groz.mygrozbeckert.modules.mediathek;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cydevia.groz.mygrozbeckert.GlideApp;
import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.common.LocalizedDocument;
import com.cydevia.groz.mygrozbeckert.common.views.StyledAlertDialogBuilder;
import com.cydevia.groz.mygrozbeckert.databinding.MediathekItemContentBinding;
import com.cydevia.groz.mygrozbeckert.modules.DocumentView;
import com.hannesdorfmann.mosby3.mvp.layout.MvpRelativeLayout;

import eu.quadanex.CouchResource.Document;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MediathekDocumentView extends MvpRelativeLayout<DocumentView, MediathekDocumentPresenter> implements DocumentView
{
	/**
	 * Stored as the overlay button's tag, so a single click listener knows whether to cancel the
	 * running download or start it again.
	 */
	enum DownloadOverlayActions
	{
		CANCEL,
		RETRY
	}

	private View mBorderView;
	private View mRootView;
	private ImageView mIcon;
	private ImageView mPlayIcon;
	private TextView mTitle;
	private View mDownloadOverlay;
	private ProgressBar mIconProgress;
	private ProgressBar mDownloadProgress;
	private TextView mDownloadTxt;
	private Button mDownloadOverlayBtn;
	private ImageView mDownloadBtn;

	/**
	 * Source for every localized key lookup. The key checks and click handlers read this field,
	 * not the document passed to a callback.
	 */
	private Document mDocument;
	private boolean showBorder = false;

	/**
	 * Set only when a failed download schedules an auto-hide. It is kept so that a retry or an
	 * earlier hide can remove the pending runnable.
	 */
	private Handler mHideOverlayHandler;
	private Runnable mHideOverlayRunnable;

	public MediathekDocumentView(Context context)
	{
		super(context);
		init(context);
	}

	public MediathekDocumentView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public MediathekDocumentView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	@Override
	public MediathekDocumentPresenter createPresenter()
	{
		return new MediathekDocumentPresenter(getContext());
	}

	public void setDocument(Document doc)
	{
		mDocument = doc;
	}
	public void setShowBorder(boolean show)
	{
		showBorder = show;
	}

	/**
	 * A finished content download closes the overlay if it was showing; otherwise the file path is
	 * handed to the presenter to open.
	 */
	@Override
	public void showAttachment(Document doc, String key, String path)
	{
		if (isThumbnailAttachment(key))
		{
			mIconProgress.setVisibility(GONE);
			GlideApp.with(mIcon.getContext())
				.load(path)
				.into(mIcon);
		}
		else if (isContentAttachment(key))
		{
			// A visible overlay means progress was on screen. The button is hidden, the bar is
			// filled to 100 and the icon switches to the check mark. The overlay hides after 1500
			// ms.
			if (mDownloadOverlay.getVisibility() == View.VISIBLE)
			{
				mDownloadOverlayBtn.setVisibility(INVISIBLE);
				mDownloadProgress.setIndeterminate(false);
				mDownloadProgress.setProgress(100);
				mDownloadTxt.setText(R.string.done);

				hideDownloadOverlay(1500);
				mDownloadBtn.setImageResource(R.drawable.ic_download_check);
			}
			else
			{
				presenter.openMedia(doc, path);
			}
		}
	}
	@Override
	public void showAttachmentDownloadFailed(Document doc, String key, String errorMsg, boolean cancelled)
	{
		// Content failures use the overlay. Any other key, thumbnails included, just clears the
		// icon and its spinner.
		if (isContentAttachment(key))
		{
			// A cancel closes the overlay at once. Other errors show the message, turn the button
			// into retry, wiggle the cell and hide the overlay after 3000 ms unless a retry comes
			// first.
			if (cancelled)
			{
				hideDownloadOverlay(0);
			}
			else
			{
				mDownloadTxt.setText(errorMsg);
				mDownloadProgress.setVisibility(INVISIBLE);
				mDownloadOverlayBtn.setText(R.string.retry);
				mDownloadOverlayBtn.setTag(DownloadOverlayActions.RETRY);

				mRootView.startAnimation(AnimationUtils.loadAnimation(mDownloadTxt.getContext(), R.anim.wiggle));

				mHideOverlayHandler = new Handler(Looper.getMainLooper());
				mHideOverlayRunnable = () -> hideDownloadOverlay(0);
				mHideOverlayHandler.postDelayed(mHideOverlayRunnable, 3000);
			}
		}
		else
		{
			mIconProgress.setVisibility(INVISIBLE);
			mIcon.setImageResource(0);
		}
	}
	@Override
	public void showAttachmentDownloadProgress(Document doc, int progress, String key)
	{
		// For thumbnails only the icon spinner is shown; the percentage is not displayed.
		if (isThumbnailAttachment(key))
		{
			if (mIconProgress.getVisibility() != VISIBLE)
				mIconProgress.setVisibility(VISIBLE);
		}
		else if (isContentAttachment(key))
		{
			// The first content progress update pops the overlay in from zero scale. Later updates
			// only refresh the bar and text, e.g. progress 42 shows "42%".
			if (mDownloadOverlay.getVisibility() != VISIBLE)
			{
				// show shade
				mDownloadOverlay.setScaleY(0f);
				mDownloadOverlay.setScaleX(0f);
				mDownloadOverlay.setVisibility(VISIBLE);
				AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.fancy_appear);
				set.setTarget(mDownloadOverlay);
				set.start();
			}

			// Also after a retry, the button cancels the running download.
			mDownloadOverlayBtn.setText(R.string.cancel);
			mDownloadOverlayBtn.setTag(DownloadOverlayActions.CANCEL);
			mDownloadOverlayBtn.setVisibility(VISIBLE);
			mDownloadProgress.setVisibility(VISIBLE);
			mDownloadProgress.setProgress(progress);
			mDownloadTxt.setText(progress + "%");
		}
	}
	/**
	 * Switches the bar to indeterminate after the transfer. showAttachment makes it determinate
	 * again while the overlay is showing.
	 */
	@Override
	public void showAttachmentDownloadVerifying(Document doc, String key)
	{
		mDownloadTxt.setText(R.string.verifying);
		mDownloadProgress.setIndeterminate(true);
	}
	@Override
	public void showDocument(Document doc)
	{
		// The localized title may hold HTML. API 24 and above use the flag overload, older
		// versions the single-argument form, and a missing title leaves the text null.
		String titleStr = (String) new LocalizedDocument(doc).getValueWithSelectedLanguageForKey("title");
		Spanned title = null;
		if (titleStr != null)
			title = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
						Html.fromHtml(titleStr, Html.FROM_HTML_MODE_LEGACY) :
						Html.fromHtml(titleStr);

		mBorderView.setVisibility(showBorder ? VISIBLE : GONE);
		mTitle.setText(title);
		mIconProgress.setVisibility(VISIBLE);
		// With one column the cells are wide, so the icon is cropped to fill; with more columns it
		// is fitted whole.
		mIcon.setScaleType(getResources().getInteger(R.integer.num_columns) == 1 ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.CENTER_INSIDE);

		String type = (String) doc.get("type");
		// Only documents whose type is "video" show the play icon.
		mPlayIcon.setVisibility(type != null && type.equals("video") ? VISIBLE : GONE);

		// Picks the check mark or the plain download icon from the content attachment of
		// mDocument.
		if(presenter.isAttachmentDownloaded(mDocument, (String) new LocalizedDocument(mDocument).getValueWithSelectedLanguageForKey("content"))) {
			mDownloadBtn.setImageResource(R.drawable.ic_download_check);
		} else {
			mDownloadBtn.setImageResource(R.drawable.ic_download);
		}
		String thumb_key = (String) new LocalizedDocument(doc).getValueWithSelectedLanguageForKey("thumbnail");
		// This request ends in showAttachment or a failure callback for the icon.
		presenter.loadAttachment(doc, thumb_key);
	}
	@Override
	public void showDocumentLoadingError(Document doc)
	{
		mIconProgress.setVisibility(GONE);
	}
	public void unbindView()
	{
		// Puts the cell back in its empty loading look: no image, no overlay, spinner on and a
		// blank title.
		mIcon.setImageBitmap(null);
		mDownloadOverlay.setVisibility(GONE);
		mIconProgress.setVisibility(VISIBLE);
		mTitle.setText("");
	}

	@Override
	protected void onAttachedToWindow()
	{
		// super runs first so the presenter is created and attached before loadDocument, and every
		// attach reloads the document.
		super.onAttachedToWindow();
		startLoadingDocument();
	}


	private void downloadOverlayClicked(Button v)
	{
		// The tag set by the progress or failure handler decides the action; the key is the
		// current localized content key.
		DownloadOverlayActions action = (DownloadOverlayActions) v.getTag();
		String key = (String) new LocalizedDocument(mDocument).getValueWithSelectedLanguageForKey("content");

		if (action == DownloadOverlayActions.CANCEL)
		{
			presenter.cancelAttachmentUpdate(mDocument, key);
		}
		else if (action == DownloadOverlayActions.RETRY)
		{
			// Drops the pending auto-hide from the failure, so the overlay stays open while the
			// retry reports progress.
			if (mHideOverlayRunnable != null && mHideOverlayHandler != null)
				mHideOverlayHandler.removeCallbacks(mHideOverlayRunnable);
			presenter.loadAttachment(mDocument, key);
		}
	}
	private void itemClicked()
	{
		String key = (String) new LocalizedDocument(mDocument).getValueWithSelectedLanguageForKey("content");
		// Goes through the overriding loadAttachment, so a stream URL may open instead of a
		// download.
		presenter.loadAttachment(mDocument, key);
	}
	private void onDownloadClicked() {

		// Uses downloadAttachment, which skips the stream check and always fetches the file.
		presenter.downloadAttachment(mDocument, (String) new LocalizedDocument(mDocument).getValueWithSelectedLanguageForKey("content"));

	}
	/**
	 * Lists the document's languages by display name with the current one preselected. Picking one
	 * stores it and reloads the document so every localized field is refreshed.
	 */
	private void onLanguagesClicked() {
		StyledAlertDialogBuilder builder = new StyledAlertDialogBuilder(mIcon.getContext());
		builder.setTitle(R.string.languages);

		LocalizedDocument localizedDoc = new LocalizedDocument(mDocument);
		final List<String> availableLanguages = localizedDoc.getAvailableLanguages();
		final String selectedLanguage = localizedDoc.getSelectedLanguage();
		int selectedPosition = 0;

		// Falls back to position 0 when the selected language is not in the list.
		for (int i = 0; i < availableLanguages.size(); i++)
		{
			if (selectedLanguage.equals(availableLanguages.get(i)))
			{
				selectedPosition = i;
				break;
			}
		}

		List<String> languages = new ArrayList<>();

		for (String lang : availableLanguages)
		{
			// Language codes become names in the device locale, e.g. "de" shows as "German" on an
			// English device.
			languages.add(new Locale(lang).getDisplayLanguage());
		}

		builder.setSingleChoiceItems(languages.toArray(new String[0]), selectedPosition, (dialog, which) -> {
			localizedDoc.setSelectedLanguage(availableLanguages.get(which));
			presenter.loadDocument(mDocument);
			dialog.dismiss();
		});

		builder.create().show();
	}

	private void hideDownloadOverlay(int delay)
	{
		// An overlay that is already hidden is left alone, so a cancel or a second hide does
		// nothing.
		if (mDownloadOverlay.getVisibility() != VISIBLE)
			return;

		AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.fancy_disappear);
		set.setTarget(mDownloadOverlay);
		// The delay is in milliseconds. GONE is set only when the animation ends, so the overlay
		// stays visible while it shrinks.
		set.setStartDelay(delay);
		set.start();
		set.addListener(new AnimatorListenerAdapter()
		{
			@Override
			public void onAnimationEnd(Animator animation)
			{
				mDownloadOverlay.setVisibility(GONE);
			}
		});

		// Removes any pending auto-hide from a failure, since this hide replaces it.
		if (mHideOverlayRunnable != null && mHideOverlayHandler != null)
			mHideOverlayHandler.removeCallbacks(mHideOverlayRunnable);
	}

	private void init(Context context)
	{
		// Inflates into this layout, then binds the view binding to the same view to find its
		// children.
		mRootView = View.inflate(context, R.layout.mediathek_item_content, this);

		MediathekItemContentBinding binding = MediathekItemContentBinding.bind(this);

		mBorderView = binding.mediathekBorder;
		mDownloadBtn = binding.mediathekItemDownloadBtn;

		mDownloadOverlay = binding.mediathekDownloadOverlay.getRoot();
		mDownloadOverlayBtn = binding.mediathekDownloadOverlay.downloadOverlayBtn;
		mDownloadProgress = binding.mediathekDownloadOverlay.downloadOverlayProgress;
		mDownloadTxt = binding.mediathekDownloadOverlay.downloadOverlayTxt;
		mIcon = binding.mediathekItemIcon;
		mIconProgress = binding.mediathekItemIconProgress;
		mPlayIcon = binding.mediathekItemIconPlay;
		mTitle = binding.mediathekItemTitle;

		mDownloadOverlayBtn.setOnClickListener(v -> downloadOverlayClicked(mDownloadOverlayBtn));
		mIcon.setOnClickListener(v -> itemClicked());
		mDownloadBtn.setOnClickListener(v -> onDownloadClicked());
		binding.mediathekItemLanguageBtn.setOnClickListener(v -> onLanguagesClicked());
	}


	private boolean isContentAttachment(String key)
	{
		// Compares with the current localized content key. key must not be null, because equals is
		// called on it.
		return key.equals((String) new LocalizedDocument(mDocument).getValueWithSelectedLanguageForKey("content"));
	}
	private boolean isThumbnailAttachment(String key)
	{
		// Both the regular and the iPhone thumbnail keys count, so either attachment feeds the
		// icon.
		String thumb_key = (String) new LocalizedDocument(mDocument).getValueWithSelectedLanguageForKey("thumbnail");
		String thumb_key_iphone = (String) new LocalizedDocument(mDocument).getValueWithSelectedLanguageForKey("thumbnail_iphone");
		return key.equals(thumb_key) || key.equals(thumb_key_iphone);
	}
	private void startLoadingDocument()
	{
		presenter.loadDocument(mDocument);
	}
}
