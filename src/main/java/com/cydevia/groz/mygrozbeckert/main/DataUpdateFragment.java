/*
 * Shows data-update progress in a panel that slides down from above the screen, driven by the
 * presenter through the DataUpdateView callbacks. A search shows an indeterminate bar, a starting
 * phase sets a determinate maximum, and later calls update the bar and a per-module list. A
 * success or up-to-date result saves the last update date and closes the panel after five seconds
 * through a main-looper handler. A failure shows a retry dialog that depends on connectivity and
 * closes the panel at once. The view fields are bound in onCreateView, so every view callback
 * needs that method to have run first.
 */
package com.cydevia.groz.mygrozbeckert.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cydevia.groz.mygrozbeckert.MainApplication;
import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.common.views.StyledAlertDialogBuilder;
import com.cydevia.groz.mygrozbeckert.databinding.FragmentDataUpdateBinding;
import com.cydevia.groz.mygrozbeckert.settings.AppPreferences;
import com.hannesdorfmann.mosby3.mvp.MvpFragment;

import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

public class DataUpdateFragment extends MvpFragment<DataUpdateView, DataUpdatePresenter> implements DataUpdateView {

    /**
     * Set in the constructor through the application component; only the non-failed result path
     * uses it, to save the last update date.
     */
    @Inject    AppPreferences mPreferences;

    /**
     * Bound to the main looper, so the delayed close runs on the UI thread.
     */
    private Handler mCloseHandler;
    /**
     * Kept as one instance so removeCallbacks can match and cancel the same close that postDelayed
     * scheduled.
     */
    private Runnable mCloseRunnable = this::close;

