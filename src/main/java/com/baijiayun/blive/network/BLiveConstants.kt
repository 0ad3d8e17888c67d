package com.baijiayun.blive.network

object BLiveConstants {
    /**
     * Brtc后端的baseUrl
     *
     * @param netFlag 0: 正式环境, 1:Beta环境, 2:Test环境
     */
    @JvmStatic
    fun getHostUrl(netFlag: Int = 0): String {
        // Any flag other than 0 or 1, including negatives, falls back to the Test host.
        return when (netFlag) {
            0 -> "https://service.example/" // 正式环境
            1 -> "https://service-beta.example/" // Beta环境
            else -> "https://service-test.example/" // Test环境
        }
    }
}
