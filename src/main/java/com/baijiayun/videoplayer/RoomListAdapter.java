/*
 * Shows a list of room items in a RecyclerView, one text row per room, and passes row clicks to an
 * optional listener. The caller supplies the list and the listener through setters. The adapter
 * stores the list reference as given and reads the list and the listener at bind or click time.
 */
package com.baijiayun.videoplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtavan.live.R;
import com.ixtavan.live.data.model.TransportRoomInfoListModel.TransportRoomInfoItemModel;

import java.util.List;

public class RoomListAdapter extends RecyclerView.Adapter<RoomListAdapter.RoomViewHolder> {
    public Context context;
    public OnRoomClickListener listener;
    public List<TransportRoomInfoItemModel> roomList;

    public RoomListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RoomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        // Inflated with attachToParent false, because RecyclerView attaches item views itself.
        View view = layoutInflater.inflate(R.layout.item_tp_room_list,parent,false);
        return new RoomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RoomListAdapter.RoomViewHolder holder, final int position) {
        // The text puts both fields on two lines; for example, class name Math and room id 42 give
        // "room name: Math" and then "room id: 42".
        holder.nameText.setText("room name: " +
                roomList.get(position).className + "\n" +
                "room id: " + roomList.get(position).roomId);

        // The listener is read when the click happens, so a listener set after binding still
        // receives clicks; with none set, the click does nothing.
        holder.nameText.setOnClickListener(view ->  {
            if (listener != null) {

                listener.onRoomClick(roomList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so no row is bound before a list is set.
        return roomList != null && roomList.size() > 0 ? roomList.size() : 0;
    }

    public static class RoomViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;

        public RoomViewHolder(View itemView) {
            super(itemView);
            this.nameText = itemView.findViewById(R.id.tv_tp_item_room_id);
        }
    }

    public List<TransportRoomInfoItemModel> getRoomList() {
        return roomList;
    }

    public OnRoomClickListener getListener() {
        return listener;
    }

    public void setRoomList(List<TransportRoomInfoItemModel> roomList) {
        this.roomList = roomList;
    }

    public void setListener(OnRoomClickListener listener) {
        this.listener = listener;
    }

    public interface OnRoomClickListener {
        void onRoomClick(TransportRoomInfoItemModel roomInfoModel);
    }
}
