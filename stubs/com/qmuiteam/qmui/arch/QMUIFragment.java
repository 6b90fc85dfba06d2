// Replacement for the QMUI arch fragment base (com.qmuiteam.qmui.arch, which the served qmui aar
// lacks), written for this app.
package com.qmuiteam.qmui.arch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * An AndroidX Fragment whose view comes from onCreateView() once and is kept for the fragment's
 * life; the view is handed to onViewCreated(View) once, and given back whenever the fragment's
 * view is created again.
 */
public abstract class QMUIFragment extends Fragment {

    private View rootView;

    /**
     * Creates the fragment's view.
     */
    protected abstract View onCreateView();

    /**
     * Runs once the view from onCreateView() exists.
     */
    protected void onViewCreated(View rootView) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            return onCreateView();
        }
        if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (rootView == null) {
            rootView = view;
            onViewCreated(view);
        }
    }
}
