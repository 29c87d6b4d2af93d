// Stand-in for the chat UI kit's message row model (io.rong.imkit.model.UIMessage), handed to the app's row
// provider, which reads nothing of it.
package io.rong.imkit.model;

public class UIMessage {
}
