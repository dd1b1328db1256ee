/*
 * Feeds the device's contact names, emails and addresses to RxKptEngine.learnBuffer as periodic
 * background work. startLearning keeps the IDs of contacts already learned in a string set in the
 * learn_preference preferences and skips those IDs. It builds newline-separated text for new
 * contacts and passes it to the engine in batches. The updated ID set is written back after the
 * loop ends, unless an exception was thrown.
 */
package com.priroto.xploree.workers;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.provider.ContactsContract;

import androidx.annotation.NonNull;
import androidx.work.PeriodicWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.WorkRequest;

import com.priroto.kptengine.core.RxKptEngine;
import com.priroto.xploree.utils.ContactsDataUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class ContactsLearningWorker extends Worker {

    private static final String NEXT_LINE = "\n";
    /**
     * This is the limit that triggers a flush. Because the check is batchCount > 100, each full
     * batch holds 101 contacts.
     */
    private static final int BATCH_PROCESS_COUNT = 100;

    public ContactsLearningWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * interval is in milliseconds, and WorkManager raises periods below its 15-minute minimum to
     * that minimum.
     */
    public static WorkRequest getWorkRequest(long interval) {
        PeriodicWorkRequest periodicWorkRequest =
                new PeriodicWorkRequest.Builder(ContactsLearningWorker.class, interval, TimeUnit.MILLISECONDS)
                .addTag("TagForContactsLearnUpdatedJob")
                .build();
        return periodicWorkRequest;
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        startLearning(context);
        // Always reports success, since startLearning logs and swallows its own failures.
        return Result.success();
    }

    private void learnExistingBuffer(String wordBuffer) {
        RxKptEngine
                .learnBuffer(wordBuffer, 1);
    }

    public void startLearning(Context context) {
        Timber.d("Contact learning started");

        StringBuffer namesBuffer = new StringBuffer();
        try {
            int batchCount = 0;
            SharedPreferences sharedPrefs =
                    context.getSharedPreferences("learn_preference", Context.MODE_PRIVATE);
            Set<String> contactSet = sharedPrefs.getStringSet("pref_contacts_set", null);
            // The set returned by the preferences must not be modified in place
            if (contactSet != null) {
                contactSet = new HashSet<>(contactSet);
            }

            Cursor namesCursor = context.getContentResolver()
                    .query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);

            if (namesCursor.getCount() > 0) {
                while (namesCursor.moveToNext()) {
                    // A stop request drops the pending text, so the final flush after the loop
                    // learns nothing.
                    if (isStopped()) {
                        namesBuffer.setLength(0);
                        break;
                    }
                    // Flushing happens at the top of the next iteration. After 101 contacts are
                    // appended, batchCount is 101 > 100, so those 101 are learned and the count
                    // resets before the 102nd contact is read.
                    if (batchCount > BATCH_PROCESS_COUNT) {
                        if (!isStopped()) {
                            learnExistingBuffer(namesBuffer.toString());
                        }
                        namesBuffer.setLength(0);
                        batchCount = 0;
                    }
                    String contactId = namesCursor
                            .getString(namesCursor.getColumnIndex(ContactsContract.Contacts._ID));
                    // On the first run there is no stored set, so a new one is started with this
                    // contact's ID.
                    if (contactSet == null) {
                        contactSet = new HashSet<>();
                        contactSet.add(contactId);
                    } else {
                        // A contact whose ID is already in the set is skipped and is not counted
                        // toward the batch.
                        if (contactSet.size() > 0 && contactSet.contains(contactId)) {
                            continue;
                        }
                        contactSet.add(contactId);
                    }
                    // Each contact adds three lines: names, email and address, each ended by a
                    // newline.
                    namesBuffer.append(ContactsDataUtils.getNames(namesCursor));
                    namesBuffer.append(NEXT_LINE);
                    namesBuffer.append(ContactsDataUtils.getEmail(context, contactId));
                    namesBuffer.append(NEXT_LINE);
                    namesBuffer.append(ContactsDataUtils.getAddress(context, contactId));
                    namesBuffer.append(NEXT_LINE);
                    batchCount++;
                }
            }
            namesCursor.close();
            // Learns the last partial batch, if any contacts were appended since the previous
            // flush.
            if (namesBuffer.length() > 0) {
                learnExistingBuffer(namesBuffer.toString());
            }
            // commit writes synchronously. A null set here, meaning no contacts and no stored set,
            // removes the key.
            sharedPrefs.edit().putStringSet("pref_contacts_set", contactSet).commit();
        } catch (CursorIndexOutOfBoundsException ce) {
            Timber.e(ce, "Unable to find the contact info for the contact");
        } catch (Exception e) {
            Timber.e(e, "Unable to learn all contacts");
        }
    }
}
