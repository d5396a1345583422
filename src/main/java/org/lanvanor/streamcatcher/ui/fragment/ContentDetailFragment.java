/*
 * Shows the details of one content button passed in the arguments: a header image, an optional
 * description, an optional more-info button and a custom action bar with a title and back button.
 * onCreate injects dependencies and reads the kiosk flag. onCreateView then builds everything from
 * the button and the skin settings, and onResume and onPause attach and detach an optional scroll
 * listener on the parallax view. The more-info link opens PDFs through PdfLoaderHelper and other
 * URLs through an external view intent, and it is hidden on kiosk devices. While this screen is
 * shown, the activity's QR scan component is hidden.
 */
package org.lanvanor.streamcatcher.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.lanvanor.audioeverywheresdk.business.model.CustomButton;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.nirhart.parallaxscroll.views.ParallaxScrollView;

import javax.inject.Inject;

import org.lanvanor.streamcatcher.R;
import org.lanvanor.streamcatcher.helpers.UnicodeConverter;
import org.lanvanor.streamcatcher.ui.AudioEverywhereApplication;
import org.lanvanor.streamcatcher.ui.helpers.PdfLoaderHelper;
import org.lanvanor.streamcatcher.ui.helpers.SkinManager;
import org.lanvanor.streamcatcher.utils.ColorUtils;

public class ContentDetailFragment extends MainFragment {
    /**
     * Compared case-sensitively with the text after the last dot of the more-info URL.
     */
    private static final String PDF_EXTENSION = "pdf";
    private CustomButton mCurrentButton;
    private static final String LOG_TAG = "ContentDetailFragment";
    private ImageView mFeaturedContentImage;
    /**
     * Static, so it is shared by every instance; it is refreshed from the activity's preferences
     * in each onCreate and is false when unset.
     */
    private static boolean isKioskDevice;

    @Inject
    SkinManager mSkinManager;

    private ParallaxScrollView mScrollView;
    /**
     * Added in onResume only when non-null, and removed in onPause.
     */
    private ViewTreeObserver.OnScrollChangedListener mOnScrollChangeListener;
    View mActionBarView;

    @Inject
    PdfLoaderHelper mLoaderHelper;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Injection here precedes onCreateView, which relies on the skin manager and PDF helper.
        AudioEverywhereApplication.getComponent().inject(this);

        // Kiosk devices never show the more-info button.
        isKioskDevice = getActivity().getPreferences(Context.MODE_PRIVATE)
                .getBoolean("isKioskDevice", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.featured_content_detail, container, false);

        // Get current content item
        mCurrentButton = (CustomButton) getArguments().getSerializable("specialChannelKey");

        mFeaturedContentImage = rootView.findViewById(R.id.featuredContentDetailImage);
        // The image view's background colour is derived by ColorUtils from the skin's primary
        // colour and the button's background colour. It shows whenever no image loads.
        mFeaturedContentImage.setBackgroundColor(ColorUtils.getColorFromHexString(mSkinManager.getPrimaryColor(), mCurrentButton.getBackgroundColor()));
        String imageUrl = mCurrentButton.getDialogImageUrl();
        // Text content with no image of its own uses the skin's text background if one is
        // configured. Otherwise the button's image URL is used when present, and with neither the
        // view keeps only its background colour.
        if(
                null != mCurrentButton.getContentType() &&
                !mCurrentButton.getContentType().isEmpty() &&
                "text".equals(mCurrentButton.getContentType()) &&
                (null == imageUrl || imageUrl.isEmpty()) &&
                null != mSkinManager.getDialogBackgroundForTextMessages() &&
                !mSkinManager.getDialogBackgroundForTextMessages().isEmpty()
        ){
            Ion.with(getActivity())
                    .load(mSkinManager.getDialogBackgroundForTextMessages())
                    .intoImageView(mFeaturedContentImage)
                    .setCallback(new FutureCallback<ImageView>() {
                        @Override
                        public void onCompleted(Exception e, ImageView result) {
                            // The background turns white only after a successful load, replacing
                            // the derived colour behind the image.
                            if(null != result && null == e){
                                result.setBackgroundColor(Color.WHITE);
                            }
                        }
                    });
        }else if(imageUrl != null && !imageUrl.isEmpty()){
            Ion.with(getActivity())
                    .load(imageUrl)
                    .intoImageView(mFeaturedContentImage)
                    .setCallback(new FutureCallback<ImageView>() {
                        @Override
                        public void onCompleted(Exception e, ImageView result) {
                            if(null != result && null == e){
                                result.setBackgroundColor(Color.WHITE);
                            }
                        }
                    });
        }

