/*
 * Feedback screen callbacks: a success tip after submitting, or a plain notice.
 */
package com.valmevio.esell.modules.infor.view;

import com.valmevio.library.mvp.MvpView;

public interface FeedBackView extends MvpView {
    void succeedSub(String tip);

    void showNotice(String tip);
}
