/*
 * Renders the camera's external texture to a GLSurfaceView and can run it through a beauty filter
 * or pass the result to a video encoder. Setters such as setCaptureInfo, setBeautyLevel and
 * changeRecordingState only record state and rebuild the coordinate buffers. The GL thread applies
 * that state in onDrawFrame, which runs only after a camera frame calls requestRender.
 * onSurfaceCreated and onSurfaceChanged prepare the filters and the SurfaceTexture.
 * surfaceDestroyed releases the SurfaceTexture, so drawing stops until a surface exists again.
 */
package com.ixtavan.baijiashilian.liveplayer.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.ixtavan.baijiashilian.liveplayer.LivePlayerImpl;
import com.ixtavan.baijiashilian.liveplayer.TextureMovieEncoder;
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

/**
 * GLSurfaceView控制类，用于设置GLES版本，纹理的缩放、旋转、是否开启美颜
 */

public class CameraGLSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer {

    private final static String TAG = CameraGLSurfaceView.class.getSimpleName();
    //camera自带的相对窗口旋转的角度
    private int rotation;
    /**
     * Camera frame size from setCaptureInfo. Until both are non-zero, onDrawFrame clears the
     * screen but draws nothing.
     */
    private int imageWidth, imageHeight;
    //surface宽高，等于view宽高
    private int surfaceWidth, surfaceHeight;
    //相机自带的surfaceTexture的所绑定的纹理id，-1表示尚未创建
    private int textureId = -1;
    /**
     * Receives camera frames into textureId. It is null before the first surface and after
     * surfaceDestroyed, and onDrawFrame draws nothing while it is null.
     */
    private SurfaceTexture surfaceTexture;
    private SurfaceTexture.OnFrameAvailableListener onFrameAvailableListener;
    private boolean surfaceCreated = false;
    //美颜level
    private int beautyLevel = 0;
    /**
     * Dirty flag set by the setters. It is consumed on the GL thread by checkBeautyLevel, because
     * the filter's GL objects can only be built or destroyed there.
     */
    private boolean beautyLevelChanged = false;
    private boolean isFront;
    private int bitrate;
    private boolean flipVertical;
    private boolean flipHorizontal;
    private boolean clipHorizontal;
    private boolean clipVertical;
    /**
     * Written by the frame listener when a camera frame arrives and cleared in surfaceDestroyed.
     * onDrawFrame only applies the SurfaceTexture transform matrix once this is true.
     */
    private boolean renderRequested = false;

    public enum DisplayMode {
        MODE_FIT,  /*按照图像原始比例，如果不能占满显示界面，图像居中显示*/
        MODE_FILL /* 放大或缩小图像适应窗口，会有裁剪  */
    }

    // Variables to hold display mode
    public DisplayMode displayMode = DisplayMode.MODE_FILL;

    /**
     * 顶点坐标
     */
    public final FloatBuffer glCubeBuffer;

    /**
     * 纹理坐标
     */
    public final FloatBuffer glTextureBuffer;

    private Context context;

    private boolean recordingEnabled = false;
    /**
     * Starts at -1, which the switches in onDrawFrame reject with an exception.
     * setHwCodecSupported and onSurfaceCreated set a known value whenever an encoder exists.
     */
    private int recordingStatus = -1;  //记录状态
    private static final int RECORDING_OFF = 0;
    private static final int RECORDING_ON = 1;
    private static final int RECORDING_RESUMED = 2;
    private MagicBeautyFilter beautyFilter;
    private CameraInputFilter cameraInputFilter;
    //编码surface
    private TextureMovieEncoder videoEncoder;
    //是否支持硬件编码
    private boolean mIsHwCodecSupported;

    public CameraGLSurfaceView(Context context) {
        this(context, null);
    }

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Direct, native-order buffers are used because GL reads vertex data from native memory;
        // the size is 4 bytes per float.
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
        // With WHEN_DIRTY the GL thread draws only after requestRender, so the frame rate follows
        // the camera's onFrameAvailable callbacks rather than the display.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        onFrameAvailableListener = new SurfaceTexture.OnFrameAvailableListener() {

