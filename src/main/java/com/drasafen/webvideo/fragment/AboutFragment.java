/*
 * Shows a static about screen: onCreateView inflates the about layout without attaching it and
 * returns it, with no listeners or data.
 */
package com.drasafen.webvideo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drasafen.webvideo.R;

public class AboutFragment extends Fragment {
	
	 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	  // attachToRoot is false because the fragment manager adds the returned view to the container
	  // itself.
	  View view = inflater.inflate(R.layout.fragment_about, container, false);
	  
	  return view;
	}

		
}
