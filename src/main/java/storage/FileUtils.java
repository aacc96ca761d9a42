/*
 * Builds the app's list of recordings. On API level Q and later it first queries MediaStore audio
 * rows whose path contains baudio2. On every version it then scans three folders with findFiles,
 * which wraps each extension in an ExtensionFilter and lists matches through listFilesRecursive.
 * The results are merged in order, cut to one item per file name with earlier sources winning, and
 * sorted by RecordingItem's own ordering.
 */
package storage;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;

import com.selvitro.quickmp3audiorecorderprohd2.AudioApp;
import com.selvitro.quickmp3audiorecorderprohd2.MainActivity;

import app.donate.RecordingItem;
import util.ErrorLogger;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

public abstract class FileUtils {
    public static final String TAG;

    static {
        int i = MainActivity.initFlag;
        TAG = "quickmp3audiorecorderprohd2TAG";
    }

    /**
     * Returns RecordingItem entries for matching files directly inside the folder str, because
     * depth 0 keeps listFilesRecursive from descending. If one file fails, it is logged and
     * skipped. If listing or sorting fails, that is logged and whatever list was built so far is
     * returned, possibly empty.
     */
    public static ArrayList findFiles(String str, String[] strArr) {
        String str2 = TAG;
        ArrayList arrayList = new ArrayList();
        FilenameFilter[] filenameFilterArr = new FilenameFilter[strArr.length];
        int i = 0;
        boolean zContains = str.contains("baudio2");
        try {
            // There is one filter per extension, and a file accepted by several filters is listed
            // once per accepting filter.
            for (String str3 : strArr) {
                filenameFilterArr[i] = new ExtensionFilter(str3);
                i++;
            }
            Vector vListFilesRecursive = listFilesRecursive(new File(str), filenameFilterArr, 0);
            File[] fileArr = (File[]) vListFilesRecursive.toArray(new File[vListFilesRecursive.size()]);
            for (File file : fileArr) {
                try {
                    RecordingItem recordingItem = new RecordingItem();
                    recordingItem.title = file.getAbsolutePath();
                    recordingItem.path = file.getName();
                    // mimeType holds the last-modified time formatted as HH:mm dd/MM/yyyy in the
                    // US locale, while date keeps the same instant as a Date.
                    recordingItem.mimeType = new SimpleDateFormat("HH:mm dd/MM/yyyy", Locale.US).format(new Date(file.lastModified()));
                    recordingItem.date = new Date(file.lastModified());
                    // Empty files are dropped. Sizes above 1,024,000 bytes show whole MB at
                    // 1,024,000 bytes per MB, and others show whole KB; for example, 2,500,000
                    // bytes gives "2 MB" and 500,000 bytes gives "488 KB", since integer division
                    // truncates.
                    if (file.length() > 0.0f) {
                        if (file.length() > 1024000) {
                            recordingItem.folder = String.valueOf(file.length() / 1024000) + " MB";
                        } else {
                            recordingItem.folder = String.valueOf(file.length() / 1024) + " KB";
                        }
                        arrayList.add(recordingItem);
                    }
                } catch (Exception e) {
                    Log.e(str2, "FileUtil::File import error" + e.toString());
                }
            }
            Collections.sort(arrayList);
        } catch (Exception e2) {
            Log.e(str2, e2.toString());
        }
        return arrayList;
    }

