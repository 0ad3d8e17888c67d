/*
 * Holds one process-wide store of settings fed by JSON and read back through typed getters. parse
 * merges each object-valued block into a map keyed by the lowercased block name, lowercases field
 * names too except in the field-trials block, and reports every field it wrote. Each getter reads
 * one lowercase block and field under the same lock, and falls back to a default when the value is
 * absent or of the wrong JSON type. Later parses overwrite fields of the same name and keep the
 * rest, so settings build up across calls.
 */
package org.jaltavia.sdk;

import android.util.Log;

import com.baijiayun.Size;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jaltavia.webrtc.sdk.bean.BRTCCoreLogLevel;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the settings given through the experimental call. The JSON holds blocks of fields:
 * <pre>
 * {"brtc.global.config": {"native_log": 1, "hw_dec_limit": [{"codec": "OMX.x", "max": 2}],
 *                         "debug_view_back_color": true,
 *                         "debug_debugging_information": {"show": true, "landscape": false}},
 *  "brtc.app.config": {"comments": "..."},
 *  "brtc.audio.config": {"builtInaec": true, "builtInns": true, "builtInagc": true,
 *                        "android_builtinaec_whitelist": ["MakerModel"], "android_audio_source_whitelist": ["Model"],
 *                        "android_audio_agc2_blacklist": ["Model"], "agc2_adaptive_digital_init_gain_db": 8,
 *                        "sdk_default_microphone_volume": 100, "sdk_default_speaker_volume": 100,
 *                        "precreate_audiorecord": false, "use_legacy_audio_track": false},
 *  "brtc.video.params": {"local_mirror": 0, "enc_mirror": 0, "codec_name": "H264", "auto_set_smallstream_ratio": true,
 *                        "android_hardware_encode_blacklist": ["Model"], "android_hw_enc_except_manufactors": ["Maker"],
 *                        "camera_enum_type": "camera2", "camera_to_texture": true,
 *                        "video_hw_decoder_limit": {"width": 1920, "height": 1080}},
 *  "brtc.field.trials": {"Trial-Name/": "Enabled/"}}
 * </pre>
 * Block and field names match whatever their case. native_log is the index of the core log level,
 * or -1 for none. A parse returns the fields it set.
 */
public class BRTCExtraParamsParser {
    private static final String TAG = "BRTCExtraParamsParser";
    /**
     * The single shared store: every caller of getInstance reads and writes the same blocks.
     */
    private static final BRTCExtraParamsParser INSTANCE = new BRTCExtraParamsParser();

    /** A field that a parse set. */
    public static class ChangedFieldInfo {
        /**
         * Block and field names as written in the JSON, before any lowercasing, so they can differ
         * in case from the keys the getters read.
         */
        public final String blockName;
        public final String fieldName;

        public ChangedFieldInfo(String blockName, String fieldName) {
            this.blockName = blockName;
            this.fieldName = fieldName;
        }
    }

    /** At most maxInstanceCount decoders of the codec run in hardware at once. */
    public static class HardwareDecoderLimitInfo {
        /**
         * Filled from an item's codec and max entries; a missing codec gives an empty string and a
         * missing max gives 0.
         */
        public final String codecName;
        public final int maxInstanceCount;

        public HardwareDecoderLimitInfo(String codecName, int maxInstanceCount) {
            this.codecName = codecName;
            this.maxInstanceCount = maxInstanceCount;
        }
    }

    /**
     * Maps each lowercased block name to the merged fields of that block, guarded by this object's
     * lock, which parse, value and getFieldTrialsMap all take.
     */
    private final Map<String, JSONObject> blocks = new LinkedHashMap<>();

    public static BRTCExtraParamsParser getInstance() {
        return INSTANCE;
    }

