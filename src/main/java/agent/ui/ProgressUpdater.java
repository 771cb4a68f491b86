/*
 * Runnable that takes a ProgressBar out of indeterminate mode and sets a fixed progress on it,
 * ready to post to the UI thread.
 */
package agent.ui;

import android.widget.ProgressBar;

public final class ProgressUpdater implements Runnable {
    public final ProgressBar progressBar;
    public final int progress;

    public ProgressUpdater(ProgressBar progressBar, int i) {
        this.progressBar = progressBar;
        this.progress = i;
    }

    @Override
    public final void run() {
        ProgressBar this$0 = this.progressBar;
        this$0.setIndeterminate(false);
        this$0.setProgress(this.progress);
    }
}
