/*
 * Describes one page to show: subclasses supply the fragment, its tag and its container, and
 * display puts it into the activity given as context. The activity must be set before display,
 * either in the constructor or through setContext after unparcelling. clearFragmentStack is a
 * one-shot flag that display consumes.
 */
package com.welbelia.utils.fragment;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * Builds one page (a fragment) of a module and shows it in its activity's container, on the back
 * stack under its page tag. Builders are Parcelable so that an activity can be started with the
 * page to show: only the page arguments travel in the parcel, the Context is set again through
 * {@link #setContext(Context)} by the activity that shows it.
 */
public abstract class FragmentBuilder<T extends Fragment> implements Parcelable {

    /**
     * Not written to the parcel, so a builder read back from one has a null context until
     * setContext is called.
     */
    private transient Context mContext;

    /**
     * Also not parcelled; display resets it after use.
     */
    private transient boolean mClearFragmentStack;

    public FragmentBuilder(Context context) {
        mContext = context;
    }

    /**
     * For subclasses' Parcel constructors, which leave the context null.
     */
    protected FragmentBuilder() {
    }

    /**
     * @return the fragment with its arguments
     */
    public abstract T create();

    /**
     * @return the tag the fragment is shown and put on the back stack under
     */
    public abstract String getPageTag();

    /**
     * @return the id of the view in the activity's layout the fragment is shown in
     */
    protected abstract int getContainerResID();

    public FragmentBuilder<T> setContext(Context context) {
        mContext = context;
        return this;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Empties the back stack before the next {@link #display()}, so that the page becomes the
     * only one.
     */
    public FragmentBuilder<T> clearFragmentStack() {
        mClearFragmentStack = true;
        return this;
    }

    /**
     * Shows the page in the container of the activity given as context, replacing the page shown
     * so far, which comes back on back.
     *
     * @return the fragment shown
     */
    public T display() {
        // A null or non-activity context fails here rather than later in the fragment manager.
        if (!(mContext instanceof FragmentActivity)) {
            throw new IllegalStateException("FragmentBuilder needs a FragmentActivity as context to display "
                    + getPageTag() + ", call setContext first");
        }
        FragmentManager fragmentManager = ((FragmentActivity) mContext).getSupportFragmentManager();
        if (mClearFragmentStack) {
            // Reset first, so the stack is cleared only for this display.
            mClearFragmentStack = false;
            if (fragmentManager.getBackStackEntryCount() > 0) {
                // Pops every entry at once before the new page is added, so the new page's entry
                // is the only one left.
                fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
        T fragment = create();
        String pageTag = getPageTag();
        // The page tag is both the fragment's tag and the back-stack entry's name.
        // commitAllowingStateLoss doesn't throw after the activity has saved its state, but such a
        // commit may be lost on restore. The commit also runs later, so the returned fragment is
        // not yet attached.
        fragmentManager.beginTransaction()
                .replace(getContainerResID(), fragment, pageTag)
                .addToBackStack(pageTag)
                .commitAllowingStateLoss();
        return fragment;
    }

    /** Builders that carry page arguments write them here (and read them in their Parcel ctor). */
    @Override
    public int describeContents() {
        // No file descriptors travel in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
