/*
 * Gives every module page a back-key hook that declines by default, so the activity goes back.
 */
package com.welbelia.utils.fragment;

import android.support.v4.app.Fragment;

/**
 * A page of a module. Its activity keeps the page shown last and passes it the back key
 * ({@link #onBackPressed()}) and the results of activities it started.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * @return true when the page handled the back key itself, false to let the activity go back
     */
    public boolean onBackPressed() {
        return false;
    }
}
