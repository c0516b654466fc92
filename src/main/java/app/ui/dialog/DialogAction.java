package app.ui.dialog;

/**
 * The button of a {@link Dialog} that was pressed.
 */
public enum DialogAction {
    POSITIVE
}
