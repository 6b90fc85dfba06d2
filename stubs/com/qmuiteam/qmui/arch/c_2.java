// Replacement for the QMUI arch fragment base (com.qmuiteam.qmui.arch, which the served qmui aar
// lacks), written for this app.
package com.qmuiteam.qmui.arch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * An AndroidX Fragment whose view comes from N() and which hands the created view to Y(View).
 */
public abstract class c_2 extends Fragment {

    /**
     * Creates the fragment's view.
     */
    protected abstract View N();

    /**
     * Runs once the view from N() exists.
     */
    protected void Y(View rootView) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return N();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Y(view);
    }
}
