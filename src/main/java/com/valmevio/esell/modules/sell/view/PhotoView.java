/*
 * View contract PhotoActivity implements for notices, delivered photo lists, and showing and
 * hiding progress.
 */
package com.valmevio.esell.modules.sell.view;

import com.valmevio.esell.modules.sell.entity.PhotoInfo;
import com.valmevio.library.mvp.MvpView;

import java.util.List;

public interface PhotoView extends MvpView{

    void showNotice(String msg);

    void bindPhoto(List<PhotoInfo> photoInfoList);

    void showProgress();

    void dismissProgress();

}
