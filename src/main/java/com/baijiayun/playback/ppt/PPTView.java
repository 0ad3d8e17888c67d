/*
 * Switches the document area between the board and the animated page, following the room's
 * document list and its current page index. attachPBRoom must be called first: it builds the board
 * and subscribes to both streams on the main thread. Each list or page change goes through
 * showPage. showPage keeps the last page in currentPage, so a later list or a reloaded animated
 * page can show it again. destroy ends the subscriptions and tears down both child views.
 */
package com.baijiayun.playback.ppt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baijiayun.playback.PBRoom;
import com.baijiayun.playback.mocklive.PBRoomImpl;
import com.baijiayun.playback.ppt.animppt.LPAnimChangeModel;
import com.baijiayun.playback.viewmodel.impl.LPDocListViewModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The document area of a playback: the page shown at the replayed moment with its shapes, or, for
 * animated documents, the animated page with the board over it.
 */
public class PPTView extends RelativeLayout {
    /**
     * Holds both subscriptions made in attachPBRoom so destroy can end them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private PBRoom pbRoom;
    private WhiteboardView whiteboardView;
    private AnimPPTView animPPTView;
    /**
     * Starts empty, so showPage returns early for any index until the first list arrives.
     */
    private List<LPDocListViewModel.DocModel> docList = new ArrayList<>();
    private LPAnimChangeModel currentPage;
    /**
     * The latest page-image load only; a load whose target no longer matches this field is dropped
     * when it arrives.
     */
    private CustomTarget<Drawable> pageImageTarget;

    public PPTView(Context context) {
        super(context);
    }

    public PPTView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachPBRoom(PBRoom pbRoom) {
        this.pbRoom = pbRoom;
        whiteboardView = new WhiteboardView(getContext());
        addView(whiteboardView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The board is attached to the room before the subscriptions start, so it can already
        // receive shapes when the first page is shown.
        whiteboardView.attachPBRoom(pbRoom);
        disposables.add(pbRoom.getDocListVM().getObservableOfDocListChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    docList = list;
                    whiteboardView.setDocList(list);
                    // The animated view is built at most once, and only when the list holds an H5
                    // document and the room has a non-empty animation page address.
                    if (animPPTView == null && pbRoom.getDocListVM().isContainH5PPTDoc()
                            && !TextUtils.isEmpty(((PBRoomImpl) pbRoom).getAnimPPTUrl())) {
                        animPPTView = new AnimPPTView(this);
                        animPPTView.init(pbRoom);
                        animPPTView.setDocList(list);
                    }
                    // Shows the current page again against the new list, since its index may now
                    // fall in range or point at another document.
                    if (currentPage != null) {
                        showPage(currentPage);
                    }
                }));
        disposables.add(pbRoom.getDocListVM().getObservableOfDocPageIndex()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showPage));
    }

    /** Shows the page at model.index of the room's page list. */
    private void showPage(LPAnimChangeModel model) {
        currentPage = model;
        // Cleared before the range check, so an image still loading for the previous page is
        // ignored even when the new index is out of range.
        pageImageTarget = null;
        // With a list of 3, an index of 3 or -1 returns here and leaves the views as they were.
        if (model.index < 0 || model.index >= docList.size()) {
            return;
        }
        LPDocListViewModel.DocModel doc = docList.get(model.index);
        if (animPPTView != null && doc.isH5Doc) {
            animPPTView.setVisibility(VISIBLE);
            // Clamped to at least 1 by 1, so a document without a size still passes a positive
            // size.
            animPPTView.resetWhiteBoardBg(Math.max(doc.width, 1), Math.max(doc.height, 1));
            animPPTView.updatePage(model);
            whiteboardView.setVisibility(GONE);
            return;
        }
        if (animPPTView != null) {
            animPPTView.setVisibility(GONE);
        }
        whiteboardView.setVisibility(VISIBLE);
        // The size is set before the page is shown; the board turns waiting shape models into
        // shapes once both width and height are non-zero.
        whiteboardView.setCurrentWidth(doc.width);
        whiteboardView.setCurrentHeight(doc.height);
        whiteboardView.showPage(doc.docId, doc.index, doc.pageId);
        if (TextUtils.isEmpty(doc.url)) {
            // With no image address, a transparent bitmap of page size keeps the board's scale;
            // Bitmap.createBitmap rejects zero sizes, hence the minimum of 1.
            whiteboardView.setImageBitmap(Bitmap.createBitmap(Math.max(doc.width, 1), Math.max(doc.height, 1), Bitmap.Config.ARGB_8888));
        } else {
            pageImageTarget = new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    // Compared with the field so that a slower load for an earlier page can't
                    // replace the image of the current one.
                    if (pageImageTarget == this) {
                        whiteboardView.setImageDrawable(resource);
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            };
            Glide.with(this).load(doc.url).into(pageImageTarget);
        }
    }

    /** The animated page has (re)loaded: it is sent the page shown now. */
    public void onAnimPPTLoaded() {
        // Sends the current page again, because the animated page only takes page changes once it
        // has finished loading.
        if (currentPage != null && animPPTView != null) {
            animPPTView.updatePage(currentPage);
        }
    }

    public void setZoomable(boolean zoomable) {
        if (whiteboardView != null) {
            whiteboardView.setZoomable(zoomable);
        }
        if (animPPTView != null) {
            animPPTView.setZoomable(zoomable);
        }
    }

    public WhiteboardView getWhiteboardView() {
        return whiteboardView;
    }

    public void destroy() {
        disposables.dispose();
        if (whiteboardView != null) {
            whiteboardView.destroy();
        }
        if (animPPTView != null) {
            animPPTView.destroy();
        }
        pbRoom = null;
    }
}
