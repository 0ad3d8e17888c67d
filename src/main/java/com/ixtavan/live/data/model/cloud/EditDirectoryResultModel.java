package com.ixtavan.live.data.model.cloud;

/**
 * The answer of the cloud-file API to a folder rename; the screens read none of its fields.
 */
public class EditDirectoryResultModel {
}
