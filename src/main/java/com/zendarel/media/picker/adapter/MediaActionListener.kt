/*
 * Callbacks an adapter raises for an item tap and for a full selection.
 */
package com.zendarel.media.picker.adapter

import android.view.View
import com.zendarel.media.picker.model.MediaModel

interface MediaActionListener {
    fun onItemClick(view: View, item: MediaModel)
    fun onMaxSelected()
}
