/*
 * Creates a LiveData holding fixed text but keeps no reference to it.
 */
package fragments;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class HomeViewModel extends ViewModel {
    public HomeViewModel() {
        new MutableLiveData().setValue("This is home fragment");
    }
}
