/*
 * Hosts a MovieViewPagerFragment in fragment_container below a SpotAdHelper banner, with a back
 * button and a fixed title.
 */
package com.drasafen.webvideo.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.drasafen.webvideo.R;
import com.drasafen.webvideo.base.BaseActivity;
import com.drasafen.webvideo.fragment.MovieViewPagerFragment;

public class MovieClassActivity extends BaseActivity {
    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_class);
        new SpotAdHelper(this).addBannerToActivity();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // After recreation the manager may already have restored the fragment; it is added only once.
        if (fm.findFragmentById(R.id.fragment_container) == null) {
            transaction.add(R.id.fragment_container, new MovieViewPagerFragment());
        }
        // Committed even when nothing was added, which leaves an empty transaction.
        transaction.commit();
        setTitle("分类电影");
    }
}
