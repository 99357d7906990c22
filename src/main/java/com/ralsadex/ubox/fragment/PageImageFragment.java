/*
 * Shows one image in a GTouchImageView by loading the string passed to newInstance with Glide,
 * using a placeholder while it loads and a fallback drawable on error. The string travels through
 * the fragment arguments, is read in onCreate, loaded in onActivityCreated, and the drawable is
 * cleared in onDestroy.
 */
package com.ralsadex.ubox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.ralsadex.ubox.R;

import net.glib.view.GTouchImageView;

public class PageImageFragment extends Fragment {
    public static final String TAG = PageImageFragment.class.getName();
    /**
     * Argument key that newInstance writes and onCreate reads.
     */
    private static final String IMAGE_DATA_EXTRA = "extra_image_data";
    private String mImageUrl;
    private GTouchImageView mImageView;

    public static PageImageFragment newInstance(String imageData) {
        final PageImageFragment f = new PageImageFragment();
        final Bundle args = new Bundle();
        args.putString(IMAGE_DATA_EXTRA, imageData);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments leave the URL null, and Glide then shows its error drawable.
        mImageUrl = getArguments() != null ? getArguments().getString(IMAGE_DATA_EXTRA) : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_image, container, false);
        mImageView = view.findViewById(R.id.imageView);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts once the view exists, since mImageView is assigned in onCreateView.
        Glide.with(getContext())
                .load(mImageUrl)
                .placeholder(R.drawable.load_image_port)
                .error(R.drawable.not_available)
                .into(mImageView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the drawable so the view no longer holds the loaded image after the fragment is
        // destroyed.
        if (mImageView != null) {
            // Release the displayed image
            mImageView.setImageDrawable(null);
        }
    }
}
