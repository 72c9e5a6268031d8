/*
 * Shows a personal menu in which history, favorites, settings, about and feedback each open a
 * back-stack screen of the matching type, and the torrent entry shows a file picker dialog.
 * onCreateView creates the link handler, inflates the menu, makes this fragment the click listener
 * of all six entries, and builds the picker, so the dialog exists before a click can show it. A
 * file chosen in the picker goes to a play callback that receives this fragment.
 */
package com.drasafen.webvideo.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drasafen.webvideo.R;
import com.drasafen.webvideo.model.MovieClassType;
import com.drasafen.webvideo.net.AsyncTaskRunner;
import com.drasafen.webvideo.ui.IntentLauncher;
import com.drasafen.webvideo.ui.VideoLinkHandler;
import com.drasafen.webvideo.ui.dialog.FileDialogHelper;

import java.util.HashMap;
import java.util.Map;

public class MySelfFragment extends Fragment implements View.OnClickListener {
		
	AsyncTaskRunner httpSearch=new AsyncTaskRunner();	
	private final int openfileDialogId=0;
	VideoLinkHandler videoReadyUI;  
 
	public void initData() {
		
	}

	public void initView(View view) {		   
	    view.findViewById(R.id.my_about).setOnClickListener(this);  
	    view.findViewById(R.id.my_like).setOnClickListener(this);  
	    view.findViewById(R.id.my_history).setOnClickListener(this);  
	    view.findViewById(R.id.my_setting).setOnClickListener(this);  
	    view.findViewById(R.id.my_feeback).setOnClickListener(this);  
	    view.findViewById(R.id.my_torrent).setOnClickListener(this);    
	    
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.my_history:
			IntentLauncher.openSimpleBack(getActivity(),MovieClassType.HISTORY);
			break;
		case R.id.my_like:
			IntentLauncher.openSimpleBack(getActivity(),MovieClassType.LIKE);
			break;
		case R.id.my_setting:
			IntentLauncher.openSimpleBack(getActivity(),MovieClassType.Setting);
			break;
		case R.id.my_about:
			IntentLauncher.openSimpleBack(getActivity(),MovieClassType.About);
			break;	
		case R.id.my_feeback:
			IntentLauncher.openSimpleBack(getActivity(),MovieClassType.Feeback);
			break;
		case R.id.my_torrent:
			dialog.show();
			break;		
		default:
			break;
		}
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		videoReadyUI=new VideoLinkHandler(getActivity(),"/magnet/"); 
	    View view = inflater.inflate(R.layout.fragment_my_self, container, false);
	    initView(view);
	    openTorrent();
	  return view;
	}

	private Dialog dialog;
	/**
	 * Runs on every onCreateView, so each new view replaces the dialog with a fresh one.
	 */
	private void openTorrent() {
		Map<String, Integer> images = new HashMap<String, Integer>();
		// 下面几句设置各文件类型的图标， 需要你先把图标添加到资源文件夹
		images.put(FileDialogHelper.INTEGRATED_CARD, R.drawable.filedialog_root); // 根目录图标
		images.put("..", R.drawable.filedialog_folder_up); // 返回上一层的图标
		images.put(".", R.drawable.filedialog_folder); // 文件夹图标
		images.put("torrent", R.drawable.filedialog_typefile); // 种子文件图标
		images.put("", R.drawable.filedialog_root); // 其他文件类型图标
		// The suffix filter ".torrent;" and the icon map go to the helper together with dialog id
		// 0 and the play callback.
		dialog = FileDialogHelper.createDialog(openfileDialogId, getActivity(),
				"打开种子文件", new MySelfPlayCallback(this), ".torrent;", images);
	 
	}		
}
