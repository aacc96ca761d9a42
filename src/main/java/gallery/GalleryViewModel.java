package gallery;

import androidx.lifecycle.ViewModel;

/** The gallery fragment's own view model; the file list lives in the activity's FilesViewModel. */
public class GalleryViewModel extends ViewModel {
}
