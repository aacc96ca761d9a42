/*
 * Holds the recordings list as LiveData; the value is null until some code sets or posts one.
 */
package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

/** The recordings shown by the gallery, shared by the fragments of one activity. */
public class FilesViewModel extends ViewModel {
    public final MutableLiveData<ArrayList> files = new MutableLiveData<>();
}
