/*
 * Shows the user's download tasks in a list with a storage bar below it, and lets the user start
 * or pause every task or enter a delete mode to select and remove tasks. The activity is the view
 * for a DownloadCoursePresenter. onCreate builds the presenter and the adapter, gives the
 * presenter the download manager and shares the presenter with the adapter. The presenter calls
 * back through notifyDataSetChanged, notifyItemChanged and onCheckBoxChanged. Delete mode is
 * tracked by isMenuDeleteOn: the toolbar menu sets it, and the cancel and confirm-delete handlers
 * clear it. While it is on, the bottom buttons replace the storage bar and the list sits above
 * them.
 */
package com.ixtavan.live.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.format.Formatter;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtavan.live.R;
import com.ixtavan.live.adapter.MineDownloadAdapter;
import com.ixtavan.live.logic.download.DownloadCourseContract;
import com.ixtavan.live.logic.download.DownloadCoursePresenter;
import com.baijiayun.download.DownloadService;
import com.umeng.analytics.MobclickAgent;

public class MineDownloadActivity extends AppCompatActivity implements DownloadCourseContract.DownloadCourseView{

    protected RecyclerView mRecyclerView;
    /**
     * Empty-state panel, looked up in initFragment and shown only when the download manager holds
     * no task.
     */
    protected LinearLayout no_download_item;
    private Toolbar mToolbar;
    private MineDownloadAdapter adapter;
    private LinearLayout mButtons;
    /**
     * Holds the download manager and the selection state; the adapter gets this same instance, so
     * both work on one selection.
     */
    private DownloadCourseContract.DownloadCoursePresenter presenter;
    /**
     * Select-all toggle in the bottom buttons; it stays null until delete mode is first entered,
     * which is why onCheckBoxChanged checks it.
     */
    private ImageButton checkBox;
    /**
     * Storage panel, assigned in showStorageChange; onCreate calls that before any menu handler
     * can hide or show the panel.
     */
    private RelativeLayout showStorage;
    //this variable is used to indicate whether delete menu is on
    private boolean isMenuDeleteOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_download);

        mRecyclerView = (RecyclerView) findViewById(R.id.base_list_recycler_view);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        initToolBar();
        // The presenter must exist before setDownloader, showStorageChange and initFragment,
        // because all three read from it.
        presenter = new DownloadCoursePresenter(this);
        adapter = new MineDownloadAdapter(this);

        // initFragment reads getAllTasks from this downloader, so the downloader has to be set
        // before initFragment runs below.
        presenter.setDownloader(DownloadService.getDownloadManager(getApplicationContext()));
        adapter.setPresenter(presenter);
        mButtons = (LinearLayout) findViewById(R.id.bottom_buttons);
        showStorageChange();
        initFragment();

    }
    //shows the available and total external storage
    private void showStorageChange(){
        showStorage = (RelativeLayout) findViewById(R.id.show_storage_size);
        // Both sizes come from the presenter as byte counts, and Formatter turns them into
        // readable text for the label.
        long sizeAvailable = presenter.getAvailableExternalMemorySize();
        long sizeTotal = presenter.getExternalMemorySize();
        String sizeAvailableStr = Formatter.formatFileSize(this,sizeAvailable);
        String sizeTotalStr = Formatter.formatFileSize(this,sizeTotal);
        showStorage.setVisibility(View.VISIBLE);
        ProgressBar progressBar = (ProgressBar)showStorage.findViewById(R.id.progressbar);
        // Fills the bar with the free share as a percentage: with 8 GB free of 32 GB, 8/32*100
        // gives 25. The float cast keeps the division from truncating to 0 whenever the free size
        // is below the total.
        progressBar.setProgress((int)((float)sizeAvailable/sizeTotal*100));
        TextView totalSize = (TextView)showStorage.findViewById(R.id.total_size);
        totalSize.setText("可用空间："+sizeAvailableStr+" / 总空间："+sizeTotalStr);
    }
    @Override
    protected void onResume() {
        // Shows the row checkboxes again when the screen comes back in delete mode, since onPause
        // hides them.
        if(isMenuDeleteOn){
            presenter.isCheckBoxChanged(true);
            adapter.notifyDataSetChanged();
        }
        super.onResume();
        MobclickAgent.onResume(this);

    }
    @Override
    public void onCheckBoxChanged(boolean isPressed){
        if(checkBox != null)
            checkBox.setSelected(isPressed);
    }

    @Override
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void notifyItemChanged(int position) {
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the row checkboxes while the screen is away; onResume shows them again if delete
        // mode is still on.
        presenter.isCheckBoxChanged(false);
        MobclickAgent.onPause(this);
    }


    /**
     * Chooses between the empty-state panel and the list, based on whether the download manager
     * has any task. In the list case it also places the list above the storage panel and attaches
     * the layout manager and the adapter. It runs again after a confirmed delete, so the screen
     * switches to the empty panel once the last task is gone.
     */
    public void initFragment(){
        if(presenter.getDownloader().getAllTasks().isEmpty()){
            no_download_item = (LinearLayout) findViewById(R.id.no_download_item);
            no_download_item.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)no_download_item.getLayoutParams();
            params.addRule(RelativeLayout.ABOVE,R.id.show_storage_size);
       }else{
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
            no_download_item = (LinearLayout) findViewById(R.id.no_download_item);
            no_download_item.setVisibility(View.GONE);
            params.addRule(RelativeLayout.ABOVE,R.id.show_storage_size);
            mRecyclerView.setLayoutParams(params);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
        }
    }
    protected void initToolBar(){
        mToolbar.setNavigationIcon(R.drawable.icon_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mToolbar.setTitle("我的下载");

        // The menu is inflated and wired only when the toolbar has none yet; otherwise the
        // existing menu group is just made visible.
        if(mToolbar.getMenu() == null || mToolbar.getMenu().size()==0) {
            mToolbar.inflateMenu(R.menu.menu_download);
            mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Start-all and pause-all act on every task through the presenter and redraw
                    // the list, without touching delete mode.
                    if(item.getItemId() == R.id.menu_all_start){
                        presenter.allStartDownload();
                        adapter.notifyDataSetChanged();
                        return true;
                    }else if(item.getItemId() == R.id.menu_all_pause){
                        presenter.allPause();
                        adapter.notifyDataSetChanged();
                        return true;
                    }
                    // Any other menu item enters delete mode; if delete mode is already on, the
                    // tap is consumed and nothing is set up again.
                    if(!isMenuDeleteOn){
                        isMenuDeleteOn = true;
                    }else{
                        return true;
                    }
                    // Resets the selection: clears the adapter's checked rows and the select-all
                    // state, shows the checkboxes and sets the cancel-all state.
                    adapter.clearCheckPositions();
                    presenter.onAllDeleteChanged(false);//全选状态设置为false
                    presenter.isCheckBoxChanged(true);//显示CheckBox
                    presenter.onAllCancelChanged(true);
                    showStorage.setVisibility(View.GONE);
                    mButtons.setVisibility(View.VISIBLE);

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
                    // Places the list above the bottom buttons, since the storage panel it was
                    // placed above is now hidden.
                    params.addRule(RelativeLayout.ABOVE, R.id.bottom_buttons);
                    mRecyclerView.setLayoutParams(params);
                    // The toggle is looked up here, so it stays null until delete mode is first
                    // entered.
                    checkBox = (ImageButton) mButtons.findViewById(R.id.all_check_box);
                    Button cancel_selection = (Button) mButtons.findViewById(R.id.cancel_selection);
                    cancel_selection.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Leaves delete mode: hides the checkboxes, clears the toggle and the
                            // pending selection, brings back the storage panel through
                            // showStorageChange and places the list above it again.
                            presenter.isCheckBoxChanged(false);
                            checkBox.setSelected(false);
                            presenter.cancelAllDelete();
                            mButtons.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();
                            showStorageChange();
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mRecyclerView.getLayoutParams();
                            params.addRule(RelativeLayout.ABOVE,R.id.show_storage_size);
                            mRecyclerView.setLayoutParams(params);
                            isMenuDeleteOn = false;
                        }
                    });
                    final Button delete_selection = (Button) mButtons.findViewById(R.id.delete_selection);
                    delete_selection.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Deletion waits for the user to confirm in a dialog; choosing cancel
                            // only closes the dialog and leaves delete mode on.
                            new AlertDialog.Builder(MineDownloadActivity.this).setMessage(R.string.delete_task_or_not)
                                    .setPositiveButton(R.string.ssdk_oks_confirm, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //the confirm button for the dialog
                                            presenter.isCheckBoxChanged(false);
                                            // After the selected tasks are removed, initFragment
                                            // chooses again between the list and the empty panel,
                                            // and showStorageChange recomputes the free and total
                                            // sizes.
                                            presenter.sureDelete();
                                            mButtons.setVisibility(View.GONE);
                                            showStorage.setVisibility(View.VISIBLE);
                                            adapter.notifyDataSetChanged();
                                            initFragment();
                                            showStorageChange();
                                            isMenuDeleteOn = false;
                                             dialog.dismiss();
                                        }
                                    })
                                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //the cancel button for the dialog
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();

                        }
                    });
                    TextView all_selection = (TextView) mButtons.findViewById(R.id.all_select);
                    all_selection.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Selects every row through the presenter and shows the toggle as
                            // selected.
                            checkBox.setSelected(true);
                            presenter.allDelete();
                            adapter.notifyDataSetChanged();
                        }
                    });
                    checkBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The toggle acts on its own selected state: when it is selected, a
                            // tap clears the selection and sets cancel-all; otherwise a tap
                            // selects all rows and sets all-delete.
                            if(checkBox.isSelected()){
                                presenter.cancelAllDelete();
                                presenter.onAllDeleteChanged(false);
                                presenter.onAllCancelChanged(true);
                                checkBox.setSelected(false);
                                adapter.notifyDataSetChanged();
                            }else{
                                presenter.allDelete();
                                presenter.onAllCancelChanged(false);//当全部未被选中时，取消全选会被设置为false
                                presenter.onAllDeleteChanged(true);//当全部未被选中时，全选会被设置为true
                                checkBox.setSelected(true);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                    // Redraws the list so the rows show the checkboxes that were just turned on.
                    adapter.notifyDataSetChanged();
                    return true;
                }
            });
        }else{
            mToolbar.getMenu().setGroupVisible(R.id.group_id,true);
        }

    }



}
