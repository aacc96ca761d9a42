/*
 * Robolectric tests of the recordings gallery, the recording loader and the per-recording item
 * screen. setUp writes four mp3 files with known sizes and modification times into three folders
 * under emulated external storage. The tests then drive GalleryFragment,
 * storage.FileUtils.loadRecordings and SpaceAudioActivity against those files. layout forces a
 * layout pass so RecyclerView rows exist before text reads them. Each test gets fresh files from
 * setUp, and the item-screen positions used below depend on the newest-first order without the
 * empty file that the gallery test asserts.
 */
package gal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selvitro.quickmp3audiorecorderprohd2.R;
import com.selvitro.quickmp3audiorecorderprohd2.SpaceProj.SpaceAudioActivity;
import com.selvitro.quickmp3audiorecorderprohd2.ui.gallery.GalleryFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    private Application app;
    /**
     * The three non-empty recordings, kept so tests can compare absolute paths and check whether a
     * delete removed the file.
     */
    private File oldest, middle, newest;

    /**
     * Writes a file of `bytes` zero bytes and gives it the modification time `modified`; the
     * contents are no real audio, and the tests only check name, size, order and existence.
     */
    private static File mp3(File dir, String name, int bytes, long modified) throws IOException {
        // mkdirs returns false when the folder already exists; the result is ignored, so several
        // files can share one folder.
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
        // Set after the stream is closed, because writing would otherwise leave the modification
        // time at the moment of the write.
        f.setLastModified(modified);
        return f;
    }

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        File ext = Environment.getExternalStorageDirectory();
        // Truncates to whole seconds so stored modification times compare exactly, e.g. 12_345 ms
        // becomes 12_000 ms.
        long now = System.currentTimeMillis() / 1000 * 1000;
        // Each file is 1_000_000 ms apart, giving the order newest, middle, oldest, with empty.mp3
        // newest of all but zero bytes long.
        oldest = mp3(new File(ext, "Music/baudio2"), "oldest.mp3", 2048, now - 3_000_000);
        middle = mp3(new File(ext, "baudio2"), "middle.mp3", 3 * 1024 * 1024, now - 2_000_000);
        newest = mp3(app.getExternalFilesDir(null), "newest.mp3", 100, now - 1_000_000);
        // A zero-byte file with the latest time; the gallery's count of 3 shows that it is left
        // out of the list.
        mp3(app.getExternalFilesDir(null), "empty.mp3", 0, now);
    }

    private static RecyclerView layout(RecyclerView rv) {
        // Runs pending main-thread work, such as list updates, before measuring, so the adapter
        // already holds its data.
        shadowOf(Looper.getMainLooper()).idle();
        // An exact 1080x1920 size lets the RecyclerView bind its visible rows; without a layout
        // pass findViewHolderForAdapterPosition returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /**
     * Casts the found view to TextView, so an id that names another kind of view throws
     * ClassCastException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void galleryListsNonEmptyRecordingsNewestFirstAndOpensTheItemScreen() throws IOException {
        // setup() takes the plain FragmentActivity host to the resumed state before the fragment
        // is added.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        GalleryFragment fragment = new GalleryFragment();
        // commitNow adds the fragment synchronously, so its view and recyclerView exist on the
        // next line.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView rv = layout(fragment.recyclerView);
        assertEquals(3, rv.getAdapter().getItemCount());
        View first = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("newest.mp3", text(first, R.id.txtFileName));
        assertEquals("middle.mp3", text(rv.findViewHolderForAdapterPosition(1).itemView, R.id.txtFileName));
        // Sizes are shown in units of 1024: 3 * 1024 * 1024 = 3_145_728 bytes reads "3 MB" and
        // 2048 bytes reads "2 KB".
        assertEquals("3 MB", text(rv.findViewHolderForAdapterPosition(1).itemView, R.id.txtFileSize));
        assertEquals("oldest.mp3", text(rv.findViewHolderForAdapterPosition(2).itemView, R.id.txtFileName));
        assertEquals("2 KB", text(rv.findViewHolderForAdapterPosition(2).itemView, R.id.txtFileSize));

        // A recording made while the gallery is in the background shows after the next resume.
        mp3(app.getExternalFilesDir(null), "latest.mp3", 10, System.currentTimeMillis() + 10_000);
        // The file's time is 10 s in the future, so after the reload on resume it sorts ahead of
        // newest.mp3.
        controller.pause().resume();
        layout(rv);
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals("latest.mp3", text(rv.findViewHolderForAdapterPosition(0).itemView, R.id.txtFileName));

        // With latest.mp3 inserted the order is latest, newest, middle, oldest, so position 2 is
        // middle.mp3 and its absolute path goes out as "FileName".
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SpaceAudioActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("POSITION", -1));
        assertEquals(middle.getAbsolutePath(), started.getStringExtra("FileName"));

        // Leaving the gallery while the activity stays ends its observation of the list.
        controller.get().getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // The list's LiveData must lose its observer when the fragment goes, even though the host
        // activity is still resumed.
        assertFalse(fragment.viewModel.files.hasObservers());
    }

    /** A media store whose first row can't be read (its trash flag is no number), then a good row. */
    public static class OneBadRowMedia extends ContentProvider {
        /**
         * Path of the readable row, set by the test before the provider is queried.
         */
        static String good;
        /**
         * The last cursor handed out, kept so the test can check that the loader closed it.
         */
        static Cursor cursor;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The rows below have seven values, so the caller's projection must have seven columns
            // in this order; MatrixCursor.addRow throws on a length mismatch.
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[] {"/sdcard/Music/baudio2/bad.mp3", "bad.mp3", 9, 1, "Music/baudio2", 1, "no number"});
            // Points at a real file that the test writes under Podcasts/baudio2, a folder setUp
            // leaves empty.
            c.addRow(new Object[] {good, "store.mp3", 9, 2, "Music/baudio2", 1, 0});
            return cursor = c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aMediaStoreRowThatCannotBeReadIsSkipped() throws IOException {
        // Expected total 4: the three non-empty setUp files plus store.mp3, so the unreadable row
        // is skipped without ending the load.
        OneBadRowMedia.good = mp3(new File(Environment.getExternalStorageDirectory(), "Podcasts/baudio2"), "store.mp3", 9,
                System.currentTimeMillis()).getAbsolutePath();
        // Registered under the authority "media", so queries the loader makes to the MediaStore
        // reach this provider.
        Robolectric.setupContentProvider(OneBadRowMedia.class, "media");
        java.util.ArrayList files = storage.FileUtils.loadRecordings(new String[]{"mp3"});
        assertEquals(4, files.size());
        // The cursor has to be closed even though reading one of its rows failed.
        assertTrue(OneBadRowMedia.cursor.isClosed());
    }

    @Test
    public void aRecordingFoundInTwoFoldersIsListedOnceAndAFailedDeleteIsReported() throws IOException {
        // A second newest.mp3 with another size in another folder; the count staying at 3 shows
        // that the name is listed once.
        mp3(new File(Environment.getExternalStorageDirectory(), "baudio2"), "newest.mp3", 50, System.currentTimeMillis());
        java.util.ArrayList files = storage.FileUtils.loadRecordings(new String[]{"mp3"});
        assertEquals(3, files.size());

        // No POSITION extra, so the screen opens at whatever adapter.currentPosition defaults to.
        SpaceAudioActivity activity = Robolectric.buildActivity(SpaceAudioActivity.class).setup().get();
        View page = item(activity);
        page.findViewById(R.id.btnDelete).performClick();
        // Emptying the adapter's list before the confirm makes the delete fail, which should give
        // the error toast and leave newest.mp3 on disk.
        activity.adapter.files.clear();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.error_deletion_file), ShadowToast.getTextOfLatestToast());
        assertTrue(newest.exists());
    }

    /**
     * Lays out the item screen's list and returns the row at its current position; this throws
     * NullPointerException if that row isn't bound.
     */
    private View item(SpaceAudioActivity activity) {
        return layout(activity.recyclerView).findViewHolderForAdapterPosition(activity.adapter.currentPosition).itemView;
    }

    @Test
    public void itemScreenDeletesOnConfirmKeepsOnCancelSharesViewsAndShowsInfo() {
        // Position 1 in the newest-first list newest, middle, oldest is middle.mp3.
        Intent intent = new Intent(app, SpaceAudioActivity.class).putExtra("POSITION", 1);
        SpaceAudioActivity activity = Robolectric.buildActivity(SpaceAudioActivity.class, intent).setup().get();
        View page = item(activity);
        assertEquals("middle.mp3", text(page, R.id.txtItemName));

        // The first delete is cancelled: the file must survive and the cancel toast must show.
        page.findViewById(R.id.btnDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(middle.exists());
        assertEquals(app.getString(R.string.deletion_canceled), ShadowToast.getTextOfLatestToast());

        // Share: the file goes out as a readable content URI of the app's FileProvider.
        ComponentName sharer = new ComponentName("other.app", "other.app.Share");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(sharer);
        IntentFilter filter = IntentFilter.create(Intent.ACTION_SEND, "audio/*");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(sharer, filter);
        page.findViewById(R.id.btnShare).performClick();
        Intent shared = shadowOf(activity).getNextStartedActivity();
        Uri stream = shared.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.selvitro.quickmp3audiorecorderprohd2.fileprovider", stream.getAuthority());
        // Masks the flags, so only the read-grant bit is checked and other flags may be set too.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, shared.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // View: ACTION_VIEW audio/* for result 3003, here answered by the app's own player.
        page.findViewById(R.id.btnView).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult viewed = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(3003, viewed.requestCode);
        assertEquals(Intent.ACTION_VIEW, viewed.intent.getAction());
        assertEquals("audio/*", viewed.intent.getType());
        // View sends the same FileProvider content URI that Share put in EXTRA_STREAM.
        assertEquals(stream, viewed.intent.getData());
        // The position of the item sent to View is recorded on the activity.
        assertEquals(1, activity.selectedPosition);

        // Info shows the name/date/size/path panel, and the next click hides it again.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(activity, Uri.parse(middle.getAbsolutePath())), 9, "1000");
        page.findViewById(R.id.btnInfo).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.layouttext).getVisibility());
        assertEquals("Name:middle.mp3", text(page, R.id.txtname));
        assertEquals("Size:3 MB", text(page, R.id.txtdimention));
        assertEquals("Full path:" + middle.getAbsolutePath(), text(page, R.id.txtlocation));
        page.findViewById(R.id.btnInfo).performClick();
        // Hidden with INVISIBLE, not GONE, so the panel keeps its space in the row.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.layouttext).getVisibility());

        page.findViewById(R.id.btnDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(middle.exists());
        // The success toast ends with the deleted file's absolute path and " deleted".
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(middle.getAbsolutePath() + " deleted"));
        // Two of three recordings remain, and a row is still bound at the current position after
        // the removal.
        assertEquals(2, activity.adapter.getItemCount());
        assertNotNull(item(activity));
    }
}
