package com.ixtavan.live.data.model.cloud;

/**
 * The answer of the cloud-file API to a file copy; the screens read none of its fields.
 */
public class CloudCopyResultModel {
}
