/*
 * The view lifecycle drives setup: onViewCreated runs initZXYBSDK and then initView, where a
 * subclass hands over its views through the setters and calls initBrushMenu to wire them. After
 * that, tool clicks and closeDrawing share the list built by tools(), so at most one tool is
 * checked, and they pass mode, shape and stroke width to pptView. observeActions also listens for
 * speak invitations addressed to this user and sends the user's answer back to the speak queue.
 */
package com.baijiayun.liveuibase.ppt;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.baijiayun.bjyutils.toast.ToastCompat;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.liveuibase.base.BasePadFragment;
import com.baijiayun.liveuibase.widgets.common.CheckImageView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * A room page that shows the room's PPT view with its drawing tools. Each tool's check image sets
 * the PPT's edit mode (eraser, pen, marker, shape, select, text, laser); tapping the checked tool
 * again, or the room closing drawing, goes back to turning pages. The erase-all image clears the
 * page's shapes after the remind dialog (unless told not to remind). The tools show to teachers,
 * assistants and students given drawing. Subclasses bind their views in init(view) and hand them
 * over in initView(), which runs once init is done.
 */
public abstract class BasePPTFragment extends BasePadFragment {

    /**
     * Stroke widths for the pen and rect tools (PEN_WIDTH) and the marker (MARKER_WIDTH); tools
     * bound with width 0 keep the view's current width.
     */
    private static final float PEN_WIDTH = 2f;
    private static final float MARKER_WIDTH = 8f;

    private PadPPTView pptView;
    private View pptMenuLayout;
    private View brushDragLayout;
    private CheckImageView eraserCheckImageView;
    private CheckImageView doodleBrushCheckImageView;
    private CheckImageView markBrushCheckImageView;
    private CheckImageView graphBrushCheckImageView;
    private CheckImageView selectBrushCheckImageView;
    private CheckImageView wordBrushCheckImageView;
    private CheckImageView laserBrushCheckImageView;
    private View eraserAllImageView;
    /**
     * Cleared when the user ticks the remind dialog's check, so later erase-all clicks clear at
     * once.
     */
    private boolean remindBeforeEraseAll = true;

    public PadPPTView getPptView() {
        return pptView;
    }

