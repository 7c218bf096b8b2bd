/*
 * Reads a ThemeBean from the theme_info extra and builds a name, a preview image loaded by Glide
 * and a button that opens the theme's package in the store.
 */
package com.bp.module.themestore;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bp.model.ThemeBean;
import com.bp.util.AppUtil;
import com.bumptech.glide.Glide;
import com.launcher.theme3d.t600002715.R;

/** Shows a theme (extra theme_info) and opens it in the store. */
public class ThemeDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not null-checked, so the launching intent must carry theme_info or the next line throws.
        ThemeBean theme = (ThemeBean) getIntent().getSerializableExtra("theme_info");
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(this);
        name.setText(theme.name);
        content.addView(name);
        ImageView preview = new ImageView(this);
        content.addView(preview, new LinearLayout.LayoutParams(-1, 0, 1f));
        Glide.with(this).load(theme.previewPath).into(preview);
        Button open = new Button(this);
        open.setText(R.string.open_in_store);
        // The campaign is lwp_theme_ plus the theme_type extra; for example, type 2 gives
        // lwp_theme_2, and a missing extra gives lwp_theme_0.
        open.setOnClickListener(v -> AppUtil.openStore(this, theme.pkgName, "lwp_theme_" + getIntent().getIntExtra("theme_type", 0)));
        content.addView(open);
        setContentView(content);
    }
}
