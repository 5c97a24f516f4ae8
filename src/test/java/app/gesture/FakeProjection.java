/*
 * Answers for the device in capture tests: a binder that acts as the system's media projection,
 * and a content provider that acts as MediaStore. resultIntent wraps this binder in the extra a
 * consent result carries, so code that reads that result gets this object back. start and
 * registerCallback collect callbacks, and stop calls onStop on each of them. The provider hands
 * out increasing ids on insert and maps each id to a file in the cache dir, which is created on
 * open and removed on delete.
 */
package app.gesture;

import android.app.ActivityOptions;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionCallback;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's side of a capture for the tests: the system's media projection behind the consent
 * result intent (stop tells the registered callbacks, as the system does), and MediaStore as a
 * provider that keeps each inserted entry in a file.
 */
public class FakeProjection extends Binder implements IMediaProjection {
    private final List<IMediaProjectionCallback> callbacks = new ArrayList<>();

    public FakeProjection() {
        // Binding the descriptor to this object lets a same-process lookup of the interface return
        // this instance itself rather than a proxy.
        attachInterface(this, "android.media.projection.IMediaProjection");
    }

    /** What the consent screen returns with RESULT_OK. */
    public Intent resultIntent() {
        Bundle extras = new Bundle();
        // The binder goes under the extra that the framework reads back when it turns a consent
        // result into a projection.
        extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", this);
        return new Intent().putExtras(extras);
    }

    @Override public void start(IMediaProjectionCallback callback) { callbacks.add(callback); }
    @Override public void registerCallback(IMediaProjectionCallback callback) { callbacks.add(callback); }
    @Override public void unregisterCallback(IMediaProjectionCallback callback) { callbacks.remove(callback); }
    @Override public void stop() {
        // Iterating over a copy lets an onStop callback unregister itself without disturbing the
        // loop.
        for (IMediaProjectionCallback callback : new ArrayList<>(callbacks)) {
            // An exception from one callback is swallowed so that the remaining callbacks still
            // hear about the stop.
            try { callback.onStop(); } catch (Exception ignored) { }
        }
    }
    /**
     * Every kind of capture is allowed except secure video, display flags pass through unchanged,
     * and no launch cookie or task is tied to this projection.
     */
    @Override public boolean canProjectAudio() { return true; }
    @Override public boolean canProjectVideo() { return true; }
    @Override public boolean canProjectSecureVideo() { return false; }
    @Override public int applyVirtualDisplayFlags(int flags) { return flags; }
    @Override public ActivityOptions.LaunchCookie getLaunchCookie() { return null; }
    @Override public int getTaskId() { return -1; }
    @Override public void setLaunchCookie(ActivityOptions.LaunchCookie cookie) { }
    @Override public void setTaskId(int taskId) { }
    @Override public boolean isValid() { return true; }
    @Override public void notifyVirtualDisplayCreated(int displayId) { }
    @Override public IBinder asBinder() { return this; }

    /** MediaStore ("media"): an entry is a file under the cache dir. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Ids start at 1 and only grow for the life of this provider instance, so two inserts
         * never share a file.
         */
        private int nextId = 1;

        public File fileOf(Uri uri) {
            // parseId reads the uri's last segment as a number, so an id of 5 maps to
            // cache/media5; a uri whose last segment is not numeric fails here.
            return new File(getContext().getCacheDir(), "media" + ContentUris.parseId(uri));
        }

        @Override public boolean onCreate() { return true; }
        /**
         * Insert writes nothing, so the entry's file exists only once openFile is called.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return ContentUris.withAppendedId(uri, nextId++); }
        /**
         * Reports one row only when a file was actually there and removed.
         */
        @Override public int delete(Uri uri, String selection, String[] args) { return fileOf(uri).delete() ? 1 : 0; }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            try {
                // createNewFile makes an empty file when none exists and leaves an existing one as
                // it is.
                fileOf(uri).createNewFile();
            } catch (IOException e) {
                // The IOException is rewrapped because openFile may only throw
                // FileNotFoundException.
                throw new FileNotFoundException(e.getMessage());
            }
            return ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.parseMode(mode));
        }
        /**
         * Queries and type lookups answer null, and updates change nothing.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
