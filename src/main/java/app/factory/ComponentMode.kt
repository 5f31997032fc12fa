package app.factory

/**
 * How ComponentFactory shows its views; the login sheet is a dialog.
 */
enum class ComponentMode {
    DIALOG
}
