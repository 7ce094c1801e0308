package com.garnora.android.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.RadioGroup;

import com.garnora.android.client.module.homepage.activity.MainActivity;
import com.garnora.android.client.module.homepage.fragment.HomeFragment;
import com.garnora.android.client.module.mine.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsOnTheHomeTabAndSwitchesTabsByShowAndHide() {
        assertSame(RuntimeEnvironment.getApplication(), GenAndApplication.getContext());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        RadioGroup tabs = (RadioGroup) activity.findViewById(R.id.main_tabs);

        assertEquals(5, tabs.getChildCount());
        Fragment home = fm.findFragmentById(R.id.main_container);
        assertTrue(home instanceof HomeFragment && home.isVisible());

        tabs.check(R.id.main_tab_mine);
        ShadowLooper.idleMainLooper();
        Fragment mine = fm.findFragmentByTag("4");
        assertTrue(mine instanceof MineFragment && mine.isVisible());
        assertTrue(home.isHidden());

        tabs.check(R.id.main_tab_home);
        ShadowLooper.idleMainLooper();
        assertFalse(home.isHidden());
        assertTrue(mine.isHidden());
    }
}
