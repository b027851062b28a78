package ride;

/**
 * The InfoWithOptOutDialog's component: it injects nothing, the dialog only checks that the
 * fragment injector implements it.
 */
public interface InfoWithOptOutDialogComponent {
}
