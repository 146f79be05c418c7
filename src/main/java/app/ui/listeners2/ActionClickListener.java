package app.ui.listeners2;

import android.view.View;

import com.google.android.gms.internal.measurement.V1_2;

/**
 * Forwards every click to the client's f(). The mode passed in never changes the outcome.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final V1_2 client;

    public ActionClickListener(V1_2 client, int mode) {
        this.mode = mode;
        this.client = client;
    }

    @Override
    public final void onClick(View view) {
        V1_2 client = this.client;
        switch (this.mode) {
            case 0:
                // Both w branches in both modes end in the same f() call, so neither value matters
                // here.
                switch (client.w) {
                    case 27:
                        client.f();
                        return;
                    default:
                        client.f();
                        return;
                }
            default:
                switch (client.w) {
                    case 27:
                        client.f();
                        return;
                    default:
                        client.f();
                        return;
                }
        }
    }
}
