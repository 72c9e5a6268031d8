package com.drasafen.webvideo.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.drasafen.webvideo.net.AsyncTaskRunner;
import com.drasafen.webvideo.net.FetchCallback;
import com.drasafen.webvideo.net.HttpUtil;
import com.drasafen.webvideo.ui.UpdateActivity;

import org.json.JSONObject;

/**
 * Reads the version file from the update address and offers a newer version.
 */
public class UpdateChecker {

    static final String VERSION_URL = "http://update.drasafen.com/webvideo/version.json";

    private final AsyncTaskRunner runner = new AsyncTaskRunner();

    public void checkUpdate(final Activity activity, final boolean showMessage) {
        runner.execute(VERSION_URL, new FetchCallback() {
            @Override
            public Object load(String url) {
                try {
                    return new JSONObject(HttpUtil.fetchWithCharset(url, "utf-8"));
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            public void onResult(Object o) {
                JSONObject version = (JSONObject) o;
                int installed;
                try {
                    installed = activity.getPackageManager()
                            .getPackageInfo(activity.getPackageName(), 0).versionCode;
                } catch (Exception e) {
                    installed = 0;
                }
                if (version.optInt("versionCode") > installed) {
                    offer(activity, version);
                } else if (showMessage) {
                    ToastUtils.show("已经是最新版本");
                }
            }

            @Override
            public void onEmpty() {
                if (showMessage) {
                    ToastUtils.show("检查更新失败，请检查网络");
                }
            }
        });
    }

    private void offer(final Activity activity, final JSONObject version) {
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + version.optString("versionName"))
                .setMessage(version.optString("note"))
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(activity, UpdateActivity.class);
                        intent.putExtra("downUrl", version.optString("downUrl"));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton("以后再说", null).show();
    }
}
