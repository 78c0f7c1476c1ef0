/*
 * Shows the battery level as percentage text next to a BatteryIconView. onFinishInflate finds the
 * child views and sets the top margin from the current orientation. createView then registers
 * batteryReceiver for battery, power and time-tick broadcasts and reads the sticky battery intent
 * once, so the current state shows at once. handleBatteryIntent turns an intent into a percentage
 * and a charging flag, and updateBattery applies each only when it differs from the stored value;
 * removeView undoes the registration made in createView.
 */
package com.samsung.android.continuity.blackscreen;

import blackscreen.ids.BlackScreenDimens;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.BatteryManager;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

class BatteryView extends LinearLayout {
    public final Context context;
    public final BatteryViewFinderImpl viewFinder;

    /**
     * The start value -1 differs from any level handleBatteryIntent passes for a non-negative
     * level and positive scale, so the first update always sets both the text and the icon.
     */
    public int batteryPercentage = -1;
    public boolean isCharging;

    public static final int DEFAULT_LEVEL = 0;
    public final BatteryEventReceiver batteryReceiver = new BatteryEventReceiver(this);
    public BatteryIconView batteryIconView;
    public TextView batteryTextView;
    public LinearLayout batteryLayout;

    public BatteryView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.viewFinder = new BatteryViewFinderImpl();
    }

    /**
     * Requires onFinishInflate to have run, since it writes to batteryTextView and
     * batteryIconView. Level and charging state are compared separately, and each change triggers
     * its own icon invalidate; an unchanged level leaves the text alone.
     */
    public final void updateBattery(int l, final boolean isCharging) {
        Log.i("BatteryView", "updateBattery - mBatteryPercentage" + this.batteryPercentage);
        Log.i("BatteryView", "updateBattery - percentage" + l);

        if (this.batteryPercentage != l) {
            String txt = "" + l;
            // Digits are converted before the percent sign is appended, so only the number part is
            // affected.
            if (ViewUtils.isArabic()) {
                txt = ViewUtils.translateToArabicNumber(txt);
            }
            txt = txt + "%";
            this.batteryTextView.setText(txt);
            this.batteryPercentage = l;
            this.batteryIconView.setBatteryRate(l);
            this.batteryIconView.invalidate();
        }

        if (this.isCharging != isCharging) {
            this.isCharging = isCharging;
            this.batteryIconView.setChargingState(isCharging);
            this.batteryIconView.invalidate();
        }
    }

    /**
     * Registering a null receiver subscribes to nothing and only returns the last sticky
     * ACTION_BATTERY_CHANGED intent, so this call needs no matching unregister.
     */
    public final void registerBatteryReceiver() {
        final IntentFilter statusFilter = new IntentFilter();
        statusFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        final Intent battery;
        // Context.RECEIVER_EXPORTED and this registerReceiver overload exist from API level 33;
        // older levels use the two-argument form.
        if(ViewUtils.getBuildSDKVersion() >= 33) {
            battery = this.context.registerReceiver(null, statusFilter, Context.RECEIVER_EXPORTED);
        } else {
            battery = this.context.registerReceiver(null, statusFilter);
        }

        // The sticky broadcast carries the current battery state
        if (battery != null) {
            handleBatteryIntent(battery);
        }
    }

    /**
     * The percentage comes from float division then truncation: level 2 with scale 3 gives (int)
     * 66.67 = 66. Both CHARGING and FULL count as charging, so a full battery on power still shows
     * the bolt. An intent without a level is ignored.
     */
    public final void handleBatteryIntent(final Intent intent) {
        final int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        if (level == -1) { // UNKNOWN_LEVEL
            return;
        }

        final int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        final int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        final boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
            || status == BatteryManager.BATTERY_STATUS_FULL;
        final int batteryLevel = (int) (level / (float) scale * 100);
        updateBattery(batteryLevel, isCharging);
    }

    /**
     * Call after inflation. The dynamic receiver handles later broadcasts, and
     * registerBatteryReceiver runs last to seed the display from the current sticky state.
     */
    @SuppressLint("NewApi")
    public void createView() {
        final IntentFilter ifs = new IntentFilter();
        ifs.addAction(Intent.ACTION_BATTERY_CHANGED);
        ifs.addAction(Intent.ACTION_BATTERY_LEVEL_CHANGED);
        ifs.addAction(Intent.ACTION_POWER_CONNECTED);
        ifs.addAction(Intent.ACTION_POWER_DISCONNECTED);
        ifs.addAction(Intent.ACTION_TIME_TICK);

        if(ViewUtils.getBuildSDKVersion() >= 33){
            this.context.registerReceiver(this.batteryReceiver, ifs, Context.RECEIVER_EXPORTED);
        } else {
            this.context.registerReceiver(this.batteryReceiver, ifs);
        }
        registerBatteryReceiver();
    }

    @Override
    public void onFinishInflate() {
        this.batteryIconView = this.viewFinder.getBatteryIconView(this);
        this.batteryTextView = this.viewFinder.getBatteryTextView(this);
        this.batteryLayout = this.viewFinder.getBatteryLayout(this);

        ViewUtils.setTextSizeLimitSp(this.context, this.batteryTextView, 1.0f);

        final LinearLayout.LayoutParams batteryLayoutParams =
            (LinearLayout.LayoutParams) this.batteryLayout.getLayoutParams();
        final Configuration configuration = this.context.getResources().getConfiguration();
        // The margin is chosen once, from the orientation at inflation time; nothing here
        // recomputes it if the orientation changes later.
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            batteryLayoutParams.topMargin = ViewUtils.getDensityAppliedPixelSize(this.context,
                BlackScreenDimens.black_screen_battery_view_top_margin);
        } else {
            batteryLayoutParams.topMargin = ViewUtils.getDensityAppliedPixelSize(this.context,
                BlackScreenDimens.black_screen_battery_view_top_margin_land);
        }
        this.batteryLayout.setLayoutParams(batteryLayoutParams);
        super.onFinishInflate();
    }

    /**
     * Context.unregisterReceiver throws IllegalArgumentException when the receiver is not
     * registered, for example if createView never ran or removeView runs twice.
     */
    public void removeView() throws IllegalArgumentException {
        this.context.unregisterReceiver(this.batteryReceiver);
    }
}
