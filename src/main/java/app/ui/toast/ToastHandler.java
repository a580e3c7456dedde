/*
 * Wraps another Handler so that exceptions thrown while it dispatches a message are swallowed
 * instead of reaching the looper.
 */
package app.ui.toast;

import android.os.Handler;
import android.os.Message;

public class ToastHandler extends Handler{

    public Handler delegate;


    public ToastHandler(Handler delegate) {
        this.delegate = delegate;
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            // Dispatch goes straight to the delegate, so this handler's own handleMessage is not
            // used on this path.
            delegate.dispatchMessage(msg);
        } catch (Exception e) {
        }
    }

    @Override
    public void handleMessage(Message msg) {
        delegate.handleMessage(msg);
    }
}
