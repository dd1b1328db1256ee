/*
 * Reads contact details from the Android contacts provider and flattens them into
 * newline-terminated text. The name comes from whatever row the caller's cursor is already on.
 * Email and postal address values are looked up by contact id with fresh queries that this class
 * opens, iterates and closes. Each method skips null or empty values and returns an empty string
 * when nothing is found, so callers can concatenate the results directly.
 */
package com.priroto.xploree.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.provider.ContactsContract;

public class ContactsDataUtils {

    private static final String NEXT_LINE = "\n";

    /**
     * This method is to get name from the contact
     */
    public static String getNames(Cursor cursor) {
        StringBuffer alldata = new StringBuffer();
        if (cursor != null) {
            // Reads only the current row, so the caller must have moved the cursor onto a contact
            // first; the cursor is neither advanced nor closed here.
            String names = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            if (names != null && names.length() > 0) {
                alldata.append(names + NEXT_LINE);
            }

        }
        return alldata.toString();
    }

    /**
     * This method is to get Email from the contact
     */
    public static String getEmail(Context context, String id) throws CursorIndexOutOfBoundsException {
        StringBuffer alldata = new StringBuffer();
        ContentResolver cr = context.getContentResolver();
        // Returns one row per email address of the contact, matched through a bound selection
        // argument rather than string concatenation.
        Cursor cursorEmail = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{id}, null);
        if (cursorEmail != null) {
            // Every address is appended, so a contact with two emails yields both, each followed
            // by a newline.
            while (cursorEmail.moveToNext()) {
                String email = cursorEmail.getString(cursorEmail.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA1));
                if (email != null && email.length() > 0) {
                    alldata.append(email + NEXT_LINE);
                }
            }
            cursorEmail.close();

        }
        return alldata.toString();
    }

    /**
     * This method is to get Address from the contact
     */
    public static String getAddress(Context context, String id) throws CursorIndexOutOfBoundsException {
        StringBuffer alldata = new StringBuffer();
        // Rows are filtered by both contact id and the postal-address MIME type, because the
        // generic Data table holds every kind of contact detail.
        String orWhere =
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?";
        String[] whereParameters =
                new String[]{id, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE};
        Cursor addrCur =
                context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, orWhere, whereParameters,
                        null);
        if (addrCur != null) {
            while (addrCur.moveToNext()) {
                String street = addrCur.getString(+
                        addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET));
                String city = addrCur.getString(+
                        addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY));
                String country = addrCur.getString(+
                        addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY));
                // Each non-empty part goes on its own line, so a row with street S, no city and
                // country K yields S, newline, K, newline.
                if (street != null && street.length() > 0) {
                    alldata.append(street + NEXT_LINE);
                }
                if (city != null && city.length() > 0) {
                    alldata.append(city + NEXT_LINE);
                }
                if (country != null && country.length() > 0) {
                    alldata.append(country + NEXT_LINE);
                }
            }
            addrCur.close();

        }
        return alldata.toString();
    }
}
