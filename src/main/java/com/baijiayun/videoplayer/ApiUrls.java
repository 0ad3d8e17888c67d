/*
 * Builds the HTTPS base URL for API calls from the environment fields set on LiveSDK and the
 * current DeployManager mode. getBaseUrl picks a domain and fills the shared baseUrls array with
 * test, beta and production candidates. It then returns the one matching the mode, passed through
 * CommonUtils.getTransFormUrl. getDeployType maps the same mode to an LPDeployType, so both
 * methods split on Debug, Beta and everything else alike.
 */
package com.baijiayun.videoplayer;

import android.text.TextUtils;

import com.baijiahulian.android.base.utils.DeployManager;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.utils.CommonUtils;

public class ApiUrls {
    /**
     * Rewritten on every getBaseUrl call, in the order test, beta, production; it stays null until
     * the first call.
     */
    public static String[] baseUrls;

    public static final String HTTPS_PREFIX = "https://";

    public static String getBaseUrl() {
        String domain;
        // TextUtils.isEmpty treats null and empty alike, so either one keeps the built-in default
        // domain.
        if (TextUtils.isEmpty(LiveSDK.customEnvironmentSuffix)) {
            domain = "baijiayun.com";
        } else {
            domain = LiveSDK.customEnvironmentSuffix;
        }

        // Without an environment prefix the host is built from customAPIPrefix; with one it
        // becomes prefix.infix.domain.
        if (TextUtils.isEmpty(LiveSDK.customEnvironmentPrefix)) {
            if ("www".equals(LiveSDK.customAPIPrefix)) {
                baseUrls = new String[]{
                        HTTPS_PREFIX.concat("test-").concat(LiveSDK.customAPIPrefix).concat(".").concat(domain).concat("/"),
                        HTTPS_PREFIX.concat("beta-").concat(LiveSDK.customAPIPrefix).concat(".").concat(domain).concat("/"),
                        HTTPS_PREFIX.concat(LiveSDK.customAPIPrefix).concat(".").concat(domain).concat("/")
                };
            } else {
                // All three entries are identical, so the deploy mode does not change the host
                // here.
                baseUrls = new String[]{
                        HTTPS_PREFIX.concat(LiveSDK.customAPIPrefix).concat(".").concat(domain).concat("/"),
                        HTTPS_PREFIX.concat(LiveSDK.customAPIPrefix).concat(".").concat(domain).concat("/"),
                        HTTPS_PREFIX.concat(LiveSDK.customAPIPrefix).concat(".").concat(domain).concat("/")
                };
            }
        } else {
            if ("at".equals(LiveSDK.customEnvironmentInfix)) {
                baseUrls = new String[]{
                        HTTPS_PREFIX.concat(LiveSDK.customEnvironmentPrefix).concat(".test-").concat(LiveSDK.customEnvironmentInfix).concat(".").concat(domain).concat("/"),
                        HTTPS_PREFIX.concat(LiveSDK.customEnvironmentPrefix).concat(".beta-").concat(LiveSDK.customEnvironmentInfix).concat(".").concat(domain).concat("/"),
                        HTTPS_PREFIX.concat(LiveSDK.customEnvironmentPrefix).concat(".").concat(LiveSDK.customEnvironmentInfix).concat(".").concat(domain).concat("/")
                };
            } else {
                baseUrls = new String[]{
                        HTTPS_PREFIX.concat(LiveSDK.customEnvironmentPrefix).concat(".").concat(LiveSDK.customEnvironmentInfix).concat(".").concat(domain).concat("/"),
                        HTTPS_PREFIX.concat(LiveSDK.customEnvironmentPrefix).concat(".").concat(LiveSDK.customEnvironmentInfix).concat(".").concat(domain).concat("/"),
                        HTTPS_PREFIX.concat(LiveSDK.customEnvironmentPrefix).concat(".").concat(LiveSDK.customEnvironmentInfix).concat(".").concat(domain).concat("/")
                };
            }
        }
        // Index 0 is used in debug mode, 1 in beta mode, 2 otherwise
        return CommonUtils.getTransFormUrl(DeployManager.getInstance().getDeployMode() == DeployManager.DeployMode.Debug ?
                baseUrls[0] : DeployManager.getInstance().getDeployMode() == DeployManager.DeployMode.Beta ? baseUrls[1] : baseUrls[2]);
    }

    /**
     * Uses the same mode tests as getBaseUrl: Debug maps to Test, Beta to Beta, any other mode to
     * Product.
     */
    public static LPConstants.LPDeployType getDeployType() {
        return DeployManager.getInstance().getDeployMode() == DeployManager.DeployMode.Debug ?
                LPConstants.LPDeployType.Test : DeployManager.getInstance().getDeployMode() == DeployManager.DeployMode.Beta ?
                LPConstants.LPDeployType.Beta : LPConstants.LPDeployType.Product;
    }
}
