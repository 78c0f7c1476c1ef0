/*
 * Holds mutable static identifiers for the battery status icon, in plain and charging forms.
 */
package blackscreen.ids;

public abstract class BlackScreenStatusIcons {
    public static int stat_sys_battery_aod = 2131558400;
    public static int stat_sys_battery_charging_aod = 2131558401;
}
