/*
 * Callbacks the home presenter uses to drive its screen: a loading dialog that is shown and
 * dismissed, story and banner lists, and a text notice.
 */
package com.valmevio.esell.modules.home.view;

import com.valmevio.esell.modules.home.model.Banner;
import com.valmevio.esell.modules.home.model.Story;
import com.valmevio.library.mvp.MvpView;

import java.util.List;

public interface HomeView extends MvpView {
    void showLoadingDialog();

    void showSellStory(List<Story> stories);

    void showAdvertisement(List<Banner> bannerList);

    void dismissDialog();

    void showNotice(String text);
}
