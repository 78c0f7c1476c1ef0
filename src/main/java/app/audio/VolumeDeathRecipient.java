package app.audio;

import android.os.IBinder;

import java.util.NoSuchElementException;

/** Restores an app's volume when the client that muted it dies. */
public class VolumeDeathRecipient implements IBinder.DeathRecipient {
    public IBinder token;
    public int appUID;
    public VolumeController volumeController;

    @Override
    public void binderDied() {
        if (volumeController != null) {
            volumeController.restoreApplicationVolume(appUID);
        }
        release();
    }

    /** Unlinks from the token; later calls do nothing. */
    public synchronized void release() {
        if (token == null) {
            return;
        }
        try {
            token.unlinkToDeath(this, 0);
        } catch (NoSuchElementException e) {
            // Never linked, or already unlinked.
        }
        token = null;
    }
}
