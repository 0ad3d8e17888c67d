package com.baijiayun.videoplayer;

public class ArrayUtils
{
    public static final int[] EMPTY_INTS = new int[0];
    public static final long[] EMPTY_LONGS = new long[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    // Rounds up to the smallest (2^n - 12) that fits, leaving room for array overhead.
    public static int idealByteSize(int need) {
        // Example: 20 bytes gives 20 (16 - 12 is too small, 32 - 12 fits), and 21 gives 52. Sizes
        // above 2^31 - 12 are returned unchanged.
        for (int shift = 4; ; shift++) {
            if (shift >= 32)
                return need;
            int size = (1 << shift) - 12;
            if (need <= size) {
                return size;
            }
        }
    }

    // Returns the index of the value, or the bitwise complement of its insertion point.
    public static int binarySearchInts(int[] array, int hi, int value) {
        // The first hi entries must be sorted ascending. A miss returns the complement of
        // the insertion point: 5 in [1, 3, 7] gives ~2 = -3.
        int lo = 0;
        hi--;
        while (true) {
            if (lo <= hi) {
                // The unsigned shift keeps the midpoint correct even if the sum overflows int.
                int mid = lo + hi >>> 1;
                int midVal = array[mid];
                if (midVal >= value) {
                    if (midVal <= value) {
                        return mid;
                    }
                    hi = mid - 1;
                }
                else {
                    lo = mid + 1;
                }
            } else
                return lo ^ 0xFFFFFFFF;
        }
    }

    // Returns the index of the value, or the bitwise complement of its insertion point.
    public static int binarySearchLongs(long[] array, int hi, long value) {
        // Same contract as binarySearchInts, for the first hi entries of a sorted long
        // array.
        int lo = 0;
        hi--;
        while (true) {
            if (lo <= hi) {
                int mid = lo + hi >>> 1;
                long midVal = array[mid];
                if (midVal >= value) {
                    if (midVal <= value) {
                        return mid;
                    }
                    hi = mid - 1;
                }
                else {
                    lo = mid + 1;
                }
            } else
                return lo ^ 0xFFFFFFFF;
        }
    }

    public static boolean objectsEqual(Object a, Object b) {
        // Two nulls count as equal; a null first argument equals only null.
        return (a == b) || ((a != null) && ((a.equals(b))));
    }

    public static int idealIntArraySize(int need) {
        // Example: 5 ints is 20 bytes, which stays at 5, while 6 ints is 24 bytes, rounded to 52,
        // giving 13. A large count overflows the byte product.
        return idealByteSize(need * 4) / 4;
    }

    public static int idealLongArraySize(int need) {
        // Example: 2 longs is 16 bytes, rounded to 20, and dividing by 8 gives 2.
        return idealByteSize(need * 8) / 8;
    }
}
