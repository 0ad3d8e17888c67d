/*
 * Wraps an OkHttp RequestBody made by one of the static factories; BJNetRequestManager.newPostCall
 * posts it. Form fields and multipart text fields skip entries whose key or value is null. Each
 * multipart factory starts from multipart(), which sets the FORM type and adds those text fields
 * before the file parts. Files are attached as file-backed bodies, so they are read when the
 * request is written, not when the body is made.
 */
package com.baijiahulian.common.networkv2;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The body of a POST call: a url-encoded form, JSON text, or a multipart form with files. A form
 * field whose value is null is left out.
 */
public class BJRequestBody {

    public static final MediaType MEDIA_TYPE_IMAGE = MediaType.parse("image/*");
    /**
     * RequestBody.create encodes the JSON text with this media type's UTF-8 charset.
     */
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    private final RequestBody requestBody;

    private BJRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public RequestBody getRequestBody() {
        return requestBody;
    }

    public static BJRequestBody createWithFormEncode(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        // A null or empty map gives an empty form.
        return new BJRequestBody(builder.build());
    }

    public static BJRequestBody createWithJson(String json) {
        return new BJRequestBody(RequestBody.create(json, MEDIA_TYPE_JSON));
    }

    public static BJRequestBody createWithMultiForm(Map<String, String> params, String fileKey, File file, MediaType mediaType) {
        MultipartBody.Builder builder = multipart(params);
        // The part's file name is only the file's last name element, not its path.
        builder.addFormDataPart(fileKey, file.getName(), RequestBody.create(file, mediaType));
        return new BJRequestBody(builder.build());
    }

    public static BJRequestBody createWithMultiForm(Map<String, String> params, Map<String, File> files, Map<String, MediaType> mediaTypes) {
        MultipartBody.Builder builder = multipart(params);
        for (Map.Entry<String, File> entry : files.entrySet()) {
            File file = entry.getValue();
            // Media types are looked up under the same key as the file, so a key missing from
            // mediaTypes gives a null type.
            builder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(file, mediaTypes.get(entry.getKey())));
        }
        return new BJRequestBody(builder.build());
    }

    /** Every file goes under the same field name, each with the media type at its index. */
    public static BJRequestBody batchUploadFileForm(Map<String, String> params, String fileKey, List<File> files, List<MediaType> mediaTypes) {
        MultipartBody.Builder builder = multipart(params);
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            // Files and media types are paired by index; mediaTypes must be at least as long as
            // files, or get throws IndexOutOfBoundsException.
            builder.addFormDataPart(fileKey, file.getName(), RequestBody.create(file, mediaTypes.get(i)));
        }
        return new BJRequestBody(builder.build());
    }

    private static MultipartBody.Builder multipart(Map<String, String> params) {
        // FORM sends the body as multipart/form-data.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder;
    }
}
