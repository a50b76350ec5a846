/*
 * Adds static helpers to zxing's OneDReader for matching run-length counts against patterns, plus
 * scratch arrays for each instance; sumsA and sumsB each get half of the eight slots in lengths.
 */
package qr.finder;

import com.google.zxing.NotFoundException;
import com.google.zxing.oned.OneDReader;

public abstract class FinderPatternDetector extends OneDReader {

  public final int[] counts = new int[4];
  public final int[] lengths = new int[8];
  public final float[] floatsA = new float[4];
  public final float[] floatsB = new float[4];
  public final int[] sumsA = new int[lengths.length / 2];
  public final int[] sumsB = new int[lengths.length / 2];

  /**
   * Returns the first pattern, in array order, that scores under 0.2 from patternMatchVariance with
   * 0.45. If none does, throws the shared NotFoundException.
   */
  public static int findBestMatch(int[] stateCount, int[][] patterns) throws NotFoundException {
    for (int i = 0; i < patterns.length; i++) {
      int[] pattern = patterns[i];
      if (patternMatchVariance(stateCount, pattern, 0.45f) < 0.2f) {
        return i;
      }
    }
    throw NotFoundException.getNotFoundInstance();
  }

  public static int sum(int[] values) {
    int sum = 0;
    for (int value : values) {
      sum += value;
    }
    return sum;
  }

  /**
   * Accepts when the first two runs make up between about 79% and 89% of the total and the longest
   * run is under ten times the shortest. Example: {4, 4, 1, 1} gives 8/10 = 0.8 and 4 < 10, so it
   * passes; an all-zero array gives NaN, which fails the range check.
   */
  public static boolean isFinderRatio(int[] values) {
    int total = values[0] + values[1];

    float moduleSize = total / (float) (total + values[2] + values[3]);
    if (!(moduleSize >= 0.7916667f && moduleSize <= 0.89285713f)) {
      return false;
    }

    int min = Integer.MAX_VALUE;
    int max = Integer.MIN_VALUE;
    for (final int value : values) {
      if (value > max) {
        max = value;
      }
      if (value < min) {
        min = value;
      }
    }
    return max < 10 * min;
  }

  /**
   * Decrements the entry whose error is smallest, and on ties the lowest index wins; errors must
   * be at least as long as sums.
   */
  public static void decrementMinIndex(int[] sums, float[] errors) {
    int finalIdx = 0;
    float error = errors[0];
    for (int idx = 1; idx < sums.length; idx++) {
      if (errors[idx] < error) {
        error = errors[idx];
        finalIdx = idx;
      }
    }
    sums[finalIdx]--;
  }
  /**
   * Increments the entry with the largest error; ties go to the lowest index.
   */
  public static void incrementMaxIndex(int[] sums, float[] errors) {
    int finalIdx = 0;
    float error = errors[0];
    for (int idx = 1; idx < sums.length; idx++) {
      if (errors[idx] > error) {
        error = errors[idx];
        finalIdx = idx;
      }
    }
    sums[finalIdx]++;
  }

}
