package com.drasafen.webvideo.adapter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.drasafen.webvideo.R;
import com.drasafen.webvideo.util.ClipboardUtils;

/**
 * Handles taps on episode rows. It copies the row's link to the clipboard and stores it as the
 * adapter's current URL. It then picks one of three paths depending on the form of the link.
 */
class EpisodeClickListener implements View.OnClickListener {
    final EpisodeAdapter adapter;

    EpisodeClickListener(EpisodeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // paras[0] is the link and paras[1] the 1-based row number, both from the tag set in
        // EpisodeAdapter.getView.
        String[] paras = view.getTag().toString().split(";");
        // This value only names the torrent file: the source name followed by the row number, so
        // "X" and row 3 give "X3". A null sourceName gives "null3".
        String url = adapter.sourceName + paras[1];
        ClipboardUtils.setClipboardText(paras[0], adapter.context);
        adapter.currentUrl = paras[0];
        // Links on the BT site ask for confirmation first. Other links go to the link handler if
        // they start with ed2k, http or magnet. Any other link only gets a toast saying it was
        // copied.
        if (adapter.currentUrl.contains("http://www.bttiantang.com")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
            builder.setIcon(R.drawable.tooltip);
            builder.setTitle("提示");
            builder.setMessage("是否下载该视频种子文件？");
            builder.setPositiveButton("确定", new DownloadConfirmListener(this, url));
            builder.setNegativeButton("取消", null);
            builder.show();
        } else {
            if (adapter.downloadManager != null
                    && (adapter.currentUrl.startsWith("ed2k")
                    || adapter.currentUrl.startsWith("http")
                    || adapter.currentUrl.startsWith("magnet"))) {
                adapter.downloadManager.handleLink(adapter.currentUrl, adapter.source);
            } else {
                Toast.makeText(adapter.context, "已复制下载链接：" + paras[0] + "\n请用迅雷下载观看",
                        Toast.LENGTH_SHORT).show();
            }
        }

    }
}
