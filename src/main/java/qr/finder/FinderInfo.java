/*
 * Records a value, a counts array and two ResultPoints that share y = finishX, at x = startEnd1
 * and x = startEnd2; equals and hashCode use only value.
 */
package qr.finder;

import com.google.zxing.ResultPoint;

public final class FinderInfo {
    public final int[] indices;
    public final ResultPoint[] patterns;
    public final int value;

    public FinderInfo(int value, int[] counts, int startEnd1, int startEnd2, int finishX) {
        this.value = value;
        // The caller's array is kept by reference, so later changes to it show through indices.
        this.indices = counts;
        float fY = (float) finishX;
        this.patterns = new ResultPoint[]{new ResultPoint((float) startEnd1, fY), new ResultPoint((float) startEnd2, fY)};
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof FinderInfo)) {
            return false;
        }
        return this.value == ((FinderInfo) object).value;
    }

    @Override
    public int hashCode() {
        return this.value;
    }
}
