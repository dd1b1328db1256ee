/*
 * Reads phone-number rows from the Android contacts provider, drops repeats and returns them
 * sorted by name without regard to case. Callers get the single shared instance from getInstance
 * and call getContacts. getContacts walks the cursor, asks isRepeatedContact about each row and
 * copies the remaining rows into ContactData objects. The isStopFetchingContacts flag links
 * getContacts and stopFetchingContacts: getContacts clears it on entry, and once the loop sees it
 * set, the fetch ends with the contacts gathered so far.
 */
package com.priroto.xploree.boards.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

import timber.log.Timber;

public class ContactsUtil {

    private static ContactsUtil contactsUtil;
    /**
     * Columns read from each phone row; the loop looks each one up by name through getColumnIndex,
     * so their order here does not matter.
     */
    private static final String[] CONTACT_FIELD_PROJECTION = {
            ContactsContract.Data.CONTACT_ID,
            ContactsContract.Data.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER,
            ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER,
            ContactsContract.Contacts.PHOTO_THUMBNAIL_URI
    };

    /**
     * Orders contacts by lower-cased display name, so "alice" sorts before "Bob".
     */
    private static final Comparator<ContactData> contactNameComparator= (o1, o2) -> compareContactNames(o1,o2);

    /**
     * Decides whether a row repeats an earlier one. Without a normalized number, it needs an
     * earlier entry with the same name and the same raw number. With a normalized number already
     * in itemSet, it needs only a matching name, checked against every entry in the list. A
     * normalized number not yet seen is recorded in itemSet and never counts as a repeat. Example:
     * "Ann" with +15550100 is kept and the number recorded; a later "Ann" row with that number is
     * dropped, but "Bo" with it is kept.
     */
    private boolean isRepeatedContact(ArrayList<ContactData> contactList, String contactName,
                                      String contactNumber, String normalizedContactNum,
                                      HashSet<String> itemSet){
        if(TextUtils.isEmpty(normalizedContactNum)){
            //if normalized number is not present check the entries one by one
            for(int i=0;i<contactList.size(); i++){
                ContactData contactData= contactList.get(i);
                String contactNameLocal =contactData.getContactName();
                String contactNumberLocal =contactData.getContactNum();
                if(contactName.equals(contactNameLocal) && contactNumber.equals(contactNumberLocal)){
                    return true;
                }
            }

        }else if(itemSet.contains(normalizedContactNum)) {
            //normalized contact number is present check contactName alone
            for(int i=0;i<contactList.size(); i++){
                ContactData contactData= contactList.get(i);
                String contactNameLocal =contactData.getContactName();
                if(contactName.equals(contactNameLocal)){
                    return true;
                }
            }
        }else {
            itemSet.add(normalizedContactNum);
        }
        //all conditions false means not a duplicate contact
        return false;
    }

    /**
     * Set by stopFetchingContacts and checked before each row in the getContacts loop.
     */
    private boolean isStopFetchingContacts;

    private ContactsUtil(){

    }

    /**
     * Creates the instance on first use, checking again inside the class lock so that two first
     * callers do not both construct one.
     */
    public static ContactsUtil getInstance(){
        if(contactsUtil == null){
            synchronized (ContactsUtil.class){
                if(contactsUtil == null){
                    contactsUtil = new ContactsUtil();
                }
            }
        }
        return contactsUtil;
    }

    /**
     * Fetches Contact details from the Contacts Provider
     * @param context used to query the contacts provider
     * @return contacts with a phone number, without duplicates, sorted by name
     */
    public ArrayList<ContactData> getContacts(Context context) {
        // Cleared first, so a stop request left over from an earlier fetch does not end this one
        // at once.
        this.isStopFetchingContacts=false;
        ArrayList<ContactData> contactsList=new ArrayList<>();
        try{
            // The phone table has one row per number, so a contact with two numbers gives two
            // rows, and those rows go through the duplicate check separately.
            Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, CONTACT_FIELD_PROJECTION, null, null, null);
            if((cursor != null) && (cursor.getCount()>0)){
                if(cursor.moveToFirst()){
                    HashSet<String> itemSet = new HashSet<>();
                    while (!cursor.isAfterLast() && !isStopFetchingContacts) {
                        // An exception anywhere in the loop, such as parseInt failing here, goes
                        // to the catch below, which returns the contacts gathered so far without
                        // sorting them.
                        int hasPhone= Integer.parseInt(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER)));
                        if (hasPhone>0) {
                            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
                            String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                            String normalizedNumberLocal = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER));
                            if(!isRepeatedContact(contactsList, name, number, normalizedNumberLocal, itemSet)){
                                ContactData contactData = new ContactData();
                                // Assigned directly because the nested class's private fields are
                                // visible to the outer class; these cursor values replace the
                                // empty-string defaults.
                                contactData.contactName = name;
                                contactData.contactNum = number;
                                String thumbNail = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI));
                                contactData.photoThumbnailUri=thumbNail;
                                contactsList.add(contactData);
                            }
                        }
                        cursor.moveToNext();
                    }

                }
                cursor.close();
            }
            if(!contactsList.isEmpty()){
                // Sorting happens only after the whole cursor is read, so a stopped fetch still
                // returns its partial list sorted.
                Collections.sort(contactsList, contactNameComparator);
            }

        }catch (Exception e){
            Timber.e(e, "Exception while getting the contacts");
        }
        return contactsList;
    }

    private static int compareContactNames(ContactData obj1, ContactData obj2){
        return obj1.getContactName().toLowerCase().compareTo(obj2.getContactName().toLowerCase());
    }

    public void stopFetchingContacts(){
        this.isStopFetchingContacts=true;
    }

    /**
     * Plain holder whose fields start as empty strings and are filled in by getContacts.
     */
    public static class ContactData{
        private String contactName="";
        private String contactNum ="";
        private String photoThumbnailUri = "";

        public String getContactName() {
            return contactName;
        }

        public String getContactNum() {
            return contactNum;
        }

        public String getPhotoThumbnailUri() { return photoThumbnailUri; }
    }
}
