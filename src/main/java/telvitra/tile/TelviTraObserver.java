/*
 * One class plays several callback roles, each chosen by the kind and owner fixed at construction.
 * onChanged with kind 0 forwards tile state to a tile view; with any other kind it reports LTW
 * connection changes to the condition status manager. The power key listener hides the black
 * screen, apply gathers a dialog's visible buttons into a button bar, and commitContent passes IME
 * content to a view. Every method but apply casts owner, so an owner of the wrong type fails only
 * when that method runs.
 */
package telvitra.tile;

import viewcompat.ButtonBarFactory;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

import androidx.core.view.inputmethod.InputContentInfoCompat;

import routineimpl.ConditionComponentHolder;
import routineimpl.ConditionStatusManagerImpl;

import android.content.ClipData;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputContentInfo;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import app.condition.LtwConditionHandler;
import app.res2.DialogIds;
import app.update.TileState;

import com.samsung.android.mdx.telvitra.interactor.blackscreen.BlackScreenControllerService;
import com.samsung.android.mdx.telvitra.system.arch.SystemDataSource;
import com.samsung.android.mdx.telvitra.system.arch.TelviTraDataSource;

import buttonbar.ButtonBarMapper;

import java.util.ArrayList;

import locator.ServiceLocator;

import function.Function2;

import logging.Logger2;

public final class TelviTraObserver implements Observer, inputmethod.Observer, SystemDataSource.DevicePowerKeyStateListener, Function2, ButtonBarMapper {
    /**
     * Selects the onChanged branch: only 0 is tested, and every other value takes the default
     * branch.
     */
    public final int kind;
    /**
     * The target of every callback, whose type must match the role this instance is used for.
     */
    public final Object owner;

    public TelviTraObserver(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onChanged(Object obj) {
        // kind 0 expects a TelviTraTileView owner and a TileState value. Every other kind
        // expects an LtwConditionHandler owner and a TelviTraDataSource.State value.
        switch (this.kind) {
            case 0:
                TileState tileState = (TileState) obj;
                TelviTraTileView telviTraTileView = (TelviTraTileView) owner;
                StringBuilder sb = new StringBuilder("TileView state is changed = ");
                sb.append(tileState.getState());
                sb.append(" / label = ");
                sb.append(tileState.getLabel());
                Logger2.d("TelviTraTileViewImpl", sb.toString());
                telviTraTileView.updateTile(tileState.getState(), tileState.getLabel(), tileState.getContentDescription());
                return;
            default:
                TelviTraDataSource.State state = (TelviTraDataSource.State) obj;
                LtwConditionHandler ltwConditionHandler = (LtwConditionHandler) owner;
                Logger2.d("b", "SettingProvider state changed: " + state);
                // Compares against the state the handler already holds. This method only reads
                // that field and never writes the new state into it.
                TelviTraDataSource.State state2 = ltwConditionHandler.state;
                if (state2 != state) {
                    // Only a move into or out of STATE_ON_CONNECTED sends a notification. For
                    // example, old STATE_ON_CONNECTED with any other new state notifies, but a
                    // change between two other states returns silently.
                    TelviTraDataSource.State state3 = TelviTraDataSource.State.STATE_ON_CONNECTED;
                    if (state == state3 || state2 == state3) {
                        ((ConditionStatusManagerImpl) ((ConditionComponentHolder) ServiceLocator.getInstance()).getConditionStatusManager()).notifyConditionChanged(ltwConditionHandler.context, "condition_tag_ltw_connected");
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Acts only while the black screen view is shown: it first turns the display on if it is off,
     * then hides the view. When the view is not shown, the press is ignored here.
     */
    @Override // com.samsung.android.mdx.telvitra.system.arch.SystemDataSource.DevicePowerKeyStateListener
    public void onDevicePowerKeyStateChanged() {
        BlackScreenControllerService blackScreenControllerService = (BlackScreenControllerService) owner;
        if (blackScreenControllerService.blackScreenView.isShown()) {
            if (!blackScreenControllerService.systemDataSource.isScreenOn()) {
                blackScreenControllerService.systemDataSource.turnOnScreen();
            }
            blackScreenControllerService.blackScreenView.hide();
        }
    }

    /**
     * Owner is unused here. obj must be a ViewGroup containing the DialogIds.buttonBarLayout
     * LinearLayout, otherwise the cast or the null layout fails.
     */
    @Override
    public Object apply(Object obj) {
        int i = DialogIds.buttonBarLayout;
        View view = (ViewGroup) obj;
        LinearLayout linearLayout = (LinearLayout) view.findViewById(i);
        ArrayList arrayList = new ArrayList();
        int childCount = linearLayout.getChildCount();
        for (int childIndex = 0; childIndex < childCount; childIndex++) {
            View childAt = linearLayout.getChildAt(childIndex);
            // Keeps the direct Button children whose visibility is not 8 (View.GONE), in child
            // order, so invisible buttons are still kept.
            if ((childAt instanceof Button) && childAt.getVisibility() != 8) {
                arrayList.add(childAt);
            }
        }
        return ButtonBarFactory.make(linearLayout, arrayList);
    }

    /**
     * Returns true only when the owner view consumes all of the content, since
     * performReceiveContent returns null when nothing is left over.
     */
    public boolean commitContent(InputContentInfoCompat inputContentInfoHolder, int i, Bundle bundle) {
        // Flag bit 1 asks for a read permission on the content. If that request throws, nothing is
        // delivered and false is returned.
        if ((i & 1) != 0) {
            try {
                inputContentInfoHolder.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            // Hand the IME's content info on to the receiver through the extras
            InputContentInfo inputContentInfo = (InputContentInfo) inputContentInfoHolder.unwrap();
            // Copies the caller's extras instead of changing them, and a null bundle becomes an
            // empty one.
            bundle = bundle == null ? new Bundle() : new Bundle(bundle);
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
        }
        ClipData clipData = new ClipData(inputContentInfoHolder.getDescription(), new ClipData.Item(inputContentInfoHolder.getContentUri()));
        ContentInfoCompat contentInfo = new ContentInfoCompat.Builder(clipData, 2).setLinkUri(inputContentInfoHolder.getLinkUri()).setExtras(bundle).build();
        return ViewCompat.performReceiveContent((View) this.owner, contentInfo) == null;
    }
}
