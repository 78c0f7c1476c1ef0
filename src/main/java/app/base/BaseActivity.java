package app.base;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app's activities: a FragmentActivity, so it has getSupportFragmentManager() and is
 * a LifecycleOwner.
 */
public abstract class BaseActivity extends FragmentActivity {
}