    private View mRootView;
    private TextView mActivityLabel;
    private View mDetailContainer;
    private View mToggleContainer;
    private View mToggleBtn;
    private ProgressBar mProgressIndicator;
    private ListView mProgressListView;
    /**
     * A non-null value means slideIn is waiting for the first layout pass, which stops it from
     * registering a second listener.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;

    public DataUpdateFragment() {
        mCloseHandler = new Handler(Looper.getMainLooper());

        // Injecting here sets mPreferences before any lifecycle callback can reach setResultText.
        MainApplication.getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentDataUpdateBinding binding = FragmentDataUpdateBinding.inflate(inflater, container, false);

        mRootView = binding.getRoot();
        mActivityLabel = binding.fragmentDataUpdateTxtResult;
        mDetailContainer = binding.fragmentDataUpdateDetailContainer;
        mProgressIndicator = binding.fragmentDataUpdateProgressIndicator;
        mProgressListView = binding.fragmentDataUpdateProgressListView;
        mToggleBtn = binding.fragmentDataUpdateToggleBtn;
        mToggleBtn.setOnClickListener(view -> onToggleDetailClicked());
        mToggleContainer = binding.fragmentDataUpdateToggleContainer;

        return mRootView;
    }

    /**
     * Animates y from 0 to minus the height over 500 ms, then hides the view; for a 200 px panel,
     * y goes from 0 to -200. The start is always 0, whatever the current position.
     */
    public void close() {
        ObjectAnimator out = ObjectAnimator.ofFloat(mRootView, "y", 0, -mRootView.getHeight());
        out.setDuration(500);
        out.start();
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mRootView.setVisibility(View.INVISIBLE);
            }
        });

        // Cancel any pending scheduled close
        mCloseHandler.removeCallbacks(mCloseRunnable);
    }

    @Override
    public DataUpdatePresenter createPresenter() {
        return new DataUpdatePresenter();
    }

    @Override
    public void showAlreadyUpToDate() {
        // Uses the success path, so an up-to-date result also saves the update date and schedules
        // the auto-close.
        setResultText(getString(R.string.data_updates_up_to_date), false);
    }

    @Override
    public void showIndexUpdatesStarting(int totalSteps) {
        // Resets progress to 0 before setting the new maximum, so no value from a previous run
        // stays visible.
        mActivityLabel.setText(R.string.data_updates_search);
        mProgressIndicator.setIndeterminate(false);
        mProgressIndicator.setProgress(0);
        mProgressIndicator.setMax(totalSteps);
    }

    @Override
    public void showUpdatesCompleted() {
        setResultText(getString(R.string.data_updates_complete), false);
    }

    @Override
    public void showUpdatesFailed() {
        // Passing true sends setResultText into the dialog branch, which ignores this text.
        setResultText(getActivity().getString(R.string.data_updates_failed), true);
    }

    @Override
    public void showUpdatesSearching() {
        // Empties the existing adapter instead of replacing it, so updateViewControllerProgress
        // keeps reusing the same adapter.
        if (mProgressListView.getAdapter() != null) {
            ((ModuleProgressAdapter) mProgressListView.getAdapter()).clear();
        }
        mActivityLabel.setText(R.string.data_updates_searching);
        mProgressIndicator.setIndeterminate(true);
    }

    @Override
    public void showUpdatesStarting(int totalSteps) {
        mActivityLabel.setText(R.string.data_updates_starting);
        mProgressIndicator.setIndeterminate(false);
        mProgressIndicator.setProgress(0);
        mProgressIndicator.setMax(totalSteps);
    }

    /**
     * Pulls the view in from above the screen
     */
    @Override
    public void slideIn() {
        // The panel is already fully shown, so a second animation would only make it jump.
        if (mRootView.getVisibility() == View.VISIBLE && mRootView.getY() == 0) {
            return;
        }

        // A height of 0 means the view is not yet measured, and moving it to -0 would leave it on
        // screen.
        if (mRootView.getHeight() > 0) {
            // Move the view above the screen
            mRootView.setY(-mRootView.getHeight());
            mRootView.setVisibility(View.VISIBLE);

            // Slide the view into view
            ObjectAnimator in = ObjectAnimator.ofFloat(mRootView, "y", mRootView.getY(), 0);
            in.setDuration(500);
            in.start();
        } else {
            // Wait until the view is measured
            if (mLayoutListener == null) {
                // Removes itself and clears the field before retrying, so slideIn can register
                // again if the view still has no height.
                mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        mLayoutListener = null;
                        slideIn();
                    }
                };
                mRootView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
            }
        }
    }

    @Override
    public void updateOverallProgress(int completedWork, int totalWork) {
        mProgressIndicator.setIndeterminate(false);
        // Sets the maximum before the progress so the new progress is not clamped by the old
        // maximum; with an old max of 10, progress 15 of 20 would otherwise show as 10.
        mProgressIndicator.setMax(totalWork);
        mProgressIndicator.setProgress(completedWork);
    }

    @Override
    public void updateViewControllerProgress(List<DataUpdatePresenter.ModuleProgress> updates) {
        ModuleProgressAdapter adapter;
        // Only the first call wraps the given list; later calls ignore their argument and just
        // refresh, so new data must arrive in that same list instance.
        if (mProgressListView.getAdapter() == null) {
            // ArrayAdapter receives this layout, but getView inflates its own rows.
            adapter = new ModuleProgressAdapter(mProgressListView.getContext(), R.layout.data_update_list_item, updates);
            mProgressListView.setAdapter(adapter);
        } else {
            ((ModuleProgressAdapter) mProgressListView.getAdapter()).notifyDataSetChanged();
        }
    }

    /*
     * Listeners
     */
    void onToggleDetailClicked() {
        // Expands when the details are hidden, and collapses otherwise.
        boolean expand = mDetailContainer.getVisibility() == View.GONE;
        mDetailContainer.setVisibility(expand ? View.VISIBLE : View.GONE);

        // Rotates from the current angle to -90 when expanding or to 90 when collapsing.
        ObjectAnimator.ofFloat(mToggleBtn, "rotation", mToggleBtn.getRotation(), expand ? -90 : 90)
                .setDuration(300).start();

        ViewGroup.LayoutParams params = mToggleContainer.getLayoutParams();
        // Sets the width to 300 dp expanded and 50 dp collapsed; at a display density of 2.0, that
        // is 600 px or 100 px.
        float sizeInDip = expand ? 300 : 50;
        // Convert the dip size to pixels
        params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                sizeInDip, mToggleBtn.getResources().getDisplayMetrics());
        mToggleContainer.setLayoutParams(params);
    }

    /**
     * A package-level entry point that passes the request to the presenter.
     */
    void startUpdates() {
        presenter.startUpdates();
    }

    /**
     * The failure branch shows a dialog and closes at once; the success branch saves the date,
     * shows the text and schedules the close.
     */
    private void setResultText(String result, boolean failed) {
        if (failed) {
            // Show a retry dialog depending on the connectivity state, then close
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    mProgressListView.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            Objects.requireNonNull(connectivityManager);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A connected or connecting network gets the connection-error message; a null network
            // or no connection gets the no-internet message. Both retry buttons restart the
            // updates through the presenter.
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                StyledAlertDialogBuilder builder = new StyledAlertDialogBuilder(mProgressListView.getContext());
                builder.setTitle(R.string.data_updates_failed);
                builder.setMessage(R.string.connection_error);
                // Add the buttons
                builder.setPositiveButton(R.string.retry, (dialog, id) -> {
                    dialog.cancel();
                    presenter.startUpdates();
                });
                builder.setNegativeButton(R.string.cancel, null);
                // Skips the dialog when the fragment is not attached to an activity.
                if (isAdded()) {
                    builder.create().show();
                }
            } else {
                StyledAlertDialogBuilder builder = new StyledAlertDialogBuilder(mProgressListView.getContext());
                builder.setTitle(R.string.data_updates_failed);
                builder.setMessage(R.string.no_internet);
                // Add the buttons
                builder.setPositiveButton(R.string.retry, (dialog, id) -> {
                    dialog.cancel();
                    presenter.startUpdates();
                });
                builder.setNegativeButton(R.string.cancel, null);
                if (isAdded()) {
                    builder.create().show();
                }
            }
            // Runs even when no dialog was shown, and also cancels any pending auto-close.
            close();
        } else {
            // Saves the date on both completed and already-up-to-date results.
            mPreferences.saveLastUpdateDate();

            // Update the text and schedule closing the fragment
            mActivityLabel.setText(result);

            // Removes any earlier close before posting, so repeated results reset one five-second
            // timer instead of stacking closes.
            mCloseHandler.removeCallbacks(mCloseRunnable);
            mCloseHandler.postDelayed(mCloseRunnable, 5000);

            mProgressIndicator.setIndeterminate(false);
            // Fills the bar completely, because a finished result may arrive before the last
            // progress update.
            mProgressIndicator.setProgress(mProgressIndicator.getMax());
        }
    }

    /**
     * Private list adapter of the module progress rows.
     */
    private static class ModuleProgressAdapter extends android.widget.ArrayAdapter<DataUpdatePresenter.ModuleProgress> {

        /**
         * Constructor
         *
         * @param context           The current context.
         * @param resource          The resource ID for a layout file containing a TextView to use when instantiating views.
         * @param moduleProgresses The objects to represent in the ListView.
         */
        ModuleProgressAdapter(Context context, int resource, List<DataUpdatePresenter.ModuleProgress> moduleProgresses) {
            // Passes the list straight to ArrayAdapter, which backs getItem and the item count.
            super(context, resource, moduleProgresses);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            View rowView;
            DataUpdatePresenter.ModuleProgress moduleProgress = getItem(position);
            // A null item throws here, before any row is inflated.
            Objects.requireNonNull(moduleProgress);
            // A new row is inflated and its views are cached in a holder stored as the tag; a
            // recycled row reuses that holder.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                rowView = LayoutInflater.from(getContext()).inflate(R.layout.data_update_list_item, parent, false);
                viewHolder.name = rowView.findViewById(R.id.data_update_title);
                viewHolder.progressText = rowView.findViewById(R.id.data_update_progress_text);
                viewHolder.progress = rowView.findViewById(R.id.data_update_progress);
                rowView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
                rowView = convertView;
            }

            viewHolder.name.setText(moduleProgress.module.getNameRes());
            // Shows the module's change count as text, while the bar shows its progress value.
            viewHolder.progressText.setText(String.valueOf(moduleProgress.changes));
            viewHolder.progress.setProgress(moduleProgress.progress);

            return rowView;
        }

        private static class ViewHolder {
            TextView name;
            TextView progressText;
            ProgressBar progress;
        }
    }
}
