/*
 * Wraps an Android MediaCodec H.264 encoder that takes either raw camera frames or a Surface as
 * input, and hands each encoded output buffer to a static callback. The constructor creates,
 * configures and starts the codec, and sets mInitialized only when all of that succeeds.
 * encodeFrame rotates a raw frame, converts it into the codec's chosen YUV layout and queues it.
 * drainEncoder pulls finished output, tags it as config, key or slice data and passes it on.
 * Callers feed frames with encodeFrame or draw into the input Surface, call drainEncoder to
 * collect output, and call release at the end. Timestamps enter in milliseconds, are scaled to
 * microseconds for the codec, and are scaled back on output.
 */
package com.ixtavan.baijiashilian.liveplayer;

import android.annotation.TargetApi;
import android.graphics.ImageFormat;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import com.ixtavan.baijiashilian.liveplayer.camera.CameraEnumerationAndroid;
import com.ixtavan.baijiashilian.liveplayer.tools.AVLogger;
import com.ixtavan.baijiashilian.liveplayer.tools.FileLog;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * This class wraps up the core components used for H.264 video encoding.
 */
@TargetApi(18)
public class VideoEncoderCore {
    private static final boolean VERBOSE = false;           // lots of logging
    private static final String TAG = "bjyavsdk-v-hw-enc";
    private int mWidth;
    private int mHeight;
    /**
     * Rotation in degrees. It is applied to each raw frame before encoding and is also passed to
     * the callback with every output buffer.
     */
    private int mRotation;
    /**
     * When true, input comes through a Surface and the color format is COLOR_FormatSurface instead
     * of a YUV layout.
     */
    private boolean mNeedSurface;
    /**
     * Set only after start() succeeds. encodeFrame refuses work while it is false, and release
     * clears it again.
     */
    private boolean mInitialized = false;

    // parameters for the encoder
    private static final String MIME_TYPE = "video/avc";    // H.264 Advanced Video
    private static final int FRAME_RATE = 15;               // 15fps
    private static final int IFRAME_INTERVAL = 2;          // keyframe per 2 seconds

    /**
     * Zero makes dequeueInputBuffer return at once. A full codec drops the frame rather than
     * blocking the caller.
     */
    private static final int DEQUEUE_TIMEOUT = 0;

    /**
     * Frame type codes passed to the callback. drainEncoder picks one from the output buffer
     * flags, and UNKNOWN is never chosen there.
     */
    private final static int FRAME_TYPE_UNKNOWN = 0;
    private final static int FRAME_TYPE_METAINFO = 1;
    private final static int FRAME_TYPE_KEY = 2;   //I-frame
    private final static int FRAME_TYPE_SLICE = 3; //P/B-frame

    /**
     * 1 and 2 are the MediaFormat bitrate-mode values for variable and constant bitrate; only the
     * constant one is used.
     */
    private static final int VIDEO_ControlRateVariable = 1; // 0x01: variable;
    private static final int VIDEO_ControlRateConstant = 2;

    /**
     * This vendor format is listed last in the preference order and is matched against the formats
     * the codec reports.
     */
    private static final int COLOR_QCOM_FORMATYUV420PackedSemiPlanar32m = 0x7FA30C04;

    // Input color formats in order of preference
    private static final int[] supportedColorList = {
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar,
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar,
            MediaCodecInfo.CodecCapabilities.COLOR_QCOM_FormatYUV420SemiPlanar,
            COLOR_QCOM_FORMATYUV420PackedSemiPlanar32m
    };
    /**
     * Decides in encodeFrame whether the rotated I420 data is queued as is or first repacked into
     * mCurrentFrame.
     */
    private int mEncoderColorFormat;

    private MediaCodec mEncoder;
    private MediaCodec.BufferInfo mBufferInfo;
    private Surface mInputSurface;