    /** Merges the fields of the JSON into the settings; returns the fields it set. */
    public synchronized List<ChangedFieldInfo> parse(String json) {
        List<ChangedFieldInfo> changed = new ArrayList<>();
        // A malformed string fails in the JSONObject constructor, so nothing is merged and the
        // list comes back empty; on any JSONException the loop stops, fields already merged stay,
        // and the list holds only those.
        try {
            JSONObject root = new JSONObject(json);
            for (Iterator<String> blockNames = root.keys(); blockNames.hasNext(); ) {
                String blockName = blockNames.next();
                // Only object values count as blocks; a block given as a string, number or array
                // is skipped and reports nothing.
                JSONObject block = root.optJSONObject(blockName);
                if (block == null) {
                    continue;
                }
                // Blocks are keyed in lowercase, so "Brtc.Audio.Config" and "brtc.audio.config"
                // merge into the same stored block.
                JSONObject kept = blocks.get(blockName.toLowerCase());
                if (kept == null) {
                    kept = new JSONObject();
                    blocks.put(blockName.toLowerCase(), kept);
                }
                // Fields are put one at a time, so fields of a kept block that this JSON does not
                // name keep their earlier values; two names that differ only in case land on one
                // key and the one iterated last wins, though both are reported.
                for (Iterator<String> fieldNames = block.keys(); fieldNames.hasNext(); ) {
                    String fieldName = fieldNames.next();
                    // Field names match whatever their case, but field trial names are kept as given.
                    kept.put(TRIALS.equals(blockName.toLowerCase()) ? fieldName : fieldName.toLowerCase(), block.get(fieldName));
                    // One entry per field written, with the names as given, even when the new
                    // value equals the old one.
                    changed.add(new ChangedFieldInfo(blockName, fieldName));
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "Not a JSON object of blocks: " + json, e);
        }
        return changed;
    }

    /**
     * Callers pass the lowercase block constant and field name; a block never parsed and an absent
     * field both yield null.
     */
    private synchronized Object value(String block, String field) {
        JSONObject kept = blocks.get(block);
        return kept == null ? null : kept.opt(field);
    }

    private boolean bool(String block, String field, boolean fallback) {
        Object v = value(block, field);
        // Only a JSON boolean counts: the string "true" or the number 1 gives the fallback.
        return v instanceof Boolean ? (Boolean) v : fallback;
    }

    private int integer(String block, String field, int fallback) {
        Object v = value(block, field);
        // Any JSON number is accepted and intValue truncates it toward zero, so 2.9 reads as 2; a
        // numeric string gives the fallback.
        return v instanceof Number ? ((Number) v).intValue() : fallback;
    }

    private String string(String block, String field) {
        Object v = value(block, field);
        // JSON null and an absent field both read as an empty string; any other value, numbers and
        // booleans included, goes through toString.
        return v == null || v == JSONObject.NULL ? "" : v.toString();
    }

    private List<String> strings(String block, String field) {
        Object v = value(block, field);
        // A non-array value gives an immutable empty list, so callers must not add to it.
        if (!(v instanceof JSONArray)) {
            return Collections.emptyList();
        }
        JSONArray array = (JSONArray) v;
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    private JSONObject object(String block, String field) {
        Object v = value(block, field);
        // The empty object makes the callers' optBoolean and optInt give false and 0 when the
        // field is missing or not an object.
        return v instanceof JSONObject ? (JSONObject) v : new JSONObject();
    }

    private static final String GLOBAL = "brtc.global.config";
    private static final String APP = "brtc.app.config";
    private static final String AUDIO = "brtc.audio.config";
    private static final String VIDEO = "brtc.video.params";
    private static final String TRIALS = "brtc.field.trials";

    public boolean isEnableNativeLog() {
        // Any index of 0 or above turns it on; the -1 fallback and every other negative value mean
        // off.
        return integer(GLOBAL, "native_log", -1) >= 0;
    }

    public BRTCCoreLogLevel getNativeLogLevel() {
        int index = integer(GLOBAL, "native_log", BRTCCoreLogLevel.NONE.ordinal());
        // The index is clamped into the enum's range: with N levels, -1 maps to level 0 and 99
        // maps to level N-1, while an absent field yields NONE through its ordinal.
        return BRTCCoreLogLevel.values()[Math.max(0, Math.min(index, BRTCCoreLogLevel.values().length - 1))];
    }

    public List<HardwareDecoderLimitInfo> getHardwareDecoderLimitInfoList() {
        List<HardwareDecoderLimitInfo> list = new ArrayList<>();
        Object v = value(GLOBAL, "hw_dec_limit");
        // An absent or non-array field gives an empty list, and items that are not objects are
        // skipped.
        if (v instanceof JSONArray) {
            JSONArray array = (JSONArray) v;
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    list.add(new HardwareDecoderLimitInfo(item.optString("codec"), item.optInt("max")));
                }
            }
        }
        return list;
    }

