// Part of the UpdateAppUtils replacement (not on Maven Central), written for this app: the update
// dialog's options.
package model;

public class UpdateConfig {
    /** A forced update: the dialog cannot be dismissed. */
    public boolean force;
    /** The dialog stays open once the download is started. */
    public boolean alwaysShowDownLoadDialog;
}
