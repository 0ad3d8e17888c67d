/*
 * Shows the live-class chat as a scrolling list whose rows hold text, images or animated emoji,
 * and fades the rows' backgrounds while the user is idle. The injected view model pushes data in
 * through addMessage, which appends the newest message, and addFrontMessages, which prepends an
 * older page. The scroll listener asks the view model for that older page when the list settles at
 * its top. mMessageList is shared by the adapter, the scroll listener and two Rx timers, and each
 * model's alpha field carries the fade state from the timers to onBindViewHolder. Touches, new
 * messages and loaded pages all reset the fade through changeNormalMode.
 */
package com.baijiahulian.liveplayer.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.common.image.ImageOptions;
import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.liveplayer.R;
import com.baijiahulian.liveplayer.database.LPMessageModel;
import com.baijiahulian.liveplayer.keyboard.LPDefEmoticons;
import com.baijiahulian.liveplayer.keyboard.LPEmojEntity;
import com.baijiahulian.liveplayer.utils.LPChatImageUtil;
import com.baijiahulian.liveplayer.utils.LPChatMessageParser;
import com.baijiahulian.liveplayer.utils.LPRxUtils;
import com.baijiahulian.liveplayer.viewmodels.LPChatViewModel;
import com.baijiahulian.liveplayer.viewmodels.modules.LPChatModule;
import com.baijiahulian.liveplayer.views.LPScrollRecyclerView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import pl.droidsonroids.gif.GifImageView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Receives list updates from LPChatViewModel through LPChatFragmentInterface and binds them with
 * the inner MessageAdapter.
 */
public class LPChatFragment extends LPBaseFragment implements LPChatViewModel.LPChatFragmentInterface {
    /**
     * Seconds of quiet, after a touch ends or messages arrive, before the visible rows start to
     * fade.
     */
    private final static int REQUEST_TIME = 5;
    /**
     * Seconds between steps of the repeating fade; each step lowers a row's alpha by 0.2.
     */
    private final static int VANISHING_TIME = 3;

    private LPScrollRecyclerView mRecyclerView;
    private ImageView mNewMessageIv;
    private TextView mNewMessageTv;
    private LinearLayout mNewMessageLayout;
    /**
     * Adapter data ordered oldest at index 0 to newest at the end. Index 0 supplies the timestamp
     * for the next older page, and the last index is "the bottom".
     */
    List<LPMessageModel> mMessageList = new ArrayList<>();
    private MessageAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    /**
     * Incoming messages from others that arrived while the list was not at the bottom. Reset by
     * tapping the banner or by settling at the last row.
     */
    private int mUnreadNum = 0;
    private ImageOptions imageOptions;

    /**
     * Cached by onScrolled so that onScrollStateChanged can test positions once scrolling stops.
     */
    private int firstVisibleItem = 0, lastVisibleItem = 0;
    @Inject
    LPChatViewModel viewModel;
    /**
     * Holds the one-shot idle timer and, on the next line, the repeating fade. Each is
     * unsubscribed before it is replaced, so at most one of each runs.
     */
    Subscription alphaSubscriptionMode;
    Subscription alphaSubscriptionTime;

