package h;

/**
 * Part of the UpdateAppUtils replacement (update.UpdateAppUtils), written for this app: the
 * update dialog's options.
 */
public class b {
    /** A forced update: the dialog cannot be dismissed. */
    public boolean force;
    /** The dialog stays open during the download and shows its progress. */
    public boolean keepDialog;

    public void p(boolean force) {
        this.force = force;
    }

    public void o(boolean keepDialog) {
        this.keepDialog = keepDialog;
    }
}
