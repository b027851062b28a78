package languagecomponents;

/**
 * The fragment component of the language screen: AppLanguageFragment has nothing injected, so its
 * component only has to be of this type.
 */
public interface AppLanguageComponent {
}