    @Override
    protected Object getModule() {
        // The module is built around this fragment so the injected view model can call back into
        // it.
        return new LPChatModule(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.lp_fragment_chat;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Views and the adapter must exist before listeners are attached and before the first
        // request, since its reply lands in addFrontMessages.
        initViews();
        registerListner();
        initDatas();

    }

    private void initViews() {
        imageOptions = createDefaultOptions();
        mRecyclerView = (LPScrollRecyclerView) view.findViewById(R.id.lp_fragment_chat_list);

        mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        mAdapter = new MessageAdapter();
        mRecyclerView.setAdapter(mAdapter);

        mNewMessageLayout = (LinearLayout) view.findViewById(R.id.lp_fragment_chat_new_message_layout);
        mNewMessageTv = (TextView) view.findViewById(R.id.lp_fragment_chat_new_message_tv);
        mNewMessageIv = (ImageView) view.findViewById(R.id.lp_fragment_chat_new_message_iv);
    }


    private void initDatas() {
        // Starts from the current time; the scroll listener later passes the oldest loaded
        // timestamp with false for further pages.
        viewModel.getMoreMessages(new Date(), true);
    }

    @Override
    public void onDestroy() {
        // Timers are stopped here so no tick touches the adapter or list after the fragment is
        // gone.
        viewModel.onDestroy();
        LPRxUtils.unSubscribe(alphaSubscriptionMode);
        LPRxUtils.unSubscribe(alphaSubscriptionTime);
        mRecyclerView.clearOnScrollListeners();
        super.onDestroy();
    }

    private void registerListner() {

        mNewMessageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumping to the newest row also clears the unread count and hides the banner.
                mNewMessageLayout.setVisibility(View.GONE);
                mRecyclerView.scrollToPosition(mMessageList.size() - 1);
                mUnreadNum = 0;
            }
        });
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a finger lift restores full opacity and restarts the idle countdown.
                // Returning false leaves the event to the RecyclerView, so scrolling still works.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    changeNormalMode();
                }
                return false;
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Positions can be RecyclerView.NO_POSITION (-1) when no row is laid out, so the
                // later checks simply fail.
                firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Both checks wait for the idle state and a non-empty list. At the top, the
                // replies to the older-page request come back through addFrontMessages.
                super.onScrollStateChanged(recyclerView, newState);
                //滑动到顶部拉取
                if (newState == RecyclerView.SCROLL_STATE_IDLE && firstVisibleItem == 0 && mMessageList.size() > 0) {
                    //加载更多
                    viewModel.getMoreMessages(mMessageList.get(0).getTimestamp(), false);
                }
                //滑动到最底部 置零
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mMessageList.size() > 0 && lastVisibleItem == mMessageList.size() - 1) {
                    // Reaching the last row counts as having read everything.
                    mUnreadNum = 0;
                    mNewMessageLayout.setVisibility(View.GONE);
                }
            }
        });
        mRecyclerView.setOnRightScrollListener(new LPScrollRecyclerView.OnRightScrollListener() {
            @Override
            public void OnRightScroll() {
                // The custom view reports a rightward swipe, which closes the chat window through
                // the view model.
                viewModel.closeChatWindow();
            }
        });
    }

    /**
     * Sets every row to opaque, cancels both fade timers and schedules changeAlphaMode after
     * REQUEST_TIME seconds on the main thread. Any activity therefore restarts the full countdown.
     */
    private void changeNormalMode() {
        for (LPMessageModel messageModel : mMessageList) {
            messageModel.alpha = 1.0;
        }
        mAdapter.notifyDataSetChanged();
        // Cancelling first keeps repeated calls, such as a burst of new messages, from stacking
        // timers.
        LPRxUtils.unSubscribe(alphaSubscriptionMode);
        LPRxUtils.unSubscribe(alphaSubscriptionTime);
        alphaSubscriptionMode = Observable.timer(REQUEST_TIME, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                changeAlphaMode();
            }
        });
    }

    /**
     * 可见消息中最新三条不透明，更早的逐条变淡，最低0.2
     */
    private void changeAlphaMode() {
        // Nothing to fade when the list is empty.
        if (mMessageList.size() == 0)
            return;
        float initAlha = 1.0f;
        // Positions are read when the timer fires, not when it was scheduled. The bounds check
        // below skips -1 and any index past the list end.
        int first = mLayoutManager.findFirstVisibleItemPosition();
        int last = mLayoutManager.findLastVisibleItemPosition();
        // Walks from the newest visible row backwards. For example, with last=10 and first=4, rows
        // 10–8 get 1.0, row 7 gets 0.8, row 6 gets 0.6, row 5 gets 0.4 and row 4 gets 0.2.
        for (int i = last; i >= first; i--) {
            if (i < 0 || i > mMessageList.size() - 1)
                continue;
            if (last - i < 3) {
                mMessageList.get(i).alpha = initAlha;
            } else {
                double tempAlha = initAlha - (last - i - 2) * 0.2;
                // Clamps at 0.2 so that rows further up stay faintly visible; floating error near
                // 0.2 also snaps to 0.2.
                mMessageList.get(i).alpha = (Double.compare(tempAlha, 0.2) <= 0) ? 0.2 : tempAlha;
            }
        }
        mAdapter.notifyItemRangeChanged(first, last - first);
        // The same range then keeps fading on the repeating timer.
        changeAlphaByTime(first, last);
    }

    /**
     * Every VANISHING_TIME seconds, with the first tick after one interval, lowers each row in the
     * captured range by 0.2, never below 0.2. A row at 1.0 reaches the floor after four ticks, 12
     * seconds. first and last are fixed when the timer starts. The timer is cancelled by
     * changeNormalMode, by a later call here, or by onDestroy.
     */
    private void changeAlphaByTime(final int first, final int last) {
        LPRxUtils.unSubscribe(alphaSubscriptionTime);
        alphaSubscriptionTime = Observable.interval(VANISHING_TIME, VANISHING_TIME, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                for (int i = last; i >= first; i--) {
                    double alpha = mMessageList.get(i).alpha;
                    // Rows already at the floor are left unchanged.
                    if (Double.compare(alpha, 0.2) <= 0) {
                        continue;
                    }
                    if (i == first && Double.compare(alpha, 0.2) <= 0) {
                        LPRxUtils.unSubscribe(alphaSubscriptionTime);
                        return;
                    }
                    alpha = alpha - 0.2;
                    //不低于0.2
                    mMessageList.get(i).alpha = (Double.compare(alpha, 0.2) <= 0) ? 0.2f : alpha;
                }
                // Redraws the range inclusive of both ends so every changed row is rebound.
                mAdapter.notifyItemRangeChanged(first, last - first + 1);
            }
        });
    }

    /**
     * Uses a grey colour for the empty, failed and loading states.
     */
    private ImageOptions createDefaultOptions() {
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.setImageOnEmpty(R.color.lp_grey_300);
        builder.setImageOnFail(R.color.lp_grey_300);
        builder.setImageOnLoading(R.color.lp_grey_300);
        return builder.build();
    }

    @Override
    public void addMessage(LPMessageModel message, boolean fromSelf) {
        // New messages go to the end, keeping oldest-first order.
        mMessageList.add(message);
        mAdapter.notifyItemInserted(mMessageList.size() - 1);
        // A new message makes every row opaque again and restarts the idle countdown.
        changeNormalMode();
        //判断滑动是否到最底部
        if (mAdapter != null && mLayoutManager != null) {
            // The item count already includes the new row, so count minus 2 is the previous newest
            // row. For example, with 20 rows and row 19 visible, the count becomes 21 and 21−2=19,
            // so the list follows to the new row. Otherwise only messages from others raise the
            // banner; your own messages do nothing while you are scrolled up.
            if (mLayoutManager.findLastVisibleItemPosition() == mAdapter.getItemCount() - 2) {
                mRecyclerView.smoothScrollToPosition(mMessageList.size() - 1);
            } else if (!fromSelf) {
                mUnreadNum++;
                mNewMessageLayout.setVisibility(View.VISIBLE);
                mNewMessageTv.setText(String.valueOf(mUnreadNum) + "条新消息");
            }
        }
    }

    @Override
    public void addFrontMessages(List<LPMessageModel> messageList) {
        // An empty list before insertion marks the initial page, which is the only case that
        // scrolls to the bottom.
        boolean isFirstLoad = false;
        if (mMessageList.size() == 0) {
            isFirstLoad = true;
        }
        // The batch is inserted at the front in the order received, shifting existing rows down by
        // its size.
        mMessageList.addAll(0, messageList);
        if (mAdapter != null) {//加载第一页的时候需要滑动到底部
            mAdapter.notifyItemRangeInserted(0, messageList.size());
            if (isFirstLoad) {
                // On the first load, the view moves to the newest message.
                mRecyclerView.smoothScrollToPosition(mMessageList.size() - 1);
            }
        }
        // Prepending also resets opacity and the idle countdown.
        changeNormalMode();
    }

    /**
     * Caches the row's views. mImgTarget keeps a strong reference to the Picasso Target, which
     * Picasso itself holds only weakly, and lets a rebind cancel the previous load.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mContentTv;
        public TextView mNameTv;
        public LinearLayout mLinearLayout;
        public GifImageView mEmojIv;
        public ImageView mImgIv;
        public Target mImgTarget;

        public ViewHolder(View view) {
            super(view);
            mNameTv = (TextView) view.findViewById(R.id.lp_item_message_name_tv);
            mContentTv = (TextView) view.findViewById(R.id.lp_item_message_content_tv);
            mLinearLayout = (LinearLayout) view.findViewById(R.id.lp_item_message_layout);
            mEmojIv = (GifImageView) view.findViewById(R.id.lp_item_message_emoj_iv);
            mImgIv = (ImageView) view.findViewById(R.id.lp_item_message_img_iv);
        }
    }

    private class MessageAdapter extends RecyclerView.Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Inflates against the parent for correct layout params, without attaching, as
            // RecyclerView requires.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lp_item_message, viewGroup, false);

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, int position) {
            final LPMessageModel tempModel = mMessageList.get(position);
            // Maps alpha 0.0–1.0 to a background alpha of 0–255; 0.2 gives 51 and 0.8 gives 204.
            int alpha = (int) (tempModel.alpha * 255);
            viewHolder.mLinearLayout.getBackground().setAlpha(alpha);
            // Shows the sender name followed by a colon, or nothing if the name is empty.
            viewHolder.mNameTv.setText(TextUtils.isEmpty(tempModel.from.name) ? "" : (tempModel.from.name + ":"));
            // Your own messages, matched by user number, get the blue name colour; everyone else
            // gets orange.
            if (tempModel.from.number.equals(getLPSdkContext().getCurrentUser().number)) {
                viewHolder.mNameTv.setTextColor(getContext().getResources().getColor(R.color.lp_chat_blue));
            } else {
                viewHolder.mNameTv.setTextColor(getContext().getResources().getColor(R.color.lp_chat_orange));
            }
            //set item image or textview or emojiview;
            final LPChatMessageParser parser = LPChatMessageParser.parse(tempModel.content);
            switch (parser.getType()) {
                case 0:
                    viewHolder.mContentTv.setVisibility(View.VISIBLE);
                    viewHolder.mEmojIv.setVisibility(View.GONE);
                    viewHolder.mImgIv.setVisibility(View.GONE);
                    viewHolder.mContentTv.setText(TextUtils.isEmpty(mMessageList.get(position).content) ? "" : mMessageList.get(position).content);
                    break;
                case 1:
                case 3:
                    // With no URL the content is shown as plain text instead.
                    if (TextUtils.isEmpty(parser.getUrl())) {
                        viewHolder.mContentTv.setVisibility(View.VISIBLE);
                        viewHolder.mEmojIv.setVisibility(View.GONE);
                        viewHolder.mImgIv.setVisibility(View.GONE);
                        viewHolder.mContentTv.setText(TextUtils.isEmpty(mMessageList.get(position).content) ? "" : mMessageList.get(position).content);
                        break;
                    }
                    viewHolder.mContentTv.setVisibility(View.GONE);
                    viewHolder.mEmojIv.setVisibility(View.GONE);
                    viewHolder.mImgIv.setVisibility(View.VISIBLE);
                    // A recycled holder may still have a load in flight. Cancelling it stops an
                    // old bitmap from landing in this row.
                    if (viewHolder.mImgTarget != null)
                        Picasso.with(getContext()).cancelRequest(viewHolder.mImgTarget);
                    Picasso.with(getContext()).load(LPChatImageUtil.getScaledUrl(parser.getUrl()))
                            .placeholder(R.drawable.lp_bg_ppt_place_holder)
                            .error(R.drawable.lp_bg_ppt_place_holder)
                            .into(viewHolder.mImgTarget = new Target() {
                                @Override
                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewHolder.mImgIv.getLayoutParams();
                                    int[] size = new int[]{bitmap.getWidth(), bitmap.getHeight()};
                                    // The size array is passed in and its entries are read back as
                                    // width and height. The limits are the pixel values of 100dp
                                    // and 50dp.
                                    LPChatImageUtil.calculateImageSize(size, DisplayUtils.dip2px(getContext(), 100), DisplayUtils.dip2px(getContext(), 50));
                                    lp.width = size[0];
                                    lp.height = size[1];
                                    viewHolder.mImgIv.setImageBitmap(bitmap);
                                }

                                @Override
                                public void onBitmapFailed(Drawable errorDrawable) {
                                    viewHolder.mImgIv.setImageDrawable(errorDrawable);
                                }

                                @Override
                                public void onPrepareLoad(Drawable placeHolderDrawable) {
                                    viewHolder.mImgIv.setImageDrawable(placeHolderDrawable);
                                }
                            });
                    // Clears any tap handler left on a recycled row from a type-4 binding.
                    viewHolder.mImgIv.setOnClickListener(null);
                    break;
                case 2:
                    // The whole content string is the key into the default emoticon map.
                    LPEmojEntity emojEntity = LPDefEmoticons.sXhsEmoticonHashMap.get(tempModel.content);
                    viewHolder.mContentTv.setVisibility(View.GONE);
                    viewHolder.mImgIv.setVisibility(View.GONE);
                    viewHolder.mEmojIv.setVisibility(View.VISIBLE);
                    // Looks up the drawable named after the icon URI plus "_gif". A result of 0
                    // means none exists, and the view keeps its previous image.
                    int resId = getResources().getIdentifier(emojEntity.getIconUri() + "_gif", "drawable", getActivity().getPackageName());
                    if (resId != 0)
                        viewHolder.mEmojIv.setImageResource(resId);
                    break;
                case 4:
                    viewHolder.mContentTv.setVisibility(View.GONE);
                    viewHolder.mEmojIv.setVisibility(View.GONE);
                    viewHolder.mImgIv.setVisibility(View.VISIBLE);
                    if (viewHolder.mImgTarget != null)
                        Picasso.with(getContext()).cancelRequest(viewHolder.mImgTarget);
                    Picasso.with(getContext()).load(LPChatImageUtil.getScaledUrl(parser.getUrl()))
                            .placeholder(R.drawable.lp_bg_ppt_place_holder)
                            .error(R.drawable.lp_bg_ppt_place_holder)
                            .into(viewHolder.mImgTarget = new Target() {
                                @Override
                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                    // Same sizing as the type 1/3 branch, so both image kinds
                                    // display within the same limits.
                                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewHolder.mImgIv.getLayoutParams();
                                    int[] size = new int[]{bitmap.getWidth(), bitmap.getHeight()};
                                    LPChatImageUtil.calculateImageSize(size, DisplayUtils.dip2px(getContext(), 100), DisplayUtils.dip2px(getContext(), 50));
                                    lp.width = size[0];
                                    lp.height = size[1];
                                    viewHolder.mImgIv.setImageBitmap(bitmap);
                                }

                                @Override
                                public void onBitmapFailed(Drawable errorDrawable) {
                                    viewHolder.mImgIv.setImageDrawable(errorDrawable);
                                }

                                @Override
                                public void onPrepareLoad(Drawable placeHolderDrawable) {
                                    viewHolder.mImgIv.setImageDrawable(placeHolderDrawable);
                                }
                            });
                    // A tap opens the full picture through the router view model, using the
                    // unscaled URL.
                    viewHolder.mImgIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getRouterViewModel().showBigPic(parser.getUrl());
                        }
                    });
                    break;
                default:
                    // Types the adapter does not handle are shown as raw text.
                    viewHolder.mContentTv.setVisibility(View.VISIBLE);
                    viewHolder.mEmojIv.setVisibility(View.GONE);
                    viewHolder.mImgIv.setVisibility(View.GONE);
                    viewHolder.mContentTv.setText(TextUtils.isEmpty(mMessageList.get(position).content) ? "" : mMessageList.get(position).content);
                    break;

            }

        }

        @Override
        public int getItemCount() {
            // The list is the only source of rows, so every change to it must be followed by a
            // matching notify call.
            return mMessageList.size();
        }
    }
}
