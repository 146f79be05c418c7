/*
 * Shows a loading layout with no title and a transparent window. Back presses and outside taps
 * cannot close it, so callers must dismiss or cancel it.
 */
package ui.dialog;

import helpers.ToastHelper;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import java.util.Objects;
import bravovik.lite.R;

public final class LoadingDialog extends Dialog {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        Objects.requireNonNull(getWindow()).
                setBackgroundDrawableResource(android.R.color.transparent);
        // Errors while preparing the window are only logged, so the dialog is still created.
        try {
            ToastHelper.prepareWindow(getWindow());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public LoadingDialog(Context context) {
        super(context);
    }
}
