/*
 * Turns the current DeployManager mode into a room deploy type, and builds the web endpoint from
 * LiveSDK's custom environment prefix, infix, suffix and API prefix. getDeployEndPoint fills a
 * shared static three-slot host array with one slot each for Debug, Beta and every other mode. It
 * then picks the slot for the current mode and passes it through CommonUtils.getTransFormUrl.
 */
package com.ixtavan.live.utils;

import android.text.TextUtils;
import android.util.Log;

import com.baijiahulian.android.base.utils.DeployManager;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.utils.CommonUtils;
import com.baijiayun.playback.context.PBConstants;

public class DeployUtil {

    /**
     * Debug maps to Test, Beta maps to Beta, and any other mode maps to Product.
     */
    public static PBConstants.LPDeployType getRoomDeployType() {
        return DeployManager.getInstance().getDeployMode() == DeployManager.DeployMode.Debug ? PBConstants.LPDeployType.Test :
                DeployManager.getInstance().getDeployMode() == DeployManager.DeployMode.Beta ? PBConstants.LPDeployType.Beta : PBConstants.LPDeployType.Product;
    }

    /**
     * Rebuilt on every getDeployEndPoint call; slot 0 serves Debug, slot 1 serves Beta and slot 2
     * serves any other mode.
     */
    private static String [] HOSTS_WEB = null;

    public static String getDeployEndPoint() {

        String domain = "";
        // A null or empty suffix falls back to baijiayun.com as the domain.
        if (TextUtils.isEmpty(LiveSDK.customEnvironmentSuffix)) {
            domain = "baijiayun.com";
        } else {
            domain = LiveSDK.customEnvironmentSuffix;
        }

        // A non-empty environment prefix takes precedence, and the API prefix is then ignored.
        if (!TextUtils.isEmpty(LiveSDK.customEnvironmentPrefix)) {
            if ("at".equals(LiveSDK.customEnvironmentInfix)) {
                HOSTS_WEB = new String[]{"https://".concat(LiveSDK.customEnvironmentPrefix).concat(".")
                        .concat("test-").concat(LiveSDK.customEnvironmentInfix).concat(".")
                        .concat(domain).concat("/"),
                        "https://".concat(LiveSDK.customEnvironmentPrefix).concat(".")
                                .concat("beta-").concat(LiveSDK.customEnvironmentInfix).concat(".")
                                .concat(domain).concat("/"),
                        "https://".concat(LiveSDK.customEnvironmentPrefix).concat(".")
                                .concat(LiveSDK.customEnvironmentInfix).concat(".")
                                .concat(domain).concat("/")};
            } else {
                // Any other infix yields the same host in all three slots, so the deploy mode does
                // not change the result.
                HOSTS_WEB = new String[]{"https://".concat(LiveSDK.customEnvironmentPrefix).concat(".")
                        .concat(LiveSDK.customEnvironmentInfix).concat(".")
                        .concat(domain).concat("/"),
                        "https://".concat(LiveSDK.customEnvironmentPrefix).concat(".")
                                .concat(LiveSDK.customEnvironmentInfix).concat(".")
                                .concat(domain).concat("/"),
                        "https://".concat(LiveSDK.customEnvironmentPrefix).concat(".")
                                .concat(LiveSDK.customEnvironmentInfix).concat(".")
                                .concat(domain).concat("/")};
            }
        } else {
            if ("www".equals(LiveSDK.customAPIPrefix)) {
                HOSTS_WEB = new String[]{"https://".concat("test-").concat(LiveSDK.customAPIPrefix).concat(".").concat(domain).concat("/"),
                        "https://".concat("beta-").concat(LiveSDK.customAPIPrefix).concat(".").concat(domain).concat("/"),
                        "https://".concat(LiveSDK.customAPIPrefix).concat(".").concat(domain).concat("/")};
            } else {
                // Any other API prefix gives one identical host for every mode.
                HOSTS_WEB = new String[]{"https://".concat(LiveSDK.customAPIPrefix).concat(".").concat(domain).concat("/"),
                        "https://".concat(LiveSDK.customAPIPrefix).concat(".").concat(domain).concat("/"),
                        "https://".concat(LiveSDK.customAPIPrefix).concat(".").concat(domain).concat("/")};
            }
        }

        // The slot is picked with the same Debug, Beta, else order that getRoomDeployType uses, so
        // the endpoint and the room deploy type agree.
        final String endPoint = CommonUtils.getTransFormUrl(DeployManager.getInstance().getDeployMode() == DeployManager.DeployMode.Debug ? HOSTS_WEB[0] :
                DeployManager.getInstance().getDeployMode() == DeployManager.DeployMode.Beta ? HOSTS_WEB[1] : HOSTS_WEB[2]);
        Log.d("endPoint", "endPoint = " + endPoint);
        return endPoint;
    }
}
