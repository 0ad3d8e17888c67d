/*
 * Holds typed references to the child views of the fragment_pad_chat_list layout, whose root must
 * be a RelativeLayout. Both inflate overloads inflate the layout without attaching it, add it to
 * the parent if asked, and then hand the root to bind. bind looks up each required child by id in
 * a fixed order. If any lookup fails, it throws a NullPointerException naming the first missing
 * id; otherwise it passes every view, plus a nested binding for the reference layout, to the
 * private constructor. The fields are final, so a binding keeps the views found when bind ran.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding so callers can reach the root through getRoot. Instances come only from
 * inflate or bind, because the constructor is private.
 */
public final class FragmentPadChatListBinding implements ViewBinding {
    /**
     * Exposed only through getRoot. bind casts the root to RelativeLayout, so a root of any other
     * class fails with a ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;
    /**
     * Each view field is looked up by the snake_case form of its name; for example, this one comes
     * from activity_live_room_new_message_reminder_container, and fragmentChatStickyOutOf3 comes
     * from fragment_chat_sticky_out_of_3. The exceptions are tvCommand and viewDiv, whose ids keep
     * their camel case.
     */
    @NonNull
    public final LinearLayout activityLiveRoomNewMessageReminderContainer;
    @NonNull
    public final LinearLayout bjyBaseSomeoneAtYouContainer;
    @NonNull
    public final LinearLayout chatInputLl;
    @NonNull
    public final TextView chatNoMessageTv;
    @NonNull
    public final TextView chatPrivateStart;
    @NonNull
    public final RecyclerView chatRecyclerView;
    @NonNull
    public final ConstraintLayout floatingContainer;
    @NonNull
    public final RecyclerView floatingRecycler;
    @NonNull
    public final ConstraintLayout fragmentChatCommandBubbleContainer;
    @NonNull
    public final ConstraintLayout fragmentChatCommandCountdownContainer;
    @NonNull
    public final TextView fragmentChatCommandCountdownTv;
    @NonNull
    public final RelativeLayout fragmentChatFilter;
    @NonNull
    public final TextView fragmentChatFilterClose;
    /**
     * Fields typed as plain View accept any view class under their id, because bind does not check
     * their concrete type.
     */
    @NonNull
    public final View fragmentChatLineBottom;
    @NonNull
    public final View fragmentChatLineTop;
    @NonNull
    public final TextView fragmentChatPrivateEndBtn;
    @NonNull
    public final RelativeLayout fragmentChatPrivateStatusContainer;
    @NonNull
    public final TextView fragmentChatPrivateUser;
    @NonNull
    public final ConstraintLayout fragmentChatStickyContainer;
    @NonNull
    public final LinearLayout fragmentChatStickyItemContainer;
    @NonNull
    public final TextView fragmentChatStickyOutOf3;
    @NonNull
    public final AppCompatImageView fragmentChatStickyPackUp;
    @NonNull
    public final ScrollView fragmentChatStickyScrollContainer;
    @NonNull
    public final ImageView languageSelectBtn;
    /**
     * Unlike the other fields, this is a nested binding rather than a View. It is built by passing
     * the view found under layout_reference to BjyBaseLayoutMessageReferenceBinding.bind.
     */
    @NonNull
    public final BjyBaseLayoutMessageReferenceBinding layoutReference;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final TextView sendMessageBtn;
    @NonNull
    public final TextView sendMessageBtnBack;
    @NonNull
    public final TextView tv;
    @NonNull
    public final TextView tvCommand;
    @NonNull
    public final View viewDiv;

