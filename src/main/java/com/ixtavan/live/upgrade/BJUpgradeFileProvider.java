/*
 * Empty subclass of the AndroidX FileProvider; all URI serving is inherited unchanged.
 */
package com.ixtavan.live.upgrade;

import androidx.core.content.FileProvider;

public class BJUpgradeFileProvider extends FileProvider {
}
