/*
 * Declares a nine-argument function whose arguments and result may be null and whose apply may
 * throw any exception.
 */
package com.baijiayun.videoplayer;

public interface Function9<T1, T2, T3, T4, T5, T6, T7, T8, T9, R> {
    @Nullable2
    R apply(@Nullable2 T1 t1, @Nullable2 T2 t2, @Nullable2 T3 t3, @Nullable2 T4 t4,
            @Nullable2 T5 t5, @Nullable2 T6 t6, @Nullable2 T7 t7, @Nullable2 T8 t8,
            @Nullable2 T9 t9) throws Exception;

}
