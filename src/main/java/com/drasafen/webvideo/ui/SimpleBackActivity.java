/*
 * Hosts one fragment chosen by the integer "type" intent extra, which defaults to 0.
 * MovieClassType maps it to an action bar title and a fragment class; the class is instantiated
 * reflectively and placed into fragment_container. onCreate sets the layout before initView, and
 * initData does nothing.
 */
package com.drasafen.webvideo.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;

import com.drasafen.webvideo.R;
import com.drasafen.webvideo.model.MovieClassType;
import com.drasafen.webvideo.base.BaseActivity;

public class SimpleBackActivity extends BaseActivity {

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	public void initData() {
	}

	public void initView() {
		int type = getIntent().getIntExtra("type", 0);

		MovieClassType classType = MovieClassType.fromType(type);
		setActionBarTitle(classType.getTitle());

		try {
			Fragment fragment = (Fragment) classType.getFragmentClass().newInstance();
			Bundle args = getIntent().getBundleExtra("data");
			if (args != null) {
				fragment.setArguments(args);
			}

			// For types 1 and 2, setArguments replaces the earlier bundle rather than merging with
			// it. Any "data" extras are dropped and only the type int reaches the fragment.
			if (type == 1 || type == 2) {
				Bundle typeArgs = new Bundle();
				typeArgs.putInt("type", type);
				fragment.setArguments(typeArgs);
			}

			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.replace(R.id.fragment_container, fragment);
			ft.commit();
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_movie_class);
		initView();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

}
