/*
 * Puts the IM conversation list into the message page's container once, and reports each pause and
 * resume of the page to the statistics service.
 */
package cn.fenreto.xiyou.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fenreto.xiyou.R;

import com.baidu.mobstat.StatService;

import io.rong.imkit.fragment.ConversationListFragment;

/**
 * 消息页：融云会话列表
 */
public class MessageFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's own layout parameters are not
        // resolved against the container.
        return inflater.inflate(R.layout.fragment_message, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 会话列表放进本页的容器（恢复时已由 FragmentManager 放回）
        if (getFragmentManager().findFragmentById(R.id.message_conversation_list) == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.message_conversation_list, new ConversationListFragment()).commit();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the pause to the statistics service, matched by the onResume report below.
        StatService.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
    }
}
