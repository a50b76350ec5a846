package adapters;

/**
 * One entry of a colour list: a colour resource id.
 */
public class ColorItem {
    public final int color;

    public ColorItem(int color) {
        this.color = color;
    }
}
