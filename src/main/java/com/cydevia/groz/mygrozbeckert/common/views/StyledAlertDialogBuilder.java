/*
 * AlertDialog.Builder that wraps the given context in a ContextThemeWrapper with the app's alert
 * dialog style, so the dialogs it builds resolve theme attributes against that style.
 */
package com.cydevia.groz.mygrozbeckert.common.views;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;

import com.cydevia.groz.mygrozbeckert.R;

public class StyledAlertDialogBuilder extends AlertDialog.Builder {

    public StyledAlertDialogBuilder(Context context) {
        super(new ContextThemeWrapper(context, R.style.GBAlertDialogStyle));
    }

    /**
     * The themeResId passed in is handed to AlertDialog.Builder as the dialog theme, applied on
     * top of the wrapped context.
     */
    public StyledAlertDialogBuilder(Context context, int themeResId) {
        super(new ContextThemeWrapper(context, R.style.GBAlertDialogStyle), themeResId);
    }
}
