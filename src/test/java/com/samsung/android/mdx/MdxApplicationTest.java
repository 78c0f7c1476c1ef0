package com.samsung.android.mdx;

import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MdxApplicationTest {
    @Test
    public void appStartsFromTheManifest() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MdxApplication);
    }
}
