package app.gallery;

import android.util.Log;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.selvitro.quickmp3audiorecorderprohd2.R;
import com.selvitro.quickmp3audiorecorderprohd2.SpaceProj.SpaceAudioActivity;

import java.util.ArrayList;

import app.billing.BillingRequest;
import app.adapter.RecyclerAdapterBase;

public final class SpaceGalleryAdapter extends RecyclerAdapterBase {
    /**
     * Read and adjusted by ConfirmDeleteListener after a deletion.
     */
    public int currentPosition;
    /**
     * Toggle state for FileInfoClickListener. When true, the next info click shows the panel.
     */
    public boolean infoShown;
    public LayoutInflater inflater;
    public BillingRequest listener;
    public SpaceAudioActivity activity;
    public ArrayList files;
    public String tag;

    /**
     * str is the path handed to ConfirmDeleteListener. str2 is only shown in the message.
     */
    public static AlertDialog createDeleteDialog(SpaceGalleryAdapter adapter, SpaceAudioActivity spaceAudioActivity, String str, String str2, int i) {
        return new AlertDialog.Builder(spaceAudioActivity, R.style.dialogTheme).setTitle("Confirm deletion").setMessage("Are you sure that you want to delete file name " + str2).setIcon(R.drawable.ic_delete).setPositiveButton("Confirm", new ConfirmDeleteListener(adapter, str, i, spaceAudioActivity)).setNegativeButton("cancel", new DialogClickListener(adapter, spaceAudioActivity)).create();
    }

    /**
     * Shows a long toast (1 = LENGTH_LONG) only when a listener is set and its activity is not
     * finishing. Otherwise the message is dropped. Errors are only logged.
     */
    public static void showToast(SpaceGalleryAdapter adapter, String str) {
        String adapterTag = adapter.tag;
        try {
            if (adapter.listener != null) {
                Log.d(adapterTag, "Toasted from the galleryadapter");
                SpaceAudioActivity spaceAudioActivity = (SpaceAudioActivity) adapter.listener.activity;
                String activityTag = spaceAudioActivity.tag;
                try {
                    if (!spaceAudioActivity.isFinishing()) {
                        Toast.makeText(spaceAudioActivity.getApplicationContext(), str, 1).show();
                        Log.e(activityTag, str);
                    }
                } catch (Exception e) {
                    Log.d(activityTag, e.toString());
                }
            }
        } catch (Exception e) {
            Log.d(adapterTag, e.toString());
        }
    }
}
