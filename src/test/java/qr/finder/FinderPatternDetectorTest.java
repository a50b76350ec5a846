package qr.finder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.zxing.NotFoundException;

import org.junit.Test;

public class FinderPatternDetectorTest {

    /** The first pattern within the variance wins; none within it throws NotFoundException. */
    @Test
    public void findBestMatchTakesFirstWithinVariance() throws NotFoundException {
        int[][] patterns = {{3, 1, 1}, {1, 1, 3}, {2, 2, 6}};
        assertEquals(1, FinderPatternDetector.findBestMatch(new int[]{1, 1, 3}, patterns));
        try {
            FinderPatternDetector.findBestMatch(new int[]{1, 5, 1}, patterns);
            fail();
        } catch (NotFoundException expected) {
        }
    }

    /** The ratio must lie in range, and the largest run must stay under ten times the smallest. */
    @Test
    public void isFinderRatioChecksRangeAndSpread() {
        assertTrue(FinderPatternDetector.isFinderRatio(new int[]{5, 6, 1, 1}));
        assertFalse(FinderPatternDetector.isFinderRatio(new int[]{1, 1, 1, 1}));
        assertFalse(FinderPatternDetector.isFinderRatio(new int[]{0, 0, 0, 0}));
        assertFalse(FinderPatternDetector.isFinderRatio(new int[]{10, 30, 1, 4}));
    }

    /** Ties go to the lowest index, for the smallest and for the largest error. */
    @Test
    public void minAndMaxIndexPickLowestOnTies() {
        int[] sums = {5, 5, 5};
        FinderPatternDetector.decrementMinIndex(sums, new float[]{0.1f, 0.1f, 0.3f});
        assertArrayEquals(new int[]{4, 5, 5}, sums);
        FinderPatternDetector.incrementMaxIndex(sums, new float[]{0.2f, 0.3f, 0.3f});
        assertArrayEquals(new int[]{4, 6, 5}, sums);
    }

    /** FinderInfo's points share finishX as y and compare by value; IntPoint compares, hashes and prints by its coordinates. */
    @Test
    public void pointsAndValues() {
        FinderInfo info = new FinderInfo(7, new int[]{1, 2}, 2, 9, 4);
        assertEquals(2f, info.patterns[0].getX(), 0f);
        assertEquals(9f, info.patterns[1].getX(), 0f);
        assertEquals(4f, info.patterns[0].getY(), 0f);
        assertEquals(4f, info.patterns[1].getY(), 0f);
        assertEquals(info, new FinderInfo(7, new int[0], 0, 0, 0));
        assertNotEquals(info, new FinderInfo(8, new int[]{1, 2}, 2, 9, 4));

        IntPoint point = new IntPoint(3, 4);
        assertEquals(point, new IntPoint(3, 4));
        assertNotEquals(point, new IntPoint(4, 3));
        assertEquals(point.hashCode(), new IntPoint(3, 4).hashCode());
        assertEquals("3(4)", point.toString());
    }
}
