// Stand-in for the chat cloud SDK's client (io.rong.imlib.RongIMClient): connect by token, the callback types,
// the receive and connection status listeners. The service behind it is MessageHub (in this process).
package io.rong.imlib;

import io.rong.imlib.model.Message;

public class RongIMClient {

    private static ConnectionStatusListener connectionStatusListener;

    public enum ErrorCode {
        NOT_CONNECTED, REJECTED_BY_BLACKLIST
    }

    public static abstract class ConnectCallback {
        /** @param userId the user id the token stands for */
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    public static abstract class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        /** @param left how many more messages of the same batch follow (offline messages on connect) */
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {

        void onChanged(ConnectionStatus connectionStatus);

        enum ConnectionStatus {
            CONNECTED("Connected."),
            DISCONNECTED("Disconnected."),
            KICKED_OFFLINE_BY_OTHER_CLIENT("Logged in on another device.");

            private final String message;

            ConnectionStatus(String message) {
                this.message = message;
            }

            public String getMessage() {
                return message;
            }
        }
    }

    /** One listener; a new one replaces the last. */
    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    static void notifyStatus(final ConnectionStatusListener.ConnectionStatus status) {
        MessageHub.post(new Runnable() {
            @Override
            public void run() {
                if (connectionStatusListener != null) {
                    connectionStatusListener.onChanged(status);
                }
            }
        });
    }

    /**
     * The token is what the app server hands out: "uid:&lt;userId&gt;:...". Any other form is refused as incorrect.
     * Messages sent to the user while offline follow the success callback.
     */
    public static void connect(String token, final ConnectCallback callback) {
        String[] parts = token == null ? new String[0] : token.split(":", 3);
        if (parts.length < 2 || !"uid".equals(parts[0]) || parts[1].length() == 0) {
            MessageHub.post(new Runnable() {
                @Override
                public void run() {
                    callback.onTokenIncorrect();
                }
            });
            return;
        }
        final String userId = parts[1];
        MessageHub.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(userId);
            }
        });
        MessageHub.connect(userId);
    }

    public static void disconnect() {
        MessageHub.disconnect();
    }
}
