/*
 * Stand-in for the Youmi ad SDK's net.youmi.android.banner.AdView: a banner with no ad, an empty
 * view that takes no room.
 */
package net.youmi.android.banner;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AdSize size) {
        super(context);
        setVisibility(GONE);
    }
}
