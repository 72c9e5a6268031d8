/*
 * A settings screen built directly in onCreateView, which calls initView and then initData.
 * initView binds the image-loading toggle to the stored KEY_LOAD_IMAGE flag and hands changes to
 * SettingToggleListener. initData adds up the sizes of three cache folders and shows the total.
 * Tapping the clean row asks for confirmation before handing off to ClearCacheDialogListener.
 */
package com.drasafen.webvideo.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasafen.webvideo.R;
import com.drasafen.webvideo.app.AppContext;
import com.drasafen.webvideo.app.AppDataManager;
import com.drasafen.webvideo.base.BaseFragment;
import com.drasafen.webvideo.ui.CacheDirUtil;
import com.drasafen.webvideo.util.FileUtils;
import com.drasafen.webvideo.util.FormatUtils;
import com.drasafen.webvideo.widget.togglebutton.ToggleButton;

import java.io.File;

/**
 * The load-images switch, the size of the caches and clearing them.
 */
public class SettingFragment extends BaseFragment {

    TextView mTvCacheSize;

    @Override
    public void initView(View view) {
        ToggleButton loadImage = (ToggleButton) view.findViewById(R.id.tb_load_img);
        // The switch defaults to on when the flag has never been stored.
        loadImage.setChecked(AppContext.getBoolean("KEY_LOAD_IMAGE", true));
        loadImage.setOnToggleChanged(new SettingToggleListener(this));
        mTvCacheSize = (TextView) view.findViewById(R.id.tv_cache_size);
        view.findViewById(R.id.rl_clean_cache).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Adds the internal cache, the folder at AppDataManager.cacheDir and the external cache.
        // For example, 1,000,000 + 500,000 + 0 bytes gives 1,500,000 before formatting.
        long size = FileUtils.dirSize(getActivity().getCacheDir())
                + FileUtils.dirSize(new File(AppDataManager.cacheDir))
                + FileUtils.dirSize(CacheDirUtil.getExternalCache(getActivity()));
        mTvCacheSize.setText(FormatUtils.formatFileSize(size));
    }

    @Override
    public void onClick(View v) {
        // The clean-cache row is the only view given this fragment as its click listener, so any
        // click here opens this confirmation.
        new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("确定清除缓存吗？")
                .setPositiveButton("确定", new ClearCacheDialogListener(this))
                .setNegativeButton("取消", null).show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        initView(view);
        initData();
        return view;
    }
}
