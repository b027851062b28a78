/*
 * Callback that DialogCreator.create hands each new DelegatingDialog to after setting its content.
 */
package app.dialog3;

public interface DialogConfigurer {
    void onDialogCreated(DelegatingDialog dialog);
}
