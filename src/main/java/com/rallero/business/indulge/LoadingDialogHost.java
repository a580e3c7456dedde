package com.rallero.business.indulge;

/**
 * Implemented by a context so dialogs can show and hide its loading indicator around network
 * requests.
 */
public interface LoadingDialogHost {

    void showLoadingDialog(boolean cancelable);

    void dismissLoadingDialog();

}
