/*
 * Shows a floating, untitled pause dialog over the puzzle and restarts the puzzle clock when the
 * dialog goes away. Tapping the button swaps its icon and posts resumeTimer on the Handler after
 * 400 ms; resumeTimer restarts the clock through startTimer and then dismisses the dialog.
 * Cancelling the dialog restarts the clock directly, and onPause drops any pending resumeTimer.
 */
package puzzle.lorberex.com.puzzle.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import puzzle.lorberex.com.puzzle.MainActivity;
import puzzle.lorberex.com.puzzle.R;

public class PauseDialogFragment extends DialogFragment {

    ImageView mBtnPauseResume;

    private Handler mHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.FloatingDialogTheme);
        mHandler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dialog_pause, container, false);
        ButterKnife.inject(this, rootView);
        loadListeners();
        return rootView;
    }

    private void loadListeners() {
        mBtnPauseResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBtnPauseResume.setImageResource(R.drawable.overlay_pause_selector);
                mHandler.postDelayed(resumeTimer, 400);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Without this removal, a resume posted just before the dialog paused could still restart
        // the clock and dismiss the dialog while it is in the background.
        mHandler.removeCallbacks(resumeTimer);
    }

    private Runnable resumeTimer = new Runnable() {
        @Override
        public void run() {
            startTimer();
            dismiss();
        }
    };

    private void startTimer() {
        FragmentActivity activity = getActivity();
        // The clock is reached through MainActivity's current fragment, so nothing restarts if the
        // host is another activity or the current fragment is not a PuzzleFragment.
        if(activity instanceof MainActivity){
            Fragment currentFragment = ((MainActivity) activity).getCurrentFragment();
            if(currentFragment instanceof PuzzleFragment){
                ((PuzzleFragment) currentFragment).startTimer();
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        startTimer();
    }
}
