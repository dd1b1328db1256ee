/*
 * Shows a list of contact records as rows with name, number and a round thumbnail, coloured from
 * the ThemeModel. Tapping a row saves that contact into the board named by mBoardName through
 * BoardsJsonUtil on an io thread, then calls the ContactListener's onContactSelected on the main
 * thread. The adapter also gives the fast-scroll bar one index character per row, taken from the
 * contact's name.
 */
package com.priroto.xploree.boards.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.R;
import com.priroto.xploree.boards.util.BoardsJsonUtil;
import com.priroto.xploree.boards.util.ContactsUtil;
import com.priroto.xploree.pratique.ui.CircularImageView;
import com.turingtechnologies.materialscrollbar.INameableAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import timber.log.Timber;

public class BoardContactsAdapter extends RecyclerView.Adapter implements INameableAdapter {
    private final ThemeModel mThemeModel;
    /**
     * Backing list, used as passed in; a null list gives zero rows, but the bind and index paths
     * read it without a null check.
     */
    private final ArrayList<ContactsUtil.ContactData> mContactsDataList;
    private final ContactListener mContactListener;
    private final String mBoardName;

    /**
     * Returns the first character of the contact name when it is a letter or digit, else '#'. For
     * example "Alice" gives 'A' and "+1 555" gives '#'. A position at or past the list size also
     * gives '#'.
     */
    @Override
    public Character getCharacterForElement(int position) {

        if (mContactsDataList.size() > position ) {
            //Convert the first letter to Char.
            Character character =  mContactsDataList.get(position).getContactName().charAt(0);
            if (Character.isLetter(character) || Character.isDigit(character)) {
                return character;
            }
        }
        return '#';
    }

    /**
     * Interface for callbacks related to Board Contacts
     */
    public interface ContactListener {

        /**
         * Callback when the user has selected the contact from Board List
         */
        void onContactSelected();

        /**
         * Callback when user press back button from Contact Screen
         */
        void onBackPressedFromContacts();
    }

    public BoardContactsAdapter(ArrayList<ContactsUtil.ContactData> contactData, ThemeModel themeModel,
                                ContactListener contactListener, String boardName) {
        mContactsDataList = contactData;
        mThemeModel = themeModel;
        mContactListener = contactListener;
        mBoardName = boardName;
    }

    @Override
    public int getItemCount() {
        // A null list yields an empty RecyclerView rather than an exception.
        return mContactsDataList != null ? mContactsDataList.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates BoardContactsHolder.
        onBindViewHolder((BoardContactsHolder) holder, position);
    }

    public void onBindViewHolder(BoardContactsHolder holder, int position) {
        ContactsUtil.ContactData contactData = mContactsDataList.get(position);

        holder.contactName.setText(contactData.getContactName());
        holder.contactName.setTextColor(mThemeModel.getPrimaryTextColor());
        holder.contactNum.setText(contactData.getContactNum());
        holder.contactNum.setTextColor(mThemeModel.getPrimaryTextColor());

        // A contact with a photo thumbnail URI loads that URI; otherwise the raw SVG avatar is
        // drawn fit-centered. Both calls pass the contact_avatar drawable as their last argument.
        final String iconId = contactData.getPhotoThumbnailUri();
        if (iconId != null) {
            holder.contactIcon.loadImage(iconId, null, R.drawable.contact_avatar);
        } else {
            holder.contactIcon.loadImageFitCenter(
                R.raw.contact_avatar, "image/svg", R.drawable.contact_avatar);
        }
    }

    @Override
    public BoardContactsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.board_contacts_item_layout, parent, false);
        return new BoardContactsHolder(view);
    }

    /**
     * Caches the three row views and turns a tap on the row into a save-then-notify sequence.
     */
    protected class BoardContactsHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {

        private final TextView          contactName;
        private final TextView          contactNum;
        private final CircularImageView contactIcon;

        public BoardContactsHolder(View itemView) {
            super(itemView);
            contactName = itemView.findViewById(R.id.contact_name);
            contactNum = itemView.findViewById(R.id.contact_number);
            contactIcon = itemView.findViewById(R.id.contact_icon);
            // newDrawable gives each row its own Drawable instance, so rows do not share one
            // drawable's state; when the background has no constant state the row keeps its layout
            // background.
            Drawable.ConstantState constantState = mThemeModel.getTransparentKeyBG().getConstantState();
            if (constantState != null) {
                itemView.setBackground(constantState.newDrawable());
            }

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(final View view) {
            // -1 is RecyclerView.NO_POSITION, so taps on a row that is not bound to a position, or
            // with no listener, are ignored.
            if (mContactListener != null && getAdapterPosition() != -1) {
                // Save the selected contact to the board off the main thread, then notify on the main thread.
                Observable.just(true)
                        .subscribeOn(Schedulers.io())
                        .map(bool -> BoardsJsonUtil.getInstance(view.getContext()).addContactDataToWrapper(
                                mContactsDataList.get(getAdapterPosition()), mBoardName))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DisposableObserver<Boolean>() {
                            // Runs once with the Boolean returned by addContactDataToWrapper; the
                            // listener is told of the selection whatever that value is, and the
                            // seed value true from Observable.just is never used.
                            @Override
                            public void onNext(Boolean status) {
                                mContactListener.onContactSelected();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failure while saving is only logged; onContactSelected is not
                                // called, so the screen stays as it is.
                                Timber.e(e, "Error while adding Contact thing");
                                dispose();
                            }

                            @Override
                            public void onComplete() {
                                dispose();
                            }
                        });
            }
        }

    }
}
