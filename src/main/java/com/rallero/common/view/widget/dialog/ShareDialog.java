/*
 * Builds and runs a bottom-anchored share sheet. bindItems inflates the layout, sizes and dims the
 * window, fills a horizontal photo strip from the share items and attaches a carousel controller
 * that tracks the selected item. After showDialog, a tap on one of the three share targets checks
 * that the matching app package can be launched, passes the carousel's current index to that
 * target's listener and dismisses the sheet. Dismissal runs the optional dismiss listener once,
 * unbinds the views and drops the context, share listeners and dialog. Call bindItems before
 * showDialog; the setters may come before or after it, since listeners are read at tap time.
 */
package com.rallero.common.view.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvevex.rallero.R;
import com.rallero.bss.share.ShareData;
import com.rallero.bss.share.ShareHelper;
import com.rallero.bss.share.view.CarouselController;
import com.rallero.bss.share.view.PhotoStripAdapter;
import com.rallero.business.AppContext;
import com.rallero.business.common.util.ToastUtil;
import com.rallero.business.common.view.dialog.BaseDialog;
import com.rallero.lib.common.util.ScreenUtil;

import java.util.List;

public class ShareDialog extends BaseDialog {

    private ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Holds all state of one sheet. After a dismissal its context is null, so a second bindItems
     * on the same builder would inflate with a null context.
     */
    public static class Builder{

        private List<ShareData> shareItems;

        private Context context;

        /**
         * dismissListener runs on every dismissal route and is cleared after one call.
         * closeListener runs only from the i4 tap, before the sheet is dismissed.
         */
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnDismissListener closeListener;
        /**
         * Share listeners receive the dialog and, as which, the carousel index of the selected
         * item; a null listener makes the tap only dismiss.
         */
        private DialogInterface.OnClickListener qqListener;
        private DialogInterface.OnClickListener wechatListener;
        private DialogInterface.OnClickListener wechatMomentsListener;

        private ShareDialog dialog;

        private CarouselController shareSelector;

        private LinearLayoutManager layoutManager;

        private RecyclerView recyclerView;

        public Builder(Context context){
            this.context = context;
        }

        /**
         * Stores the items and builds the whole dialog in one pass, returning this for chaining;
         * showDialog does nothing until this has run.
         */
        public Builder bindItems(List<ShareData> shareItems){
            this.shareItems = shareItems;

            dialog = new ShareDialog(this.context,R.style.n8);
            dialog.setCancelable(true);
            View content = LayoutInflater.from(this.context).inflate(R.layout.b4,null);
            // Binding hooks the four clicks to onViewClicked and is what unbindViews later undoes.
            ButterKnife.bind(this,content);

            int width = ScreenUtil.getScreenWidth(this.context);
            int height = ScreenUtil.getScreenHeight(this.context);
            // always lay the dialog out in portrait dimensions
            if (width>height){
                // Example: a landscape 1920x1080 screen becomes width 1080 and height 1920.
                int temp = width;
                width = height;
                height = temp;
            }
            // The status bar height is subtracted from the height: with a height of 1920 and a
            // 72px bar, the content is 1080x1848.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width,height - ScreenUtil.getStatusBarHeight(this.context));
            dialog.setContentView(content,lp);

            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams msp = dialogWindow.getAttributes();
            // dimAmount only takes effect together with the FLAG_DIM_BEHIND set below; 0.8 darkens
            // what lies behind the sheet strongly.
            msp.dimAmount = 0.8f;
            dialogWindow.setAttributes(msp);
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialogWindow.setGravity(Gravity.BOTTOM);

            this.recyclerView = (RecyclerView) content.findViewById(R.id.mg);
            this.layoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false);
            this.recyclerView.setLayoutManager(layoutManager);
            this.recyclerView.setAdapter(new PhotoStripAdapter(shareItems));
            this.shareSelector = new CarouselController();
            // Starting at 0 means a share tapped before any scrolling reports the first item.
            this.shareSelector.setCurrentIndex(0);
            this.shareSelector.attachTo(this.recyclerView);