    /**
     * Only stores its arguments and performs no checks. The non-null promise on every field
     * therefore rests on bind having rejected each null lookup before it calls this constructor.
     */
    private FragmentPadChatListBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout activityLiveRoomNewMessageReminderContainer,
            @NonNull LinearLayout bjyBaseSomeoneAtYouContainer, @NonNull LinearLayout chatInputLl,
            @NonNull TextView chatNoMessageTv, @NonNull TextView chatPrivateStart,
            @NonNull RecyclerView chatRecyclerView, @NonNull ConstraintLayout floatingContainer,
            @NonNull RecyclerView floatingRecycler,
            @NonNull ConstraintLayout fragmentChatCommandBubbleContainer,
            @NonNull ConstraintLayout fragmentChatCommandCountdownContainer,
            @NonNull TextView fragmentChatCommandCountdownTv,
            @NonNull RelativeLayout fragmentChatFilter, @NonNull TextView fragmentChatFilterClose,
            @NonNull View fragmentChatLineBottom, @NonNull View fragmentChatLineTop,
            @NonNull TextView fragmentChatPrivateEndBtn,
            @NonNull RelativeLayout fragmentChatPrivateStatusContainer,
            @NonNull TextView fragmentChatPrivateUser,
            @NonNull ConstraintLayout fragmentChatStickyContainer,
            @NonNull LinearLayout fragmentChatStickyItemContainer,
            @NonNull TextView fragmentChatStickyOutOf3,
            @NonNull AppCompatImageView fragmentChatStickyPackUp,
            @NonNull ScrollView fragmentChatStickyScrollContainer,
            @NonNull ImageView languageSelectBtn,
            @NonNull BjyBaseLayoutMessageReferenceBinding layoutReference,
            @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView sendMessageBtn,
            @NonNull TextView sendMessageBtnBack, @NonNull TextView tv,
            @NonNull TextView tvCommand, @NonNull View viewDiv) {
        this.rootView = rootView;
        this.activityLiveRoomNewMessageReminderContainer = activityLiveRoomNewMessageReminderContainer;
        this.bjyBaseSomeoneAtYouContainer = bjyBaseSomeoneAtYouContainer;
        this.chatInputLl = chatInputLl;
        this.chatNoMessageTv = chatNoMessageTv;
        this.chatPrivateStart = chatPrivateStart;
        this.chatRecyclerView = chatRecyclerView;
        this.floatingContainer = floatingContainer;
        this.floatingRecycler = floatingRecycler;
        this.fragmentChatCommandBubbleContainer = fragmentChatCommandBubbleContainer;
        this.fragmentChatCommandCountdownContainer = fragmentChatCommandCountdownContainer;
        this.fragmentChatCommandCountdownTv = fragmentChatCommandCountdownTv;
        this.fragmentChatFilter = fragmentChatFilter;
        this.fragmentChatFilterClose = fragmentChatFilterClose;
        this.fragmentChatLineBottom = fragmentChatLineBottom;
        this.fragmentChatLineTop = fragmentChatLineTop;
        this.fragmentChatPrivateEndBtn = fragmentChatPrivateEndBtn;
        this.fragmentChatPrivateStatusContainer = fragmentChatPrivateStatusContainer;
        this.fragmentChatPrivateUser = fragmentChatPrivateUser;
        this.fragmentChatStickyContainer = fragmentChatStickyContainer;
        this.fragmentChatStickyItemContainer = fragmentChatStickyItemContainer;
        this.fragmentChatStickyOutOf3 = fragmentChatStickyOutOf3;
        this.fragmentChatStickyPackUp = fragmentChatStickyPackUp;
        this.fragmentChatStickyScrollContainer = fragmentChatStickyScrollContainer;
        this.languageSelectBtn = languageSelectBtn;
        this.layoutReference = layoutReference;
        this.refreshLayout = refreshLayout;
        this.sendMessageBtn = sendMessageBtn;
        this.sendMessageBtnBack = sendMessageBtnBack;
        this.tv = tv;
        this.tvCommand = tvCommand;
        this.viewDiv = viewDiv;
    }

    /**
     * Returns the RelativeLayout that was given to bind, which is the top of the inflated tree
     * rather than one of the child fields.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container and is not
     * attached anywhere; the caller must add it to a hierarchy.
     */
    @NonNull
    public static FragmentPadChatListBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes attachToParent as false, so the null parent never reaches the addView branch.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPadChatListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot is false lets the inflater build layout parameters for
        // the root from parent without adding the root to it. In that mode inflate returns the
        // layout's own root instead of the parent, and bind needs that root.
        View root = inflater.inflate(R.layout.fragment_pad_chat_list, parent, false);
        // When attachToParent is true, parent must not be null, because addView is called on it
        // directly and a null parent throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the add, so when attachToParent is true the root is already inside
        // parent. A missing id still throws at that point, with the root left attached.
        return bind(root);
    }

    /**
     * Also works on a view tree inflated elsewhere, as long as it has a RelativeLayout root and
     * contains every id below. findChildViewById searches only the root's descendants, so the
     * root's own id is never matched.
     */
    @NonNull
    public static FragmentPadChatListBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id, which is reported in the exception below.
        int id;
        // The labeled block lets a failed lookup jump past the constructor call straight to the
        // throw at the end. id is reassigned before every lookup, so after a break it holds the id
        // that failed. For example, if both chat_input_ll and viewDiv are absent, the break
        // happens at chat_input_ll and the message names that id, not viewDiv.
        missingId: {
            id = R.id.activity_live_room_new_message_reminder_container;
            // The view type is inferred from the variable it is assigned to. A view of a different
            // class under this id would fail here with a ClassCastException instead of the
            // missing-view exception.
            LinearLayout activityLiveRoomNewMessageReminderContainer = ViewBindings.findChildViewById(rootView, id);
            if (activityLiveRoomNewMessageReminderContainer == null) {
                break missingId;
            }

            id = R.id.bjy_base_someone_at_you_container;
            LinearLayout bjyBaseSomeoneAtYouContainer = ViewBindings.findChildViewById(rootView, id);
            if (bjyBaseSomeoneAtYouContainer == null) {
                break missingId;
            }

            id = R.id.chat_input_ll;
            LinearLayout chatInputLl = ViewBindings.findChildViewById(rootView, id);
            if (chatInputLl == null) {
                break missingId;
            }

            id = R.id.chat_no_message_tv;
            TextView chatNoMessageTv = ViewBindings.findChildViewById(rootView, id);
            if (chatNoMessageTv == null) {
                break missingId;
            }

            id = R.id.chat_private_start;
            TextView chatPrivateStart = ViewBindings.findChildViewById(rootView, id);
            if (chatPrivateStart == null) {
                break missingId;
            }

            id = R.id.chat_recycler_view;
            RecyclerView chatRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (chatRecyclerView == null) {
                break missingId;
            }

            id = R.id.floating_container;
            ConstraintLayout floatingContainer = ViewBindings.findChildViewById(rootView, id);
            if (floatingContainer == null) {
                break missingId;
            }

            id = R.id.floating_recycler;
            RecyclerView floatingRecycler = ViewBindings.findChildViewById(rootView, id);
            if (floatingRecycler == null) {
                break missingId;
            }

            id = R.id.fragment_chat_command_bubble_container;
            ConstraintLayout fragmentChatCommandBubbleContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentChatCommandBubbleContainer == null) {
                break missingId;
            }

            id = R.id.fragment_chat_command_countdown_container;
            ConstraintLayout fragmentChatCommandCountdownContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentChatCommandCountdownContainer == null) {
                break missingId;
            }

            id = R.id.fragment_chat_command_countdown_tv;
            TextView fragmentChatCommandCountdownTv = ViewBindings.findChildViewById(rootView, id);
            if (fragmentChatCommandCountdownTv == null) {
                break missingId;
            }

            id = R.id.fragment_chat_filter;
            RelativeLayout fragmentChatFilter = ViewBindings.findChildViewById(rootView, id);
            if (fragmentChatFilter == null) {
                break missingId;
            }

            id = R.id.fragment_chat_filter_close;
            TextView fragmentChatFilterClose = ViewBindings.findChildViewById(rootView, id);
            if (fragmentChatFilterClose == null) {
                break missingId;
            }

            id = R.id.fragment_chat_line_bottom;
            View fragmentChatLineBottom = ViewBindings.findChildViewById(rootView, id);
            if (fragmentChatLineBottom == null) {
                break missingId;
            }

            id = R.id.fragment_chat_line_top;
            View fragmentChatLineTop = ViewBindings.findChildViewById(rootView, id);
            if (fragmentChatLineTop == null) {
                break missingId;
            }

            id = R.id.fragment_chat_private_end_btn;
            TextView fragmentChatPrivateEndBtn = ViewBindings.findChildViewById(rootView, id);
            if (fragmentChatPrivateEndBtn == null) {
                break missingId;
            }

            id = R.id.fragment_chat_private_status_container;
            RelativeLayout fragmentChatPrivateStatusContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentChatPrivateStatusContainer == null) {
                break missingId;
            }

            id = R.id.fragment_chat_private_user;
            TextView fragmentChatPrivateUser = ViewBindings.findChildViewById(rootView, id);
            if (fragmentChatPrivateUser == null) {
                break missingId;
            }

            id = R.id.fragment_chat_sticky_container;
            ConstraintLayout fragmentChatStickyContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentChatStickyContainer == null) {
                break missingId;
            }

            id = R.id.fragment_chat_sticky_item_container;
            LinearLayout fragmentChatStickyItemContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentChatStickyItemContainer == null) {
                break missingId;
            }

            id = R.id.fragment_chat_sticky_out_of_3;
            TextView fragmentChatStickyOutOf3 = ViewBindings.findChildViewById(rootView, id);
            if (fragmentChatStickyOutOf3 == null) {
                break missingId;
            }

            id = R.id.fragment_chat_sticky_pack_up;
            AppCompatImageView fragmentChatStickyPackUp = ViewBindings.findChildViewById(rootView, id);
            if (fragmentChatStickyPackUp == null) {
                break missingId;
            }

            id = R.id.fragment_chat_sticky_scroll_container;
            ScrollView fragmentChatStickyScrollContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentChatStickyScrollContainer == null) {
                break missingId;
            }

            id = R.id.language_select_btn;
            ImageView languageSelectBtn = ViewBindings.findChildViewById(rootView, id);
            if (languageSelectBtn == null) {
                break missingId;
            }

            id = R.id.layout_reference;
            // Fetched as a plain View because it is handed to the nested binding rather than
            // stored directly.
            View layoutReference = ViewBindings.findChildViewById(rootView, id);
            if (layoutReference == null) {
                break missingId;
            }
            // The nested binding is built right after the null check, before the remaining
            // lookups. If a later id is missing, this binding is discarded along with everything
            // else and no partial result is returned.
            BjyBaseLayoutMessageReferenceBinding binding_layoutReference = BjyBaseLayoutMessageReferenceBinding.bind(layoutReference);

            id = R.id.refresh_layout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.send_message_btn;
            TextView sendMessageBtn = ViewBindings.findChildViewById(rootView, id);
            if (sendMessageBtn == null) {
                break missingId;
            }

            id = R.id.send_message_btn_back;
            TextView sendMessageBtnBack = ViewBindings.findChildViewById(rootView, id);
            if (sendMessageBtnBack == null) {
                break missingId;
            }

            id = R.id.tv;
            TextView tv = ViewBindings.findChildViewById(rootView, id);
            if (tv == null) {
                break missingId;
            }

            id = R.id.tvCommand;
            TextView tvCommand = ViewBindings.findChildViewById(rootView, id);
            if (tvCommand == null) {
                break missingId;
            }

            id = R.id.viewDiv;
            View viewDiv = ViewBindings.findChildViewById(rootView, id);
            if (viewDiv == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The arguments follow the constructor's
            // parameter order exactly. Many neighbouring parameters share a type, so swapping two
            // of them would still compile but assign the wrong views; any reorder must be made on
            // both sides.
            return new FragmentPadChatListBinding((RelativeLayout) rootView,
                    activityLiveRoomNewMessageReminderContainer, bjyBaseSomeoneAtYouContainer, chatInputLl,
                    chatNoMessageTv, chatPrivateStart, chatRecyclerView, floatingContainer,
                    floatingRecycler, fragmentChatCommandBubbleContainer, fragmentChatCommandCountdownContainer,
                    fragmentChatCommandCountdownTv, fragmentChatFilter, fragmentChatFilterClose,
                    fragmentChatLineBottom, fragmentChatLineTop, fragmentChatPrivateEndBtn,
                    fragmentChatPrivateStatusContainer, fragmentChatPrivateUser, fragmentChatStickyContainer,
                    fragmentChatStickyItemContainer, fragmentChatStickyOutOf3, fragmentChatStickyPackUp,
                    fragmentChatStickyScrollContainer, languageSelectBtn, binding_layoutReference,
                    refreshLayout, sendMessageBtn, sendMessageBtnBack, tv, tvCommand, viewDiv);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/entry name for the message, using the resources of the root's context.
        String missingId = rootView.getResources().getResourceName(id);
        // Nothing is returned on this path, so callers never receive a binding with a missing
        // view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
