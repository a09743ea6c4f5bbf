/*
 * Screen contract driven by DataUpdatePresenter: searching, start, completion and failure states,
 * overall progress as a value of a total, and per-module progress taken from ModuleProgress
 * entries.
 */
package com.cydevia.groz.mygrozbeckert.main;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

public interface DataUpdateView extends MvpView {
    void slideIn();
    void showAlreadyUpToDate();
    void showUpdatesCompleted();
    void showUpdatesFailed();
    void showUpdatesStarting(int numberOfUpdates);
    void showIndexUpdatesStarting(int numberOfDocs);
    void showUpdatesSearching();
    void updateOverallProgress(int value, int total);
    void updateViewControllerProgress(List<DataUpdatePresenter.ModuleProgress> moduleProgressList);
}
