/*
 * Stand-in for the support library's android.support.v4.app.FragmentActivity: an Activity that
 * hosts fragments through the stand-in FragmentManager.
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    private FragmentManager mFragments;

    public FragmentManager getSupportFragmentManager() {
        if (mFragments == null) {
            mFragments = new FragmentManager(this, null);
        }
        return mFragments;
    }
}
