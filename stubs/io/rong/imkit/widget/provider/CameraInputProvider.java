// Stand-in for the chat UI kit's "take a photo" input extension (io.rong.imkit.widget.provider.CameraInputProvider).
// The stand-in input bar offers text only, so it is not shown.
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public class CameraInputProvider extends InputProvider.ExtendProvider {

    public CameraInputProvider(RongContext context) {
    }
}
