package qr.finder;

import f3.q_2;

public final class FinderInfo {
    public final int[] indices;
    public final q_2[] patterns;
    public final int value;

    /**
     * counts is kept as given, not copied. Both points share finishX as their y.
     */
    public FinderInfo(int value, int[] counts, int startEnd1, int startEnd2, int finishX) {
        this.value = value;
        this.indices = counts;
        float fY = (float) finishX;
        this.patterns = new q_2[]{new q_2((float) startEnd1, fY), new q_2((float) startEnd2, fY)};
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
