/*
 * Plain mutable holder for a width, a height and a text label.
 */
package app.callback;

public final class SizeInfo {
    public float width;
    public float height;
    public String label;
}
