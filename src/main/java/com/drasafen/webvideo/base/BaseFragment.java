/*
 * Gives fragments empty hooks for building views, loading data and handling clicks, plus one modal
 * progress dialog that showWaitDialog creates and hideWaitDialog dismisses.
 */
package com.drasafen.webvideo.base;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Fragments that build their views in initView, load in initData and take their own clicks.
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

    private ProgressDialog waitDialog;

    public void initView(View view) {
    }

    public void initData() {
    }

    @Override
    public void onClick(View v) {
    }

    public void showWaitDialog(String message) {
        waitDialog = new ProgressDialog(getActivity());
        waitDialog.setMessage(message);
        // The dialog is not cancelable, so it stays on screen until hideWaitDialog is called.
        waitDialog.setCancelable(false);
        waitDialog.show();
    }

    public void hideWaitDialog() {
        // The null check makes hide a no-op when nothing is showing or the dialog was already
        // hidden.
        if (waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
        }
    }
}
