/*
 * Selects how HttpUtil.request sends params: in the query string or the request body.
 */
package com.drasafen.webvideo.net;

public enum HttpMethod {
        Get, Post;
}
