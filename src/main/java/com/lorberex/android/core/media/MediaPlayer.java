/*
 * Wraps the platform media player to play raw resources, with a completion listener and a progress
 * listener fed by a background polling thread. Instances come only from Builder. playRawResource
 * seeks back to the start when the same resource is already playing; otherwise it stops playback,
 * loads the resource through loadFile and starts it. startPlaying launches the polling thread, and
 * stopPlaying or completion interrupts it. After release the wrapped player cannot be used again.
 */
package com.lorberex.android.core.media;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import com.lorberex.android.core.debugging.LogcatHelper;

import java.io.IOException;

public class MediaPlayer {

    private static final String TAG = "lorberex_internal_mediaplayer";

    private Context mContext;
    private android.media.MediaPlayer mMediaplayer;
    private Thread mProgressTrackingThread;

    private CompletedListener mCompletedListener;
    private ProgressListener mProgressListener;

    /**
     * Null until the first play; it lets a repeat request for the same resource be told apart from
     * a new one.
     */
    private Integer mPreviousRawResourceId = null;

    /**
     * Set by startPlaying and cleared on stop or completion; isPlaying combines it with the
     * platform player's own state.
     */
    private boolean mIsPlaying;

    private MediaPlayer(Context context){
        mContext = context;
        mMediaplayer = new android.media.MediaPlayer();

        // The platform fires this when playback reaches the end; onCompleted then clears state and
        // ends tracking.
        mMediaplayer.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(android.media.MediaPlayer mediaPlayer) {
                onCompleted();
            }
        });
    }

    public void setProgressListener(ProgressListener progressListener){
        mProgressListener = progressListener;
    }

    public void playRawResource(int resourceId, ProgressListener progressListener){
        setProgressListener(progressListener);

        // Calling twice with the same id during playback restarts it at position 0 instead of
        // reloading the file.
        if (mPreviousRawResourceId != null && resourceId == mPreviousRawResourceId && isPlaying()){
            mMediaplayer.seekTo(0);
            if (!isPlaying())
                startPlaying();
        } else {
            // The id is recorded before loading, so it counts as the previous id whether or not
            // loading succeeds.
            mPreviousRawResourceId = resourceId;
            if (isPlaying())
                stopPlaying();

            // Once loadFile returns, the descriptor is closed whether loading worked or not, and
            // errors from close are ignored.
            AssetFileDescriptor afd = mContext.getResources().openRawResourceFd(resourceId);
            if (afd != null){
                if (loadFile(afd)){
                    startPlaying();
                }
                try {
                    afd.close();
                } catch (IOException e) { }
            }
        }
    }

    private boolean loadFile(AssetFileDescriptor afd){
        if (isPlaying())
            stopPlaying();

        try {
            // Reset returns the player to idle, so setDataSource is allowed after an earlier file
            // or a stop.
            mMediaplayer.reset();
            // The offset and declared length pick out the resource's own slice of the shared
            // package file.
            mMediaplayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getDeclaredLength());
            // Prepare is synchronous. An IOException or IllegalStateException makes the method
            // return false.
            mMediaplayer.prepare();
            return true;
        } catch (IOException e) {

        } catch (IllegalStateException e){
            return false;
        }
        return false;
    }

    public boolean isPlaying(){
        return mIsPlaying || mMediaplayer.isPlaying();
    }

    public void stopPlaying(){
        // The flag is cleared before stop. Without that, isPlaying would still report true
        // afterwards.
        if (isPlaying()){
            mIsPlaying = false;
            mMediaplayer.stop();
            stopProgressTracking();
        }
    }

    public void release(){
        stopPlaying();
        mMediaplayer.release();
    }

    public boolean startPlaying(){
        // A call while already playing returns true and does not restart. If start throws,
        // tracking is stopped and false is returned.
        if (!isPlaying()){
            try {
                mMediaplayer.start();
                mIsPlaying = true;
                startProgressTracking();
                return true;
            } catch (Exception e){
                stopProgressTracking();
            }
            return false;
        }

        return true;
    }

    private void stopProgressTracking(){
        // The interrupt ends the thread's sleep loop. The field is then cleared, so the next start
        // creates a fresh thread.
        if (mProgressTrackingThread != null && mProgressTrackingThread.isAlive())
            mProgressTrackingThread.interrupt();
        mProgressTrackingThread = null;
    }

    private void startProgressTracking(){
        // Only one tracking thread exists at a time; a second request just logs.
        if (mProgressTrackingThread == null){
            mProgressTrackingThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        while (true){
                            if (mProgressListener != null){
                                // This runs on the background thread. The percentage is position
                                // over duration times 100, so 1500 ms of 6000 ms gives 25.0.
                                mProgressListener.onProgressChanged(((float) mMediaplayer.getCurrentPosition() / mMediaplayer.getDuration()) * 100.0f);
                            } else
                                LogcatHelper.getInstance().d(TAG, "Progress listener is null");

                            // Polling every 50 ms gives about 20 progress updates per second.
                            Thread.sleep(50);
                        }

                    } catch (InterruptedException e) { }
                }
            });

            mProgressTrackingThread.start();
        } else
            LogcatHelper.getInstance().d(TAG, "Wanted to start tracking, thread is not null");
    }

    private void onCompleted(){
        mIsPlaying = false;
        // Reporting 100 gives listeners a final full value, even though the last poll may have
        // shown less.
        if (mProgressListener != null)
            mProgressListener.onProgressChanged(100.0f);
        if (mCompletedListener != null)
            mCompletedListener.onCompleted();
        stopProgressTracking();
    }

    public void setCompletedListener(CompletedListener completedListener){
        mCompletedListener = completedListener;
    }


    public interface ProgressListener{
        void onProgressChanged(float progress);
    }

    public interface CompletedListener{
        void onCompleted();
    }

    public static class Builder {
        private Context mContext;

        /**
         * The private constructor leaves create as the only entry point. Each build call makes a
         * new player.
         */
        private Builder(Context context){
            mContext = context;
        }

        public static Builder create(Context context){
            return new Builder(context);
        }

        public MediaPlayer build(){
            return new MediaPlayer(mContext);
        }
    }
}
