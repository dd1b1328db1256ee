/*
 * Lists apps, given as ResolveInfo entries, with the icon and label of each loaded through the
 * PackageManager. Taps report the entry to an AppSelectionListener set through setListener. Each
 * holder is its own click listener and looks up its entry by its current adapter position.
 */
package com.priroto.xploree.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priroto.xploree.R;

import java.util.List;

public class InviteListAdapter extends RecyclerView.Adapter<InviteListAdapter.MyViewHolder> {

    /**
     * May be null; the count then reads zero and taps are ignored.
     */
    private List<ResolveInfo> appsList = null;
    private LayoutInflater mInflater;
    private PackageManager pkgManager;
    private AppSelectionListener mListener;

    public InviteListAdapter(Context context, List<ResolveInfo> apps, PackageManager manager){
        this.mInflater = LayoutInflater.from(context);
        this.appsList = apps;
        this.pkgManager = manager;
    }

    public interface AppSelectionListener {
        void onAppSelected(ResolveInfo info);
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView appIcon;
        TextView appName;

        MyViewHolder(View itemview) {
            super(itemview);
            appIcon = (ImageView) itemview.findViewById(R.id.appicon);
            appName = (TextView) itemview.findViewById(R.id.appname);
            itemview.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A tap is dropped when no listener is set, no list was given, or the holder has no
            // position during a data change.
            if (mListener != null && appsList != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                mListener.onAppSelected(appsList.get(getAdapterPosition()));
        }
    }

    @Override
    public int getItemCount() {
        int size = 0;
        if (appsList != null) {
            size = appsList.size();
        }
        return size;
    }

    public void setListener(AppSelectionListener appSelectionListener) {
        mListener = appSelectionListener;
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        ResolveInfo resolveInfo = appsList.get(position);
        // Icon and label are loaded again on each bind, through the PackageManager passed to the
        // constructor.
        myViewHolder.appIcon.setImageDrawable(resolveInfo.loadIcon(pkgManager));
        myViewHolder.appName.setText(resolveInfo.loadLabel(pkgManager));
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.layout_invite_list_item, parent, false);
        return new MyViewHolder(v);
    }

    /**
     * Ids equal positions, so an id follows the row rather than the app.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
