package g.a.a;

/** Stand-in for the minified twin of material-dialogs' DialogAction (0.9.x needs the old support library, not on the class path). */
public enum b {
    POSITIVE, NEUTRAL, NEGATIVE
}
