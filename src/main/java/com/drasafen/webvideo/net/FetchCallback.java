/*
 * Callbacks for one fetch: load runs off the main thread, then onResult or onEmpty follows.
 */
package com.drasafen.webvideo.net;

public interface FetchCallback {
    Object load(String url);
    void onResult(Object o);
    void onEmpty();

}
