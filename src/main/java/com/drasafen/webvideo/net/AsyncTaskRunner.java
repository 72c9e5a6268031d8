/*
 * Starts background fetches through FetchTask and keeps the most recent one so it can be
 * cancelled. Each execute replaces the stored task, so cancel reaches only the latest.
 */
package com.drasafen.webvideo.net;

import android.content.Context;
import android.os.AsyncTask;

public class AsyncTaskRunner {

    private Context context;
    private AsyncTask task = null;

    public AsyncTaskRunner(){}
    public AsyncTaskRunner(Context context) {
        this.context = context;
    }

    public void cancel() {
        try {
            if (task == null) {
                return;
            }
            // Finished tasks are left alone; others are cancelled with interruption, so
            // onPostExecute does not run for them.
            if (!task.getStatus().equals(AsyncTask.Status.FINISHED)) {
                task.cancel(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void execute(String url, FetchCallback callback) {
        task = new FetchTask(this, callback);
        task.execute(new String[]{url});
    }

}
