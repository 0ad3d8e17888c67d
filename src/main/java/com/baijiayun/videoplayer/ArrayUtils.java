package com.baijiayun.videoplayer;

public class ArrayUtils
{
    public static final int[] EMPTY_INTS = new int[0];
    public static final long[] EMPTY_LONGS = new long[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    // Rounds up to the smallest (2^n - 12) that fits, leaving room for array overhead.
    public static int idealByteSize(int paramInt) {
        // Example: 20 bytes gives 20 (16 - 12 is too small, 32 - 12 fits), and 21 gives 52. Sizes
        // above 2^31 - 12 are returned unchanged.
        for (int j = 4; ; j++) {
            if (j >= 32)
                return paramInt;
            int i = (1 << j) - 12;
            if (paramInt <= i) {
                return i;
            }
        }
    }

    // Returns the index of the value, or the bitwise complement of its insertion point.
    public static int binarySearchInts(int[] paramArrayOfInt, int paramInt1, int paramInt2) {
        // The first paramInt1 entries must be sorted ascending. A miss returns the complement of
        // the insertion point: 5 in [1, 3, 7] gives ~2 = -3.
        int i = 0;
        paramInt1--;
        while (true) {
            if (i <= paramInt1) {
                // The unsigned shift keeps the midpoint correct even if the sum overflows int.
                int j = i + paramInt1 >>> 1;
                int k = paramArrayOfInt[j];
                if (k >= paramInt2) {
                    if (k <= paramInt2) {
                        return j;
                    }
                    paramInt1 = j - 1;
                }
                else {
                    i = j + 1;
                }
            } else
                return i ^ 0xFFFFFFFF;
        }
    }

    // Returns the index of the value, or the bitwise complement of its insertion point.
    public static int binarySearchLongs(long[] paramArrayOfLong, int paramInt, long paramLong) {
        // Same contract as binarySearchInts, for the first paramInt entries of a sorted long
        // array.
        int i = 0;
        paramInt--;
        while (true) {
            if (i <= paramInt) {
                int j = i + paramInt >>> 1;
                long l = paramArrayOfLong[j];
                if (l >= paramLong) {
                    if (l <= paramLong) {
                        return j;
                    }
                    paramInt = j - 1;
                }
                else {
                    i = j + 1;
                }
            } else
                return i ^ 0xFFFFFFFF;
        }
    }

    public static boolean objectsEqual(Object a, Object b) {
        // Two nulls count as equal; a null first argument equals only null.
        return (a == b) || ((a != null) && ((a.equals(b))));
    }

    public static int idealIntArraySize(int paramInt) {
        // Example: 5 ints is 20 bytes, which stays at 5, while 6 ints is 24 bytes, rounded to 52,
        // giving 13. A large count overflows the byte product.
        return idealByteSize(paramInt * 4) / 4;
    }

    public static int idealLongArraySize(int paramInt) {
        // Example: 2 longs is 16 bytes, rounded to 20, and dividing by 8 gives 2.
        return idealByteSize(paramInt * 8) / 8;
    }
}
