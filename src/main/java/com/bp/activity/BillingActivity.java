/*
 * Shows the VIP offer as a text and a subscribe button, both built in code with no layout
 * resource. The button calls PurchaseManager.purchase() directly on the main thread and shows a
 * toast based on its boolean result. The screen closes only when that result is true, so a
 * purchase that does not go through leaves the offer open for another try.
 */
package com.bp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bp.manager.purchase.PurchaseManager;
import com.launcher.theme3d.t600002715.R;

/** The VIP subscription offer; buying asks the store. */
public class BillingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView offer = new TextView(this);
        offer.setText(R.string.billing_offer);
        content.addView(offer);
        Button subscribe = new Button(this);
        subscribe.setText(R.string.subscribe);
        subscribe.setOnClickListener(v -> {
            boolean paid = PurchaseManager.getInstance().purchase();
            Toast.makeText(this, paid ? R.string.billing_paid : R.string.billing_unpaid, Toast.LENGTH_SHORT).show();
            if (paid) {
                finish();
            }
        });
        content.addView(subscribe);
        setContentView(content);
    }
}
