package com.drasafen.webvideo.ui.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog in the given style, holding whatever content view it is given.
 */
public class MessageDialog extends Dialog {

    /**
     * theme is a style resource id applied to the whole dialog.
     */
    public MessageDialog(Context context, int theme) {
        super(context, theme);
    }
}
