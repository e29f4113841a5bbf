/*
 * The factory stores every value in the arguments Bundle, which the framework keeps when it
 * recreates the fragment. onCreateView and setCaptionVisible therefore read state from the
 * arguments, not from fields. captionPanel is the only view held; it is set in onCreateView,
 * cleared in onDestroyView, and used by setCaptionVisible only while set. Create instances only
 * through newInstance, since the other methods assume the arguments exist.
 */
package com.mivorio.dev660614.app680849;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * One page of the viewer: the photo, loaded by Glide, under an overlay with its title and
 * caption. A long press opens the viewer's context menu.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_ASSET_PATH = "assetPath";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_VISIBLE = "captionsVisible";

    private View captionPanel;

    /**
     * The photo comes from Glide, so the thumbnail cache is not needed here.
     */
    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionsVisible, CaptionManager captionManager) {
        Bundle args = new Bundle();
        args.putString(ARG_ASSET_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_fragment, container, false);
        ImageView photo = (ImageView) view.findViewById(R.id.photo);
        Glide.with(this).load(Uri.parse("file:///android_asset/" + args.getString(ARG_ASSET_PATH))).into(photo);
        ((TextView) view.findViewById(R.id.photo_title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.photo_caption)).setText(args.getString(ARG_CAPTION));
        captionPanel = view.findViewById(R.id.caption_panel);
        // Initial visibility comes from the arguments, so a value that setCaptionVisible stored
        // before the view existed takes effect here.
        captionPanel.setVisibility(args.getBoolean(ARG_CAPTIONS_VISIBLE) ? View.VISIBLE : View.GONE);
        registerForContextMenu(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference lets the old view be collected, and later setCaptionVisible calls
        // then update only the arguments.
        captionPanel = null;
    }

    /**
     * May come before the view exists; the state is kept in the arguments for when it does.
     */
    public void setCaptionVisible(boolean visible, boolean animate) {
        getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, visible);
        if (captionPanel == null)
            return;
        captionPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (animate && visible) {
            // Only showing fades, from alpha 0 to 1; hiding is immediate.
            captionPanel.setAlpha(0f);
            captionPanel.animate().alpha(1f);
        }
    }
}
