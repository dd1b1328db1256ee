/*
 * Lists inspector entries, each shown as an image, a title and a message. The constructor copies
 * the given list, so later changes to the caller's list are not shown. Each bind reads one
 * InspectorData and sets its resource id as the image view's background.
 */
package com.priroto.xploree.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priroto.xploree.R;

import java.util.ArrayList;

public class InspectorAdapter extends RecyclerView.Adapter<InspectorAdapter.InspectorHolder> {

    private final Context mContext;
    private ArrayList<InspectorData> mList;

    public InspectorAdapter(Context context, ArrayList<InspectorData> list) {
        this.mContext = context;
        // A copy, and the adapter has no method that changes it afterwards.
        mList = new ArrayList<>(list);
    }

    public static class InspectorHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView titleTxtView;
        TextView msgTxtView;

        public InspectorHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.inspector_img_view);
            titleTxtView = view.findViewById(R.id.inspector_title_view);
            msgTxtView = view.findViewById(R.id.inspector_msg_view);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(InspectorHolder holder, int position) {
        InspectorData inspectorData = mList.get(position);
        // The resource id is applied as a background, not as the image source, so it must name a
        // drawable or color resource; zero leaves no background.
        holder.imageView.setBackgroundResource(inspectorData.getResourceId());
        holder.titleTxtView.setText(inspectorData.getTitleStr());
        holder.msgTxtView.setText(inspectorData.getMsgStr());
    }

    @NonNull
    @Override
    public InspectorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inspector_adapter_view, parent, false);
        return new InspectorHolder(view);
    }

    /**
     * Plain mutable value holder; fields stay null or zero until their setters are called, and a
     * null string shows as empty text.
     */
    public static class InspectorData {
        private String titleStr;
        private String msgStr;
        private int resourceId;

        public String getMsgStr() {
            return msgStr;
        }

        public int getResourceId() {
            return resourceId;
        }

        public String getTitleStr() {
            return titleStr;
        }

        public void setMsgStr(String msgStr) {
            this.msgStr = msgStr;
        }

        public void setResourceId(int resourceId) {
            this.resourceId = resourceId;
        }

        public void setTitleStr(String titleStr) {
            this.titleStr = titleStr;
        }
    }
}
