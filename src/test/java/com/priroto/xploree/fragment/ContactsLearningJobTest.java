/*
 * Turns on contact learning through the keyboard settings screen and checks, through suggestions
 * from a freshly initialised RxKptEngine, that names and address data from a test contacts
 * provider are learned. The provider is registered under the contacts authority and keeps contacts
 * and data rows in an in-memory SQLite database. It refuses reads without READ_CONTACTS, which is
 * how the second part shows that learning stops once the permission is taken away. waitFor polls
 * while idling the main looper, because learning finishes asynchronously and its results show up
 * in suggestions and in the log.
 */
package com.priroto.xploree.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

import com.priroto.api.suggestion.KPTSuggestion;
import com.priroto.kptengine.core.RxKptEngine;
import com.priroto.xploree.publish.EventPublisher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import timber.log.Timber;

/**
 * "Learn from contacts" turned on in the keyboard settings (its popup allowed, the permission given): ContactsLearningWorker
 * reads the contacts' names, emails and addresses into the engine, which then suggests them.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsLearningJobTest {

    @After
    public void tearDown() {
        // Removes the DebugTree planted during the test, so later tests' logging is not affected.
        Timber.uprootAll();
    }

    @Test
    public void theContactsAreLearnedOnceAllowedAndNothingWithoutThePermission() throws Exception {
        KeyboardSettingsJobTest.onlineWithThisKeyboard();
        Application app = RuntimeEnvironment.getApplication();
        // The static engine field is cleared by reflection, after the old engine's subscriptions
        // are dropped, so that the init below builds a new engine.
        Field engine = RxKptEngine.class.getDeclaredField("rxEngineInstance"); // this process's engine, on this app
        engine.setAccessible(true);
        com.priroto.kptengine.core.RxKptEngineTest.dropSubscriptions();
        engine.set(null, null);
        RxKptEngine.init(app);
        // Blocks until the new engine first reports its installed add-ons, before any contacts are
        // set up.
        RxKptEngine.getInstalledAddons().blockingFirst();
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        ContentResolver cr = app.getContentResolver();
        // -1 marks a contact row, which gets no contact id or mimetype; the email and city rows
        // then point at zubeida's id.
        long zubeida = insert(cr, ContactsContract.Contacts.CONTENT_URI, ContactsContract.Contacts.DISPLAY_NAME, "Zubeida Khan", -1);
        insert(cr, ContactsContract.Data.CONTENT_URI, Email.ADDRESS, "zubeida@example.org", zubeida);
        insert(cr, ContactsContract.Data.CONTENT_URI, StructuredPostal.CITY, "Hyderabad", zubeida);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);

        // Taps the learn_contacts preference on the keyboard tab; it opens a dialog, whose
        // positive button is pressed next.
        KeyboardSettingsJobTest.tap(KeyboardSettingsJobTest.shown(KeyboardSettingsJobTest.openKeyboardTab()), "learn_contacts");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // Allow
        waitFor(() -> suggests("Zub", "Zubeida"));
        assertTrue(suggests("Hyd", "Hyderabad"));

        // The permission taken back later: the next learning can't read the contacts, and ends without learning.
        Timber.plant(new Timber.DebugTree());
        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS);
        insert(cr, ContactsContract.Contacts.CONTENT_URI, ContactsContract.Contacts.DISPLAY_NAME, "Oluwaseun", -1);
        // Asks for learning again directly, without going through the settings screen.
        EventPublisher.publishContactsLearnEvent(true, false);
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("Unable to learn all contacts")));
        assertFalse(suggests("Olu", "Oluwaseun"));
    }

    /**
     * Inserts one column value and returns the new row id. For a contact >= 0 it also sets the
     * contact id and a mimetype: email when the column is Email.ADDRESS, postal address for any
     * other column.
     */
    private static long insert(ContentResolver cr, Uri uri, String column, String value, long contact) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        if (contact >= 0) {
            values.put(Email.CONTACT_ID, contact);
            values.put(ContactsContract.Data.MIMETYPE, column.equals(Email.ADDRESS) ? Email.CONTENT_ITEM_TYPE : StructuredPostal.CONTENT_ITEM_TYPE);
        }
        return ContentUris.parseId(cr.insert(uri, values));
    }

    private static boolean suggests(String typed, String word) {
        // The leading space starts a new word, so the suggestions read next are for the typed
        // prefix.
        RxKptEngine.insertText(" " + typed);
        for (Object suggestion : RxKptEngine.getSuggestions().blockingFirst()) {
            if (word.equals(((KPTSuggestion) suggestion).getsuggestionString())) return true;
        }
        return false;
    }

    /**
     * Tries up to 250 times, 20 ms apart (about 5 s), idling the main looper each round, then
     * asserts, so a condition that is never met fails the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The device's contacts provider as the app reads it: contacts, and their data rows (emails, addresses); reading asks for READ_CONTACTS. */
    public static class Contacts extends ContentProvider {
        /**
         * Created in onCreate with a null path, which makes an in-memory database that lasts only
         * as long as the provider.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT)");
            // data1, data4, data7 and data10 are the generic data columns that the platform's
            // contact-data constants map to, for example Email.ADDRESS to data1 and
            // StructuredPostal.CITY to data7.
            db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, contact_id INTEGER, mimetype TEXT, data1 TEXT, data4 TEXT, data7 TEXT, data10 TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Checked on every query, so after READ_CONTACTS is denied the next read throws, as it
            // would on a device without the permission.
            if (getContext().checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("Permission Denial: reading contacts requires " + Manifest.permission.READ_CONTACTS);
            }
            // The table is the first path segment, data, and the added mimetype condition keeps
            // only the email rows. The caller's selection is wrapped in parentheses so that any OR
            // in it cannot get round the added clause.
            if (uri.getPathSegments().contains("emails")) { // data/emails: the email rows
                selection = "(" + selection + ") AND mimetype = ?";
                args = Arrays.copyOf(args, args.length + 1);
                args[args.length - 1] = Email.CONTENT_ITEM_TYPE;
            }
            return db.query(uri.getPathSegments().get(0), projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Inserts into the table named by the first path segment and returns the URI with the
            // new row id appended, which the test's insert parses back.
            return ContentUris.withAppendedId(uri, db.insert(uri.getPathSegments().get(0), null, values));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}
