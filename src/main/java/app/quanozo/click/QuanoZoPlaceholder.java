/*
 * Declares an empty class with no members of its own.
 */
package app.quanozo.click;

public class QuanoZoPlaceholder {
}
