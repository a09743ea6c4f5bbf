/*
 * Screen of the label scan tool: a code comes either from the barcode scanner's ScanContract or
 * from a manual input dialog, and both go to LabelScanPresenter.searchLabel tagged with their scan
 * type. The presenter calls back through LabelScanView to show or hide the loading overlay and to
 * raise alert dialogs, and the invalid-scan dialog can reopen the manual input. The loading view
 * is only bound in onCreateView, so these view callbacks rely on the view having been created
 * first.
 */
package com.cydevia.groz.mygrozbeckert.modules.toolbox.nativetools;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;

import com.cydevia.groz.mygrozbeckert.R;
import com.cydevia.groz.mygrozbeckert.common.views.StyledAlertDialogBuilder;
import com.cydevia.groz.mygrozbeckert.databinding.FragmentLabelScanBinding;
import com.cydevia.groz.mygrozbeckert.databinding.LabelScanManualInputBinding;
import com.hannesdorfmann.mosby3.mvp.MvpFragment;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;

/**
 * The native label scan tool: a label code from the camera scan or typed into the manual input
 * dialog is handed to the presenter, which opens its result.
 */
public class LabelScanFragment extends MvpFragment<LabelScanView, LabelScanPresenter> implements LabelScanView {

    private View loadingView;

    /**
     * A cancelled scan hands back no contents and is ignored.
     */
    private final ActivityResultLauncher<ScanOptions> scanLauncher = registerForActivityResult(new ScanContract(), result -> {
        // registerForActivityResult has to run while the fragment is being constructed, before it
        // is created, which this field initializer guarantees; the buttons later only launch it.
        if (result.getContents() != null) {
            presenter.searchLabel(result.getContents(), LabelScanPresenter.SCAN_TYPE_CAMERA);
        }
    });

    @Override
    public LabelScanPresenter createPresenter() {
        return new LabelScanPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentLabelScanBinding binding = FragmentLabelScanBinding.inflate(inflater, container, false);
        // Kept for showSubmitting and finishSubmitting; it starts hidden so nothing covers the
        // buttons until the presenter reports a running request.
        loadingView = binding.fragmentLabelScanLoadingView.getRoot();
        loadingView.setVisibility(View.GONE);
        // Each tap starts a scan with default ScanOptions; the scanned code comes back through
        // scanLauncher's callback.
        binding.fragmentLabelScanBtnScan.setOnClickListener(v -> scanLauncher.launch(new ScanOptions()));
        binding.fragmentLabelScanBtnManual.setOnClickListener(v -> showManualInput());
        return binding.getRoot();
    }

    @Override
    public void finishSubmitting() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showSubmitting() {
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * With offerManualInput the dialog also offers the manual input next to the message.
     */
    @Override
    public void showInvalidScan(String scanType, int stringResourceId, boolean offerManualInput) {
        StyledAlertDialogBuilder builder = new StyledAlertDialogBuilder(requireContext());
        // A null listener on OK just dismisses the dialog.
        builder.setMessage(stringResourceId).setPositiveButton(R.string.ok, null);
        if (offerManualInput) {
            // The presenter passes true only for camera scans, so a failed camera scan can switch
            // to typing the code.
            builder.setNeutralButton(R.string.scanner_manual_input, (dialog, which) -> showManualInput());
        }
        builder.show();
    }

    @Override
    public void showAlert(int stringResourceId) {
        new StyledAlertDialogBuilder(requireContext())
                .setMessage(stringResourceId)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    private void showManualInput() {
        // A fresh binding per dialog, so the input field starts empty every time the dialog opens.
        LabelScanManualInputBinding input = LabelScanManualInputBinding.inflate(getLayoutInflater());
        // The text is read only when OK is pressed and is passed untrimmed, since searchLabel
        // trims and checks it; Cancel closes without a search.
        new StyledAlertDialogBuilder(requireContext())
                .setTitle(R.string.scanner_please_enter_code)
                .setView(input.getRoot())
                .setPositiveButton(R.string.ok, (dialog, which) ->
                        presenter.searchLabel(input.labelScanEditText.getText().toString(), LabelScanPresenter.SCAN_TYPE_MANUAL))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
