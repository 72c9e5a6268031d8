package com.drasafen.webvideo.ui.picker;

import android.os.Bundle;

/**
 * Told of a picked file; its path is under "path".
 */
public interface PlayRequestListener {
    /**
     * FileDialogHelper sets only the "path" key in extras.
     */
    void onPlayRequest(Bundle extras);
}
