/*
 * Runs when its dialog is clicked; which button is ignored. It clears the cache through
 * IntentLauncher with the fragment's activity, empties the image loader's memory cache, then sets
 * the size label to 0KB.
 */
package com.drasafen.webvideo.fragment;

import android.content.DialogInterface;

import com.drasafen.webvideo.ui.IntentLauncher;
import com.drasafen.webvideo.image.ImageLoaderUtil;

class ClearCacheDialogListener implements DialogInterface.OnClickListener {
    final SettingFragment fragment;

    ClearCacheDialogListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        IntentLauncher.clearCache(this.fragment.getActivity());
        ImageLoaderUtil.imageLoader.clearMemoryCache();
        this.fragment.mTvCacheSize.setText("0KB");
    }
}
