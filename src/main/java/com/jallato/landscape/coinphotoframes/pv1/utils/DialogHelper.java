/*
 * Builds and shows the app's dialogs and passes each button click to an
 * AlertDialogHelper.AlertDialogListener. showNoDataDialog hands the work to AlertDialogHelper with
 * a wrapper listener. confirmActionDialog fills in a full-screen custom layout, hides the parts
 * whose strings are empty and, when the device is connected, starts a native ad load into the
 * dialog's frame. The ad load is a chain of calls: each failure callback calls LoadNativeAds again
 * with the flags for the next network.
 */
package com.jallato.landscape.coinphotoframes.pv1.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.jallato.landscape.coinphotoframes.pv1.AdsManager.AdsManager;
import com.jallato.landscape.coinphotoframes.pv1.R;
import com.valvalio.allmodules.receiver.ConnectivityChangeReceiver;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class DialogHelper {

    /**
     * The title and the message both start with the caller's title, followed by a different
     * resource string. The wrapper listener passes each click on with its from value unchanged.
     */
    public static void showNoDataDialog(Context context, String title, AlertDialogHelper.AlertDialogListener alertDialogListener) {
        AlertDialogHelper alertDialogHelper = new AlertDialogHelper(context);
        alertDialogHelper.showAlertDialog(title + context.getResources().getString(R.string.no_data_title), title + context.getResources().getString(R.string.no_data_msg), "Ok", true, new AlertDialogHelper.AlertDialogListener() {
            @Override
            public void onPositiveClick(int from) {
                alertDialogListener.onPositiveClick(from);
            }

            @Override
            public void onNegativeClick(int from) {
                alertDialogListener.onNegativeClick(from);
            }

            @Override
            public void onNeutralClick(int from) {
                alertDialogListener.onNeutralClick(from);
            }
        });
    }

    /**
     * Every button dismisses the dialog before it calls the listener, and passes 0 as from. msg
     * and natural must not be null, because equals is called on them. An empty string hides the
     * neutral card or the message view.
     */
    public static void confirmActionDialog(Activity activity, String title, String msg, String yes, String no, String natural, AlertDialogHelper.AlertDialogListener alertDialogListener) {

        final Dialog dialog = new Dialog(activity, R.style.NewDialog);
        dialog.setContentView(R.layout.user_back_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Back presses cannot close the dialog, so one of the three cards is the only way out, and
        // each of them ends in a listener call.
        dialog.setCancelable(false);

        CardView cardclose = (CardView) dialog.findViewById(R.id.cardclose);
        CardView cardopen = (CardView) dialog.findViewById(R.id.cardopen);
        CardView Cnatural = (CardView) dialog.findViewById(R.id.cardnatural);

        TextView dialog_title = (TextView) dialog.findViewById(R.id.dialog_title);
        TextView dialog_msg = (TextView) dialog.findViewById(R.id.dialog_msg);

        TextView no_text = (TextView) dialog.findViewById(R.id.no);
        TextView yes_text = (TextView) dialog.findViewById(R.id.yes);
        TextView natural_text = (TextView) dialog.findViewById(R.id.natural);

        no_text.setText(no);
        yes_text.setText(yes);

        // With an empty natural string the whole neutral card is removed, which leaves two
        // buttons, and its text view is never set.
        if (natural.equals("")) {
            Cnatural.setVisibility(View.GONE);
        } else {
            natural_text.setText(natural);
        }


        dialog_title.setText(title);
        if (!msg.equals("")) {
            dialog_msg.setText(msg);
        } else {
            dialog_msg.setVisibility(View.GONE);
        }


        final FrameLayout fNative = (FrameLayout) dialog.findViewById(R.id.fnative);
        // When offline, the ad frame is removed rather than left empty. When online, the chain
        // starts at AdMob with the flags (true, false).
        if (ConnectivityChangeReceiver.isConnected()) {
            LoadNativeAds(activity, true, false, fNative);

        } else {
            fNative.setVisibility(View.GONE);
        }

        cardopen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                alertDialogListener.onPositiveClick(0);
            }
        });

        Cnatural.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                alertDialogListener.onNeutralClick(0);

            }
        });

        cardclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                alertDialogListener.onNegativeClick(0);

            }
        });


        dialog.show();


    }


    // Falls back from AdMob to Facebook to StartApp when a network fails to load.
    private static void LoadNativeAds(final Activity activity, boolean isAdmob, boolean isFacebook, final ViewGroup nativeAdLayout) {

        // isAdmob is checked before isFacebook. For example, (true, false) loads AdMob; if that
        // fails the call becomes (false, true) for Facebook; if Facebook reports an error the call
        // becomes (false, false) for StartApp.
        if (isAdmob) {

            AdsManager.LoadAdmobNativeAd(activity, nativeAdLayout, new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    LoadNativeAds(activity, false, true, nativeAdLayout);

                }
            });
        } else if (isFacebook) {
            // Only onError moves the chain on; the other callbacks do nothing.
            AdsManager.setFbNative(activity, nativeAdLayout, new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    LoadNativeAds(activity, false, false, nativeAdLayout);
                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
        } else {
            // No listener is passed here, so a StartApp failure ends the chain.
            AdsManager.LoadStartAppNativeAd(activity, nativeAdLayout);

        }

    }

}
