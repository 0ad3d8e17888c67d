/*
 * Shows camera frames that arrive on an external OES texture and, while recording, passes each
 * frame's texture to a TextureMovieEncoder. The setters and onSurfaceChanged only store sizes,
 * orientation and the pending beauty level, then call adjustSize to rewrite the shared vertex and
 * texture coordinate buffers. A frame-available callback requests a render, and the real work
 * happens in onDrawFrame on the GL thread. That method updates the texture, moves the recording
 * state machine, applies any pending beauty change and draws through one or two filters.
 * onSurfaceCreated and onSurfaceDestroyed rebuild or release the texture and filters across GL
 * context loss.
 */
package com.ixtavan.baijiashilian.liveplayer.camera;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.os.Build;
import android.util.AttributeSet;

import com.ixtavan.baijiashilian.liveplayer.LivePlayerImpl;
import com.ixtavan.baijiashilian.liveplayer.TextureMovieEncoder;
import com.ixtavan.baijiashilian.liveplayer.render.GLTextureView;
import com.ixtavan.baijiashilian.liveplayer.render.MagicBeautyFilter;
import com.ixtavan.baijiashilian.liveplayer.render.OpenGlUtils;
import com.ixtavan.baijiashilian.liveplayer.render.Rotation;
import com.ixtavan.baijiashilian.liveplayer.render.TextureRotationUtil;
import com.ixtavan.baijiashilian.liveplayer.tools.AVLogger;
import com.ixtavan.baijiashilian.liveplayer.tools.FileLog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CameraGLTextureView extends GLTextureView implements GLTextureView.Renderer {

    private static final String TAG = CameraGLTextureView.class.getSimpleName();
    /**
     * Direct native-order float buffers read by the filters on every draw; adjustSize overwrites
     * them in place, so they always hold the latest geometry.
     */
    public final FloatBuffer glCubeBuffer;
    public final FloatBuffer glTextureBuffer;
    private Context context;
    private SurfaceTexture movieTexture;
    private boolean surfaceCreated = false;
    private CameraInputFilter cameraInputFilter;
    private int imageWidth;
    private int imageHeight;
    private int surfaceWidth;
    private int surfaceHeight;
    private TextureMovieEncoder videoEncoder;
    private boolean recordingEnabled = false;
    /**
     * Starts at -1, which onDrawFrame treats as an unknown status, until setHwCodecSupported or
     * onSurfaceCreated gives it one of the three values below.
     */
    private int recordingStatus = -1;
    private static final int RECORDING_OFF = 0;
    private static final int RECORDING_ON = 1;
    private static final int RECORDING_RESUMED = 2;
    private MagicBeautyFilter beautyFilter;
    private int beautyLevel = 0;
    /**
     * Pending-change flag set by the setters and consumed on the GL thread by checkBeautyLevel.
     */
    private boolean beautyLevelChanged = false;
    private int bitrate;
    private int rotation;
    private boolean flipHorizontal;
    private boolean flipVertical;
    private boolean clipHorizontal;
    private boolean clipVertical;
    private boolean isFront;
    public DisplayMode displayMode = DisplayMode.MODE_FIT;
    /**
     * Becomes true on the first delivered camera frame and is cleared in onSurfaceDestroyed; it
     * gates pushing the texture transform matrix to the input filter.
     */
    private boolean renderRequested = false;
    private boolean mIsHwCodecSupported;
    /**
     * The OES texture name, or -1 while none has been generated.
     */
    private int textureId = -1;

    public CameraGLTextureView(Context context) {
        this(context, null);
    }

    public boolean getRenderRequested() {
        return renderRequested;
    }

    /**
     * Returns the camera input texture, not a surface of the view itself; it is null until
     * onSurfaceCreated obtains a texture id and again after onSurfaceDestroyed.
     */
    @Override
    public SurfaceTexture getSurfaceTexture() {
        return movieTexture;
    }

    private SurfaceTexture.OnFrameAvailableListener onFrameAvailableListener;

    public CameraGLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Four bytes per float, and position is reset to 0 so GL reads from the first element.
        glCubeBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.CUBE.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        glCubeBuffer.put(TextureRotationUtil.CUBE).position(0);

        glTextureBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_NO_ROTATION.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        glTextureBuffer.put(TextureRotationUtil.TEXTURE_NO_ROTATION).position(0);
        this.context = context;
        setEGLContextClientVersion(2);
        setRenderer(this);
        // render only when requested
        setRenderMode(0);
        // Each new camera frame schedules exactly one draw, because the view only renders on
        // request.
        onFrameAvailableListener = new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                requestRender();
                renderRequested = true;
            }
        };
        if (videoEncoder == null && mIsHwCodecSupported) {
            videoEncoder = new TextureMovieEncoder(context);
        }
    }

    /**
     * Runs on the GL thread, from onDrawFrame and onSurfaceDestroyed. It creates the filter on a
     * change from 0 to positive, destroys it on a change back to 0, and pushes the level to both
     * filter and encoder. onFilterChanged then sets up or tears down the camera framebuffer to
     * match. The flag is cleared last, so a no-op call leaves state untouched.
     */
    private void checkBeautyLevel() {
        if (!beautyLevelChanged) {
            return;
        }
        AVLogger.i(TAG, "checkBeautyLevel:" + beautyLevel + ", beautyLevelChanged:" + beautyLevelChanged);
        if (beautyLevel > 0 && beautyFilter == null) {
            beautyFilter = new MagicBeautyFilter(context);
            beautyFilter.init();
        } else if (beautyLevel == 0 && beautyFilter != null) {
            beautyFilter.destroy();
            beautyFilter = null;
        }
        if (beautyFilter != null) {
            beautyFilter.setBeautyLevel(beautyLevel);
        }
        if (videoEncoder != null) {
            videoEncoder.setBeautyLevel(beautyLevel);
        }
        onFilterChanged();
        beautyLevelChanged = false;
    }

    /**
     * Both scale ratios are at least 1, and one of them is 1. Example: a 1280x720 image on a
     * 1080x1920 surface scales by max(0.84375, 2.667) to 3413x1920, so ratioWidth is about 3.16
     * and ratioHeight is 1. FIT divides even cube entries by ratioHeight and odd entries by
     * ratioWidth, shrinking the quad on one axis so the whole frame stays visible.
     */
    public void adjustSize(int rotation, boolean flipHorizontal, boolean flipVertical, boolean clipHorizontal, boolean clipVertical) {
        float[] textureCords = TextureRotationUtil.getRotation(Rotation.fromInt(rotation),
                flipHorizontal, flipVertical);
        float[] cube = TextureRotationUtil.CUBE;
        float ratio1 = surfaceWidth / (float) imageWidth;
        float ratio2 = surfaceHeight / (float) imageHeight;
        int imageWidthNew = Math.round(imageWidth * Math.max(ratio1, ratio2));
        int imageHeightNew = Math.round(imageHeight * Math.max(ratio1, ratio2));

        float ratioWidth = imageWidthNew / (float) surfaceWidth;
        float ratioHeight = imageHeightNew / (float) surfaceHeight;
        if (displayMode == DisplayMode.MODE_FIT) {
            cube = new float[]{
                    TextureRotationUtil.CUBE[0] / ratioHeight,
                    TextureRotationUtil.CUBE[1] / ratioWidth,
                    TextureRotationUtil.CUBE[2] / ratioHeight,
                    TextureRotationUtil.CUBE[3] / ratioWidth,
                    TextureRotationUtil.CUBE[4] / ratioHeight,
                    TextureRotationUtil.CUBE[5] / ratioWidth,
                    TextureRotationUtil.CUBE[6] / ratioHeight,
                    TextureRotationUtil.CUBE[7] / ratioWidth,
            };
        } else if (displayMode == DisplayMode.MODE_FILL) {
            // FILL keeps the quad full-size and crops the texture instead. With ratioWidth 3.16,
            // distHorizontal is (1 - 0.316) / 2 = 0.342 and distVertical is 0, so only the middle
            // 31.6% of one texture axis is sampled.
            float distHorizontal = (1 - 1 / ratioWidth) / 2;
            float distVertical = (1 - 1 / ratioHeight) / 2;
            if (clipVertical) {
                textureCords = new float[]{
                        addDistance(textureCords[0], distHorizontal), addDistance(textureCords[1], distVertical),
                        addDistance(textureCords[2], distHorizontal), addDistance(textureCords[3], distVertical),
                        addDistance(textureCords[4], distHorizontal), addDistance(textureCords[5], distVertical),
                        addDistance(textureCords[6], distHorizontal), addDistance(textureCords[7], distVertical),
                };
            }
            // The horizontal-clip case swaps which distance goes to even and odd entries, matching
            // the rotated 90 or 270 degree frame where image width lies along the other axis.
            if (clipHorizontal) {
                textureCords = new float[]{
                        addDistance(textureCords[0], distVertical), addDistance(textureCords[1], distHorizontal),
                        addDistance(textureCords[2], distVertical), addDistance(textureCords[3], distHorizontal),
                        addDistance(textureCords[4], distVertical), addDistance(textureCords[5], distHorizontal),
                        addDistance(textureCords[6], distVertical), addDistance(textureCords[7], distHorizontal),
                };
            }
        }
        // clear resets position and limit so the whole new array fits, and position(0) readies it
        // for GL reads.
        glCubeBuffer.clear();
        glCubeBuffer.put(cube).position(0);
        glTextureBuffer.clear();
        glTextureBuffer.put(textureCords).position(0);
    }

    /**
     * Expects coordinates of exactly 0 or 1: with distance 0.342, 0 becomes 0.342 and 1 becomes
     * 0.658, so both edges move inward equally.
     */
    private float addDistance(float coordinate, float distance) {
        return coordinate == 0.0f ? distance : 1 - distance;
    }

    /**
     * Stopping happens right away and sets the status to OFF so the next draw does not stop again.
     * Starting only sets the flag, and onDrawFrame starts the encoder because it needs the current
     * EGL context.
     */
    public void changeRecordingState(boolean isRecording) {
        AVLogger.d(TAG, "changeRecordingState : " + isRecording + ", recordingStatus : " + recordingStatus);
        recordingEnabled = isRecording;
        if (!isRecording) {
            if (recordingStatus == RECORDING_ON || recordingStatus == RECORDING_RESUMED) {
                if (videoEncoder != null) {
                    videoEncoder.stopRecording();
                }
                recordingStatus = RECORDING_OFF;
            }
        }
    }

    /**
     * Returns true only when a frame was actually drawn. The clear comes first, so any early
     * return leaves the surface transparent black.
     */
    @Override
    public boolean onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        if (movieTexture == null) {
            return false;
        }

        // While recording with hardware filtering, it blocks in waitEncoder before updateTexImage
        // replaces the texture contents.
        if (videoEncoder != null) {
            if (videoEncoder.isRecording()) {
                if (LivePlayerImpl.sSupportHardwareFilter) {
                    videoEncoder.waitEncoder();
                }
            }
        }
        // A RuntimeException from updateTexImage is logged and swallowed, and drawing continues
        // with whatever the texture last held.
        try {
            movieTexture.updateTexImage();
        } catch (RuntimeException e) {
            AVLogger.d(TAG, "updateTexImage runtimeException");
            FileLog.d(LivePlayerImpl.class, TAG, "updateTexImage runtimeException");
        }
        // Until setCaptureInfo supplies a size, nothing is drawn.
        if (imageWidth == 0 || imageHeight == 0) {
            return false;
        }

        if (surfaceCreated) {
            TextureMovieEncoder encoder = videoEncoder;
            if (encoder != null) {
                if (recordingEnabled) {
                    // From OFF, the encoder gets sizes and orientation and is started. It shares
                    // the current EGL context only with hardware filtering; otherwise it gets
                    // null. RESUMED means the encoder kept recording across a context rebuild, so
                    // it receives the new context. Any other status, such as the initial -1,
                    // throws.
                    switch (recordingStatus) {
                        case RECORDING_OFF:
                            encoder.setPreviewSize(imageWidth, imageHeight);
                            videoEncoder.setViewSize(surfaceWidth, surfaceHeight);
                            videoEncoder.adjustSizeEncoder(rotation, isFront, true);
                            if (LivePlayerImpl.sSupportHardwareFilter) {
                                videoEncoder.startRecording(new TextureMovieEncoder.EncoderConfig(
                                        imageWidth, imageHeight, bitrate, rotation, EGL14.eglGetCurrentContext()));
                            } else {
                                videoEncoder.startRecording(new TextureMovieEncoder.EncoderConfig(
                                        imageWidth, imageHeight, bitrate, rotation, null));
                            }
                            recordingStatus = RECORDING_ON;
                            break;
                        case RECORDING_ON:
                            break;
                        case RECORDING_RESUMED:
                            if (LivePlayerImpl.sSupportHardwareFilter) {
                                encoder.updateSharedContext(EGL14.eglGetCurrentContext());
                            }
                            recordingStatus = RECORDING_ON;
                            break;
                        default:
                            AVLogger.d(TAG, "enabled unknown status " + recordingStatus);
                            FileLog.d(LivePlayerImpl.class, TAG, "enabled unknown status " + recordingStatus);
                            throw new RuntimeException("unknown status " + recordingStatus);
                    }
                } else {
                    switch (recordingStatus) {
                        case RECORDING_ON:
                        case RECORDING_RESUMED:
                            // No break follows, so ON and RESUMED fall through to the OFF case's
                            // break after stopping.
                            videoEncoder.stopRecording();
                            recordingStatus = RECORDING_OFF;
                        case RECORDING_OFF:
                            break;
                        default:
                            AVLogger.d(TAG, "disabled unknown status " + recordingStatus);
                            FileLog.d(LivePlayerImpl.class, TAG, "disabled unknown status " + recordingStatus);
                            throw new RuntimeException("unknown status " + recordingStatus);
                    }
                }
            }

            checkBeautyLevel();

            // The matrix is read on every frame but handed to the filter only after a frame has
            // been delivered, so the filter keeps its previous matrix until then.
            float[] mtx = new float[16];
            movieTexture.getTransformMatrix(mtx);
            if (renderRequested) {
                cameraInputFilter.setTextureTransformMatrix(mtx);
            }
            // The local copy shadows the field. With the beauty filter, the camera filter renders
            // off-screen and returns a new texture that the beauty filter draws, so the encoder
            // receives the processed texture instead of the raw OES one.
            int textureId = this.textureId;
            if (beautyFilter == null) {
                cameraInputFilter.onDrawFrame(textureId, glCubeBuffer, glTextureBuffer);
            } else {
                textureId = cameraInputFilter.onDrawToTexture(textureId);
                beautyFilter.onDrawFrame(textureId, glCubeBuffer, glTextureBuffer);
            }
            TextureMovieEncoder videoEncoder = this.videoEncoder;
            if (videoEncoder != null) {
                videoEncoder.setTextureId(textureId);
                videoEncoder.frameAvailable(movieTexture);
            }
            return true;
        }
        return false;
    }

    /**
     * The camera filter keeps a framebuffer only while a beauty filter exists, because only then
     * does it render to a texture instead of the screen.
     */
    public void onFilterChanged() {
        if (beautyFilter != null) {
            beautyFilter.onOutputSizeChanged(surfaceWidth, surfaceHeight);
            beautyFilter.onInputSizeChanged(imageWidth, imageHeight);
        }
        if (cameraInputFilter != null) {
            cameraInputFilter.onOutputSizeChanged(surfaceWidth, surfaceHeight);
            if (beautyFilter != null) {
                cameraInputFilter.initCameraFrameBuffer(imageWidth, imageHeight);
            } else {
                cameraInputFilter.destroyFrameBuffers();
            }
        }
    }

    /**
     * Orientation flags are recomputed from the stored rotation and isFront. For example, rotation
     * 90 on the front camera gives flipH true, flipV false and a horizontal clip, while rotation 0
     * gives flipH false, flipV true and a vertical clip.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        AVLogger.d(TAG, "onSurfaceChanged, width=" + width + ",height=" + height);
        GLES20.glViewport(0, 0, width, height);
        surfaceWidth = width;
        surfaceHeight = height;

        boolean isChangeWidthHeight = this.rotation == 90 || this.rotation == 270;
        this.flipHorizontal = isChangeWidthHeight && this.isFront;
        this.flipVertical = !isChangeWidthHeight || !this.isFront;
        this.clipHorizontal = isChangeWidthHeight;
        this.clipVertical = !isChangeWidthHeight;
        adjustSize(this.rotation, this.flipHorizontal, this.flipVertical, isChangeWidthHeight, !isChangeWidthHeight);
        // If a texture id survives but its SurfaceTexture was released, a new SurfaceTexture is
        // wrapped around the same id.
        if (this.textureId != -1 && movieTexture == null) {
            movieTexture = new SurfaceTexture(this.textureId);
            movieTexture.setOnFrameAvailableListener(onFrameAvailableListener);
        }
        surfaceCreated = true;
        onFilterChanged();
    }

    /**
     * Runs for every new GL context. The filter's init runs even when the filter object is reused,
     * and an encoder that is still recording is marked RESUMED so the next draw hands it this
     * context.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        AVLogger.d(TAG, "onSurfaceCreated");

        GLES20.glDisable(GL10.GL_DITHER);
        GLES20.glClearColor(0, 0, 0, 0);

        if (videoEncoder != null) {
            recordingEnabled = videoEncoder.isRecording();
            recordingStatus = recordingEnabled ? RECORDING_RESUMED : RECORDING_OFF;
        }

        if (cameraInputFilter == null) {
            cameraInputFilter = new CameraInputFilter();
        }
        cameraInputFilter.init();
        if(imageWidth != 0 && imageHeight != 0) {
            cameraInputFilter.onInputSizeChanged(imageWidth, imageHeight);
        }
        // -1 means no texture yet, and a released movieTexture means the old texture belongs to a
        // previous context. getExternalOESTextureID may also return -1, and then
        // movieTexture stays null and nothing is drawn.
        if (textureId == -1 || movieTexture == null) {
            textureId = OpenGlUtils.getExternalOESTextureID();
            if (textureId != -1) {
                movieTexture = new SurfaceTexture(textureId);
                movieTexture.setOnFrameAvailableListener(onFrameAvailableListener);
            }
        }

        surfaceCreated = true;
    }

    /**
     * Beauty is forced to 0 and applied right away, so the filter is destroyed while this context
     * is current. beautyLevel then stays 0 until a setter changes it again.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void onSurfaceDestroyed() {
        if (beautyLevel > 0) {
            setBeautyLevel(0);
            checkBeautyLevel();
        }
        renderRequested = false;
        surfaceCreated = false;
        if (movieTexture != null) {
            movieTexture.release();
            movieTexture = null;
        }
    }

    /**
     * Only records the level, which the next draw applies; the call is ignored without hardware
     * filter support, and an unchanged level sets no flag.
     */
    public void setBeautyLevel(int beautyLevel) {
        AVLogger.d(TAG, "setBeautyLevel:" + beautyLevel + "currentBeautyLevel:" + this.beautyLevel);
        if (!LivePlayerImpl.sSupportHardwareFilter) {
            return;
        }
        if (this.beautyLevel != beautyLevel) {
            this.beautyLevel = beautyLevel;
            beautyLevelChanged = true;
        }
    }

    /**
     * Also queues a beauty change when the level differs and hardware filtering is supported. The
     * geometry is recomputed against the current surface size.
     */
    public void setCaptureInfo(int imageWidth, int imageHeight, int bitrate, int rotation, boolean isFront, int beautyLevel) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.rotation = rotation;
        this.bitrate = bitrate;
        this.isFront = isFront;
        if (LivePlayerImpl.sSupportHardwareFilter && this.beautyLevel != beautyLevel) {
            this.beautyLevel = beautyLevel;
            beautyLevelChanged = true;
        }
        if (cameraInputFilter != null) {
            cameraInputFilter.onInputSizeChanged(imageWidth, imageHeight);
        }

        // Same flag derivation as onSurfaceChanged: rotation 270 on a back camera gives flipH
        // false, flipV true and clipHorizontal true.
        boolean isChangeWidthHeight = rotation == 90 || rotation == 270;
        flipHorizontal = isChangeWidthHeight && isFront;
        flipVertical = !(isChangeWidthHeight && isFront);
        clipHorizontal = isChangeWidthHeight;
        clipVertical = !isChangeWidthHeight;
        adjustSize(rotation, flipHorizontal, flipVertical, isChangeWidthHeight, !isChangeWidthHeight);
    }

    /**
     * 0 selects FIT and 1 selects FILL; any other value keeps the current mode, but the geometry
     * is still recomputed.
     */
    public void setDisplayMode(int displayMode) {
        switch (displayMode) {
            case 0:
                this.displayMode = DisplayMode.MODE_FIT;
                break;
            case 1:
                this.displayMode = DisplayMode.MODE_FILL;
                break;
            default:
                break;
        }
        adjustSize(rotation, flipHorizontal, flipVertical, clipHorizontal, clipVertical);
    }

    /**
     * The encoder is created at most once, with status OFF so the draw state machine is valid;
     * passing false later leaves an existing encoder in place.
     */
    public void setHwCodecSupported(boolean hwCodecSupported) {
        mIsHwCodecSupported = hwCodecSupported;
        if (videoEncoder == null && mIsHwCodecSupported) {
            recordingStatus = RECORDING_OFF;
            videoEncoder = new TextureMovieEncoder(context);
        }
    }

    public TextureMovieEncoder getVideoEncoder() {
        return videoEncoder;
    }

    /**
     * FIT scales the quad so the whole frame shows; FILL crops texture coordinates so the frame
     * covers the surface.
     */
    public enum DisplayMode {
        MODE_FIT,
        MODE_FILL,
    }
}
