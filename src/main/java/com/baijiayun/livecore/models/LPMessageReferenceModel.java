package com.baijiayun.livecore.models;

/**
 * The message a chat message quotes; it goes out as "reference" with a public message.
 */
public class LPMessageReferenceModel extends LPMessageModel {
}
