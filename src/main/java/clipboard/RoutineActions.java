/*
 * Holds static helpers around an action bridge. Its core, callActionHandler, waits up to 3 seconds
 * for the shared component holder to become ready, then reads a tag, a timeout and JSON params
 * from the incoming Bundle. It maps the method name to an action value and either runs the handler
 * on a worker thread, with the caller blocked on a private lock, or calls it directly. Other
 * helpers write and read a Parcelable behind a 1/0 presence flag, turn boxed values into constant
 * objects, build an AlertDialog, read one resource id from a style and log with a fixed prefix.
 * The class is abstract, and subclasses supply onNestedScrollChanged.
 */
package clipboard;

import graphics.compat.EnumNames;

import widget.NestedScrollListener;

import routinemodel.ActionParams;

import app.template.TemplateContentProvider;

import routine.ActionRunnable;
import routineimpl.ConditionComponentHolder;
import locator.ServiceLocator;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.core.widget.NestedScrollView;

import welnetix.telvitra.action.WelnetixLinkActionHandler;

import com.samsung.android.mdx.telvitra.system.impl.ClipboardRepository;

import enums.IntEnums;

import types.TypeRef;

import constants.BooleanConstant;
import constants.ByteConstant;
import constants.CharConstant;
import constants.ConstantValue;
import constants.DoubleConstant;
import constants.FloatConstant;
import constants.IntConstant;
import constants.LongConstant;
import constants.NullConstant;
import constants.ShortConstant;
import constants.StringConstant;
import constants.TypeConstant;

public abstract class RoutineActions implements NestedScrollListener {
    /**
     * A static slot shared by every user of this class; nothing in this class assigns or reads it.
     */
    public static ClipboardRepository clipboardRepository;

