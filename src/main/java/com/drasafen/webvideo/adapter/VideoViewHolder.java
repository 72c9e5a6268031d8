/*
 * Holds one video row's views and the position it currently shows.
 */
package com.drasafen.webvideo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class VideoViewHolder {
    ImageView thumbView;

    TextView titleView, contentView;

    int position;
}
