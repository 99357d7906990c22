// Stand-in for the net.glib.view loading dialog: a spinner in a dialog that can be dismissed from any thread.
package net.glib.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

public class GLoadingDialog extends Dialog {

    public GLoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }

    @Override
    public void dismiss() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.dismiss();
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GLoadingDialog.super.dismiss();
            }
        });
    }
}
