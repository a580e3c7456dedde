/*
 * Shows a full-screen splash screen run by SplashPresenter, with this activity as both context and
 * listener. onCreate removes the title bar and status bar, builds the presenter, installs its view
 * and shows it. Resume and pause are forwarded to the presenter, and its timeout is cancelled on
 * destroy. The activity closes itself when the presenter reports that the splash has finished.
 */
package com.fenvenex.shadow.branch.splash.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dorvevex.rallero.R;
import com.rallero.business.app.base.BaseActivity;
import com.fenvenex.shadow.branch.splash.SplashPresenter;

public class ReSplashSdActivity extends BaseActivity implements SplashPresenter.SplashListener {

	private SplashPresenter presenter;

	@Override
	protected boolean useDefaultSetup() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature and flags are set before super.onCreate and setContentView, because
		// requestWindowFeature throws once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		updateSystemUi(false);
		presenter = new SplashPresenter(this, this, 1);

		setContentView(presenter.createView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		presenter.show();
	}

	/**
	 * With false, the status bar is hidden and content lays out under it. With true, only stable
	 * layout is kept. Both use sticky immersive mode, so swiped-in bars hide again on their own.
	 */
	private void updateSystemUi(boolean showStatusBar) {
		if (showStatusBar) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		} else {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_FULLSCREEN);
		}
	}

	@Override
	protected void onResume() {
		if (presenter != null) {
			presenter.onResume();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (presenter != null) {
			presenter.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (presenter != null) {
			presenter.cancelTimeout();
		}
	}

	@Override
	public void finish() {
		super.finish();
		// The custom transition has to be set right after finish so it replaces the default exit
		// animation.
		overridePendingTransition(R.anim.finish_enter, R.anim.finish_exit);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Returning true consumes the back key release, so the default handling never sees it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}

		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onSplashFinished() {
		// If finish is reached after the activity is destroyed, it is skipped.
		if (isDestroy()) {
			return;
		}

		finish();
	}

	@Override
	public void onSplashDismissed() {

	}

	@Override
	public void onSplashShown() {

	}

	@Override
	public void onSplashSkipped() {

	}
}
