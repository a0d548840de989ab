/*
 * Drives a play button for one audio recording, given either a local path or an http URL. Setting
 * the path starts a duration read on an io thread. That read stores whole seconds in mAudioLength
 * and then refreshes the stopped-state button text on the main thread. playVoice builds one
 * MediaPlayer on first use with prepared, completion and error listeners, requests music-stream
 * audio focus, and prepares the source synchronously for files or asynchronously for URLs.
 * detachView and deleteAudioFile release the player through stopPlaying, and detachView also
 * cancels the pending duration read.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.presenter;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;

import com.welbelia.thailand.cic_asp.utils.reportRepair.R;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.view.inter.AudioPlayerView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.resource.L;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import wseemann.media.FFmpegMediaMetadataRetriever;

public class AudioPlayerPresenter extends BasePresenter<AudioPlayerView> {


    private static final String TAG = AudioPlayerPresenter.class.getSimpleName();
    /**
     * Path or URL to play, set by setAudioFilePath or setAudioUrlPath and cleared by
     * deleteAudioFile; playVoice does nothing while it is null.
     */
    private String mAudioFilePath;

    /**
     * Created on the first prepareMedia and reused after that; stopPlaying releases it and sets it
     * to null, so the next play builds a fresh player with its listeners.
     */
    private MediaPlayer mMediaPlayer;

    /**
     * Duration-read subscription, replaced on each path change and cancelled in detachView.
     */
    private Subscription mSubscription;

    /**
     * Duration in whole seconds; 0 makes showStopUi show the tap-to-listen text instead of a
     * length.
     */
    private long mAudioLength = 0;

    @Override
    public void detachView(boolean retainInstance) {
        // Runs before super.detachView so that stopPlaying's getView call still reaches the
        // attached view.
        stopPlaying();

        super.detachView(retainInstance);

        if (mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }

    }

    public void setAudioFilePath(String audioFilePath) {
        mAudioFilePath = audioFilePath;
        // showStopUi on the next line runs right away with the length already stored; the async
        // read calls it again once the new length is known.
        getAudioLengthAsync(audioFilePath);
        showStopUi();
    }

    private void getAudioLengthAsync(final String audioFilePath) {
        L.e("", "长度读取开始");
        // The read runs in doOnNext on an io thread and catches its own exceptions there, so a
        // failed read leaves mAudioLength unchanged and still reaches the success callback rather
        // than the error one.
        mSubscription = Observable.just(audioFilePath)
                .subscribeOn(Schedulers.io())
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        try {
                            mAudioLength = getAudioLength1(s);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        L.e("", "长度读取结束，文件有效");
                        showStopUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        L.e("", "长度读取结束，文件无效");
                        throwable.printStackTrace();

                        // The error path can run after the view is detached, so it checks the view
                        // before touching it.
                        if (!isViewAttached()) {return;}
                        getView().setPlayBtnUi(false, "0s");
                    }
                });
    }

    public void setAudioUrlPath(String audioUrlPath) {
        mAudioFilePath = audioUrlPath;
        // Same flow as setAudioFilePath; the http prefix of the stored value is what later makes
        // prepareMedia prepare asynchronously.
        getAudioLengthAsync(audioUrlPath);
        showStopUi();
    }

    /**
     * Reads the duration metadata, a millisecond string, and integer-divides it by 1000, so
     * "65400" gives 65; a missing or non-numeric value makes Long.parseLong throw, and
     * getAudioLengthAsync catches that.
     */
    private static long getAudioLength1(String path) {
        long duration = -1;

        FFmpegMediaMetadataRetriever mmr = new FFmpegMediaMetadataRetriever();
        mmr.setDataSource(path);

        String albumArt = mmr.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_ALBUM);
        mmr.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_ARTIST);
        String duration_s = mmr.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_DURATION);
        duration = Long.parseLong(duration_s);
        duration /= 1000;

        mmr.release();
        mmr = null;

        return duration;
    }

    /**
     * Platform-retriever variant returning whole seconds: a null path gives 0, http paths are
     * opened by URL with an empty header map on API 14 and later, and other paths are opened
     * through a FileInputStream descriptor.
     */
    static int getAudioLength(String path) {
        if (path == null) {return 0;}

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        if (path.startsWith("http")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                Map<String, String> headers = new HashMap<>();

                retriever.setDataSource(path, headers);
            } else {
                retriever.setDataSource(path);
            }
        } else {
            try {
                FileInputStream fip;
                fip = new FileInputStream(path);
                retriever.setDataSource(fip.getFD());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        String data = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        int duration = Integer.parseInt(data);
        duration /= 1000;
        return duration;
    }



    public void playVoice() {
        // Calls with no path set are ignored.
        if(mAudioFilePath != null){
            prepareMedia();
        }

    }

    /**
     * Method for working with custom RecordButton.
     * Prepare media and start playing
     */
    private void prepareMedia() {
        getView().setPlayBtnUi(false, getResourceString(R.string.record_readying));

        Log.d("mediaPlayer", "初始化");
        // Listeners are attached only when the player is created, so a reused player keeps the
        // same ones.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            // Set the audio stream type
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Prepare the mediaPlayer once data source is set
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts only while a view is attached; otherwise the prepared player
                    // stays idle.
                    if (!isViewAttached()) {return;}

                    Log.d("播放录音", "准备完毕，开始播放录音");
                    getView().setPlayBtnUi(false, getResourceString(R.string.record_playing));
                    mp.start();
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (!isViewAttached()) {return;}

                    Log.d("结束播放", "录音播放结束");
                    // Stop then reset returns the player to the idle state, so the next
                    // setDataSource in prepareMedia is accepted.
                    mp.stop();
                    mp.reset();

                    showStopUi();
                }
            });
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.d("播放出错", "播放出错，无法播放");
                    getView().setPlayBtnUi(true, getResourceString(R.string.record_tap_to_listen));
                    // Returning false makes MediaPlayer also call the completion listener, which
                    // resets the player and shows the stopped UI.
                    return false;
                }
            });
        }

        // Focus is requested for the music stream with an empty change listener, so losing focus
        // does not pause playback; the result code is only logged.
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        int focusRequestResult = audioManager.requestAudioFocus(
                new AudioManager.OnAudioFocusChangeListener() {
                    @Override
                    public void onAudioFocusChange(int focusChange) {
                    }
                },
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        Log.d(TAG, "RecordButton(): AudioFocus: " + focusRequestResult);

        try {
            //Set data source with absolute path of the track
            mMediaPlayer.setDataSource(mAudioFilePath);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // URLs are prepared asynchronously and started in onPrepared; local files are prepared and
        // started on the calling thread.
        if (mAudioFilePath.startsWith("http")) {
            try {
                mMediaPlayer.prepareAsync();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        } else {
            //Let the mediaPlayer know it should prepare the track and then play it
            try {
                mMediaPlayer.prepare();
                mMediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                // On an illegal-state failure the player goes back to idle and the button to its
                // stopped state.
                mMediaPlayer.reset();
                showStopUi();
            }
        }
    }

    /**
     * Show UI for button in "stop" state
     */
    private void showStopUi() {
        String str = "";
        // For example, an mAudioLength of 65 shows "65s".
        if (mAudioLength == 0) {
            str = getResourceString(R.string.record_tap_to_listen);
        } else {
            str = mAudioLength+"s";
        }
        getView().setPlayBtnUi(true, str);
    }

    /**
     * Stop playing media
     */
    private void stopPlaying() {
        if (mMediaPlayer != null) {
            // Releasing rather than resetting frees the native player; prepareMedia then builds a
            // new one.
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        // Shows the tap-to-listen text without checking the stored length, unlike showStopUi.
        getView().setPlayBtnUi(true, getResourceString(R.string.record_tap_to_listen));
    }

    public String getAudioFilePath() {
        return mAudioFilePath;
    }

    public void deleteAudioFile() {
        // Releases the player before deleting the file at the path. exists() decides whether
        // delete is tried, and afterwards the path is null, so playVoice does nothing until a new
        // path is set.
        stopPlaying();

        File f = new File(mAudioFilePath);
        if (f.exists()) {
            f.delete();
        }

        mAudioFilePath = null;
    }

    public void updateUi() {
        // Lets the view redraw the stopped state from the stored length.
        showStopUi();
    }
}
