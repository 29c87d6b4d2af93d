// Stand-in for the chat UI kit's input fragment (io.rong.imkit.fragment.MessageInputFragment): its view is the
// InputView. ConversationFragment's layout places it at @android:id/toggle.
package io.rong.imkit.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.widget.InputView;

public class MessageInputFragment extends Fragment {
    private InputView inputView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inputView = new InputView(getActivity());
        return inputView;
    }

    /** support-v4 r7 wraps a layout fragment's view in a frame; the host reads the InputView itself. */
    @Override
    public View getView() {
        return inputView;
    }
}
