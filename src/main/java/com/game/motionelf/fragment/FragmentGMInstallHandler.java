/*
 * Handles the install fragment's own messages. Message 10 reloads the games after a local storage
 * or local games request answers with code 0. Message 100 reloads or hands off to message 0,
 * depending on the pending count. Every other message is ignored.
 */
package com.game.motionelf.fragment;

import android.os.Handler;
import android.os.Message;

import com.game.motionelf.model.RequestResult;

class FragmentGMInstallHandler extends Handler {
    final FragmentGMInstall install;

    FragmentGMInstallHandler(FragmentGMInstall fragmentInstall) {
        this.install = fragmentInstall;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Message 10 must carry a RequestResult. Any other action returns with no effect.
            case 10:
                if (msg.obj instanceof RequestResult) {
                    RequestResult request = (RequestResult) msg.obj;
                    if (!"get_local_storage".equals(request.getAction()) && !"get_local_games".equals(request.getAction())) {
                        return;
                    }
                    // The reload runs only while the fragment is visible and the code is 0. It
                    // shows loading, requests data, then schedules a delayed load, in that order.
                    if (this.install.isVisible() && request.getCode() == 0) {
                        this.install.setLoading(true);
                        this.install.requestData();
                        this.install.delayLoad();
                        return;
                    }
                    return;
                }
                return;
            case 100:
                // If items are pending, pendingReload is set before reloadData runs. Otherwise it
                // sends the same message 0 that the focus and up-key listeners send.
                if (this.install.pendingCount > 0) {
                    this.install.pendingReload = true;
                    this.install.reloadData();
                    return;
                }
                this.install.handler.sendEmptyMessage(0);
                return;
            default:
                return;
        }
    }
}
