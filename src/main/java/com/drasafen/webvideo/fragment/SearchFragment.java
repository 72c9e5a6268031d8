/*
 * Shows results from one site rule, chosen by the type argument, and reruns the query when search
 * is called with a keyword. onCreate keeps the rule's base URL as a format pattern and points the
 * rule at its list-all URL, or at the pattern filled with an empty string; search fills the
 * pattern with the encoded keyword and rebuilds the scraper. Views are built once and cached, and
 * initData cancels any running load before starting one whose callback receives this fragment.
 */
package com.drasafen.webvideo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drasafen.webvideo.R;
import com.drasafen.webvideo.adapter.InfoListAdapter;
import com.drasafen.webvideo.app.AppDataManager;
import com.drasafen.webvideo.net.AsyncTaskRunner;
import com.drasafen.webvideo.net.HttpUtil;
import com.drasafen.webvideo.parse.ItemRule;
import com.drasafen.webvideo.parse.PageScraper;
import com.drasafen.webvideo.parse.SiteRule;
import com.drasafen.webvideo.ui.EmptyLayout;
import com.drasafen.webvideo.util.FormatUtils;
import com.drasafen.webvideo.widget.listview.XListView;

public class SearchFragment extends Fragment {
	private View rootView;
	XListView listView;
	protected EmptyLayout mErrorLayout;
	InfoListAdapter arrayAdapter;
	PageScraper spider;
	private AsyncTaskRunner httpSearch;
	private SiteRule spiderRule;
	/**
	 * Unfilled URL pattern saved from the rule in onCreate, since the rule's own baseUrl is
	 * overwritten right after.
	 */
	String baseUrl;
	private String mSearch;
	String type;
	public void initData() {
		httpSearch.cancel();
		httpSearch.execute(null, new SearchLoadCallback(this));
	}

	public void initView(View view) {
		spider = new PageScraper(spiderRule);
		String[] values = new String[spiderRule.items.size()];
		for (int i = 0; i < spiderRule.items.size(); i++) {
			ItemRule item = (ItemRule) spiderRule.items.get(i);
			values[i] = item.fieldName;
		}

 
		arrayAdapter = new InfoListAdapter(getActivity(), values, type);
		arrayAdapter.setKeyword(mSearch);
		listView = (XListView)view.findViewById(R.id.listView);

		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
 
		listView.setAdapter(arrayAdapter);

		listView.setXListViewListener(new SearchListListener(this));

		mErrorLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
		mErrorLayout.setErrorType(2);
		mErrorLayout.setOnLayoutClickListener(new SearchRetryListener(this));
	}
 
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		Bundle b = getArguments();
		if(b!=null){
			
			type=b.getString("type");
			spiderRule = AppDataManager.getRule(type);
			baseUrl=spiderRule.baseUrl;
			if (spiderRule.allUrl!=null) {
				spiderRule.baseUrl=spiderRule.allUrl;
			}else {
				spiderRule.baseUrl = String.format(baseUrl,"");
			}
		}
    }
	 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_movie, null);
			httpSearch = new AsyncTaskRunner(getActivity());//非全局变量
	 
			initView(rootView);
			initData();
		}
		return rootView;
	}
	
	public void search(String key) {
		mSearch=key;
		// For the "阳光电影" type the rule is swapped for its separate search rule, yet the pattern
		// saved from the original rule is still used, filled with the gb2312-encoded keyword.
		if(type.equals("4567tv")){
			spiderRule.baseUrl = String.format(baseUrl, HttpUtil.urlEncode(key));  
		}else if(type.equals("阳光电影")){
			spiderRule = AppDataManager.getRule("阳光电影搜索");
			spiderRule.baseUrl = String.format(baseUrl, FormatUtils.encode(key,"gb2312"));
		} else{
			spiderRule.baseUrl = String.format(baseUrl, FormatUtils.encodeUrl(key));
		}
		spider = new PageScraper(spiderRule);
		// Without a view yet, only the rule and keyword are kept. initView then makes the adapter
		// with the keyword, and onCreateView calls initData.
		if (mErrorLayout!=null) {
			// Once a view exists, the old rows are cleared, the error layout is reset to state 2
			// as in initView, and the load restarts with the new rule.
			arrayAdapter.setKeyword(key);
			arrayAdapter.clear();
			mErrorLayout.setErrorType(2);
			initData();
		}	
	}
}
