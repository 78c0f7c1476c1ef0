package routineimpl;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import app.template.ConditionHandler;
import app.template.ResponseCallback;
import clipboard.RoutineActions;
import enums.IntEnums;
import graphics.compat.EnumNames;
import locator.ServiceLocator;
import routinemodel.ActionParams;
import routinemodel.ConditionSatisfaction;

/**
 * Stands in for the routine SDK's content provider (no registry serves that SDK): the entry point
 * that the routines app calls. Action methods go to RoutineActions.callActionHandler; condition
 * methods (EnumNames.getCondActNameNAL) go to the ConditionHandler in the SDK's holder. Both sets
 * share five names, so the tag decides: the app's condition tags start with "condition_tag_".
 * It sits in the app's sources, not in stubs/, because it calls the app's handlers.
 */
public final class RoutineSdkProvider extends ContentProvider {
    private static final String CONDITION_TAG_PREFIX = "condition_tag_";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        String tag = extras.getString(EnumNames.getFieldName(2));
        if (tag != null && tag.startsWith(CONDITION_TAG_PREFIX)) {
            return callConditionHandler(getContext(), method, tag, extras);
        }
        return RoutineActions.callActionHandler(getContext(), method, extras);
    }

    /**
     * Returns null for a method that conditions do not offer or when no handler is registered;
     * otherwise the Bundle that the handler's answer fills.
     */
    private static Bundle callConditionHandler(Context context, String method, String tag, Bundle bundle) {
        ConditionHandler conditionHandler = ServiceLocator.instance.conditionHandler;
        if (conditionHandler == null) {
            RoutineActions.logError("ConditionDispatcher", "callConditionHandler - conditionHandler is null");
            return null;
        }
        int conditionMethod = 1;
        for (int value : IntEnums.values(9)) {
            if (EnumNames.getCondActNameNAL(value).equals(method)) {
                conditionMethod = value;
            }
        }
        long requestId = bundle.getLong(EnumNames.getFieldName(3), 0L);
        ActionParams params = ActionParams.fromJsonString(bundle.getString(EnumNames.getFieldName(5), ""));
        final Bundle result = new Bundle();
        // The handler answers on the calling thread: a satisfaction as a boolean, a code as an
        // int, a label as a string.
        ResponseCallback response = content -> {
            if (content instanceof ConditionSatisfaction) {
                result.putBoolean(EnumNames.getFieldName(6), content == ConditionSatisfaction.SATISFIED);
            } else if (content instanceof Integer) {
                result.putInt(EnumNames.getFieldName(7), (Integer) content);
            } else if (content != null) {
                result.putString(EnumNames.getFieldName(4), content.toString());
            }
        };
        switch (conditionMethod) {
            case 2:
                conditionHandler.isSatisfied(context, tag, params, requestId, response);
                break;
            case 3:
                conditionHandler.onEnabled(context, tag, params, requestId);
                break;
            case 4:
                conditionHandler.onDisabled(context, tag, params, requestId);
                break;
            case 5:
                conditionHandler.getParameterLabel(context, tag, params, requestId, response);
                break;
            case 6:
                conditionHandler.checkValidity(context, tag, params, requestId, response);
                break;
            case 7:
                result.putInt(EnumNames.getFieldName(7), conditionHandler.isSupported(context, tag).getValue());
                break;
            case 8:
                result.putBundle(EnumNames.getFieldName(9), conditionHandler.onRequestTemplateContents(context, tag).toBundle());
                break;
            case 9:
                result.putBundle(EnumNames.getFieldName(10), conditionHandler.onRequestErrorDialogContents(context, tag,
                        bundle.getInt(EnumNames.getFieldName(7), -1), requestId).toBundle());
                break;
            default:
                RoutineActions.logError("ConditionDispatcher", "callConditionHandler - not supported method: " + method);
                return null;
        }
        return result;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
