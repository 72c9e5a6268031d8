/*
 * Stand-in for appcompat-v7's android.support.v7.widget.SearchView: the framework SearchView,
 * whose text field also answers to the app's own search_src_text id, as the library's does.
 */
package android.support.v7.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

public class SearchView extends android.widget.SearchView {

    public SearchView(Context context) {
        super(context);
        int frameworkId = Resources.getSystem().getIdentifier("search_src_text", "id", "android");
        int appId = context.getResources().getIdentifier("search_src_text", "id", context.getPackageName());
        View text = findViewById(frameworkId);
        if (text != null && appId != 0) {
            text.setId(appId);
        }
    }
}
