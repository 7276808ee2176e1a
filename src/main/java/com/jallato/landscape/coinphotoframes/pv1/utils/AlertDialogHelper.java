/*
 * Builds and shows an AlertDialog from an optional title, message and up to three button labels,
 * forwarding each button press to an AlertDialogListener. Every public overload passes empty
 * strings for labels it lacks and false for cancelability where not given, then delegates to the
 * private builder. A button appears only when its label is non-empty. The dialog and listener are
 * kept in fields, so the click handlers act on the latest ones set by this instance.
 */
package com.jallato.landscape.coinphotoframes.pv1.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

public class AlertDialogHelper {

    private final Context context;
    private AlertDialog alertDialog;
    private AlertDialogListener callBack;

    public AlertDialogHelper(Context context) {
        this.context = context;
    }

    /**
     * The single place that builds the dialog; the public overloads only fill in defaults.
     */
    private void showAlertDialog(String title, String msg, String positiveLabel, String negativeLabel,
                        String neutralLabel, boolean isCancelable, AlertDialogListener callBack) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Stored in a field because the click lambdas read it through the instance rather than
        // capturing the parameter.
        this.callBack = callBack;
        // TextUtils.isEmpty treats null and "" alike, so passing null also omits the title,
        // message or button.
        if (!TextUtils.isEmpty(title))
            builder.setTitle(title);
        if (!TextUtils.isEmpty(msg))
            builder.setMessage(msg);
        if (!TextUtils.isEmpty(positiveLabel))
            builder.setPositiveButton(positiveLabel, (dialog, which) -> {
                // The listener runs before the dismiss call; which is the DialogInterface button
                // constant, not a list index.
                AlertDialogHelper.this.callBack.onPositiveClick(which);
                alertDialog.dismiss();
            });
        if (!TextUtils.isEmpty(neutralLabel))
            builder.setNeutralButton(neutralLabel, (dialog, which) -> {
                AlertDialogHelper.this.callBack.onNeutralClick(which);
                alertDialog.dismiss();
            });
        if (!TextUtils.isEmpty(negativeLabel))
            builder.setNegativeButton(negativeLabel, (dialog, which) -> {
                AlertDialogHelper.this.callBack.onNegativeClick(which);
                alertDialog.dismiss();
            });
        builder.setCancelable(isCancelable);
        // Any exception from create or show is caught and printed, so nothing reaches the caller
        // and no dialog appears.
        try {
            alertDialog = builder.create();
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showAlertDialog(String title, String msg, String positiveLabel, boolean isCancelable,
                                AlertDialogListener callBack) {
        showAlertDialog(title, msg, positiveLabel, "", "", isCancelable, callBack);
    }

    /**
     * Uses false for cancelability, so the dialog can only be closed through its button.
     */
    public void showAlertDialog(String title, String msg, String positiveLabel, AlertDialogListener callBack) {
        showAlertDialog(title, msg, positiveLabel, "", "", false, callBack);
    }

    public void showAlertDialog(String title, String msg, String positiveLabel, String negativeLabel,
                                boolean isCancelable, AlertDialogListener callBack) {
        showAlertDialog(title, msg, positiveLabel, negativeLabel, "", isCancelable, callBack);
    }

    public void showAlertDialog(String title, String msg, String positiveLabel, String negativeLabel,
                                AlertDialogListener callBack) {
        showAlertDialog(title, msg, positiveLabel, negativeLabel, "", false, callBack);
    }

    public void showAlertDialog(String title, String msg, String positiveLabel, String negativeLabel,
                                String neutralLabel, AlertDialogListener callBack) {
        showAlertDialog(title, msg, positiveLabel, negativeLabel, neutralLabel, false, callBack);
    }


    /**
     * Each callback receives the which value of the pressed button; all three must be implemented
     * even when a button is never shown.
     */
    public interface AlertDialogListener {
        void onPositiveClick(int position);

        void onNegativeClick(int position);

        void onNeutralClick(int position);
    }
}
