// Stand-in for the chat cloud SDK's conversation model (io.rong.imlib.model.Conversation): the conversation types.
package io.rong.imlib.model;

import java.util.Locale;

public class Conversation {

    public enum ConversationType {
        NONE, PRIVATE, SYSTEM, CUSTOMER_SERVICE, APP_PUBLIC_SERVICE, PUBLIC_SERVICE;

        /** Lower-case name, as used in the conversation Uri path ("private", "customer_service" ...). */
        public String getName() {
            return name().toLowerCase(Locale.US);
        }
    }
}
