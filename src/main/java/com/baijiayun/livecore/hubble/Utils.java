/*
 * Gathers device and process metrics for reporting: device name, OS version, memory sizes and
 * usage, CPU tick counters and the current network type. Memory and CPU values come from parsing
 * kernel text files under /proc. Each reader catches its own errors and returns 0, or -1 for the
 * usage rate, instead of throwing. The CPU values are cumulative tick counts and are meaningful as
 * differences between two samples.
 */
package com.baijiayun.livecore.hubble;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class Utils {
    public static String getDeviceName() {
        String[] ss = {Build.MANUFACTURER, Build.MODEL};
        String manufacturer = ss[0];
        String model = ss[1];
        // Avoids naming the maker twice. With manufacturer Abc, model Abc 5 returns Abc 5, while
        // model X5 returns Abc X5.
        if (model.startsWith(manufacturer)) {
            return model;
        } else {
            return manufacturer + " " + model;
        }
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getTotalRam(Context context) {
        String ram = null;

        try {
            try (FileReader fr = new FileReader("/proc/meminfo");
                 BufferedReader br = new BufferedReader(fr, 8192)) {
                // The first line of /proc/meminfo is MemTotal in kB. Splitting MemTotal: 3862140
                // kB on whitespace puts the number at index 1.
                ram = br.readLine().split("\\s+")[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        int fault = 0;

        if (ram != null) {
            // Dividing kB by 1024 squared gives GB, rounded up: 3862140 kB is about 3.68, which
            // reports as 4GB. A failed read reports 0GB.
            fault = (int) Math.ceil(Float.valueOf(Float.valueOf(ram) / (1024 * 1024)).doubleValue());
        }

        return fault + "GB";
    }

    /**
     * 手机总运存大小
     */
    public static double getTotalRam() {
        String path = "/proc/meminfo";
        String firstLine = null;
        try {
            try (FileReader fileReader = new FileReader(path);
                 BufferedReader br = new BufferedReader(
                         fileReader, 8192)) {
                firstLine = br.readLine().split("\\s+")[1];
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (firstLine != null) {
            // Dividing kB by 1024 gives MB, unrounded: 3862140 kB gives about 3771.6.
            return Double.parseDouble(firstLine) / 1024;
        } else {
            return 0;
        }

    }

    public static int getUseMemRate(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            long availableSize = info.availMem;
            long totalMemorySize = info.totalMem;
            // Gives the percentage of memory in use, truncated: a total of 4000 with 1000
            // available gives 75.
            return (int) ((totalMemorySize - availableSize) * 1.0 / totalMemorySize * 100);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }


    /**
     * APP 运存大小
     *
     * @return double 单位 MB
     */
    public static double getAppRam() {
        String path = "/proc/" + android.os.Process.myPid() + "/status";
        String line = null;
        double ram = 0;
        try {
            try (FileReader fileReader = new FileReader(path);
                 BufferedReader br = new BufferedReader(
                         fileReader, 8192)) {
                while (true) {
                    line = br.readLine();
                    String tmp = null;
                    if (line != null) {
                        // Spaces are removed before splitting on colon, k or K. For example,
                        // VmRSS:    12345 kB becomes VmRSS:12345kB and splits into VmRSS, 12345
                        // and B, which leaves the kB value at index 1.
                        String[] arrayOfString = line.replace(" ", "").split("[: k K]");
                        if (!arrayOfString[0].equals("VmRSS")) {
                            continue;
                        }
                        tmp = arrayOfString[1];
                    }

                    // tmp is null here only at end of file with no VmRSS line. Parsing null then
                    // throws, the catch runs and 0 is returned.
                    ram = Double.parseDouble(tmp) / 1024;
                    //单位是MB
                    return ram;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ram;
    }

    public static long getAppCpuTime() {
        // 获取应用占用的CPU时间
        String[] cpuInfos = null;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + android.os.Process.myPid() + "/stat")), 1000);

            String load = reader.readLine();
            reader.close();

            cpuInfos = load.split(" ");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        long appCpuTime = 0;

        try {
            // Tokens 13 to 16 of /proc/<pid>/stat are utime, stime, cutime and cstime in clock
            // ticks. If the read failed, cpuInfos is null, the access throws inside this try, and
            // 0 is returned.
            appCpuTime = Long.parseLong(cpuInfos[13]) + Long.parseLong(cpuInfos[14]) + Long.parseLong(cpuInfos[15]) + Long.parseLong(cpuInfos[16]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appCpuTime;
    }


    public static long getIdleCpuTime() {
        // 获取系统空闲时间
        String[] cpuInfos = null;
        try {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")), 1000)) {
                String load = reader.readLine();
                // The first line is the aggregate cpu line, which begins with cpu and two spaces.
                // Splitting on a single space therefore leaves an empty token at index 1, and the
                // counters start at index 2.
                cpuInfos = load.split(" ");
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        long idleCpuTime = 0;
        if (cpuInfos == null) {
            return 0;
        }

        try {
            // Index 5 is the fourth counter, idle: in cpu  100 20 30 400 5 0 1 it is 400.
            idleCpuTime = Long.parseLong(cpuInfos[5]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return idleCpuTime;

    }

    public static long getTotalCpuTime() {
        String[] cpuInfos = null;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")), 1000)) {
            String load = reader.readLine();
            reader.close();
            cpuInfos = load.split(" ");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        if (cpuInfos == null) {
            return 0;
        }
        long totalCpu = 0;

        try {
            // Sums user, nice, system, idle, iowait, irq and softirq at indices 2 to 8. For the
            // same sample line this gives 100+20+30+400+5+0+1 = 556.
            totalCpu =
                    Long.parseLong(cpuInfos[2])
                            + Long.parseLong(cpuInfos[3]) + Long.parseLong(cpuInfos[4])
                            + Long.parseLong(cpuInfos[5])
                            + Long.parseLong(cpuInfos[6]) + Long.parseLong(cpuInfos[7])
                            + Long.parseLong(cpuInfos[8]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalCpu;
    }

    public static String getAPNType(Context context) {
        // Stays Unknown when there is no connectivity service or no active network. Wi-Fi maps to
        // WI-FI, and any type that is neither Wi-Fi nor mobile maps to an empty string.
        String netType = "Unknown";

        ConnectivityManager connMgr = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr == null) {
            return netType;
        }
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = "WI-FI";
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            // Each generation also requires the device not to be roaming. A roaming connection, or
            // a subtype outside these lists, leaves the result Unknown.
            int nSubType = networkInfo.getSubtype();
            TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (mTelephony == null)
                return netType;
            // subtypes 13 (LTE) and 19 (LTE_CA) are reported as 4G
            if ((nSubType == TelephonyManager.NETWORK_TYPE_LTE || nSubType == 19)
                    && !mTelephony.isNetworkRoaming()) {
                netType = "4G";
            } else if ((nSubType == TelephonyManager.NETWORK_TYPE_UMTS
                    || nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0) && !mTelephony.isNetworkRoaming()) {
                netType = "3G";

            } else if ((nSubType == TelephonyManager.NETWORK_TYPE_GPRS
                    || nSubType == TelephonyManager.NETWORK_TYPE_EDGE
                    || nSubType == TelephonyManager.NETWORK_TYPE_CDMA) && !mTelephony.isNetworkRoaming()) {
                netType = "2G";
            }
        } else {
            netType = "";
        }
        return netType;

    }

    private Utils() {
    }
}
