/*
 * Holds an immutable integer point whose equality compares both coordinates and whose string form
 * is x(y), such as 3(4).
 */
package qr.finder;

public class IntPoint {
    public final int xCoord;
    public final int yCoord;

    public IntPoint(int xVal, int yVal) {
        this.xCoord = xVal;
        this.yCoord = yVal;
    }

    @Override
    public final boolean equals(Object otherObject) {
        if (!(otherObject instanceof IntPoint)) {
            return false;
        }
        IntPoint other = (IntPoint) otherObject;
        return this.xCoord == other.xCoord && this.yCoord == other.yCoord;
    }

    @Override
    public final int hashCode() {
        // XOR gives (1, 2) and (2, 1) the same hash, 3, but equals still tells them apart.
        return this.xCoord ^ this.yCoord;
    }

    @Override
    public final String toString() {
        return this.xCoord + "(" + this.yCoord + ')';
    }
}
