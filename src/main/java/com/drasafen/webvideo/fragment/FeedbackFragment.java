/*
 * Collects a suggestion and an optional email and submits them in the background. The send button
 * requires non-empty trimmed suggestion text and shows a wait dialog before starting the send
 * callback with this fragment, the email and the body. initData does nothing, and onCreateView
 * only inflates and wires the views.
 */
package com.drasafen.webvideo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.drasafen.webvideo.R;
import com.drasafen.webvideo.base.BaseFragment;
import com.drasafen.webvideo.net.AsyncTaskRunner;
import com.drasafen.webvideo.util.ToastUtils;

public class FeedbackFragment extends BaseFragment {
	private EditText txt_email;
	private EditText txt_body;
	private AsyncTaskRunner asyncHttpSearch = new AsyncTaskRunner(getActivity());
	@Override
	public void initData() {
		
	}

	@Override
	public void initView(View view) {		   
		view.findViewById(R.id.btn_feedback).setOnClickListener(this);
		txt_body = (EditText)view.findViewById(R.id.txt_body);
		txt_email = (EditText)view.findViewById(R.id.txt_email);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_feedback:
			//点击意见反馈时回调此方法
			String body=txt_body.getText().toString().trim();
			if (body.equals("")) {
				ToastUtils.showToast("请先填写您的建议");
				return;
			}
			// The email is not checked, so an empty string is passed on when the field is left
			// blank.
			String email=txt_email.getText().toString().trim();
			showWaitDialog("正在提交意见，请稍候……");
			asyncHttpSearch.execute(null, new FeedbackSendCallback(this,email,body));
			break;
		default:
			break;
		}
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	  View view = inflater.inflate(R.layout.fragment_feedback, container, false);
	  initView(view);
	  return view;
	}

		
}
