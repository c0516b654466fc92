// Stand-in for material-dialogs 0.9.x DialogAction (served, but built on the old android.support library, which
// is not on the class path): the button pressed.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE, NEUTRAL, NEGATIVE
}
