// Part of the UpdateAppUtils replacement (not on Maven Central), written for this app: the update
// dialog's options.
package h;

public class b {
    /** A forced update: the dialog cannot be dismissed. */
    public boolean force;
    /** The dialog stays open once the download is started. */
    public boolean keepDialog;

    public void p(boolean force) {
        this.force = force;
    }

    public void o(boolean keepDialog) {
        this.keepDialog = keepDialog;
    }
}
