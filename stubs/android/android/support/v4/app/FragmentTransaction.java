/*
 * Stand-in for the support library's android.support.v4.app.FragmentTransaction: the operations
 * are queued and carried out, in order, by commit.
 */
package android.support.v4.app;

import java.util.ArrayList;

public class FragmentTransaction {
    private final FragmentManager mManager;
    private final ArrayList<Runnable> mOps = new ArrayList<Runnable>();

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return add(containerViewId, fragment, null);
    }

    public FragmentTransaction add(final int containerViewId, final Fragment fragment, final String tag) {
        mOps.add(new Runnable() {
            public void run() {
                mManager.add(containerViewId, fragment, tag);
            }
        });
        return this;
    }

    /** Removes every fragment in that container, then adds this one. */
    public FragmentTransaction replace(final int containerViewId, final Fragment fragment) {
        mOps.add(new Runnable() {
            public void run() {
                for (Fragment f : new ArrayList<Fragment>(mManager.mAdded)) {
                    if (f.mContainerId == containerViewId) {
                        mManager.remove(f);
                    }
                }
                mManager.add(containerViewId, fragment, null);
            }
        });
        return this;
    }

    public FragmentTransaction show(final Fragment fragment) {
        mOps.add(new Runnable() {
            public void run() {
                mManager.setVisible(fragment, true);
            }
        });
        return this;
    }

    public FragmentTransaction hide(final Fragment fragment) {
        mOps.add(new Runnable() {
            public void run() {
                mManager.setVisible(fragment, false);
            }
        });
        return this;
    }

    public int commit() {
        for (Runnable op : mOps) {
            op.run();
        }
        mOps.clear();
        return 0;
    }
}
