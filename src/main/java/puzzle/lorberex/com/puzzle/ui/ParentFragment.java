package puzzle.lorberex.com.puzzle.ui;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import puzzle.lorberex.com.puzzle.ApplicationController;
import puzzle.lorberex.com.puzzle.MainActivity;

/**
 * Base of the app's screens: each has a title, and may ask for its injected fields.
 */
public abstract class ParentFragment extends Fragment {

    public abstract String getTitle(Activity activity);

    /**
     * The hosting MainActivity, or null when detached or hosted elsewhere.
     */
    public MainActivity getMainActivity() {
        return getActivity() instanceof MainActivity ? (MainActivity) getActivity() : null;
    }

    protected void inject() {
        ((ApplicationController) requireActivity().getApplicationContext()).inject(this);
    }
}
