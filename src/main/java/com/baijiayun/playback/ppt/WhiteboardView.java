package com.baijiayun.playback.ppt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.baijiayun.playback.PBRoom;
import com.baijiayun.playback.ppt.animppt.LPDocExtraModel;
import com.baijiayun.playback.viewmodel.ShapeVM;
import com.baijiayun.playback.viewmodel.impl.LPDocListViewModel;

import java.util.List;

/**
 * The board of a playback: fed by the room's shape stream, it asks for the shapes of each page it
 * shows.
 */
public class WhiteboardView extends Whiteboard {
    private ShapeVM shapeVM;
    private List<LPDocListViewModel.DocModel> docList;
    private boolean isSmallCourseBlackboard;

    public WhiteboardView(Context context) {
        super(context);
    }

    public void attachPBRoom(PBRoom pbRoom) {
        shapeVM = pbRoom.getShapeVM(new ShapeDispatcher(this));
        shapeVM.start();
    }

    public void setDocList(List<LPDocListViewModel.DocModel> docList) {
        this.docList = docList;
    }

    /** Shows a page and asks for the shapes drawn on it so far. */
    public void showPage(String docId, int page, int pageId) {
        setIdentity(docId, page, pageId);
        if (shapeVM != null) {
            shapeVM.requestPageAllShape(docId, getPage());
        }
    }

    /** Shows the whiteboard page (doc "0") of that page id, sized as the whiteboard is. */
    public void setPageId(int pageId) {
        if (docList != null) {
            for (LPDocListViewModel.DocModel docModel : docList) {
                if ("0".equals(docModel.docId)) {
                    setCurrentWidth(docModel.width);
                    setCurrentHeight(docModel.height);
                    break;
                }
            }
        }
        showPage("0", 0, pageId);
    }

    /**
     * A small-course blackboard has no page image: the board is a transparent image of its own
     * size, so shapes map onto it one to one.
     */
    public void setIsSmallCourseBlackboard(boolean isSmallCourseBlackboard) {
        this.isSmallCourseBlackboard = isSmallCourseBlackboard;
        showBlackboardImage();
    }

    @Override
    public void setCurrentWidth(int currentWidth) {
        super.setCurrentWidth(currentWidth);
        showBlackboardImage();
    }

    @Override
    public void setCurrentHeight(int currentHeight) {
        super.setCurrentHeight(currentHeight);
        showBlackboardImage();
    }

    private void showBlackboardImage() {
        if (isSmallCourseBlackboard && getCurrentWidth() > 0 && getCurrentHeight() > 0) {
            setImageBitmap(Bitmap.createBitmap(getCurrentWidth(), getCurrentHeight(), Bitmap.Config.ARGB_8888));
        }
    }

    /** Applies the zoom and scroll (fractions of the scaled page) the animated page reports. */
    public void syncZoomAndScroll(LPDocExtraModel extra) {
        if (extra == null || TextUtils.isEmpty(extra.scale)) {
            return;
        }
        float scale = Math.min(Math.max(Float.parseFloat(extra.scale), 1f), 3f);
        float left = TextUtils.isEmpty(extra.scrollLeft) ? 0 : Float.parseFloat(extra.scrollLeft);
        float top = TextUtils.isEmpty(extra.scrollTop) ? 0 : Float.parseFloat(extra.scrollTop);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(-left * getCurrentWidth() * scale, -top * getCurrentHeight() * scale);
        setSuppMatrix(matrix);
    }

    public void destroy() {
        if (shapeVM != null) {
            shapeVM.destroy();
            shapeVM = null;
        }
    }
}
