package puzzle.lorberex.com.puzzle;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import puzzle.lorberex.com.puzzle.ui.StartFragment;

/**
 * The launcher: shows the start screen, which opens MainActivity and finishes this one.
 */
public class StartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, StartFragment.getInstance()).commit();
        }
    }
}
