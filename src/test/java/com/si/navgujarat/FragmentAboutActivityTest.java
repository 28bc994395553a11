/*
 * Opens the About screen after the home screen has set up the database. It checks the header title
 * and the four tab titles in order. It then checks what each tab shows: the welcome and credit
 * texts, the editor text and photo, and the chairman title, subtitle and photo.
 */
package com.si.navgujarat;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.si.navgujarat.AppTestSupport.launch;
import static com.si.navgujarat.AppTestSupport.startHome;
import static com.si.navgujarat.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragmentAboutActivityTest {

    @Test
    public void fourTabsShowTheirTextsAndPhotos() throws Exception {
        startHome();
        FragmentAboutActivity about = launch(FragmentAboutActivity.class, new Intent());
        assertEquals("About", text(about.findViewById(R.id.header_tv_title)));
        TabLayout tabs = about.findViewById(R.id.tabs);
        String[] titles = {"Welcome", "Credits", "Editor", "Chairman"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int tab = 0; tab < titles.length; tab++) {
            assertEquals(titles[tab], tabs.getTabAt(tab).getText().toString());
        }

        ViewPager pager = about.findViewById(R.id.viewpager);
        // The first two tabs' views can be found without paging, because the pager keeps the page
        // next to the current one created.
        assertEquals(about.getString(R.string.welcome_main_text), text(about.findViewById(R.id.tablayout_welcome_messages_tv_main_message)));
        assertEquals(about.getString(R.string.credit_main_text), text(about.findViewById(R.id.tablayout_credit_messages_tv_main_message)));
        // Later pages are only created when the pager moves near them. After each move the main
        // looper is drained so their fragments exist before their views are looked up.
        pager.setCurrentItem(2);
        shadowOf(about.getMainLooper()).idle();
        assertEquals(about.getString(R.string.editor_main_text), text(about.findViewById(R.id.tablayout_editor_messages_tv_main_message)));
        // The editor photo is the view's background, identified by the drawable resource it was
        // made from.
        assertEquals(R.drawable.img_editor, shadowOf(about.findViewById(R.id.tablayout_editor_messages_iv_photo).getBackground()).getCreatedFromResId());
        pager.setCurrentItem(3);
        shadowOf(about.getMainLooper()).idle();
        assertEquals("From the Chairman", text(about.findViewById(R.id.tablayout_chairman_messages_tv_title)));
        assertEquals("Chairman", text(about.findViewById(R.id.tablayout_chairman_messages_tv_subtitle)));
        // For the chairman photo, only a background being set is checked.
        assertNotNull(about.findViewById(R.id.tablayout_chairman_messages_iv_photo).getBackground());
    }
}
