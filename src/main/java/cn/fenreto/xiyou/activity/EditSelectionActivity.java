/*
 * Offers a fixed list of profile options and reports the outcome to the caller. The "type" extra
 * picks the list: 0 is personality, 1 is occupation, 2 is hometown and 3 is body shape. The
 * matching array is copied into items, which the adapter renders row by row. Row taps go to
 * EditSelectionItemClickListener, which receives this activity. Both the back button and the
 * hardware back key return RESULT_CANCELED with the type and the first option. The activity
 * registers with ActivityStackManager in onCreate and removes itself before each finish.
 */
package cn.fenreto.xiyou.activity;

import api.AppConfig;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.util.ActivityStackManager;

import com.baidu.mobstat.StatService;

import java.util.ArrayList;

public class EditSelectionActivity extends Activity implements
        View.OnClickListener {
    private ListView listView;
    private SelectionListAdapter adapter;
    /**
     * Backing list for the adapter, filled once in initViews; list position n is element n of the
     * chosen array.
     */
    ArrayList<String> items;
    /**
     * Four constant option arrays, of which only the one matching type is used.
     */
    private String[] personalityOptions = {"路人一枚", "阳光灿烂", "单细胞生物",
            "成熟稳重", "搞笑达人", "温柔体贴", "霸气侧漏", "做好事不留名的雷锋",
            "浪漫幻想派", "享受生活", "二次Y币命", "内向的阿宅", "很好说话", "孤独浪人",
            "小贱人，嘿嘿嘿", "很害羞。。。", "到处交朋友 "}, bodyOptions = {"标准身材",
            "纤瘦高挑", "熊壮威武", "八块腹肌", "有点婴儿肥", "只是脂肪多了点", "营养不良",
            "以啤酒肚自豪", "人鱼马甲线", "小巧玲珑", "模特身材"}, hometownOptions = {"保密",
            "河北", "山西", "辽宁", "吉林", "黑龙江", "江苏", "浙江", "安徽", "福建", "江西",
            "山东", "河南", "湖北", "湖南", "广东", "海南", "四川", "贵州", "云南", "陕西",
            "甘肃", "青海", "台湾", "北京", "天津", "上海", "重庆", "广西", "内蒙", "西藏",
            "宁夏", "新疆", "香港", "澳门"}, occupationOptions = {"无", "科技新贵", "IT 码农",
            "脑洞广告创意人", "尊敬的老师", "慈祥的白衣天使", "天天向上的学生", "混娱乐圈的",
            "华尔街数钱的", "你不懂的艺术家", "苦逼创业狗", "幸福富二代", "体制内的", "土豪大地主",
            "平凡上班族", "朴实实业家", "投资大神", "街边摆摊的", "家庭主妇", "退休老人"};
    private Button backButton;
    private TextView titleText;
    /**
     * Read from the "type" extra, defaulting to -1; it is echoed back in the result so the caller
     * knows which list was shown.
     */
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_selection);
        ActivityStackManager.getInstance().pushActivity(this);
        initViews();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.edit_selection_listview);
        backButton = (Button) findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.edit_selection_title_tv);
        items = new ArrayList<String>();
        // A missing extra or any value other than 0 to 3 matches no case, so the title keeps its
        // layout text and items stays empty.
        type = getIntent().getIntExtra("type", -1);
        switch (type) {
            case 0:
                titleText.setText("性格");
                // Copies in array order, so row positions match array indexes.
                for (int i = 0; i < personalityOptions.length; i++) {
                    items.add(personalityOptions[i]);
                }
                break;
            case 1:
                titleText.setText("职业");
                for (int i = 0; i < occupationOptions.length; i++) {
                    items.add(occupationOptions[i]);
                }
                break;
            case 2:
                titleText.setText("家乡");
                for (int i = 0; i < hometownOptions.length; i++) {
                    items.add(hometownOptions[i]);
                }
                break;
            case 3:
                titleText.setText("外形");
                for (int i = 0; i < bodyOptions.length; i++) {
                    items.add(bodyOptions[i]);
                }
                break;
        }
        // Created after items is filled; getCount reads items.size() on each call.
        adapter = new SelectionListAdapter();
        listView.setAdapter(adapter);
        // Taps are handled by the separate listener, which is given this activity.
        listView.setOnItemClickListener(new EditSelectionItemClickListener(this));
    }

    public class SelectionListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns no row object, so code that needs a row's text must index items itself.
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        class SelectionViewHolder {
            TextView label;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // View holder pattern: a recycled convertView keeps its holder in its tag, which
            // avoids repeated findViewById calls.
            SelectionViewHolder holder = null;
            LayoutInflater inflater = null;
            if (convertView == null) {
                if (inflater == null) {
                    inflater = LayoutInflater
                            .from(EditSelectionActivity.this);
                }
                // Inflates with no parent and attachToRoot false, so the ListView attaches the row
                // itself.
                convertView = inflater.inflate(
                        R.layout.selection_simple_text_item, null, false);
                holder = new SelectionViewHolder();
                holder.label = (TextView) convertView
                        .findViewById(R.id.simple_text);
                convertView.setTag(holder);
            } else {
                holder = (SelectionViewHolder) convertView.getTag();
            }
            // Rebinds the label on every call because a recycled row still shows its old text.
            holder.label.setText(items.get(position));
            return convertView;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                // leaving without a pick cancels the result
                Intent intent = new Intent();
                intent.putExtra("type", type);
                // Needs a non-empty items, which means a type of 0 to 3; with an empty list,
                // get(0) throws IndexOutOfBoundsException.
                intent.putExtra("content", items.get(0));
                // RESULT_CANCELED lets the caller tell leaving apart from a pick, even though type
                // and content are attached.
                this.setResult(RESULT_CANCELED, intent);
                // Balances the pushActivity call in onCreate before finishing.
                ActivityStackManager.getInstance().removeActivity(this);
                this.finish();
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same result as the back button: cancelled, with the type and the first option. Keep both paths in step.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("type", type);
            intent.putExtra("content", items.get(0));
            this.setResult(RESULT_CANCELED, intent);
            ActivityStackManager.getInstance().removeActivity(this);
            this.finish();
            // Super is not called, so the default back handling is skipped; finish has already
            // run.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with StatService.onResume so the analytics library can time this page.
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

}
