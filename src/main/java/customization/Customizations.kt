package customization

/**
 * The view factories an optional customizations implementation supplies. Callers cast it to the
 * factory type of the screen they build (e.g. a camera or government id screen factory) and fall
 * back to their own factory when it is not one.
 */
interface Customizations