    public void setPptView(PadPPTView pptView) {
        // The view leaves its old parent, so a subclass can add it to its own layout without
        // addView throwing for a child that already has a parent.
        if (pptView != null && pptView.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) pptView.getParent()).removeView(pptView);
        }
        this.pptView = pptView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initZXYBSDK runs before initView, so any writing board is connected before the tools are
        // wired.
        initZXYBSDK();
        initView();
    }

    /** Hands the page's views over (setPptMenuLayout, the tools, initBrushMenu). */
    public void initView() {
    }

    /** Connects a writing board where the room has one; the base room has none. */
    protected void initZXYBSDK() {
    }

    @Override
    public void observeActions() {
        super.observeActions();
        // Each emission closes drawing, whatever its value.
        getRouterViewModel().getCloseDrawingMode().observe(getViewLifecycleOwner(), unit -> closeDrawing());
        LiveRoom liveRoom = getRouterViewModel().getLiveRoom();
        // Without a live room only the drawing observer is set, and no invitations are listened
        // for.
        if (liveRoom == null) {
            return;
        }
        // Only invitations whose to field equals this user's id pass, and the dialog is shown on
        // the main thread.
        compositeDisposable.add(liveRoom.getSpeakQueueVM().getObservableOfSpeakInvite()
                .filter(invite -> liveRoom.getCurrentUser().getUserId().equals(invite.to))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(invite -> showSpeakInviteDlg(invite.invite)));
    }

    public void setPptMenuLayout(View pptMenuLayout) {
        this.pptMenuLayout = pptMenuLayout;
    }

    public void setBrushDragLayout(View brushDragLayout) {
        this.brushDragLayout = brushDragLayout;
    }

    public void setEraserCheckImageView(CheckImageView view) {
        eraserCheckImageView = view;
    }

    public void setDoodleBrushCheckImageView(CheckImageView view) {
        doodleBrushCheckImageView = view;
    }

    public void setMarkBrushCheckImageView(CheckImageView view) {
        markBrushCheckImageView = view;
    }

    public void setGraphBrushCheckImageView(CheckImageView view) {
        graphBrushCheckImageView = view;
    }

    public void setSelectBrushCheckImageView(CheckImageView view) {
        selectBrushCheckImageView = view;
    }

    public void setWordBrushCheckImageView(CheckImageView view) {
        wordBrushCheckImageView = view;
    }

    public CheckImageView getWordBrushCheckImageView() {
        return wordBrushCheckImageView;
    }

    public void setLaserBrushCheckImageView(CheckImageView view) {
        laserBrushCheckImageView = view;
    }

    public void setEraserAllImageView(View view) {
        eraserAllImageView = view;
    }

    /**
     * Collects the tools handed over, in a fixed order, skipping any not set; it is rebuilt on
     * each call, so setters called later are seen.
     */
    private List<CheckImageView> tools() {
        List<CheckImageView> tools = new ArrayList<>();
        for (CheckImageView tool : new CheckImageView[]{eraserCheckImageView, doodleBrushCheckImageView, markBrushCheckImageView,
                graphBrushCheckImageView, selectBrushCheckImageView, wordBrushCheckImageView, laserBrushCheckImageView}) {
            if (tool != null) {
                tools.add(tool);
            }
        }
        return tools;
    }

    /** Wires the tools handed over; they show only to users who may draw. */
    public void initBrushMenu() {
        LiveRoom liveRoom = getRouterViewModel().getLiveRoom();
        // Teachers, assistants and users given drawing may draw, and with no live room no one may.
        // Only the two layouts are hidden; the tools get listeners either way.
        boolean mayDraw = liveRoom != null && (liveRoom.isTeacherOrAssistant() || getRouterViewModel().isGetDrawingAuth());
        int visibility = mayDraw ? View.VISIBLE : View.GONE;
        if (pptMenuLayout != null) pptMenuLayout.setVisibility(visibility);
        if (brushDragLayout != null) brushDragLayout.setVisibility(visibility);
        // Eraser and select set only the mode; pen, marker, rect, text and laser all use ShapeMode
        // and differ only by shape and width.
        bind(eraserCheckImageView, LPConstants.PPTEditMode.EraserMode, null, 0);
        bind(doodleBrushCheckImageView, LPConstants.PPTEditMode.ShapeMode, LPConstants.ShapeType.Doodle, PEN_WIDTH);
        bind(markBrushCheckImageView, LPConstants.PPTEditMode.ShapeMode, LPConstants.ShapeType.Doodle, MARKER_WIDTH);
        bind(graphBrushCheckImageView, LPConstants.PPTEditMode.ShapeMode, LPConstants.ShapeType.Rect, PEN_WIDTH);
        bind(selectBrushCheckImageView, LPConstants.PPTEditMode.SelectMode, null, 0);
        bind(wordBrushCheckImageView, LPConstants.PPTEditMode.ShapeMode, LPConstants.ShapeType.Text, 0);
        bind(laserBrushCheckImageView, LPConstants.PPTEditMode.ShapeMode, LPConstants.ShapeType.Laser, 0);
        if (eraserAllImageView != null) {
            eraserAllImageView.setOnClickListener(v -> eraseAll());
        }
    }

    private void bind(CheckImageView tool, LPConstants.PPTEditMode mode, LPConstants.ShapeType shape, float width) {
        if (tool == null) {
            return;
        }
        tool.setOnClickListener(v -> {
            // A click before setPptView is ignored.
            if (pptView == null) {
                return;
            }
            if (tool.isChecked()) {
                closeDrawing();
                return;
            }
            // The tool is checked and the others unchecked before the mode is set, so the toolbar
            // and the PPT view agree.
            updateToolbarItemCheck(tool, true);
            pptView.setPPTEditMode(mode);
            if (shape != null) {
                pptView.setCustomShapeType(shape);
            }
            // A width of 0 is skipped, so the text, laser, eraser and select tools leave the last
            // width as it was.
            if (width > 0) {
                pptView.setShapeStrokeWidth(width);
            }
        });
    }

    /** Checks tool (and no other) or unchecks it. */
    public void updateToolbarItemCheck(CheckImageView tool, boolean checked) {
        for (CheckImageView other : tools()) {
            // Passing checked false unchecks every tool, not only the one given.
            other.setChecked(other == tool && checked);
        }
    }

    private void closeDrawing() {
        for (CheckImageView tool : tools()) {
            tool.setChecked(false);
        }
        if (pptView != null) {
            pptView.setPPTEditMode(LPConstants.PPTEditMode.Normal);
        }
    }

    private void eraseAll() {
        if (pptView == null) {
            return;
        }
        if (!remindBeforeEraseAll) {
            pptView.eraseAllShapes();
            return;
        }
        // The check state is stored in this fragment's remindBeforeEraseAll, so the choice lasts
        // as long as the fragment.
        showDialogFragment(new RemindDialog(new RemindDialog.RemindClickListener() {
            @Override
            public void eraseAll() {
                // pptView is read when the user confirms, not when the dialog opens.
                pptView.eraseAllShapes();
            }

            @Override
            public void check(boolean check) {
                remindBeforeEraseAll = !check;
            }
        }));
    }

    /** The teacher invites this user to speak (invite 1) or takes the invitation back (0). */
    public void showSpeakInviteDlg(int permission) {
        // Only an invitation (1) gets a dialog; any other value, or a fragment without a context,
        // does nothing.
        if (permission != 1 || getContext() == null) {
            return;
        }
        // Each button sends the answer through the live room's speak queue, true to accept and
        // false to refuse.
        new com.baijiayun.liveuibase.widgets.dialog.CommonDialog(requireContext(),
                com.baijiayun.liveuibase.widgets.dialog.CommonDialog.ChoiceMode.Double_Blue)
                .setMainDisplayText(getString(com.baijiayun.liveuibase.R.string.bjy_base_speak_invite))
                .setPositive(getString(com.baijiayun.liveuibase.R.string.bjy_base_speak_invite_accept),
                        (dialog, which) -> getRouterViewModel().getLiveRoom().getSpeakQueueVM().sendSpeakInviteRes(true))
                .setNegative(getString(com.baijiayun.liveuibase.R.string.bjy_base_speak_invite_refuse),
                        (dialog, which) -> getRouterViewModel().getLiveRoom().getSpeakQueueVM().sendSpeakInviteRes(false))
                .show();
    }

    /** Tells the user the teacher has them speak. */
    public void showForceSpeakDlg(@StringRes int tipRes) {
        // Skipped when detached, as there is no context to show the toast with.
        if (getContext() != null) {
            ToastCompat.showToast(getContext(), getString(tipRes), Toast.LENGTH_SHORT);
        }
    }
}
