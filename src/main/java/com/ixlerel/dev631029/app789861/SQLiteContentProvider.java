package com.ixlerel.dev631029.app789861;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * A general purpose utility class for implementing a {@link android.content.ContentProvider} that uses a
 * {@link SQLiteDatabase} for persistence. Subclasses are expected to implement {@link #createDbHelper(Context)} and
 * {@link #insertInternal(Uri, ContentValues)}, {@link #updateInternal(Uri, ContentValues, String, String[])},
 * {@link #deleteInternal(Uri, String, String[])}.
 * <br>
 * The set of pending notification URIs is protected by a simple lock; the batch flag is thread-local.
 */
public abstract class SQLiteContentProvider extends ContentProvider {

    /**
     * A {@link SQLiteOpenHelper} that is created to create the provider's database.
     */
    SQLiteOpenHelper dbHelper;

    /**
     * The {@link SQLiteDatabase} accessed in the current call. Set when a modifying method is called.
     */
    protected SQLiteDatabase database;

    /**
     * A collection of {@link Uri}s that are used to notify {@link android.database.ContentObserver}s that changes have
     * occurred in the current batch of modifications.
     */
    private Set<Uri> pendingUris;

    /**
     * A {@link ThreadLocal} that is true if changes are currently being performed by a batch of database
     * modifications.
     */
    private final ThreadLocal<Boolean> applyingBatch = new ThreadLocal<Boolean>();

    @Override
    public boolean onCreate() {
        final Context context = getContext();
        // Only the helper is built here. The database is opened by getWritableDatabase in each
        // modifying call.
        dbHelper = createDbHelper(context);
        // Must exist before addPendingUri or any notify runs, since synchronizing on a null set
        // throws.
        pendingUris = new HashSet<>();
        return true;
    }

    /**
     * Adds an {@link Uri} to the set that are being kept for notification when modifications are complete. Note: the
     * set of URIs is protected by a simple lock and is thus thread-safe.
     */
    protected final void addPendingUri(Uri uri) {
        synchronized (pendingUris) {
            pendingUris.add(uri);
        }
    }

    private boolean isApplyingBatch() {
        // get() is null on a thread that never entered applyBatch, and null counts as not
        // batching.
        return applyingBatch.get() != null && applyingBatch.get();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        final Uri result;
        // Outside a batch each call gets its own transaction and notifies when done. Inside a
        // batch the applyBatch transaction covers it, and notification waits for the batch to end.
        if (!isApplyingBatch()) {
            database = dbHelper.getWritableDatabase();
            database.beginTransaction();
            try {
                result = insertInternal(uri, values);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
            // Runs only after endTransaction, so observers see committed rows. If insertInternal
            // throws, this is skipped and queued URIs wait for the next notify.
            notifyPendingUris();
        } else {
            result = insertInternal(uri, values);
        }
        return result;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] valuesArray) {
        // An empty array commits an empty transaction and returns 0.
        int numValues = valuesArray.length;
        database = dbHelper.getWritableDatabase();
        database.beginTransaction();
        try {
            for (int i = 0; i < numValues; i++) {
                insertInternal(uri, valuesArray[i]);
                // A yield commits the rows inserted so far. A later failure rolls back only rows
                // after the last yield.
                database.yieldIfContendedSafely();
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        notifyPendingUris();
        // Returns the array length; insertInternal results are not counted.
        return numValues;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        final int result;
        if (!isApplyingBatch()) {
            database = dbHelper.getWritableDatabase();
            database.beginTransaction();
            try {
                result = updateInternal(uri, values, selection, selectionArgs);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
            notifyPendingUris();
        } else {
            result = updateInternal(uri, values, selection, selectionArgs);
        }
        return result;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        final int result;
        if (!isApplyingBatch()) {
            database = dbHelper.getWritableDatabase();
            database.beginTransaction();
            try {
                result = deleteInternal(uri, selection, selectionArgs);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
            notifyPendingUris();
        } else {
            result = deleteInternal(uri, selection, selectionArgs);
        }
        return result;
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        database = dbHelper.getWritableDatabase();
        database.beginTransaction();
        try {
            // Set inside the try so the finally block always clears it, even on failure.
            applyingBatch.set(true);
            int ypCount = 0;
            int opCount = 0;

            int size = operations.size();
            final ContentProviderResult[] results = new ContentProviderResult[size];
            for (int i = 0; i < size; i++) {
                // Counts operations since the last yield point. With no yield-allowed operation,
                // the 500th operation (i = 499) throws, so at most 499 run.
                if (++opCount >= 500) {
                    throw new OperationApplicationException(
                            "Too many content provider operations between yield points. "
                                    + "The maximum number of operations per yield point is "
                                    + 500,
                            ypCount);
                }

                final ContentProviderOperation operation = operations.get(i);
                // The first operation's yield flag is ignored; a yield needs earlier work to
                // commit.
                if (i > 0) {
                    if (operation.isYieldAllowed()) {
                        opCount = 0;
                        // 4000 ms is the sleep after a yield. ypCount counts only yields that
                        // actually happened.
                        if (database.yieldIfContendedSafely(4000)) {
                            ypCount++;
                        }
                    }
                }
                // Earlier results are passed in so back-references to them can resolve.
                results[i] = operation.apply(this, results, i);
            }

            database.setTransactionSuccessful();
            return results;
        } finally {
            applyingBatch.set(false);
            // Without setTransactionSuccessful this rolls back, but work committed at yield points
            // stays. Notification still runs after a failure.
            database.endTransaction();
            notifyPendingUris();
        }
    }

    private void notifyPendingUris() {
        final Set<Uri> urisCopy;
        synchronized (pendingUris) {
            // Copies and clears under the lock, then notifies outside it. URIs added meanwhile go
            // to the next round.
            urisCopy = new HashSet<>(pendingUris);
            pendingUris.clear();
        }
        final ContentResolver contentResolver = getContext().getContentResolver();
        for (Uri uri : urisCopy) {
            // Descendant URIs are not notified.
            contentResolver.notifyChange(uri, null, false);
        }
    }

    /**
     * A method that subclasses must implement to construct the {@link SQLiteOpenHelper} that will be used to access
     * the database for this {@link ContentProvider}.
     *
     * @return a {@link SQLiteOpenHelper} that can open a database for this {@link ContentProvider}.
     */
    public abstract SQLiteOpenHelper createDbHelper(Context context);

    /**
     * The method that subclasses must implement for insertion. Guaranteed that all insertions will be performed in a
     * transaction.
     *
     * @see ContentProvider#insert(Uri, ContentValues)
     */
    public abstract Uri insertInternal(Uri uri, ContentValues values);

    /**
     * The method that subclasses must implement for updating. Guaranteed that all operations will be performed in a
     * transaction.
     *
     * @return the number of rows updated
     * @see ContentProvider#update(Uri, ContentValues, String, String[])
     */
    public abstract int updateInternal(Uri uri, ContentValues values, String selection, String[] selectionArgs);

    /**
     * The method that subclasses must implement for deleting. Guaranteed that all operations will be performed in a
     * transaction.
     *
     * @return the number of rows deleted
     * @see ContentProvider#delete(Uri, String, String[])
     */
    public abstract int deleteInternal(Uri uri, String selection, String[] selectionArgs);
}
