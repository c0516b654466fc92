/*
 * Declares an empty class with no fields, methods or behavior.
 */
package app.home;

public class HomeApp {
}
