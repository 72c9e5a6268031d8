/*
 * Stand-in for appcompat-v7's android.support.v7.app.AppCompatActivity (no appcompat-v7 is
 * served): a fragment activity whose support action bar hands on to the framework action bar.
 */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    private ActionBar mActionBar;

    public ActionBar getSupportActionBar() {
        if (mActionBar == null && getActionBar() != null) {
            mActionBar = new ActionBar(getActionBar());
        }
        return mActionBar;
    }
}
