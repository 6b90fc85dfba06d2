// Replacement for the QMUI arch activity base (com.qmuiteam.qmui.arch, which the served qmui aar
// lacks), written for this app.
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

/**
 * An AndroidX AppCompatActivity whose back press goes through doOnBackPressed().
 */
public class QMUIActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    /**
     * Handles a back press; by default the usual back handling (closes the activity).
     */
    protected void doOnBackPressed() {
        super.onBackPressed();
    }
}
