/*
 * Callbacks that the init presenter drives: progress is shown or hidden, then either initDone or
 * showSelectDivision with the divisions to offer.
 */
package com.cydevia.groz.mygrozbeckert.init;

import com.cydevia.groz.mygrozbeckert.modules.Division;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

public interface AppInitView extends MvpView {

    void initDone();

    void showSelectDivision(List<Division> divisions);

    void showProgress();

    void hideProgress();

}
