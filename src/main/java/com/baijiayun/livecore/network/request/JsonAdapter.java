/*
 * Converts any object to a JSON string, and a JSON string back into an instance of a given class.
 */
package com.baijiayun.livecore.network.request;

public interface JsonAdapter {
    String modelToJsonString(Object object);

    <T> T jsonStringToModel(Class<T> temp, String jsonString);
}
