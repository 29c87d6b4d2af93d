/*
 * Registers, through ProviderTag, a Rong IM message provider for CustomMessage rows. newView
 * inflates the rc_item_message layout. bindView and both click handlers do nothing, so each row
 * shows only the layout's static content.
 */
package cn.fenreto.xiyou.im.model;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenreto.xiyou.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 自定义消息 Provider
 */
@ProviderTag(
        messageContent = CustomMessage.class
)
public class CustomizeMessageItemProvider extends IContainerItemProvider.MessageProvider<CustomMessage> {

    class ViewHolder {
        TextView message;
    }


    @Override
    public View newView(Context context, ViewGroup group) {
        // With a null parent, the layout's root is inflated without layout params taken from the
        // group.
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_message, null);

        return view;
    }

    @Override
    public void bindView(View v, int position, CustomMessage content, UIMessage message) {
    }

    @Override
    public Spannable getContentSummary(CustomMessage content) {
        // The conversation list summary for this message type is a single space, whatever the
        // content.
        return new SpannableString(" ");
    }

    @Override
    public void onItemClick(View view, int position, CustomMessage content, UIMessage message) {

    }

    @Override
    public void onItemLongClick(View view, int position, CustomMessage content, UIMessage message) {

    }
}
