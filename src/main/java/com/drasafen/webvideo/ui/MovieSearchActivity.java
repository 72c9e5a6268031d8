/*
 * Search screen. onCreate reuses or adds a SearchViewPagerFragment in fragment_container, and
 * onCreateOptionsMenu expands the menu's SearchView and wires it so each submitted query goes to
 * that fragment's search. The fragment reference is set in onCreate, before the menu and its
 * listener exist, so a submit finds it set.
 */
package com.drasafen.webvideo.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.drasafen.webvideo.R;
import com.drasafen.webvideo.base.BaseActivity;
import com.drasafen.webvideo.fragment.SearchViewPagerFragment;

public class MovieSearchActivity extends BaseActivity {

    SearchViewPagerFragment searchViewPagerFragment;
    private TextView textView;
    private SearchView mSearchView;

    private void setSearch() {
        mSearchView.setQueryHint("尽情搜索你喜爱的电影");
        // The query text view is kept so onResume can hide the keyboard from it; it stays null
        // until the menu has been created.
        textView = (TextView) mSearchView.findViewById(R.id.search_src_text);
        textView.setTextColor(Color.WHITE);
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchViewPagerFragment.search(query);
                // Returning false leaves the SearchView's own submit handling in place after the
                // query is forwarded.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the layout used by MovieClassActivity.
        setContentView(R.layout.activity_movie_class);

        new SpotAdHelper(this).addBannerToActivity();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // After recreation the restored fragment is reused, so search keeps going to the fragment
        // actually on screen.
        searchViewPagerFragment = (SearchViewPagerFragment) fm.findFragmentById(R.id.fragment_container);
        if (searchViewPagerFragment == null) {
            searchViewPagerFragment = new SearchViewPagerFragment();
            transaction.add(R.id.fragment_container, searchViewPagerFragment);
        }
        transaction.commit();
        setTitle(R.string.app_name);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        mSearchView = (SearchView) menu.findItem(R.id.search_content).getActionView();
        // The SearchView is shown expanded rather than as an icon.
        mSearchView.setIconifiedByDefault(false);
        setSearch();
        return true;
    }

    @Override
    protected void onResume() {
        if (textView != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(textView.getWindowToken(), 0);
        }
        super.onResume();
    }
}
