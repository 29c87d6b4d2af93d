// Stand-in for the chat UI kit's input bar extension types (io.rong.imkit.widget.provider.InputProvider).
package io.rong.imkit.widget.provider;

public abstract class InputProvider {

    public abstract static class ExtendProvider extends InputProvider {
    }
}