    /**
     * Both buffers are sized with frameSize(mWidth, mHeight, YV12). That makes them equal in
     * length, so mCurrentFrame.length can serve as the queued size in either branch of
     * encodeFrame.
     */
    private byte[] mCurrentFrame;
    private byte[] mI420Buffer;

    /**
     * Static, so one callback is shared by every encoder instance. It must be set before
     * drainEncoder produces output, or the buffers are released unseen.
     */
    private static VideoCapturerAndroid.OnFrameEncodeCompleteCallback mOnFrameEncodeCompleteCallback = null;

    /**
     * Configures the encoder and, if requested, prepares the input Surface.
     */
    public VideoEncoderCore(int width, int height, int bitrate, int rotation, boolean needSurface) {
        FileLog.i(VideoEncoderCore.class, TAG, "want to create video hw encoder [" + width + "x" + height + ", "
                + bitrate + "bps, rotation=" + rotation + ", needSurface=" + needSurface+ "]");

        mWidth = width;
        mHeight = height;
        mRotation = rotation;
        mNeedSurface = needSurface;
        mBufferInfo = new MediaCodec.BufferInfo();
        MediaFormat format;

        try {
            // Create a MediaCodec encoder first; its capabilities are needed to pick the color format.
            try {
                mEncoder = MediaCodec.createEncoderByType(MIME_TYPE);
            } catch (IOException exception) {
                FileLog.e(VideoEncoderCore.class, TAG, "Failed to create H264 hardware encoder with createEncoderByType!");
                // Encoder creation failed, so mEncoder is still null and release only resets
                // mInitialized; the constructor returns with mInitialized false.
                this.release();
                return;
            }

            // Must run after the codec exists and before configure, since the chosen format goes
            // into the MediaFormat.
            mEncoderColorFormat = findSupportedColorFormat();
            // Set some properties.  Failing to specify some of these can cause the MediaCodec
            // configure() call to throw an unhelpful exception.
            format = MediaFormat.createVideoFormat(MIME_TYPE, mWidth, mHeight);
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL);
            format.setInteger(MediaFormat.KEY_BITRATE_MODE, VIDEO_ControlRateConstant); // constant bitrate
            format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0);//byte, input buffer size(bitstream size), value=0 for auto selected.
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, mEncoderColorFormat);
            FileLog.i(VideoEncoderCore.class, TAG, "  Format: " + format);

            // Configure the encoder with our format and get a Surface for input if needed.
            mEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

            // createInputSurface must come between configure and start, which is why it sits here.
            if (mNeedSurface) {
                mInputSurface = mEncoder.createInputSurface();
            }

            FileLog.i(VideoEncoderCore.class, TAG, "Start video hw h264 encoder");
            mEncoder.start();
            mInitialized = true;
        } catch (IllegalStateException exception) {
            FileLog.e(VideoEncoderCore.class, TAG, "create H264 hardware encoder failed! " + exception);
            this.release();
            return;
        }

        // The early returns above skip this allocation, so both buffers stay null when setup
        // fails; encodeFrame never touches them then because mInitialized is false.
        if (null == mCurrentFrame) {
            mCurrentFrame = new byte[CameraEnumerationAndroid.CaptureFormat.frameSize(mWidth, mHeight, ImageFormat.YV12)];
        }

        if (null == mI420Buffer) {
            mI420Buffer = new byte[CameraEnumerationAndroid.CaptureFormat.frameSize(mWidth, mHeight, ImageFormat.YV12)];
        }
    }

    private int dequeueInputBuffer() {
        try {
            // MediaCodec returns -1 (INFO_TRY_AGAIN_LATER) when no input buffer is free. Callers
            // treat that and the -2 below alike as "no buffer".
            return mEncoder.dequeueInputBuffer(DEQUEUE_TIMEOUT/*microseconds*/);
        } catch (IllegalStateException exception) {
            AVLogger.e(TAG, "dequeueIntputBuffer failed", exception);
        }
        // negative index signals failure to the caller
        return -2;
    }

    /**
     * Walks the preference list in the outer loop, so the list's order wins over the codec's own
     * order. For example, if the codec reports [SemiPlanar, Planar], Planar is returned. Falls
     * back to Planar when nothing matches.
     */
    private int findSupportedColorFormat() {
        if (mNeedSurface) {
            return MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface;
        }

        MediaCodecInfo codecInfo = mEncoder.getCodecInfo();
        MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(MIME_TYPE);
        int[] colorFormats = capabilities.colorFormats;
        for (int supportedFormat : supportedColorList) {
            for (int format : colorFormats) {
                if (format == supportedFormat) {
                    return format;
                }
            }
        }

        return MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
    }

    /**
     * Extracts all pending data from the encoder.
     * <p>
     * If endOfStream is not set, this returns when there is no more data to drain.  If it
     * is set, EOS is sent to the encoder (when using surface input), and then we iterate
     * until we see EOS on the output.
     */
    public void drainEncoder(boolean endOfStream) {
        try {
            if (endOfStream && mNeedSurface) {
                FileLog.d(VideoEncoderCore.class, TAG, "drainEncoder receive endOfStream = true");
                mEncoder.signalEndOfInputStream();
            }

            ByteBuffer[] encoderOutputBuffers = mEncoder.getOutputBuffers();
            while (true) {
                // Waits up to 40000 microseconds (40 ms) per call. Without end of stream, or with
                // byte-buffer input, the first empty poll ends the drain. With end of stream on
                // surface input, the loop keeps polling until a buffer flagged end of stream arrives.
                int encoderStatus = mEncoder.dequeueOutputBuffer(mBufferInfo, 40000);
                if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    // no output available yet
                    if (!endOfStream || !mNeedSurface) {
                        break;      // out of while
                    } else {
                        AVLogger.d(TAG, "no output available, spinning to await EOS");
                    }
                } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    // not expected for an encoder
                    encoderOutputBuffers = mEncoder.getOutputBuffers();
                } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // should happen before receiving buffers, and should only happen once
                    MediaFormat newFormat = mEncoder.getOutputFormat();
                    FileLog.d(VideoEncoderCore.class, TAG, "encoder output format changed: " + newFormat);
                } else if (encoderStatus < 0) {
                    AVLogger.w(TAG, "unexpected result from encoder.dequeueOutputBuffer: " +
                            encoderStatus);
                    // let's ignore it
                } else {
                    // duplicate() gives a separate position and limit, so narrowing the view below
                    // leaves the codec's own buffer indices unchanged.
                    ByteBuffer encodedData = encoderOutputBuffers[encoderStatus].duplicate();
                    if (encodedData == null) {
                        throw new RuntimeException("encoderOutputBuffer " + encoderStatus +
                                " was null");
                    }

                    // Empty buffers, such as a bare end-of-stream marker, are not passed on but
                    // are still released below.
                    if (mBufferInfo.size != 0) {
                        encodedData.position(mBufferInfo.offset);
                        encodedData.limit(mBufferInfo.offset + mBufferInfo.size);
                        int frameType;

                        // Codec-config output, which for H.264 carries the SPS/PPS parameter sets,
                        // is checked before the key-frame flag, so a buffer is never reported as
                        // both.
                        if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                            frameType = FRAME_TYPE_METAINFO;
                        } else if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) {
                            frameType = FRAME_TYPE_KEY;
                        } else {
                            frameType = FRAME_TYPE_SLICE;
                        }

                        if (null != mOnFrameEncodeCompleteCallback) {
                            // slice() exposes only bytes offset..offset+size as a zero-based
                            // buffer. The callback should copy them before returning, because the
                            // buffer goes back to the codec right after. The presentation time is
                            // converted from microseconds to milliseconds, so 66666 becomes 66.
                            mOnFrameEncodeCompleteCallback.onFrameEncodeComplete(encodedData.slice(),
                                    mBufferInfo.presentationTimeUs / 1000L,
                                    frameType,
                                    mRotation);
                        }
                    }

                    // Every dequeued output buffer is returned here, whether or not it held data,
                    // so the codec does not run out of output slots.
                    mEncoder.releaseOutputBuffer(encoderStatus, false);

                    if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        if (!endOfStream) {
                            Log.w(TAG, "reached end of stream unexpectedly");
                            break;      // out of while
                        } else {
                            Log.d(TAG, "end of stream reached");
                            break;      // out of while
                        }
                    }
                }
            }
        } catch (IllegalStateException exception) {
            AVLogger.e(TAG, "drainEncoder exception: ", exception);
        }
    }

    /**
     * Expects timestamp in milliseconds and returns true only when the frame was queued. Output is
     * not collected here; drainEncoder must be called for that.
     */
    public boolean encodeFrame(byte[] frame, long timestamp, int imageFormat, int lumaStride) {
        if (!mInitialized) {
            return false;
        }

        int dequeIndex = dequeueInputBuffer();
        if (dequeIndex < 0) {
            return false;
        }

        ByteBuffer inputBuffer = mEncoder.getInputBuffers()[dequeIndex];
        inputBuffer.clear();

        // mWidth by mHeight is the encoder's frame size after rotation, so a 90 or 270 degree
        // source arrives with its sides swapped. For example, an encoder set to 360x640 with
        // rotation 90 expects a 640x360 input frame.
        int incomeWidth = mWidth;
        int incomeHeight = mHeight;
        if (mRotation == 90 || mRotation == 270) {
            int tmp = incomeWidth;
            incomeWidth = incomeHeight;
            incomeHeight = tmp;
        }
        RTCPlayer.convertToI420(frame, mI420Buffer, RTCPlayer.ImageFormatToRTCColorFormat(imageFormat),
                incomeWidth, incomeHeight, mRotation);
        switch (mEncoderColorFormat) {
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar: //yyyyyyyy..uuvvvv
                inputBuffer.put(mI420Buffer, 0, mI420Buffer.length);
                break;
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
            case MediaCodecInfo.CodecCapabilities.COLOR_QCOM_FormatYUV420SemiPlanar:
            case COLOR_QCOM_FORMATYUV420PackedSemiPlanar32m:
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar: {
                // Semi-planar layouts store interleaved chroma, so the I420 planes are repacked
                // into mCurrentFrame before being copied into the input buffer.
                RTCPlayer.convertFromI420(mI420Buffer, mCurrentFrame, 2, mWidth, mHeight);
                inputBuffer.put(mCurrentFrame, 0, mCurrentFrame.length);
            }
            break;
            // In Surface mode mEncoderColorFormat is COLOR_FormatSurface, which lands here, so
            // encodeFrame returns false.
            default:
                AVLogger.e(TAG, "encode UNSUPPORTED color format !!!");
                return false;
        }

        try {
            // The timestamp is scaled from milliseconds to the microseconds MediaCodec expects;
            // for example, 40 ms becomes 40000. drainEncoder divides it back.
            mEncoder.queueInputBuffer(dequeIndex, 0, mCurrentFrame.length, timestamp * 1000, 0);
        } catch (IllegalStateException exception) {
            AVLogger.e(TAG, "encode failed", exception);
            return false;
        }

        return true;
    }

    public void release() {
        FileLog.d(VideoEncoderCore.class, TAG, "release");
        // The null check makes a second call harmless apart from logging. Once mInitialized is
        // cleared, encodeFrame returns false.
        if (mEncoder != null) {
            mEncoder.stop();
            mEncoder.release();
            mEncoder = null;
        }

        mInitialized = false;
    }

    public static void setOnFrameEncodeCompleteCallback(VideoCapturerAndroid.OnFrameEncodeCompleteCallback callback){
        mOnFrameEncodeCompleteCallback = callback;
    }

    /**
     * Returns the encoder's input surface.
     */
    public Surface getInputSurface() {
        return mInputSurface;
    }

    public boolean isInitialized() {
        return mInitialized;
    }
}
