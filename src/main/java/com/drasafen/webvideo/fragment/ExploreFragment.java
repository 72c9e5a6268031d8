/*
 * Offers a link box that plays a pasted or typed address, plus a list with pull refresh enabled
 * whose data loads in the background. onCreateView builds the view once and caches it, wiring the
 * views, starting the first load and then creating the link handler. initData cancels any running
 * load before starting a new one whose callback receives this fragment, and the play button sends
 * web and FTP addresses to direct playback and ed2k or magnet links to the link handler.
 */
package com.drasafen.webvideo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.drasafen.webvideo.R;
import com.drasafen.webvideo.base.BaseSearchFragment;
import com.drasafen.webvideo.net.AsyncTaskRunner;
import com.drasafen.webvideo.util.ClipboardUtils;
import com.drasafen.webvideo.ui.EmptyLayout;
import com.drasafen.webvideo.ui.VideoLinkHandler;
import com.drasafen.webvideo.widget.listview.XListView;

public class ExploreFragment extends BaseSearchFragment {
	private View rootView;
	XListView listView;
	protected EmptyLayout mErrorLayout;
	private AsyncTaskRunner httpSearch = new AsyncTaskRunner(getActivity());
	private EditText txt_url; 
	private VideoLinkHandler videoReadyUI;  

	long refleshTime = 0;
	@Override
	public void initData() {
		// Cancelling first keeps a refresh or retry from running alongside an earlier load.
		httpSearch.cancel();
		httpSearch.execute(null, new ExploreLoadCallback(this));
	}

	@Override
	public void initView(View view) {
		view.findViewById(R.id.linearLayout_play).setVisibility(View.VISIBLE);
		view.findViewById(R.id.btn_play).setOnClickListener(this);
		txt_url = (EditText)view.findViewById(R.id.txt_url);
		String copyurl=ClipboardUtils.getClipboardText(getActivity());
		// Clipboard text is copied into the box only when it starts like a link, so unrelated
		// copied text is not prefilled.
		if (copyurl.startsWith("http") ||copyurl.startsWith("ed2k") ||copyurl.startsWith("magnet")) {				
			txt_url.setText(copyurl);
		}
		listView = (XListView)view.findViewById(R.id.listView);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		mErrorLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
		mErrorLayout.setErrorType(2);
		mErrorLayout.setOnLayoutClickListener(new ExploreRetryListener(this));
		listView.setXListViewListener(new ExploreListListener(this));
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_play:
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(txt_url.getWindowToken(), 0);//隐藏键盘  
			String url=txt_url.getText().toString().trim();
			if (url.equals("")) {
				Toast.makeText(getActivity(), "链接地址不能为空", Toast.LENGTH_SHORT).show();
				return;
			}

			// For example, an ftp address plays directly, a magnet link goes to handleLink below,
			// and any other text shows the invalid-link toast.
			if (url.startsWith("http") || url.startsWith("https") || url.startsWith("ftp")) {				
				videoReadyUI.playUrl(url);
				return;
			}
			if (url.startsWith("ed2k") ||url.startsWith("magnet")) {
				videoReadyUI.handleLink(url,null);
				return;
			}
			Toast.makeText(getActivity(), "链接地址无效", Toast.LENGTH_SHORT).show();
			return;
		default:
			break;
		}		
	}

 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept across calls, so coming back to this fragment reuses it and
		// does not rewire or reload.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_movie, null);
			initView(rootView);
			initData(); 
			videoReadyUI=new VideoLinkHandler(getActivity(),"/magnet/");
		}
		return rootView;
	}
 

}
