package com.drasafen.webvideo.base;

/**
 * The main tabs' list fragments.
 */
public abstract class BaseSearchFragment extends BaseFragment {
}
