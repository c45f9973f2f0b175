/*
 * Gives typed, non-null access to every view the main activity layout needs. `inflate` inflates
 * that layout, optionally attaches it to a parent, then passes the root to `bind`. `bind` looks up
 * each of the twelve child views by id in a fixed order and builds the binding only when every
 * lookup succeeds. The first missing view ends the chain with an exception naming its id. Only the
 * private constructor sets the fields, so a binding cannot change after it is built.
 */
package pl.norlatra.shadoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import pl.norlatra.shadoo.R;
import pl.norlatra.shadoo.ui.PlayfieldView;

public final class ActivityMainBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by `getRoot`; `bind` casts it to `ConstraintLayout`,
     * so a layout with another root type fails there with a `ClassCastException`.
     */
    private final ConstraintLayout rootView;

    /**
     * Like every field below, this is non-null because `bind` calls the constructor only after all
     * twelve lookups return a view.
     */
    @NonNull
    public final FrameLayout adContainer;
    @NonNull
    public final TextView cheer;
    @NonNull
    public final MaterialButton homeButton;
    @NonNull
    public final MaterialButton infoButton;
    @NonNull
    public final MaterialButton languageButton;
    @NonNull
    public final ScrollView menuScroll;
    @NonNull
    public final PlayfieldView playfield;
    @NonNull
    public final GridLayout setGrid;
    @NonNull
    public final LinearLayout stickerBoard;
    @NonNull
    public final TextView stickerChip;
    @NonNull
    public final MaterialButton stickerClose;
    @NonNull
    public final GridLayout stickerGrid;

    private ActivityMainBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout adContainer,
            @NonNull TextView cheer,
            @NonNull MaterialButton homeButton,
            @NonNull MaterialButton infoButton,
            @NonNull MaterialButton languageButton,
            @NonNull ScrollView menuScroll,
            @NonNull PlayfieldView playfield,
            @NonNull GridLayout setGrid,
            @NonNull LinearLayout stickerBoard,
            @NonNull TextView stickerChip,
            @NonNull MaterialButton stickerClose,
            @NonNull GridLayout stickerGrid) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.cheer = cheer;
        this.homeButton = homeButton;
        this.infoButton = infoButton;
        this.languageButton = languageButton;
        this.menuScroll = menuScroll;
        this.playfield = playfield;
        this.setGrid = setGrid;
        this.stickerBoard = stickerBoard;
        this.stickerChip = stickerChip;
        this.stickerClose = stickerClose;
        this.stickerGrid = stickerGrid;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the layout root gets no layout parameters from a container and is
        // left unattached; the caller adds it to a window or view itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed so the inflater can build layout parameters for the root, but
        // `attachToRoot` stays false so the inflater returns the layout root itself rather than
        // the parent; attaching is done by hand below.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        // Precondition: `parent` must be non-null when `attachToParent` is true, otherwise
        // `addView` throws a `NullPointerException`.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // `id` is reassigned before each lookup so that, after a failed check, it still holds the
        // id being sought; for example, if the playfield is missing, the exception reports
        // `R.id.playfield` and no later id is tried.
        int id = R.id.adContainer;
        // `ViewBindings.findChildViewById` searches the descendants of `rootView`; each cast
        // assumes the layout declares that id with the matching widget type, and a mismatch throws
        // `ClassCastException` rather than the message below.
        FrameLayout adContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (adContainer != null) {
            id = R.id.cheer;
            TextView cheer = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cheer != null) {
                id = R.id.homeButton;
                MaterialButton homeButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                if (homeButton != null) {
                    id = R.id.infoButton;
                    MaterialButton infoButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                    if (infoButton != null) {
                        id = R.id.languageButton;
                        MaterialButton languageButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                        if (languageButton != null) {
                            id = R.id.menuScroll;
                            ScrollView menuScroll = (ScrollView) ViewBindings.findChildViewById(rootView, id);
                            if (menuScroll != null) {
                                id = R.id.playfield;
                                PlayfieldView playfield = (PlayfieldView) ViewBindings.findChildViewById(rootView, id);
                                if (playfield != null) {
                                    id = R.id.setGrid;
                                    GridLayout setGrid = (GridLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (setGrid != null) {
                                        id = R.id.stickerBoard;
                                        LinearLayout stickerBoard = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (stickerBoard != null) {
                                            id = R.id.stickerChip;
                                            TextView stickerChip = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (stickerChip != null) {
                                                id = R.id.stickerClose;
                                                MaterialButton stickerClose = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                                                if (stickerClose != null) {
                                                    id = R.id.stickerGrid;
                                                    GridLayout stickerGrid = (GridLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (stickerGrid != null) {
                                                        // Reached only when all twelve views were found; the
                                                        // root itself is cast here, not checked for null.
                                                        return new ActivityMainBinding((ConstraintLayout) rootView,
                                                                adContainer, cheer, homeButton, infoButton,
                                                                languageButton, menuScroll, playfield, setGrid,
                                                                stickerBoard, stickerChip, stickerClose, stickerGrid);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null; `getResourceName` turns the numeric id into its
        // resource name so the message shows which view the layout lacks.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
