/*
 * Maps a numeric distribution channel id to its display label.
 */
package cn.fenreto.xiyou.util;

public class ChannelName {
	public static String getChannelName(int id) {
		String s = "官网";

		// Ids 1 through 18 each set a label. Any other id, including 0 or a negative, keeps the
		// initial default. Id 17 sets that same default text again, so it shares the label with
		// all unlisted ids.
		switch (id) {
			case 1:
				s = "联想开放平台";
				break;
			case 2:
				s = "魅族应用商城";
				break;
			case 3:
				s = "应用汇";
				break;
			case 4:
				s = "应用宝";
				break;
			case 5:
				s = "MM应用商城";
				break;
			case 6:
				s = "小米应用";
				break;
			case 7:
				s = "豌豆荚";
				break;
			case 8:
				s = "搜狗手机助手";
				break;
			case 9:
				s = "联通沃商店";
				break;
			case 10:
				s = "华为";
				break;
			case 11:
				s = "百度开放云";
				break;
			case 12:
				s = "安卓市场";
				break;
			case 13:
				s = "安智市场";
				break;
			case 14:
				s = "91助手";
				break;
			case 15:
				s = "UC商城";
				break;
			case 16:
				s = "360助手";
				break;
			case 17:
				s = "官网";
				break;

			case 18:
				s = "xyz";
				break;
		}
		return s;
	}
}

/*
1 = 联想开放平台
2 = 魅族应用商城
3 = 应用汇
4 = 应用宝
5 = MM应用商城
6 = 小米应用
7 = 豌豆荚
8 = 搜狗手机助手
9 = 联通沃商店
10 = 华为
11 = 百度开放云
12 = 安卓市场
13 = 安智市场
14 = 91助手
15 = UC商城
16 = 360助手
17 = 官网
18 = xyz
*/
