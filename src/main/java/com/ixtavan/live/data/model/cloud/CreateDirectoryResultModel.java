package com.ixtavan.live.data.model.cloud;

/**
 * An answer of the cloud-file API; its fields come with the screens that read them.
 */
public class CreateDirectoryResultModel {
}
