/*
 * Reports the free and total byte size of the filesystem holding a path through StatFs, returning
 * 0 when the path is null or empty or when StatFs throws.
 */
package com.baijiayun.bjyutils;

import android.os.StatFs;

public class SDCardUtils {
    public static long getAvailableSize(String path){
        if(path == null || path.isEmpty()){
            return 0;
        }
        try {
            StatFs fs = new StatFs(path);
            long blockSize = fs.getBlockSizeLong();
            long blockNum = fs.getAvailableBlocksLong();
            // Available bytes are block size times the blocks the app may use, e.g. 4096-byte
            // blocks times 1000 blocks gives 4096000.
            return blockSize * blockNum;
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }

    public static long getTotalSize(String path){
        if(path == null || path.isEmpty()){
            return 0;
        }
        try {
            StatFs fs = new StatFs(path);
            long blockSize = fs.getBlockSizeLong();
            // Counts all blocks of the filesystem, not only the free ones.
            long blockNum = fs.getBlockCountLong();
            return blockSize * blockNum;
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }
}
