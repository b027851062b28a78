package profilecomponents;

/**
 * The edit-name screen's component (Hilt_EditUserNameFragment casts its component to this; it injects nothing).
 */
public interface EditUserNameComponent {
}
