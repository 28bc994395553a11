package com.si.navgujarat;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric, its host here: `mvn -B test -Dtest=StartApp` builds the
 * manifest's launcher activity as a user starts it and prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        HomeActivity home = AppTestSupport.startHome().get();
        System.out.println("Home screen: " + ((TextView) home.findViewById(R.id.home_tv_start_title)).getText()
                + " | " + ((TextView) home.findViewById(R.id.home_tv_artical_title)).getText());
        System.out.println("Place ids loaded from the copied database: " + home.aPlaceListArray.size());
    }
}
