package org.lanvanor.streamcatcher.ui.helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.lanvanor.streamcatcher.BuildConfig;
import org.lanvanor.streamcatcher.R;

public class CopyrightView extends LinearLayout {

    public CopyrightView(final Context context) {
        super(context);
        initView(context);
    }

    public CopyrightView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CopyrightView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public static String getAppVersionText(final Context applicationContext) {
        // The version is the build's VERSION_NAME rather than one read from the package info.
        return applicationContext.getString(R.string.appVersionFormat, applicationContext.getString(R.string.app_name), BuildConfig.VERSION_NAME);
    }

    public static String getCopyrightText(final Context applicationContext) {
        final DateFormat format = new SimpleDateFormat("yyyy");
        final String formattedDate = format.format(Calendar.getInstance().getTime());

        final String companyName = applicationContext.getString(R.string.company_name);

        return applicationContext.getString(R.string.about_copyrightText, formattedDate, companyName);
    }

    private void initView(final Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this view puts the inflated children under it, so the findViewById calls
        // below find them.
        inflater.inflate(R.layout.copyright_view, this, true);

        final String appVersionText = getAppVersionText(context);
        final TextView appVersionTextView = findViewById(R.id.about_app_version);
        appVersionTextView.setText(appVersionText);

        final String copyrightText = getCopyrightText(context);
        final TextView copyrightTextView = findViewById(R.id.copyright_label);
        copyrightTextView.setText(copyrightText);
    }
}
