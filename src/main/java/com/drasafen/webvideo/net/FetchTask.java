/*
 * Runs a FetchCallback's load on an AsyncTask background thread for the first URL passed to
 * execute. Back on the main thread, it hands a non-null result to onResult and a null one to
 * onEmpty.
 */
package com.drasafen.webvideo.net;

import android.os.AsyncTask;

class FetchTask extends AsyncTask {

    final AsyncTaskRunner owner;
    final FetchCallback callback;

    FetchTask(AsyncTaskRunner owner, FetchCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    protected Object fetch(String... params) {
        // A missing callback or parameter array yields null, which reaches onEmpty only if a
        // callback exists.
        if (callback == null || params == null){
            return null;
        }
        String url = params[0];
        return callback.load(url);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetch((String[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        if (callback == null) {
            return;
        }
        if (o == null) {
            callback.onEmpty();
        } else {
            callback.onResult(o);
        }
    }
}