            // Back presses are allowed by setCancelable(true), so this listener, not
            // dismissDialog, is where cleanup has to happen.
            dialog.setOnDismissListener(di->onDialogDismissed(di));
            return this;
        }

        /**
         * Clearing dismissListener after its call keeps a later dismiss event from running it
         * twice. Nulling the context, listeners and dialog stops the builder from holding the
         * activity context.
         */
        private void onDialogDismissed(DialogInterface dialogInterface){
            if (dismissListener!=null){
                dismissListener.onDismiss(dialogInterface);
                dismissListener = null;
            }
            unbindViews();
            this.context = null;
            this.qqListener = null;
            this.wechatListener = null;
            this.wechatMomentsListener = null;
            this.dialog = null;
        }

        /**
         * A share case whose package is not launchable shows a toast and returns early, so no
         * listener runs and the sheet stays open. The listener is called before dismissDialog
         * because dismissDialog nulls dialog, which would otherwise reach the listener as null.
         */
        @OnClick({R.id.i4, R.id.qy, R.id.rj, R.id.ri})
        public void onViewClicked(final View view) {
            DialogInterface.OnClickListener listener = null;
            switch (view.getId()) {
                case R.id.ri:
                    if (ShareHelper.isAppLaunchable(AppContext.getContext(),"com.tencent.mm")) {
                        listener = wechatListener;
                    } else {
                        ToastUtil.show("请先安装微信");
                        return;
                    }
                    break;
                case R.id.rj:
                    if (ShareHelper.isAppLaunchable(AppContext.getContext(),"com.tencent.mm")) {
                        listener = wechatMomentsListener;
                    } else {
                        ToastUtil.show("请先安装微信");
                        return;
                    }
                    break;
                case R.id.qy:
                    if (ShareHelper.isAppLaunchable(AppContext.getContext(),"com.tencent.mobileqq")) {
                        listener = qqListener;
                    } else {
                        ToastUtil.show("请先安装QQ");
                        return;
                    }
                    break;
                // closeListener gets the still-set dialog and is cleared after one call.
                // dismissDialog then nulls dialog, so the second dismissDialog after the switch
                // finds null and does nothing.
                case R.id.i4:
                    if (closeListener !=null){
                        closeListener.onDismiss(dialog);
                        closeListener = null;
                    }
                    dismissDialog();
                    break;
            }
            if(listener != null){
                listener.onClick(dialog,shareSelector.getCurrentIndex());
            }
            this.dismissDialog();
        }

        private void unbindViews(){
            ButterKnife.unbind(this);
        }

        public Builder setDismissListener(DialogInterface.OnDismissListener dismissListener){
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder setCloseListener(DialogInterface.OnDismissListener dismissListener){
            this.closeListener = dismissListener;
            return this;
        }

        public Builder setQqListener(DialogInterface.OnClickListener listener){
            this.qqListener = listener;
            return this;
        }

        public Builder setWechatMomentsListener(DialogInterface.OnClickListener listener){
            this.wechatMomentsListener = listener;
            return this;
        }

        public Builder setWechatListener(DialogInterface.OnClickListener listener){
            this.wechatListener = listener;
            return this;
        }

        /**
         * The field is nulled right after dismiss, so repeat calls do nothing. An exception thrown
         * by dismiss is swallowed and leaves the field set.
         */
        public void dismissDialog(){
            try {
                if(this.dialog != null){
                    this.dialog.dismiss();
                    this.dialog = null;
                }
            }catch (Exception e){

            }
        }

        /**
         * Does nothing before bindItems or after a dismissal, because dialog is null then;
         * exceptions from show are swallowed.
         */
        public void showDialog(){
            try{
                if(this.dialog != null){
                    this.dialog.show();
                }
            } catch (Exception e){

            }
        }
    }

}