    /**
     * Collects recordings for the given extensions. Below API level Q the MediaStore step is
     * skipped and only the folder scans run.
     */
    public static ArrayList loadRecordings(String[] strArr) {
        int dateAddedColumn;
        ArrayList arrayList = new ArrayList();
        Context context = AudioApp.appContext;
        PreferenceManager.getDefaultSharedPreferences(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String[] strArr2 = {"%Music/baudio2%", "%Music/$baudio2%"};
            Uri contentUri = MediaStore.Audio.Media.getContentUri("external");
            String[] strArr3 = {"_data", "_display_name", "_size", "_id", "relative_path", "date_added", "is_trashed"};
            // The two LIKE patterns match rows whose _data path contains Music/baudio2 or
            // Music/$baudio2 anywhere.
            Cursor cursorQuery = context.getContentResolver().query(contentUri, strArr3, "_data like ? OR _data like ?", strArr2, null);
            String str = TAG;
            if (cursorQuery != null && cursorQuery.moveToFirst()) {
                dateAddedColumn = cursorQuery.getColumnIndexOrThrow("date_added");
                final int columnIndexOrThrow = cursorQuery.getColumnIndexOrThrow("_display_name");
                final int columnIndexOrThrow2 = cursorQuery.getColumnIndexOrThrow("_id");
                final int columnIndexOrThrow3 = cursorQuery.getColumnIndexOrThrow("_size");
                final int columnIndexOrThrow4 = cursorQuery.getColumnIndexOrThrow("is_trashed");
                final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm dd/MM/yyyy");
                do {
                    try {
                        long j = cursorQuery.getLong(columnIndexOrThrow2);
                        String string = cursorQuery.getString(cursorQuery.getColumnIndexOrThrow("_data"));
                        // Rows with is_trashed above 0 are skipped, as are paths without baudio2
                        // even after the LIKE match.
                        int i = cursorQuery.getInt(cursorQuery.getColumnIndexOrThrow("is_trashed"));
                        if (i <= 0) {
                            if (string.contains("baudio2")) {
                                File file = new File(string);
                                RecordingItem recordingItem = new RecordingItem();
                                recordingItem.title = string;
                                // folder briefly holds the _size column, but both branches below
                                // replace it with a size string taken from the file on disk, using
                                // the same MB and KB rule as findFiles.
                                recordingItem.folder = cursorQuery.getString(cursorQuery.getColumnIndexOrThrow("_size"));
                                recordingItem.uri = ContentUris.withAppendedId(contentUri, j);
                                recordingItem.selected = true;
                                recordingItem.path = cursorQuery.getString(cursorQuery.getColumnIndexOrThrow("_display_name"));
                                // date_added is in seconds, so it is turned into milliseconds
                                // before formatting; date comes from the file's modified time
                                // instead.
                                recordingItem.mimeType = simpleDateFormat.format(new Date(TimeUnit.SECONDS.toMillis(cursorQuery.getLong(dateAddedColumn))));
                                recordingItem.date = new Date(file.lastModified());
                                if (file.length() > 1024000) {
                                    recordingItem.folder = String.valueOf(file.length() / 1024000) + " MB";
                                } else {
                                    recordingItem.folder = String.valueOf(file.length() / 1024) + " KB";
                                }
                                // File.length returns 0 when the path cannot be read as a file, so
                                // such rows are dropped along with genuinely empty files.
                                if (file.length() > 0) {
                                    arrayList.add(recordingItem);
                                }
                            }
                        }
                    } catch (Exception e) {
                        ErrorLogger.log(e, new StringBuilder("FileUtils:"), str);
                        // A failing row is skipped; the other rows and the folder scans still
                        // count, and the cursor is closed below.
                        continue;
                    }
                } while (cursorQuery.moveToNext());
            } else {
                Log.d(str, "No uri Q files in Mediastore");
            }
            if (cursorQuery != null) {
                cursorQuery.close();
            }
            Log.d(str, "FileUtils:Number of iles:" + arrayList.size());
        }
        // The folder scans cover Music/baudio2 and baudio2 on the external storage root, then the
        // app's own external files folder, and none of them descends into subfolders.
        ArrayList arrayListFindFiles = findFiles(Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_MUSIC + File.separator + "baudio2", strArr);
        if (arrayListFindFiles.size() > 0) {
            arrayList.addAll(arrayListFindFiles);
        }
        ArrayList arrayListFindFiles2 = findFiles(Environment.getExternalStorageDirectory().toString() + File.separator + "baudio2", strArr);
        if (arrayListFindFiles2.size() > 0) {
            arrayList.addAll(arrayListFindFiles2);
        }
        ArrayList arrayListFindFiles3 = findFiles(context.getExternalFilesDir(null).toString(), strArr);
        if (arrayListFindFiles3.size() > 0) {
            arrayList.addAll(arrayListFindFiles3);
        }
        // Keeps the first item for each path (the file name). A MediaStore row therefore beats a
        // folder-scan copy of the same file, and equally named files in different folders yield
        // one entry.
        ArrayList arrayList2 = new ArrayList();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            RecordingItem recordingItem2 = (RecordingItem) it.next();
            Iterator it2 = arrayList2.iterator();
            boolean z = false;
            while (it2.hasNext()) {
                if (((RecordingItem) it2.next()).path.equals(recordingItem2.path)) {
                    z = true;
                }
            }
            if (!z) {
                arrayList2.add(recordingItem2);
            }
        }
        Collections.sort(arrayList2);
        return arrayList2;
    }

    /**
     * Lists the entries of file that any filter accepts. A depth i below 0 recurses into every
     * entry without limit, a positive depth recurses into subdirectories with one less, and 0
     * stays flat. A path that cannot be listed yields an empty vector.
     */
    public static Vector listFilesRecursive(File file, FilenameFilter[] filenameFilterArr, int i) {
        Vector vector = new Vector();
        File[] fileArrListFiles = file.listFiles();
        if (fileArrListFiles != null) {
            for (File file2 : fileArrListFiles) {
                for (FilenameFilter filenameFilter : filenameFilterArr) {
                    if (filenameFilter.accept(file, file2.getName())) {
                        vector.add(file2);
                    }
                }
                // With i below 0 the call also runs on plain files, whose listFiles returns null,
                // so nothing is added for them.
                if (i <= -1 || (i > 0 && file2.isDirectory())) {
                    vector.addAll(listFilesRecursive(file2, filenameFilterArr, i - 1));
                }
            }
        }
        return vector;
    }
}