    /**
     * Pairs with writeNullableParcelable. A nonzero flag means a body follows and the creator
     * reads it, while 0 returns null and consumes only the flag. Reads and writes must occur in
     * the same order, or every later field shifts.
     */
    public static <T> T readNullableParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        if (parcel.readInt() != 0) {
            return creator.createFromParcel(parcel);
        }
        return null;
    }

    /**
     * Writes 1 followed by the object's own data, or only 0 for null. Passing 0 as the flags
     * argument to writeToParcel requests no special write behaviour.
     */
    public static void writeNullableParcelable(Parcel parcel, Parcelable parcelable) {
        if (parcelable != null) {
            parcel.writeInt(1);
            parcelable.writeToParcel(parcel, 0);
            return;
        }
        parcel.writeInt(0);
    }

    public abstract void onNestedScrollChanged(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY);

    public static Bundle callActionHandler(Context context, String method, Bundle bundle) {
        ConditionComponentHolder conditionComponentHolder = ServiceLocator.instance;
        // When the holder is not ready, this blocks on its lock for at most 3 seconds. After a
        // timeout or an interrupt, the code carries on regardless, so actionHandler below can
        // still be null.
        if (!conditionComponentHolder.ready) {
            synchronized (conditionComponentHolder.lock) {
                try {
                    conditionComponentHolder.lock.wait(3000L);
                } catch (InterruptedException e) {
                    Log.e("[RoutineSdk3.0-3.0.1]: RoutineSdkImpl", "getActionHandler - InterruptedException", e);
                }
            }
        }
        // The handler is read only after the wait, so a holder that became ready meanwhile
        // supplies its handler here.
        TemplateContentProvider actionHandler = conditionComponentHolder.actionHandler;
        Bundle result = null;
        if (actionHandler == null) {
            logError("ActionDispatcher", "callActionHandler - actionHandler is null");
            return null;
        }
        // The tag is required. Without it the call returns null before the start message is logged
        // or anything runs.
        String tag = bundle.getString(EnumNames.getFieldName(2));
        if (tag == null) {
            logError("ActionDispatcher", "callActionHandler - tag is null");
            return null;
        }
        logInfo("ActionDispatcher", "callActionHandler start - method: " + method);
        // The timeout defaults to 0 when the key is absent. The params come from a JSON string
        // under the key from getFieldName(5), with an empty string passed when that key is
        // missing.
        long timeout = bundle.getLong(EnumNames.getFieldName(3), 0L);
        ActionParams params = ActionParams.fromJsonString(bundle.getString(EnumNames.getFieldName(5), ""));
        // Resolve the action method by name; unknown names fall back to the first value.
        int[] values = IntEnums.values(9);
        int length = values.length;
        int i = 0;
        int actionMethod;
        // This is a linear scan in which the first value whose action name equals method wins. If
        // no name matches, the error is logged and actionMethod becomes 1, which is then
        // dispatched like any matched value rather than being rejected.
        while (true) {
            if (i >= length) {
                logError("ActionMethod", "ActionMethod.fromValue - not supported value: " + method);
                actionMethod = 1;
                break;
            }
            actionMethod = values[i];
            if (EnumNames.getActionName(actionMethod).equals(method)) {
                break;
            }
            i++;
        }
        // Cases 1, 2, 4 and 5 share one pattern: a fresh Bundle and lock, and a worker running an
        // ActionRunnable whose last argument is 3, 1, 0 or 2. The caller takes the lock before
        // starting the thread and releases it only inside wait, so a worker that notifies under
        // that lock cannot do so before the caller is waiting. After 10 seconds the Bundle is
        // returned as it stands.
        switch (IntEnums.ordinal(actionMethod)) {
            case 1: {
                result = new Bundle();
                Object lock = new Object();
                synchronized (lock) {
                    new Thread(new ActionRunnable(actionHandler, context, tag, params, timeout, result, lock, 3)).start();
                    waitForCompletion(lock);
                }
                break;
            }
            case 2: {
                result = new Bundle();
                Object lock = new Object();
                synchronized (lock) {
                    new Thread(new ActionRunnable(actionHandler, context, tag, params, timeout, result, lock, 1)).start();
                    waitForCompletion(lock);
                }
                break;
            }
            // Runs on the calling thread and leaves result null. Cases 3, 6 and 8 cast to
            // WelnetixLinkActionHandler and throw ClassCastException for any other handler type.
            case 3:
                ((WelnetixLinkActionHandler) actionHandler).onPerformReverseAction(context, tag, params, timeout);
                break;
            case 4: {
                result = new Bundle();
                Object lock = new Object();
                synchronized (lock) {
                    new Thread(new ActionRunnable(actionHandler, context, tag, params, timeout, result, lock, 0)).start();
                    waitForCompletion(lock);
                }
                break;
            }
            case 5: {
                result = new Bundle();
                Object lock = new Object();
                synchronized (lock) {
                    new Thread(new ActionRunnable(actionHandler, context, tag, params, timeout, result, lock, 2)).start();
                    waitForCompletion(lock);
                }
                break;
            }
            case 6:
                // The isSupported value goes under the key from getFieldName(7), the same key that
                // case 8 reads its response value from.
                result = new Bundle();
                result.putInt(EnumNames.getFieldName(7), ((WelnetixLinkActionHandler) actionHandler).isSupported(context, tag).getValue());
                break;
            case 7:
                result = new Bundle();
                // This is the only non-blocking case that needs no cast, because
                // onRequestTemplateContents is called on the handler's declared type.
                result.putBundle(EnumNames.getFieldName(9), actionHandler.onRequestTemplateContents(context, tag).toBundle());
                break;
            case 8: {
                // This is -1 when the incoming Bundle lacks the key, and it is passed unchanged to
                // onRequestErrorDialogContents.
                int responseValue = bundle.getInt(EnumNames.getFieldName(7), -1);
                result = new Bundle();
                result.putBundle(EnumNames.getFieldName(10),
                        ((WelnetixLinkActionHandler) actionHandler).onRequestErrorDialogContents(context, tag, responseValue, timeout).toBundle());
                break;
            }
            // This is reached for any ordinal outside 1 to 8. The result stays null, as it does
            // after case 3.
            default:
                logError("ActionDispatcher", "callActionHandler - not supported method: " + method);
                break;
        }
        logInfo("ActionDispatcher", "callActionHandler end - method: " + method);
        return result;
    }

    public static void logError(String tag, String message) {
        // The tag is the fixed prefix joined to the caller's tag; for example, "ActionDispatcher"
        // logs as "[RoutineSdk3.0-3.0.1]: ActionDispatcher". logInfo builds its tag the same way.
        Log.e("[RoutineSdk3.0-3.0.1]: ".concat(tag), message);
    }

    /**
     * Type checks run in this fixed order, and the first match wins. Any other type, such as a
     * List, throws UnsupportedOperationException with the value in its message.
     */
    public static ConstantValue toConstant(Object obj) {
        if (obj == null) {
            return NullConstant.INSTANCE;
        }
        if (obj instanceof Boolean) {
            return BooleanConstant.make(((Boolean) obj).booleanValue());
        }
        if (obj instanceof Byte) {
            return ByteConstant.make(((Number) obj).byteValue());
        }
        if (obj instanceof Character) {
            return CharConstant.make(((Character) obj).charValue());
        }
        if (obj instanceof Double) {
            // Doubles and floats are stored as raw bits; for example, 1.0 becomes
            // 0x3FF0000000000000. doubleToLongBits and floatToIntBits also fold every NaN into one
            // canonical pattern.
            return DoubleConstant.make(Double.doubleToLongBits(((Number) obj).doubleValue()));
        }
        if (obj instanceof Float) {
            return FloatConstant.make(Float.floatToIntBits(((Number) obj).floatValue()));
        }
        if (obj instanceof Integer) {
            return IntConstant.make(((Number) obj).intValue());
        }
        if (obj instanceof Long) {
            return LongConstant.make(((Number) obj).longValue());
        }
        if (obj instanceof Short) {
            return ShortConstant.make(((Number) obj).shortValue());
        }
        if (obj instanceof String) {
            return new StringConstant((String) obj);
        }
        if (obj instanceof Class) {
            // Both a Class and a TypeRef end up as a TypeConstant built from the TypeRef's type
            // field, so the two inputs give equivalent constants.
            return new TypeConstant(TypeRef.get((Class) obj).type);
        }
        if (obj instanceof TypeRef) {
            return new TypeConstant(((TypeRef) obj).type);
        }
        throw new UnsupportedOperationException("Not a constant: " + obj);
    }

    public static void logInfo(String tag, String message) {
        Log.i("[RoutineSdk3.0-3.0.1]: ".concat(tag), message);
    }

    public static void prepareInputConnection(View view, InputConnection inputConnection, EditorInfo outAttrs) {
        if (inputConnection != null && outAttrs.hintText == null) {
            ViewParent parent = view.getParent();
            while (parent instanceof View) {
                parent = parent.getParent();
            }
        }
    }

    /**
     * The title is applied only when non-null. The message, both buttons and the cancel listener
     * are always set, and the dialog is created but not shown.
     */
    public static AlertDialog createAlertDialog(Context context, String str, String message, String positiveText, DialogInterface.OnClickListener onPositiveClickListener, String negativeText, DialogInterface.OnClickListener onNegativeClickListener, DialogInterface.OnCancelListener onCancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (str != null) {
            builder.setTitle(str);
        }
        AlertDialog alertDialogCreate = builder.setMessage(message).setPositiveButton(positiveText, onPositiveClickListener).setNegativeButton(negativeText, onNegativeClickListener).setOnCancelListener(onCancelListener).create();
        return alertDialogCreate;
    }

    /**
     * Resolves attribute i against the style android.R.style.Animation_Activity. It returns that
     * attribute's resource id, or -1 when the style supplies none.
     */
    public static int getResourceIdFromAttr(Context context, int i) {
        TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(android.R.style.Animation_Activity, new int[]{i});
        int resourceId = typedArrayObtainStyledAttributes.getResourceId(0, -1);
        // Recycling must come after getResourceId, since the TypedArray may not be read once it is
        // recycled.
        typedArrayObtainStyledAttributes.recycle();
        return resourceId;
    }

    // Waits up to 10 seconds for the worker thread to signal the given lock.
    public static void waitForCompletion(Object obj) {
        // Re-entering is allowed when the caller already holds obj, as callActionHandler does.
        // wait releases the monitor while blocked and retakes it before returning.
        synchronized (obj) {
            try {
                obj.wait(10000L);
            } catch (InterruptedException e) {
                // Stack frame 1 belongs to the caller of waitForCompletion, so the log names the
                // method that was waiting, such as callActionHandler.
                logError("ActionDispatcher", new Throwable().getStackTrace()[1].getMethodName() + " - " + e.getMessage());
            }
        }
    }
}
