/*
 * View side of the pairing, which receives its presenter through setPresenter.
 */
package com.tencent.litchi.components.base;

public interface PresenterView<T extends Presenter> {
    void setPresenter(T presenter);
}
