package cn.fenreto.xiyou.im.model;

import io.rong.imlib.model.MessageContent;

/**
 * 结束分享消息：收到后关闭正在观看的直播
 */
public class StopLiveMessage extends MessageContent {
}
