/*
 * Shows a strip of intenticons whose count, view type and content all come from a
 * KPTIntenticonDelegate. There are two kinds of item. FONT_INTENTICON is an icon-font text view
 * tinted with the current theme's intenticon color. IMAGE_INTENTICON is an image view for brand
 * images. Views are built in code with a fixed width from resources and full height, and each
 * holder gets a copy of the base class's click and long-click listeners when it is created.
 */
package com.priroto.xploree.adapter;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.R;
import com.priroto.xploree.view.XploreeIntenticonFontTextView;
import com.priroto.xploree.viewholder.ImageViewHolder;
import com.priroto.xploree.viewholder.IntenticonViewHolder;

public class KPTIntenticonAdapter  extends KPTBaseRecyclerAdapter<RecyclerView.ViewHolder>{

    /**
     * Any view type other than IMAGE_INTENTICON takes the font path, in creation and in binding
     * alike.
     */
    public static final int FONT_INTENTICON = 0;
    public static final int IMAGE_INTENTICON = 1;
    private KPTIntenticonDelegate delegate;
    private Context mContext;

    public interface KPTIntenticonDelegate{
        public int getItemViewType(int position);
        public int getSize();
        public void bindImage(XploreeIntenticonFontTextView imageView, int position);
        public void bindBrandImage(UniversalImageView imageView, int position);
    }


    /**
     * This constructor leaves the delegate null until setDelegate is called; holder creation takes
     * its context from the parent view.
     */
    public KPTIntenticonAdapter(Context context) {
        super();

        this.mContext = context;
    }

    /**
     * This constructor leaves mContext null; onCreateViewHolder takes its context from the parent
     * view instead.
     */
    public KPTIntenticonAdapter(KPTIntenticonDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public int getItemCount() {
        // Without a delegate the list is empty, so RecyclerView makes no view-type or bind calls.
        return delegate != null ? delegate.getSize() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return delegate.getItemViewType(position);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast is chosen by the holder's own view type, which is the type it was built for in
        // onCreateViewHolder.
        if(viewHolder.getItemViewType() != IMAGE_INTENTICON) {
            IntenticonViewHolder intenticonViewHolder = (IntenticonViewHolder) viewHolder;
            intenticonViewHolder.bindPosition(position);
            if (delegate != null){
                // The theme color is set on every bind, before the delegate fills the glyph, so a
                // recycled view picks up the current theme.
                ThemeModel themeModel = Themes.getInstance().getCurrentTheme();
                intenticonViewHolder.mIntenticonView.setTextColor(themeModel.getIntenticonFontColor());
                delegate.bindImage(intenticonViewHolder.mIntenticonView, position);
            }
        } else {
            ImageViewHolder intenticonViewHolder = (ImageViewHolder) viewHolder;
            intenticonViewHolder.bindPosition(position);
            if (delegate != null){
                delegate.bindBrandImage(intenticonViewHolder.mIntenticonImageView, position);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        if(viewType != IMAGE_INTENTICON) {
            XploreeIntenticonFontTextView xploreeIconTextView = new XploreeIntenticonFontTextView(viewGroup.getContext());
            xploreeIconTextView.setGravity(Gravity.CENTER);
            xploreeIconTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewGroup.getContext().getResources().getDimension(R.dimen.inteticon_font_size));
            xploreeIconTextView.setBackground(viewGroup.getContext().getResources().getDrawable(R.drawable.emoji_header_pressed_states));
            // Width is the intenticon_icon_width dimension in pixels; height fills the strip.
            xploreeIconTextView.setLayoutParams(new LinearLayout.LayoutParams((int) viewGroup.getContext().getResources().getDimension(R.dimen.intenticon_icon_width), MATCH_PARENT));
            IntenticonViewHolder intenticonViewHolder = new IntenticonViewHolder(xploreeIconTextView);

            // Listeners are copied at this point; setting them on the adapter later does not reach
            // holders that already exist.
            intenticonViewHolder.setOnItemClickListener(onItemClickListener);
            intenticonViewHolder.setOnItemLongClickListener(onItemLongClickListener);
            return intenticonViewHolder;
        }else {
            UniversalImageView universalImageView = new UniversalImageView(viewGroup.getContext());
            universalImageView.setBackground(viewGroup.getContext().getResources().getDrawable(R.drawable.emoji_header_pressed_states));
            universalImageView.setLayoutParams(new LinearLayout.LayoutParams((int) viewGroup.getContext().getResources().getDimension(R.dimen.intenticon_icon_width), MATCH_PARENT));
            ImageViewHolder imageViewHolder = new ImageViewHolder(universalImageView);

            imageViewHolder.setOnItemClickListener(onItemClickListener);
            imageViewHolder.setOnItemLongClickListener(onItemLongClickListener);
            return imageViewHolder;
        }
    }


    /**
     * Swapping the delegate does not refresh the list by itself; existing rows keep their content
     * until they are bound again.
     */
    public void setDelegate(KPTIntenticonDelegate delegate) {
        this.delegate = delegate;
    }

}
