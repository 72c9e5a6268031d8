/*
 * Base for activities that can opt into an up arrow. A subclass that overrides hasBackButton to
 * return true gets the action bar's home button shown in onCreate, and pressing that button
 * finishes the activity.
 */
package com.drasafen.webvideo.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Activities with the action bar; hasBackButton shows its up button, which finishes the screen.
 */
public class BaseActivity extends AppCompatActivity {

    protected boolean hasBackButton() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (hasBackButton()) {
            // getSupportActionBar returns null when the theme has no action bar, so a subclass
            // that enables the back button needs one.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void setActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }
}
