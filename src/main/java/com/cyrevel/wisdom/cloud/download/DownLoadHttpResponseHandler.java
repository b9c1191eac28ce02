/*
 * Relays download events to a DownLoadFileListener, tagging each one with the URL given at
 * construction. A caller reports an event through a sendXxxMessage method, which packs an event
 * code and an Object[] payload into a Message. If the handler was built on a thread with a Looper,
 * the message is queued to that thread and dispatched later by handleMessage. Otherwise it is
 * handled at once on the caller's thread. handleMessage calls the matching onXxx method, which
 * forwards to the listener and may be overridden.
 */
package com.cyrevel.wisdom.cloud.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class DownLoadHttpResponseHandler {
    /**
     * Event codes matched in handleMessage; each must stay distinct from the others.
     */
    protected static final int PROGRESS_MESSAGE = 2;
    protected static final int FAILURE_MESSAGE = 5;

    protected static final int SUCCESS_MESSAGE = 4;
    protected static final int START_MESSAGE = 1;
    protected static final int PAUSE_MESSAGE = 3;
    /**
     * Stays null when the object is built on a thread without a Looper, which switches sendMessage
     * and obtainMessage to direct handling.
     */
    private Handler handler;
    private DownLoadFileListener downLoadFileListener;
    private String url;

    public DownLoadHttpResponseHandler(String url, DownLoadFileListener downLoadFileListener) {
        this.url = url;
        this.downLoadFileListener = downLoadFileListener;
        // The no-argument Handler constructor binds to the current thread's Looper and throws when
        // there is none, so it is only created when one exists.
        if (Looper.myLooper() != null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    DownLoadHttpResponseHandler.this.handleMessage(msg);
                }

            };
        }
    }

    /**
     * Payloads: success and failure carry Object[]{String}, progress carries Object[]{total,
     * current, speed} as Longs, and start and pause carry none. Unknown codes are ignored.
     */
    protected void handleMessage(Message msg) {
        Object[] response;

        switch (msg.what) {
            case SUCCESS_MESSAGE:
                response = (Object[]) msg.obj;
                onSuccess(((String) response[0]));
                break;
            case FAILURE_MESSAGE:
                response = (Object[]) msg.obj;
                onError((String) response[0]);
                break;
            case PROGRESS_MESSAGE:
                response = (Object[]) msg.obj;
                // Array order follows sendProgressMessage: fileSize, fileCurrentSize, speed, which
                // arrive here as totalSize, currentSize, speed.
                onProgress(((Long) response[0]).longValue(),
                        ((Long) response[1]).longValue(),
                        ((Long) response[2]).longValue());
                break;
            case START_MESSAGE:
                onStart();
                break;
            case PAUSE_MESSAGE:
                onPause();
                break;
        }
    }

    protected void sendPauseMessage() {
        sendMessage(obtainMessage(PAUSE_MESSAGE, null));
    }

    protected void sendStartMessage() {
        sendMessage(obtainMessage(START_MESSAGE, null));
    }

    protected void sendFailureMessage(String e) {
        sendMessage(obtainMessage(FAILURE_MESSAGE, new Object[]{e}));
    }

    protected void sendSuccessMessage(String responseBody) {
        sendMessage(obtainMessage(SUCCESS_MESSAGE, new Object[]{responseBody}));
    }

    protected void sendProgressMessage(long fileSize, long fileCurrentSize,long speed) {
        // speed is autoboxed to Long like the other two values, so the Long casts in handleMessage
        // hold.
        sendMessage(obtainMessage(PROGRESS_MESSAGE, new Object[]{
                Long.valueOf(fileSize), Long.valueOf(fileCurrentSize),speed}));
    }

    /**
     * With a handler, delivery is asynchronous on the handler's thread; without one, the listener
     * runs before this call returns.
     */
    protected void sendMessage(Message msg) {
        if (handler != null) {
            handler.sendMessage(msg);
        } else {
            handleMessage(msg);
        }
    }

    /**
     * Both branches take a pooled Message rather than allocating a new one.
     */
    protected Message obtainMessage(int responseMessage, Object response) {
        Message msg = null;
        if (handler != null) {
            msg = handler.obtainMessage(responseMessage, response);
        } else {
            msg = Message.obtain();
            msg.what = responseMessage;
            msg.obj = response;
        }
        return msg;
    }

    /**
     * Fired when the download is started, override to handle in your own code
     */
    public void onStart() {
        if (downLoadFileListener != null) {
            downLoadFileListener.onDownLoadStart(url);
        }
    }

    /**
     * Fired when the download finishes successfully, override to handle in your own
     * code
     */
    public void onSuccess(String content) {
        // content is not passed on; the listener only receives the URL.
        if (downLoadFileListener != null) {
            downLoadFileListener.onDownLoadSuccess(url);
        }
    }

    /**
     * Fired when the download fails, override to handle in your own code
     *
     * @param error the failure description
     */
    public void onError(String error) {
        if (downLoadFileListener != null) {
            downLoadFileListener.onDownLoadFailure(url, error);
        }
    }

    public void onProgress(long totalSize, long currentSize,long speed) {
        if (downLoadFileListener != null) {
            downLoadFileListener.onDownLoadLoading(url, totalSize, currentSize,speed);
        }
    }

    public void onPause() {
        if (downLoadFileListener != null) {
            downLoadFileListener.onDownLoadPause(url);
        }
    }
}
