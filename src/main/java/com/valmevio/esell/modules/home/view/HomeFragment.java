/*
 * Home tab fragment that shows a list of story rows and an auto-paging banner carousel with
 * indicator dots. The presenter is attached in onCreateView and fills the screen through the
 * HomeView callbacks. A Timer fires one second after construction and every six seconds after
 * that. It posts a message to mHandler, and handleMessage then advances the pager. mDestroy serves
 * as the pause flag for that paging: touches, banner clicks and view destruction set it, while
 * touch-up and onResume clear it.
 */
package com.valmevio.esell.modules.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valmevio.esell.R;
import com.valmevio.esell.base.BaseFragment;
import com.valmevio.esell.configs.Constants;
import com.valmevio.esell.modules.home.adapter.ViewPagerAdapter;
import com.valmevio.esell.modules.home.model.Banner;
import com.valmevio.esell.modules.home.model.Story;
import com.valmevio.esell.modules.home.presenter.HomePresenter;
import com.valmevio.esell.modules.home.presenter.HomePresenterImpl;
import com.valmevio.esell.modules.infor.view.PersonalCenterActivity;
import com.valmevio.esell.modules.web.WebViewActivity;
import com.valmevio.esell.utils.DialogHelper;
import com.valmevio.library.utils.MessageHandler;
import com.valmevio.library.utils.WeakReferenceHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeFragment extends BaseFragment implements HomeView, View.OnTouchListener, ViewPager.OnPageChangeListener, MessageHandler {

    @Bind(R.id.stories_ll)
    LinearLayout storiesLl;
    @Bind(R.id.home_view_pager)
    ViewPager mViewPager;
    @Bind(R.id.view_pager_item)
    LinearLayout viewPagerItem;

    /**
     * Current page. handleMessage increments it without bound and readers reduce it modulo the
     * banner count, while onPageSelected resets it to the real position.
     */
    private int viewPagerIndex;
    private int mBannerSize;
    /**
     * One indicator dot per banner. The pressed state marks the page that is showing.
     */
    private List<TextView> mTextViews;
    private WeakReferenceHandler mHandler;
    private HomePresenter mPresenter;
    /**
     * While true, timer ticks do not change the page.
     */
    private boolean mDestroy;
    private List<Banner> mBanners;

    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * onCreate replaces these options with DisplayImageOptions.createSimple(), so this builder
     * configuration only applies until onCreate runs.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.ic_launcher)        // 设置图片在下载期间显示的图片
            .showImageForEmptyUri(R.mipmap.ic_launcher)        // 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.mipmap.ic_launcher)            // 设置图片加载或解码过程中发生错误显示的图片
            .cacheInMemory(true)                        // 设置下载的图片是否缓存在内存中
            .build();
    private Timer mTimer = new Timer();

    public HomeFragment() {
        // task is a field initializer, so it is already set when this body runs. The first tick
        // comes after 1000 ms, then one every 6000 ms.
        mTimer.schedule(task, 1000, 6000);
    }

    /**
     * Arguments are set only when a bundle is supplied.
     */
    public static Fragment newInstance(Bundle bundle) {
        Fragment f = new HomeFragment();
        if (bundle != null) {
            f.setArguments(bundle);
        }
        return f;
    }

    @Override
    protected String getFragmentPageName() {
        return HomeFragment.class.getName();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_home_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化资源
        options = DisplayImageOptions.createSimple();
        mTextViews = new ArrayList<>();
        // mActivity comes from BaseFragment and must already be set here, because the presenter
        // and its interactor keep it as their Context.
        mPresenter = new HomePresenterImpl(mActivity);
        // Routes the timer's messages back to handleMessage on this fragment.
        mHandler = new WeakReferenceHandler<>(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The pager is used just below, so it has to be bound by the time super.onCreateView
        // returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Shows the loading dialog and starts the home data request.
        mPresenter.attachView(this);
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setOnTouchListener(this);
        setTabTitle(R.drawable.ic_esell);
        setRightButton(R.drawable.ic_center);
        setLeftButton(R.drawable.ic_location, R.string.local_beijing);
        // The location button only displays the city and is not clickable.
        mLeftView.setEnabled(false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-highlights the dot for the current page and lets auto-paging resume.
        showViewPagerItem(viewPagerIndex);
        mDestroy = false;
    }

    @OnClick({R.id.home_view_pager, R.id.title_right_btn, R.id.title_left_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_view_pager:
                Intent adIntent = new Intent(mActivity, WebViewActivity.class);
                // Opens the web page of the banner at the current page index.
                String webUrl = mBanners.get(viewPagerIndex).getWebUrl();
                adIntent.putExtra(Constants.EXTRA_WEB_VIEW_URL, webUrl);
                startActivity(adIntent);
                break;
            case R.id.title_right_btn:
                Intent pcIntent = new Intent(mActivity, PersonalCenterActivity.class);
                startActivity(pcIntent);
                break;
        }
    }

    @Override
    public void showLoadingDialog() {
        DialogHelper.showLoading(mActivity, View.VISIBLE);
    }

    @Override
    public void dismissDialog() {
        DialogHelper.showLoading(mActivity, View.GONE);
    }

    @Override
    public void showSellStory(List<Story> sellStories) {
        // A null list is ignored. An empty list keeps the old rows, because they are cleared only
        // when at least one new story arrives.
        if (sellStories != null) {
            int count = sellStories.size();
            if (count > 0) {
                storiesLl.removeAllViews();
            }
            for (int i = 0; i < count; i++) {
                storiesLl.addView(setStories(sellStories.get(i), i));
            }
        }
    }

    @Override
    public void showAdvertisement(List<Banner> bannerList) {
        setAdvertisementView(bannerList);
    }

    @Override
    public void showNotice(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDestroyView() {
        // Stops timer ticks from touching the pager while the view is being torn down.
        mDestroy = true;
        mViewPager.removeOnPageChangeListener(this);
        mPresenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The fragment is done with: its paging timer's thread ends.
        mTimer.cancel();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            case R.id.home_view_pager:
                int action = motionEvent.getAction();
                // Pressing or dragging pauses auto-paging, and lifting the finger resumes it.
                // Other actions leave the flag unchanged.
                if (action == MotionEvent.ACTION_MOVE) {
                    mDestroy = true;
                }
                if (action == MotionEvent.ACTION_DOWN) {
                    mDestroy = true;
                }
                if (action == MotionEvent.ACTION_UP) {
                    mDestroy = false;
                }
                break;
        }
        // Returning false leaves the touch unconsumed, so the ViewPager still scrolls.
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the index in step with manual swipes and timer-driven changes alike.
        viewPagerIndex = position;
        showViewPagerItem(viewPagerIndex);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void handleMessage(Message message) {
        // Runs only with more than one banner. For example, with 3 banners and index 2, the index
        // is pre-incremented to 3, and 3 % 3 = 0 wraps back to the first page. onPageSelected then
        // stores 0.
        if (!mDestroy && mBannerSize > 1) {
            mViewPager.setCurrentItem(++viewPagerIndex % mBannerSize);
        }
    }

    private View setStories(final Story story, int index) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Every row except the first gets a 20 px top margin to space it from the row above.
        if (index != 0) {
            lp.setMargins(0, 20, 0, 0);
        }
        View view = View.inflate(mActivity, R.layout.item_home_layout, null);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.story_ll);
        TextView textView = (TextView) view.findViewById(R.id.story_tv);
        ImageView imageView = (ImageView) view.findViewById(R.id.story_iv);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                // Each row captures its own story, so a tap opens that story's URL.
                intent.putExtra(Constants.EXTRA_WEB_VIEW_URL, story.getWebUrl());
                startActivity(intent);
            }
        });
        textView.setText(story.getStory());
        imageLoader.displayImage(story.getImageUrl(), imageView, options);
        view.setLayoutParams(lp);
        return view;
    }

    private void showViewPagerItem(int index) {
        for (int i = 0; i < mTextViews.size(); i++) {
            // With 3 dots and index 4, 4 % 3 = 1 marks the second dot. An empty dot list skips the
            // loop, so the modulo never divides by zero.
            if (index % mTextViews.size() == i) {
                mTextViews.get(i).setPressed(true);
            } else {
                mTextViews.get(i).setPressed(false);
            }
        }
    }

    private void setAdvertisementView(List<Banner> bannerList) {
        mBanners = bannerList;
        viewPagerItem.removeAllViews();
        // One params object is shared by all dots, each 40×20 px.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(40, 20);
        lp.setMargins(0, 10, 10, 5);
        // Rebuilds the dots and pages from scratch, so repeated loads do not stack up.
        mTextViews.clear();
        mBannerSize = bannerList.size();
        //指示点
        for (int i = 0; i < mBannerSize; i++) {
            TextView tv = new TextView(mActivity);
            tv.setBackgroundResource(R.drawable.selector_home_view_pager);
            tv.setLayoutParams(lp);
            mTextViews.add(tv);
            viewPagerItem.addView(tv);
        }

        List<ImageView> imageViews = new ArrayList<>();
        for (int i = 0; i < mBannerSize; i++) {
            ImageView imageView = new ImageView(mActivity);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String webUrl = "";
                    // If the index is out of range, an empty URL is passed instead.
                    if (viewPagerIndex < mBannerSize) {
                        webUrl = mBanners.get(viewPagerIndex).getWebUrl();
                    }
                    Intent adIntent = new Intent(mActivity, WebViewActivity.class);
                    adIntent.putExtra(Constants.EXTRA_WEB_VIEW_URL, webUrl);
                    startActivity(adIntent);
                    // After a banner tap, paging stays paused until onResume clears the flag.
                    mDestroy = true;
                }
            });
            imageLoader.displayImage(bannerList.get(i).getImageUrl(), imageView, options);
            imageViews.add(imageView);
        }
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(imageViews);
        mViewPager.setAdapter(viewPagerAdapter);
        // The adapter starts on page 0, so the first dot is marked to match.
        if (mTextViews.size() > 0) {
            mTextViews.get(0).setPressed(true);
        }
    }

    /**
     * Runs on the Timer's own thread and only posts a message, so the pager is changed inside
     * handleMessage. mHandler is null until onCreate, and ticks before that are skipped.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            if (mHandler != null) {
                Message message = new Message();
                mHandler.sendMessage(message);
            }
        }
    };
}
