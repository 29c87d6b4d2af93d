/*
 * Shows full-size images one per page, with the URLs and the starting index taken from the
 * launching intent and one ImageDetailFragment per URL. onCreate builds the adapter, sets the
 * indicator text to position 1 of the total, and attaches a page-change listener. When the
 * activity is recreated, the position saved by onSaveInstanceState under STATE_POSITION_KEY
 * replaces the intent index.
 */
package cn.fenreto.xiyou.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.widget.TextView;

import cn.fenreto.wishesbank.view.HackyViewPager;
import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.fragment.ImageDetailFragment;

/**
 * 查看大图页
 */
public class ImagePagerActivity extends FragmentActivity {
    /**
     * Intent extra keys that callers use to pass the URL array and the index to open.
     */
    public static final String EXTRA_IMAGE_URLS  = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    private static final String STATE_POSITION_KEY = "STATE_POSITION";
    private int currentIndex;
    HackyViewPager             pager;
    TextView                   indicator;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        currentIndex = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        String[] imageUrls = getIntent().getStringArrayExtra(EXTRA_IMAGE_URLS);
        pager = (HackyViewPager) findViewById(R.id.pager);
        ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), imageUrls);
        pager.setAdapter(mAdapter);
        indicator = (TextView) findViewById(R.id.indicator);
        // Written as page 1 before the listener is attached and before setCurrentItem; for
        // example, with 4 URLs the format receives 1 and 4.
        CharSequence text = getString(R.string.viewpager_indicator, 1, pager.getAdapter().getCount());
        indicator.setText(text);
        pager.setOnPageChangeListener(new ImagePageChangeListener(this));
        if (savedInstanceState != null) {
            // After recreation the saved position wins over the intent extra.
            currentIndex = savedInstanceState.getInt(STATE_POSITION_KEY);
        }
        pager.setCurrentItem(currentIndex);
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_POSITION_KEY, pager.getCurrentItem());
    }
    
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {
        public String[] imageUrls;
        
        public ImagePagerAdapter(FragmentManager fm, String[] imageUrls) {
            super(fm);
            this.imageUrls = imageUrls;
        }
        
        @Override
        public int getCount() {
            // A missing URL extra yields an empty pager instead of a null dereference.
            return imageUrls == null ? 0 : imageUrls.length;
        }
        
        @Override
        public Fragment getItem(int position) {
            // ViewPager only asks for positions below getCount(), so position indexes the array
            // directly.
            String url = imageUrls[position];
            return ImageDetailFragment.newInstance(url);
        }
        
    }
}