            //相机数据准备就绪后会回调
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                requestRender();//请求渲染
                renderRequested = true;
            }
        };
        if (videoEncoder == null && mIsHwCodecSupported) {
            videoEncoder = new TextureMovieEncoder(context);
        }
    }

    /**
     * Runs only on the GL thread, from onDrawFrame or from a queued event. A positive level
     * creates and initialises the filter once and later calls only update its level. Level 0
     * destroys the filter. The encoder is told the level in both cases, and the filter sizes are
     * then refreshed.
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
     * With a beauty filter, the camera filter must first draw into an offscreen framebuffer of the
     * image size, which the beauty filter then reads. Without one, the camera filter draws
     * straight to the screen, so its framebuffers are freed.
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
     * Rebuilds the vertex and texture buffers used by every draw. The scale is chosen so the image
     * covers the surface on both axes. Example: surface 1080x1920 and image 1280x720 give ratios
     * 0.84 and 2.67, so the max 2.67 scales the image to 3413x1920. That makes ratioWidth 3.16 and
     * ratioHeight 1.0.
     */
    public void adjustSize(int rotation, boolean flipHorizontal, boolean flipVertical, boolean clipHorizontal, boolean clipVertical) {
        float[] textureCords = TextureRotationUtil.getRotation(Rotation.fromInt(rotation),
                flipHorizontal, flipVertical);

        float[] cube = TextureRotationUtil.CUBE;

        float ratio1 = (float) surfaceWidth / imageWidth;
        float ratio2 = (float) surfaceHeight / imageHeight;
        float ratioMax = Math.max(ratio1, ratio2);
        int imageWidthNew = Math.round(imageWidth * ratioMax);
        int imageHeightNew = Math.round(imageHeight * ratioMax);

        float ratioWidth = imageWidthNew / (float) surfaceWidth;
        float ratioHeight = imageHeightNew / (float) surfaceHeight;

        // FIT shrinks the quad instead of the texture. The even (x) entries are divided by
        // ratioHeight and the odd (y) entries by ratioWidth, so the axes are swapped relative to
        // the image.
        if (displayMode == DisplayMode.MODE_FIT) {
            //这里cube和textureCord的对应关系，cube左下-右下-左上-右上，texture左上-右上-左下-右下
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
            // Fraction of the texture cut from each side. In the example, distHorizontal is (1 -
            // 1/3.16) / 2 = 0.342 and distVertical is 0. Clipping the x entries then samples 0.342
            // to 0.658 of the texture and fills the surface.
            float distHorizontal = (1 - 1 / ratioWidth) / 2;
            float distVertical = (1 - 1 / ratioHeight) / 2;

            if (clipHorizontal) {
                textureCords = new float[]{
                        addDistance(textureCords[0], distHorizontal), addDistance(textureCords[1], distVertical),
                        addDistance(textureCords[2], distHorizontal), addDistance(textureCords[3], distVertical),
                        addDistance(textureCords[4], distHorizontal), addDistance(textureCords[5], distVertical),
                        addDistance(textureCords[6], distHorizontal), addDistance(textureCords[7], distVertical),
                };
            }
            // The two distances are applied to the opposite texture entries here, for rotations
            // where the texture axes are swapped. onSurfaceChanged and setCaptureInfo set only one
            // of clipHorizontal and clipVertical.
            if (clipVertical) {
                textureCords = new float[]{
                        addDistance(textureCords[0], distVertical), addDistance(textureCords[1], distHorizontal),
                        addDistance(textureCords[2], distVertical), addDistance(textureCords[3], distHorizontal),
                        addDistance(textureCords[4], distVertical), addDistance(textureCords[5], distHorizontal),
                        addDistance(textureCords[6], distVertical), addDistance(textureCords[7], distHorizontal),
                };
            }
        }
        // clear resets position and limit so the new eight floats overwrite the old ones, and
        // position(0) readies the buffer for GL to read.
        glCubeBuffer.clear();
        glCubeBuffer.put(cube).position(0);
        glTextureBuffer.clear();
        glTextureBuffer.put(textureCords).position(0);
    }

    /**
     * Maps a 0 coordinate to distance and every other value to 1 - distance. It therefore assumes
     * each incoming coordinate is exactly 0 or 1.
     */
    private float addDistance(float coordinate, float distance) {
        return coordinate == 0.0f ? distance : 1 - distance;
    }

    /**
     * Only a stop acts at once. A start is left to onDrawFrame, because startRecording needs the
     * current EGL context and frame sizes on the GL thread.
     */
    public void changeRecordingState(boolean isRecording) {
        AVLogger.d(TAG, "changeRecordingState : " + isRecording + ", recordingStatus : " + recordingStatus);
        recordingEnabled = isRecording;
        if (!isRecording && (recordingStatus == RECORDING_ON || recordingStatus == RECORDING_RESUMED)) {
            if (videoEncoder != null) {
                videoEncoder.stopRecording();
            }
            recordingStatus = RECORDING_OFF;
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        GLES20.glDisable(GL10.GL_DITHER);
        GLES20.glClearColor(0, 0, 0, 0);
        // A new GL context while the encoder is still recording is marked RESUMED. The next frame
        // then hands over the new context with updateSharedContext instead of starting the encoder
        // again.
        if (videoEncoder != null) {
            recordingEnabled = videoEncoder.isRecording();
            recordingStatus = recordingEnabled ? RECORDING_RESUMED : RECORDING_OFF;
        }
        if (cameraInputFilter == null) {
            cameraInputFilter = new CameraInputFilter();
        }
        cameraInputFilter.init();
        // The sizes stay 0 until setCaptureInfo runs. That method also forwards the size to the
        // filter if the filter already exists.
        if (imageWidth != 0 && imageHeight != 0) {
            cameraInputFilter.onInputSizeChanged(imageWidth, imageHeight);
        }
        // -1 means there is no texture yet, and a released surfaceTexture means the old texture
        // belongs to a previous context. When only the surface was lost and the context kept,
        // onSurfaceCreated is not called and onSurfaceChanged builds a new SurfaceTexture on the
        // same id.
        if (textureId == -1 || surfaceTexture == null) {
            textureId = OpenGlUtils.getExternalOESTextureID();
            if (textureId != -1) {
                surfaceTexture = new SurfaceTexture(textureId);
                surfaceTexture.setOnFrameAvailableListener(onFrameAvailableListener);
            }
        }
        surfaceCreated = true;
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        surfaceWidth = width;
        surfaceHeight = height;

        // For 90 and 270 degree cameras the front camera is mirrored horizontally, and the clip
        // moves to the other axis. Every other case flips vertically and clips vertically.
        boolean isRotate = rotation == 90 || rotation == 270;
        flipHorizontal = isRotate && isFront;
        flipVertical = !(isRotate && isFront);
        clipHorizontal = isRotate;
        clipVertical = !isRotate;
        adjustSize(rotation, flipHorizontal, flipVertical, clipHorizontal, clipVertical);


        // Covers a surface that was lost while the GL context survived. The texture id is still
        // valid, so only the SurfaceTexture is rebuilt.
        if (textureId != -1 && surfaceTexture == null) {
            surfaceTexture = new SurfaceTexture(textureId);
            surfaceTexture.setOnFrameAvailableListener(onFrameAvailableListener);
        }
        surfaceCreated = true;
        // The surface size has just changed, so the filters and framebuffers are resized to match.
        onFilterChanged();
    }

    @Override
    public void onDrawFrame(GL10 gl1) {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        // The clear comes first so any early return below still shows a black frame rather than
        // stale content.
        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);
        if (surfaceTexture == null) {
            return;
        }
        if (videoEncoder != null && videoEncoder.isRecording() && LivePlayerImpl.sSupportHardwareFilter) {
            // The wait is placed before updateTexImage, which overwrites the external texture with
            // the newest camera frame.
            videoEncoder.waitEncoder();
        }
        try {
            // An exception here is only logged, and drawing goes on with whatever the texture last
            // held.
            surfaceTexture.updateTexImage();
        } catch (RuntimeException e) {
            AVLogger.d(TAG, "updateTexImage runtimeException");
            FileLog.d(LivePlayerImpl.class, TAG, "updateTexImage runtimeException");
        }
        // The texture was already latched above, so frames that arrive before the sizes are known
        // are consumed without being drawn.
        if (imageWidth == 0 || imageHeight == 0 || !surfaceCreated) {
            return;
        }
        if (videoEncoder != null) {
            if (recordingEnabled) {
                switch (recordingStatus) {
                    // The first enabled frame sets up the encoder with the preview size, view size
                    // and rotation. With the hardware filter, the current EGL context is passed so
                    // the encoder can share this texture. Without it, null is passed.
                    case RECORDING_OFF:
                        videoEncoder.setPreviewSize(imageWidth, imageHeight);
                        videoEncoder.setViewSize(surfaceWidth, surfaceHeight);
                        videoEncoder.adjustSizeEncoder(rotation, isFront, true);
                        if (LivePlayerImpl.sSupportHardwareFilter) {
                            videoEncoder.startRecording(new TextureMovieEncoder.EncoderConfig(
                                    imageWidth, imageHeight, bitrate,
                                    rotation, EGL14.eglGetCurrentContext()));
                        } else {
                            videoEncoder.startRecording(new TextureMovieEncoder.EncoderConfig(
                                    imageWidth, imageHeight, bitrate,
                                    rotation, null));
                        }
                        recordingStatus = RECORDING_ON;
                        break;
                    case RECORDING_ON:
                        break;
                    case RECORDING_RESUMED:
                        if (LivePlayerImpl.sSupportHardwareFilter) {
                            videoEncoder.updateSharedContext(EGL14.eglGetCurrentContext());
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
                        videoEncoder.stopRecording();
                        recordingStatus = RECORDING_OFF;
                        break;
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
        int id = textureId;

        // The transform matrix comes from the SurfaceTexture after updateTexImage. The filter only
        // receives it once a frame has been signalled since the surface was created.
        float[] mtx = new float[16];
        surfaceTexture.getTransformMatrix(mtx);
        if (renderRequested) {
            cameraInputFilter.setTextureTransformMatrix(mtx);
        }

        if (beautyFilter == null) {
            cameraInputFilter.onDrawFrame(id, glCubeBuffer, glTextureBuffer);
        } else {
            //先将相机图像绘制到纹理，再交给美颜滤镜
            try {
                // id changes to the offscreen texture drawn by the camera filter. If either draw
                // throws, the error is logged and id keeps whatever value it had reached.
                id = cameraInputFilter.onDrawToTexture(id);
                //beautyFilter提供美颜效果
                beautyFilter.onDrawFrame(id, glCubeBuffer, glTextureBuffer);
            } catch (RuntimeException e) {
                AVLogger.d(TAG, "onDrawFrame runtimeException");
                FileLog.d(LivePlayerImpl.class, TAG, "onDrawFrame runtimeException");
            }
        }

        if (videoEncoder != null) {
            // The encoder receives the texture id chosen above. That is the camera's OES id
            // without a beauty filter, and the offscreen texture from onDrawToTexture with one.
            videoEncoder.setTextureId(id);
            videoEncoder.frameAvailable(surfaceTexture);
        }
    }

    /**
     * Creating the encoder here also moves recordingStatus out of -1, so onDrawFrame's switches
     * accept it.
     */
    public void setHwCodecSupported(boolean mIsHwCodecSupported) {
        this.mIsHwCodecSupported = mIsHwCodecSupported;
        if (videoEncoder == null && mIsHwCodecSupported) {
            recordingStatus = RECORDING_OFF;
            videoEncoder = new TextureMovieEncoder(context);
        }
    }

    public TextureMovieEncoder getVideoEncoder() {
        return videoEncoder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        AVLogger.d(TAG, "surfaceDestroyed");
        // The level is forced to 0 so that checkBeautyLevel destroys the beauty filter. It runs on
        // the GL thread, which owns the filter's GL objects and draws with it, before that thread
        // lets the surface go in super.surfaceDestroyed.
        if (beautyLevel > 0) {
            setBeautyLevel(0);
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    checkBeautyLevel();
                }
            });
        }
        // Clearing renderRequested means the transform matrix is not applied again until the
        // camera delivers a frame to the next SurfaceTexture.
        renderRequested = false;
        surfaceCreated = false;
        super.surfaceDestroyed(holder);
        // It is set to null after release, so onDrawFrame returns early until onSurfaceCreated
        // (new context) or onSurfaceChanged recreates it.
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }

    /**
     * Only stores values and rebuilds the buffers. The beauty level is adopted just when the
     * hardware filter is supported and the level differs, and the filter itself changes later on
     * the GL thread.
     */
    public void setCaptureInfo(int imageWidth, int imageHeight, int videoBitrate,
                               int cameraRotation, boolean isFront, int mBeautyLevel) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.rotation = cameraRotation;
        this.bitrate = videoBitrate;
        this.isFront = isFront;
        if (LivePlayerImpl.sSupportHardwareFilter && this.beautyLevel != mBeautyLevel) {
            this.beautyLevel = mBeautyLevel;
            beautyLevelChanged = true;
        }
        if (cameraInputFilter != null) {
            cameraInputFilter.onInputSizeChanged(imageWidth, imageHeight);
        }
        // Same flip and clip choice as in onSurfaceChanged, repeated here because the rotation or
        // camera facing may have changed.
        boolean isRotate = rotation == 90 || rotation == 270;
        flipHorizontal = isRotate && isFront;
        flipVertical = !(isRotate && isFront);
        clipHorizontal = isRotate;
        clipVertical = !isRotate;
        adjustSize(cameraRotation, flipHorizontal, flipVertical, clipHorizontal, clipVertical);
    }

    /**
     * Records the level only. When the hardware filter is unsupported, the call is ignored and the
     * level stays at its old value.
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
     * Values other than 0 and 1 leave the mode unchanged, but the buffers are still rebuilt.
     */
    public void setDisplayMode(int mode) {
        switch (mode) {
            case 0:
                displayMode = DisplayMode.MODE_FIT;
                break;
            case 1:
                displayMode = DisplayMode.MODE_FILL;
                break;
        }
        adjustSize(rotation, flipHorizontal, flipVertical, clipHorizontal, clipVertical);
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    /**
     * True once the camera has delivered a frame since the view was built or since the last
     * surfaceDestroyed.
     */
    public boolean getRenderRequested() {
        return renderRequested;
    }
}
