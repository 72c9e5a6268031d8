/*
 * Stand-in for the support library's android.support.v4.app.FragmentManager: keeps the added
 * fragments in the order added and puts their views into containers of the activity or, for a
 * child manager, of the parent fragment's view.
 */
package android.support.v4.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    final FragmentActivity mActivity;
    final Fragment mParent;
    final ArrayList<Fragment> mAdded = new ArrayList<Fragment>();

    FragmentManager(FragmentActivity activity, Fragment parent) {
        mActivity = activity;
        mParent = parent;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentByTag(String tag) {
        for (Fragment f : mAdded) {
            if (tag != null && tag.equals(f.mTag)) {
                return f;
            }
        }
        return null;
    }

    public Fragment findFragmentById(int id) {
        for (Fragment f : mAdded) {
            if (f.mContainerId == id) {
                return f;
            }
        }
        return null;
    }

    public List<Fragment> getFragments() {
        return mAdded;
    }

    private ViewGroup container(int id) {
        View root = mParent != null ? mParent.getView() : mActivity.getWindow().getDecorView();
        return root == null ? null : (ViewGroup) root.findViewById(id);
    }

    void add(int containerId, Fragment f, String tag) {
        f.mActivity = mActivity;
        f.mContainerId = containerId;
        f.mTag = tag;
        mAdded.add(f);
        f.onCreate(null);
        attach(f);
    }

    void remove(Fragment f) {
        detach(f);
        mAdded.remove(f);
    }

    void attach(Fragment f) {
        ViewGroup container = container(f.mContainerId);
        f.mView = f.onCreateView(LayoutInflater.from(mActivity), container, null);
        if (f.mView != null && container != null && f.mView.getParent() == null) {
            container.addView(f.mView);
        }
    }

    void detach(Fragment f) {
        if (f.mView != null && f.mView.getParent() != null) {
            ((ViewGroup) f.mView.getParent()).removeView(f.mView);
        }
    }

    void setVisible(Fragment f, boolean visible) {
        if (f.mView != null) {
            f.mView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
