/*
 * Callbacks for a label scan screen: submitting progress, rejected scans with an optional
 * manual-input offer, and alerts by string resource id.
 */
package com.cydevia.groz.mygrozbeckert.modules.toolbox.nativetools;

import com.hannesdorfmann.mosby3.mvp.MvpView;

interface LabelScanView extends MvpView {

    void finishSubmitting();

    void showSubmitting();

    void showInvalidScan(String scanType, int stringResourceId, boolean offerManualInput);

    void showAlert(int stringResourceId);

}
