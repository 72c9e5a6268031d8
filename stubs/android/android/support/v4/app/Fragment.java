/*
 * Stand-in for the support library's android.support.v4.app.Fragment (the served support-v4 r7
 * has no nested fragments). Part of a small fragment host: only the members this project calls.
 */
package android.support.v4.app;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    FragmentActivity mActivity;
    FragmentManager mChildFragmentManager;
    Bundle mArguments;
    String mTag;
    int mContainerId;
    View mView;

    public FragmentActivity getActivity() {
        return mActivity;
    }

    public void setArguments(Bundle args) {
        mArguments = args;
    }

    public Bundle getArguments() {
        return mArguments;
    }

    public String getTag() {
        return mTag;
    }

    public View getView() {
        return mView;
    }

    public Resources getResources() {
        return mActivity.getResources();
    }

    /** Fragments added here live in this fragment's view. */
    public FragmentManager getChildFragmentManager() {
        if (mChildFragmentManager == null) {
            mChildFragmentManager = new FragmentManager(mActivity, this);
        }
        return mChildFragmentManager;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }
}
