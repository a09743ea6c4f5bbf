/*
 * Splash screen that hosts the init presenter. onCreate inflates the layout, keeps the progress
 * bar and starts doInitialization, and the presenter calls back through the AppInitView methods.
 * When no division is stored, a dialog that cannot be cancelled shows radio buttons after two
 * seconds, and confirming it saves the choice. finishSplash then starts ReactNativeActivity if the
 * launch intent carries both notification_ref and document_ref, or MainActivity otherwise, and
 * closes this activity.
 */
package com.cydevia.groz.mygrozbeckert.init;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import com.cydevia.groz.mygrozbeckert.MainApplication;
import com.cydevia.groz.mygrozbeckert.databinding.ActivityInitBinding;
import com.cydevia.groz.mygrozbeckert.databinding.DialogDivisionSelectionBinding;
import com.cydevia.groz.mygrozbeckert.main.MainActivity;
import com.cydevia.groz.mygrozbeckert.main.ReactNativeActivity;
import com.cydevia.groz.mygrozbeckert.modules.Division;
import com.cydevia.groz.mygrozbeckert.modules.ModuleFactory;
import com.hannesdorfmann.mosby3.mvp.MvpActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * This is an Activity which will be shown as Splash Screen.
 * It does the init process and decides which division was selected.
 *
 * @see AppInitPresenter
 * @see AppInitializer
 */
public class InitActivity
        extends MvpActivity<AppInitView, AppInitPresenter>
        implements AppInitView {

    /**
     * An inner class so it can reach the presenter and the activity's selectedDivision field. Each
     * radio click writes that field, and OK reads it.
     */
    class DivisionSelectionDialog extends Dialog {

        private final List<RadioButton> divisionRadioButtons;

        DivisionSelectionDialog(Context context, List<Division> divisions) {
            super(context);

            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Back press and outside touches are disabled, so OK is the only way out and a
            // division is always saved before moving on.
            setCancelable(false);
            setCanceledOnTouchOutside(false);

            DialogDivisionSelectionBinding divisionSelectionBinding =
                    DialogDivisionSelectionBinding.inflate(LayoutInflater.from(context));

            setContentView(divisionSelectionBinding.getRoot());

            divisionSelectionBinding.dialogDivisionSelectionOkBtn.setOnClickListener(v -> onDoneClicked());

            // The order here fixes which division each button shows, because the loop below pairs
            // buttons and divisions by index.
            divisionRadioButtons = new ArrayList<>();
            divisionRadioButtons.add(divisionSelectionBinding.dialogDivisionSelectionKnitting);
            divisionRadioButtons.add(divisionSelectionBinding.dialogDivisionSelectionWeaving);
            divisionRadioButtons.add(divisionSelectionBinding.dialogDivisionSelectionFelting);
            divisionRadioButtons.add(divisionSelectionBinding.dialogDivisionSelectionTufting);
            divisionRadioButtons.add(divisionSelectionBinding.dialogDivisionSelectionCarding);
            divisionRadioButtons.add(divisionSelectionBinding.dialogDivisionSelectionSewing);

            // Button i gets divisions.get(i) as its tag. A list with fewer than six entries throws
            // IndexOutOfBoundsException, and entries past the sixth are ignored.
            for (int i = 0; i < divisionRadioButtons.size(); i++) {
                RadioButton radioButton = divisionRadioButtons.get(i);
                Division currentDivision = divisions.get(i);
                radioButton.setTag(currentDivision);
                // Each click unchecks all other buttons itself, since the buttons are not managed
                // as a group, and then stores the tagged division.
                radioButton.setOnClickListener(v -> selectDivision(radioButton));
            }
            // Calling setChecked does not run the click listener, so selectedDivision keeps the
            // constructor's value until the user taps a button.
            divisionRadioButtons.get(0).setChecked(true);
        }

        private void onDoneClicked() {
            presenter.saveDivision(selectedDivision);
            dismiss();
            // A delay of 0 is used because the splash was already held for two seconds before the
            // dialog appeared.
            finishSplash(0);
        }

        private void selectDivision(RadioButton radioButton) {
            for (RadioButton rb : divisionRadioButtons) {
                rb.setChecked(rb == radioButton);
            }
            selectedDivision = (Division) radioButton.getTag();
        }
    }

    private View rootView;
    private View progressBar;

    private Division selectedDivision;

    public InitActivity() {
        super();
        // The knitting division is the default until the dialog sets another.
        selectedDivision = ModuleFactory.getDivisionForDivisionId(ModuleFactory.DivisionId.KNITTING);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityInitBinding initBinding =
                ActivityInitBinding.inflate(getLayoutInflater());

        rootView = initBinding.getRoot();
        setContentView(rootView);
        progressBar = initBinding.activityInitProgressbar;

        // In test mode the progress bar is hidden from the start.
        if (MainApplication.isTestMode) {
            progressBar.setVisibility(View.GONE);
        }

        // super.onCreate has already attached the view and progressBar is set, so callbacks the
        // presenter makes synchronously from here work.
        presenter.doInitialization();
    }

    @NonNull
    @Override
    public AppInitPresenter createPresenter() {
        return new AppInitPresenter();
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void initDone() {
        // Holds the splash for 2000 ms, or 0 ms in test mode.
        finishSplash(MainApplication.isTestMode ? 0 : 2000);
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSelectDivision(List<Division> divisions) {
        // The posted task checks isFinishing, because the activity may be closing by the time the
        // 2000 ms pass.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (InitActivity.this.isFinishing()) {
                return;
            }

            new DivisionSelectionDialog(InitActivity.this, divisions).show();

        }, 2000);
    }

    /* - private methods - - - - - - - - - - - - */

    private void finishSplash(int delay) {
        // Handler() uses the calling thread's looper; every caller here runs on the main thread.
        new Handler().postDelayed(() -> {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                String notification_ref = bundle.getString("notification_ref");

                String document_ref;
                // Both extras are required. A bundle with only document_ref falls through to
                // MainActivity.
                boolean isSilentNotification = (document_ref = bundle.getString("document_ref")) != null && notification_ref != null;
                if (isSilentNotification) {
                    Intent rnMainActivity = new Intent(this, ReactNativeActivity.class);
                    // The notification extras and deep link are passed on so the target activity
                    // can open the referenced document.
                    rnMainActivity.putExtras(bundle);
                    rnMainActivity.setData(getIntent().getData());
                    // SINGLE_TOP reuses an instance already at the top of the task instead of
                    // stacking a new one.
                    rnMainActivity.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                    startActivity(rnMainActivity);
                    finish();
                    return;
                }

            }
            System.out.println(bundle);
            // Reached when there are no extras or the notification pair is incomplete.
            Intent mainActivity = new Intent(InitActivity.this, MainActivity.class);
            startActivity(mainActivity);
            finish();

        }, delay);
    }
}
