/*
 * Shows a static placeholder layout and does nothing on first show.
 */
package com.sellatec.jsbixw.fragment

import com.sellatec.jsbixw.R
import com.sellatec.jsbixw.base.BaseFragment

class PlaceholderFragment : BaseFragment() {
    override fun getLayoutResId(): Int
        = R.layout.fragment_placeholder

    override fun onFirstVisible() {}

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