    public boolean isUseCustomBkColorForVideoView() {
        return bool(GLOBAL, "debug_view_back_color", false);
    }

    public boolean isShowDebugPanel() {
        // show here and landscape below come from the same nested object; a missing object or flag
        // reads false.
        return object(GLOBAL, "debug_debugging_information").optBoolean("show");
    }

    public boolean isShowDebugPanelwithLandscape() {
        return object(GLOBAL, "debug_debugging_information").optBoolean("landscape");
    }

    public String getComments() {
        return string(APP, "comments");
    }

    public boolean isEnableBuiltInAec() {
        // Matches "builtInaec" as written in the JSON, because parse lowercased the field name.
        return bool(AUDIO, "builtinaec", false);
    }

    public boolean isEnableBuiltInNs() {
        return bool(AUDIO, "builtinns", false);
    }

    public boolean isEnableBuiltInAgc() {
        return bool(AUDIO, "builtinagc", false);
    }

    public List<String> getForceBuiltInAecList() {
        return strings(AUDIO, "android_builtinaec_whitelist");
    }

    public List<String> getSpecialAudioSourcelList() {
        return strings(AUDIO, "android_audio_source_whitelist");
    }

    public List<String> getAudioAgc2BlackList() {
        return strings(AUDIO, "android_audio_agc2_blacklist");
    }

    public int getAgc2AdaptiveDigitalInitGainDb() {
        return integer(AUDIO, "agc2_adaptive_digital_init_gain_db", 0);
    }

    public int getDefaultMicVolume() {
        return integer(AUDIO, "sdk_default_microphone_volume", 100);
    }

    public int getDefaultSpeakerVolume() {
        return integer(AUDIO, "sdk_default_speaker_volume", 100);
    }

    public boolean isEnablePrecreateAudioRecord() {
        return bool(AUDIO, "precreate_audiorecord", false);
    }

    public boolean isUseLegacyAudioTrack() {
        return bool(AUDIO, "use_legacy_audio_track", false);
    }

    public int getLocalMirrorMode() {
        return integer(VIDEO, "local_mirror", 0);
    }

    public int getEncodeMirrorMode() {
        return integer(VIDEO, "enc_mirror", 0);
    }

    public String getVideoCodecNameCode() {
        return string(VIDEO, "codec_name");
    }

    public boolean isAutoSetSmallStreamRatio() {
        return bool(VIDEO, "auto_set_smallstream_ratio", false);
    }

    public List<String> getVideoHardwareEncoderBlackList() {
        return strings(VIDEO, "android_hardware_encode_blacklist");
    }

    public List<String> getVideoHwEncodeExceptionManufactors() {
        return strings(VIDEO, "android_hw_enc_except_manufactors");
    }

    public String getCameraType() {
        return string(VIDEO, "camera_enum_type");
    }

    public boolean isCameraToTexture() {
        // Unlike the other flags here this one defaults to true, so only an explicit JSON false
        // turns it off.
        return bool(VIDEO, "camera_to_texture", true);
    }

    public Size getVideoHardwareDecoderSizeLimit() {
        JSONObject limit = object(VIDEO, "video_hw_decoder_limit");
        // An absent or non-object limit gives a 0 by 0 size.
        return new Size(limit.optInt("width"), limit.optInt("height"));
    }

    /** The field trials, in the order given. */
    public synchronized Map<String, String> getFieldTrialsMap() {
        Map<String, String> map = new LinkedHashMap<>();
        // Read under the lock so a concurrent parse cannot change the block while it is copied;
        // keys keep the case they were given, and optString turns each value into a string.
        JSONObject trials = blocks.get(TRIALS);
        if (trials != null) {
            for (Iterator<String> keys = trials.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, trials.optString(key));
            }
        }
        return map;
    }
}
