package com.baijiayun.playback.context;

import com.baijiayun.livebase.context.LPConstants;

/**
 * The playback SDK's name for the shared constants: PBConstants.LPDeployType is
 * LPConstants.LPDeployType, the type BJYPlayerSDK.DEPLOY_TYPE holds.
 */
public class PBConstants extends LPConstants {
}
