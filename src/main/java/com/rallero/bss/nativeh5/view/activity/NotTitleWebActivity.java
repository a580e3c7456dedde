package com.rallero.bss.nativeh5.view.activity;

/**
 * The untitled web page in the app's default orientation; the page itself is the one of
 * NotTitleLandscapeWebActivity, which the manifest fixes to landscape.
 */
public class NotTitleWebActivity extends NotTitleLandscapeWebActivity {

}