        // Without a description, both the text and its icon are hidden rather than left empty.
        if (mCurrentButton.getDescription() != null && !mCurrentButton.getDescription().isEmpty()) {
            TextView detailText = rootView.findViewById(R.id.featuredContentDescription);
            detailText.setText(mCurrentButton.getDescription());
        }
        else {
            rootView.findViewById(R.id.featuredContentDescription).setVisibility(View.GONE);
            rootView.findViewById(R.id.contentDetailIcon).setVisibility(View.GONE);
        }

        reconfigureActionBar();

        //moreInfoButton
        if (mCurrentButton.getMoreInfoUrl() != null && !mCurrentButton.getMoreInfoUrl().isEmpty() && !isKioskDevice) {
            Button detailButton = rootView.findViewById(R.id.moreInfoButton);
            mSkinManager.updateAppButtonBackground(detailButton);
            detailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = "";
                    try {
                        url = mCurrentButton.getMoreInfoUrl();
                        // Takes the text after the last dot: ".../guide.pdf" gives "pdf" and goes
                        // to the PDF loader. A URL with no dot yields the whole string, which
                        // takes the intent branch.
                        String extension = url.substring(url.lastIndexOf(".") + 1);
                        if (PDF_EXTENSION.equals(extension)) {
                            mLoaderHelper.setContext(getActivity());
                            mLoaderHelper.loadFile(url);
                        } else {
                            Intent detailViewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(detailViewIntent);
                        }
                    } catch (Exception e) {
                        Log.e(LOG_TAG, "Error attempting to open url: " + mCurrentButton.getMoreInfoUrl());
                    }
                }
            });
        } else {
            rootView.findViewById(R.id.moreInfoButton).setVisibility(View.GONE);
        }

        // The activity's layout must contain qrScanComponent, because its visibility is set with
        // no null check.
        ViewGroup qrComponent = getActivity().findViewById(R.id.qrScanComponent);
        qrComponent.setVisibility(View.GONE);

        return rootView;
    }

    @Override
    public void onResume(){
        super.onResume();
        View view = getView();
        // The scroll view is looked up on every resume because the listener must attach to the
        // current view's tree observer.
        mScrollView = view.findViewById(R.id.parallaxScrollView);
        if(null != mOnScrollChangeListener){
            mScrollView.getViewTreeObserver().addOnScrollChangedListener(mOnScrollChangeListener);
        }
    }

    @Override
    public void onPause(){
        super.onPause();
        mScrollView.getViewTreeObserver().removeOnScrollChangedListener(mOnScrollChangeListener);
    }

    @Override
    public void reconfigureActionBar(){
        ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        if(null != actionBar) {

            // Set up custom action bar view
            mActionBarView = View.inflate(getActivity(), R.layout.titleview_content_detail, null);

            // Set background color from skinManager
            mActionBarView.setBackgroundColor(mSkinManager.getPrimaryColor());

            TextView title = mActionBarView.findViewById(R.id.action_bar_content_title);
            //If there is a title, set it. Otherwise just use the venue name
            if (mCurrentButton.getTitle() != null && !mCurrentButton.getTitle().isEmpty()) {
                title.setText(mCurrentButton.getTitle());
            } else {
                String messageFormat = getString(R.string.genericMessageFormat);

                String venueName = UnicodeConverter.decode(mSkinManager.getVenueName());
                title.setText(String.format(messageFormat, venueName));
            }

            ImageButton detailBackButton = mActionBarView.findViewById(R.id.detailBackButton);
            detailBackButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Back navigation is delegated to MainFragment.
                            loadPreviousFragment(); // from MainFragment
                        }
            });

            actionBar.setCustomView(mActionBarView);
        }

    }

}
