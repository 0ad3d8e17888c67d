package com.baijiayun.videoplayer;

public interface CpioConstants {

    /**
     * The entry name that marks the end of a cpio archive.
     */
    String TRAILER_NAME = "TRAILER!!!";
    /**
     * Archives are padded to a multiple of this many bytes.
     */
    int BLOCK_SIZE = 512;

    /**
     * header magic string of a &quot;new&quot; portable format entry
     */
    String MAGIC_NEWASCII = "070701";

    /**
     * header magic string of a &quot;new CRC&quot; portable format entry
     */
    String MAGIC_NEWCRC = "070702";

    /**
     * header magic string of an &quot;old ascii&quot; portable format entry
     */
    String MAGIC_OLDASCII = "070707";

    /**
     * header magic string of a binary character entry
     */
    int MAGIC_BINARY = 070707;

    short SIZE_1 = 1;

    short SIZE_2 = 2;

    short SIZE_4 = 4;

    short SIZE_8 = 8;

    short SIZE_3 = 3;

    short SIZE_12 = 12;

    /** Mask for file type */
    int C_IFMT = 0170000;

    int C_ISSOCK = 0140000;

    int C_ISLNK = 0120000;

    int C_ISNWK = 0110000;

    int C_ISREG = 0100000;

    int C_ISBLK = 0060000;

    int C_ISDIR = 0040000;

    int C_ISCHR = 0020000;

    int C_ISFIFO = 0010000;

    int C_ISUID = 0004000;

    int C_ISGID = 0002000;

    int C_ISVTX = 0001000;

    int C_IRUSR = 0000400;

    int C_IWUSR = 0000200;

    int C_IXUSR = 0000100;

    int C_IRGRP = 0000040;

    int C_IWGRP = 0000020;

    int C_IXGRP = 0000010;

    int C_IROTH = 0000004;

    int C_IWOTH = 0000002;

    int C_IXOTH = 0000001;
}
