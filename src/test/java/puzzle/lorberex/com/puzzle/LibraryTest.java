/*
 * Exercises library classes directly: the media player's play, restart, completion, stop and
 * failed-load behaviour against a simulated one-second sound; the span builder's colour, typeface
 * and end handling; and the log helper's enabled switch.
 */
package puzzle.lorberex.com.puzzle;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;

import com.lorberex.android.core.debugging.LogcatHelper;
import com.lorberex.android.core.media.MediaPlayer;
import com.lorberex.android.core.ui.SpannableStringBuilder;
import com.lorberex.android.core.ui.views.text.TypefaceSpan;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The library's public calls that the app itself does not run this way. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest extends PuzzleTestBase {

    @Test
    public void theMediaPlayerPlaysARawSoundReportsItsEndAndRestartsTheSameSound() {
        // Every source reports a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Context context = RuntimeEnvironment.getApplication();
        MediaPlayer player = MediaPlayer.Builder.create(context).build();
        List<Float> progress = Collections.synchronizedList(new ArrayList<>());
        int[] completed = {0};
        player.setCompletedListener(() -> completed[0]++);

        player.playRawResource(R.raw.click, progress::add);
        assertTrue(player.isPlaying());
        idleFor(600);
        // Playing the same sound again at 600 ms restarts it, so at 1200 ms it is still playing
        // and nothing has completed.
        player.playRawResource(R.raw.click, progress::add);
        idleFor(600);
        assertTrue(player.isPlaying());
        assertEquals(0, completed[0]);

        // 1100 ms after the restart the sound has ended, it has completed once, and progress has
        // reported 100.
        idleFor(500);
        assertFalse(player.isPlaying());
        assertEquals(1, completed[0]);
        assertTrue(progress.contains(100f));

        player.playRawResource(R.raw.success1, null);
        // Stopping by hand does not count as completion, even after the sound's length has passed.
        player.stopPlaying();
        assertFalse(player.isPlaying());
        idleFor(1500);
        assertEquals(1, completed[0]);
        player.release();

        // Every file descriptor maps to one data source that throws IOException, so the load
        // fails; the call returns without throwing and the player is not playing.
        DataSource.setFileDescriptorTransform((fd, offset) -> "unreadable");
        ShadowMediaPlayer.addException(DataSource.toDataSource("unreadable"), new IOException());
        MediaPlayer unreadable = MediaPlayer.Builder.create(context).build();
        unreadable.playRawResource(R.raw.click, null);
        assertFalse(unreadable.isPlaying());
    }

    @Test
    public void theSpannableBuilderColoursSetsTheTypefaceAndReadsMinusOneAsTheEnd() {
        Context context = RuntimeEnvironment.getApplication();
        SpannableString text = new SpannableStringBuilder(context, "Pictures")
                .setColor(Color.WHITE)
                .setTypeface(R.string.font_roboto_medium)
                .setSpan(new UnderlineSpan(), 3, -1, 0)
                .build();

        ForegroundColorSpan colour = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals(Color.WHITE, colour.getForegroundColor());
        assertEquals(text.length(), text.getSpanEnd(colour));
        TypefaceSpan typeface = text.getSpans(0, text.length(), TypefaceSpan.class)[0];
        // Inclusive at both ends, the typeface span grows with text inserted at either edge.
        assertEquals(Spanned.SPAN_INCLUSIVE_INCLUSIVE, text.getSpanFlags(typeface));
        UnderlineSpan underline = text.getSpans(0, text.length(), UnderlineSpan.class)[0];
        // The -1 end was read as the text's end: in the eight letters of Pictures the underline
        // spans 3 to 8.
        assertEquals(3, text.getSpanStart(underline));
        assertEquals(text.length(), text.getSpanEnd(underline));
    }

    @Test
    public void theLogcatHelperLogsOnlyWhenEnabled() {
        LogcatHelper helper = new LogcatHelper();
        // This message is logged before enabling, so it is dropped; only the later one reaches the
        // tag.
        helper.d("library", "hidden");
        helper.setEnabled(true);
        helper.d("library", "shown");

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("library");
        assertEquals(1, logs.size());
        assertEquals("shown", logs.get(0).msg);
    }
}
