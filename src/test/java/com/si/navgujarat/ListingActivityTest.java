/*
 * Robolectric tests for the Articles list. Before each test, the article button on the home screen
 * is pressed and ListingActivity is built from the intent that home started. The tests then check
 * the row count, the title and colour of each row, how row colours wrap past the colour array, and
 * how the first row opens ArticleDetailActivity with its text, backdrop, share and back buttons.
 * Rows are made by binding adapter view holders directly.
 */
package com.si.navgujarat;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.si.navgujarat.AppTestSupport.assertStarted;
import static com.si.navgujarat.AppTestSupport.launch;
import static com.si.navgujarat.AppTestSupport.nextStartedActivity;
import static com.si.navgujarat.AppTestSupport.startHome;
import static com.si.navgujarat.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ListingActivityTest {

    /**
     * All three fields are set again in openArticlesFromHome before each test.
     */
    ListingActivity listing;
    RecyclerView rows;
    String[] colors;

    @Before
    public void openArticlesFromHome() throws Exception {
        startHome().get().findViewById(R.id.home_iv_artical).performClick();
        // The activity is built from the intent that home really started, so its extras are the
        // app's own rather than ones made up by the test.
        listing = Robolectric.buildActivity(ListingActivity.class, assertStarted(ListingActivity.class)).setup().get();
        rows = listing.findViewById(R.id.listing_rl_listing_data);
        colors = listing.getResources().getStringArray(R.array.background_colors);
    }

    /**
     * Creates and binds a view holder of view type 0 for the given position straight through the
     * adapter, so any position can be checked without laying out or scrolling the list.
     */
    RecyclerView.ViewHolder row(int position) {
        RecyclerView.ViewHolder holder = rows.getAdapter().createViewHolder(rows, 0);
        rows.getAdapter().bindViewHolder(holder, position);
        return holder;
    }

    /**
     * The row background must be a ColorDrawable; if it is any other drawable, the cast throws.
     */
    static int rowColor(RecyclerView.ViewHolder row) {
        return ((ColorDrawable) row.itemView.findViewById(R.id.iv_backgound).getBackground()).getColor();
    }

    @Test
    public void listsTheArticlesWithColourAndTitle() {
        assertEquals("Tourism", text(listing.findViewById(R.id.header_tv_title)));
        // articles only: no contact places, the deleted one or the one without language-2 text
        assertEquals(15, rows.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = row(0);
        assertEquals(Color.parseColor(colors[0]), rowColor(first));
        assertEquals("The Dockyard of Lothal", text(first.itemView.findViewById(R.id.tv_title)));
    }

    @Test
    public void rowColoursPastTheArrayCycleThroughItsFirstSix() {
        // Position 7 still uses colors[7], but from position 8 the colours restart: 8 uses
        // colors[0], 13 uses colors[5], and 14 wraps to colors[0] again, a cycle of six.
        assertEquals(Color.parseColor(colors[7]), rowColor(row(7)));
        assertEquals(Color.parseColor(colors[0]), rowColor(row(8)));
        assertEquals(Color.parseColor(colors[5]), rowColor(row(13)));
        assertEquals(Color.parseColor(colors[0]), rowColor(row(14)));
    }

    @Test
    public void aRowOpensItsArticlePage() {
        row(0).itemView.performClick();
        Intent intent = nextStartedActivity();
        // The first row is place 20, so the list order differs from ALL_PLACES_BY_RANK in
        // HomeActivityTest.
        assertEquals("20", intent.getStringExtra("id_place"));
        // The detail page is launched with the exact intent the row click produced.
        ArticleDetailActivity article = launch(ArticleDetailActivity.class, intent);

        assertEquals("The Dockyard of Lothal", text(article.findViewById(R.id.header_tv_title)));
        assertEquals("The Dockyard of Lothal: a short article on what to see and when to go.",
                text(article.findViewById(R.id.articale_detail_tv_info)).trim());
        // the backdrop is set only when the second non-default image is there to load
        assertEquals(Color.parseColor("#D9ef7f1b"),
                ((ColorDrawable) article.findViewById(R.id.articale_detail_iv_backgound).getBackground()).getColor());

        article.findViewById(R.id.header_btn_blogo).performClick();
        // The header logo on the article page shares through a chooser as well. Its inner intent
        // carries the text.
        Intent send = nextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Read this article"));

        article.findViewById(R.id.header_iv_back_arrow).performClick();
        // The back arrow finishes the article page.
        assertTrue(article.isFinishing());
    }
}
