/*
 * Tests the three ways saved programs are shown: rows in ProjectsActivity's list, pages in
 * CreatesActivity's pager, and a single CreatesFragment placed in a bare Host activity. Each test
 * writes programs with Kit.saved, works the screens through their views and dialogs, and checks
 * the files on disk and the intent that opens ProgramActivity with the Title and XML_PATH extras.
 * Native graphics mode lets the saved JPEGs load as images, which assertShowsPicture needs.
 */
package com.ralvomex.neotel.program;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.ralvomex.neotel.R;
import com.ralvomex.neotel.activity.CreatesActivity;
import com.ralvomex.neotel.activity.ProgramActivity;
import com.ralvomex.neotel.activity.ProjectsActivity;
import com.ralvomex.neotel.base.BaseActivity;
import com.ralvomex.neotel.fragment.CreatesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.ralvomex.neotel.program.Kit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The saved programs as a list, as cards and as one card in any screen, in the start's graphics. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavedProgramsTest {

    /**
     * The %2F in the id checks that % reaches the page escaped as \x25.
     */
    private static final String WALK = "<xml><block type=\"control_move_speed\" id=\"a%2F\"></block></xml>";

    @Test
    public void listShowsSavedProgramsAndOpensOneInTheEditor() throws Exception {
        saved("walk", WALK);
        saved("jump", "<xml></xml>");
        ProjectsActivity projects = Robolectric.buildActivity(ProjectsActivity.class).setup().get();
        ListView list = projects.findViewById(R.id.listview);
        idle();
        // idle() lets the list fill; the two saved programs give one row each.
        assertEquals(2, list.getAdapter().getCount());
        View row = withText(list, "walk");
        assertNotNull(row);
        assertShowsPicture(rowOf(list, "walk"));

        // Tapping a row opens the editor with the program's name as Title and the absolute .xml
        // path as XML_PATH.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, position);
        Intent intent = shadowOf(projects).getNextStartedActivity();
        assertEquals(ProgramActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("walk", intent.getStringExtra("Title"));
        assertEquals(xml("walk").getAbsolutePath(), intent.getStringExtra("XML_PATH"));

        ProgramActivity editor = Robolectric.buildActivity(ProgramActivity.class, intent).setup().get();
        // The editor shows the title it was given, and its WebView first loads the block page from
        // the app's assets.
        assertEquals("walk", ((TextView) editor.findViewById(R.id.tv_center)).getText().toString());
        WebView web = editor.getWebView();
        assertEquals("file:///android_asset/web/index.html", shadowOf(web).getLastLoadedUrl());
        // The page has loaded: the workspace script goes in, then the program.
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/web/index.html");
        assertEquals("javascript:reloadWork(\"<xml><block type=\\\"control_move_speed\\\" id=\\\"a\\x252F\\\"></block></xml>\")",
                shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void listDeletesAndRenamesFiles() throws Exception {
        // A name that is also a folder of the path
        saved("Program", WALK);
        saved("jump", "<xml></xml>");
        ProjectsActivity projects = Robolectric.buildActivity(ProjectsActivity.class).setup().get();
        ListView list = projects.findViewById(R.id.listview);
        idle();

        // The name of another program: both stay as they are
        rowOf(list, "Program").findViewById(R.id.btn_rename).performClick();
        input().setText("jump");
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("<xml></xml>", new String(java.nio.file.Files.readAllBytes(xml("jump").toPath())));
        assertTrue(xml("Program").exists());

        rowOf(list, "jump").findViewById(R.id.btn_delete).performClick();
        // Delete asks first: negative keeps the file, while positive removes the .xml, its .jpg
        // and the row.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(xml("jump").exists());
        rowOf(list, "jump").findViewById(R.id.btn_delete).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        assertFalse(xml("jump").exists());
        assertFalse(pic("jump").exists());
        assertEquals(1, list.getAdapter().getCount());
        assertNull(withText(list, "jump"));

        rowOf(list, "Program").findViewById(R.id.btn_rename).performClick();
        // The rename field starts with the current name.
        assertEquals("Program", input().getText().toString());
        input().setText("run");
        press(AlertDialog.BUTTON_POSITIVE);
        // A rename moves both files and relabels the row, whose tap then opens the new path.
        assertFalse(xml("Program").exists());
        assertEquals(WALK, new String(java.nio.file.Files.readAllBytes(xml("run").toPath())));
        assertTrue(pic("run").exists());
        View row = rowOf(list, "run");
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, position);
        assertEquals(xml("run").getAbsolutePath(), shadowOf(projects).getNextStartedActivity().getStringExtra("XML_PATH"));
    }

    @Test
    public void cardsOpenAProgramAndCloseAfterDelete() throws Exception {
        saved("walk", WALK);
        saved("jump", "<xml></xml>");
        CreatesActivity cards = Robolectric.buildActivity(CreatesActivity.class).setup().get();
        ViewPager pager = cards.findViewById(R.id.viewPager);
        idle();
        assertEquals(2, pager.getAdapter().getCount());

        // Each pager page is a card; tapping its picture opens the editor and closes the card
        // screen.
        View jump = card(pager, "jump");
        jump.findViewById(R.id.iv_logo).performClick();
        Intent intent = shadowOf(cards).getNextStartedActivity();
        assertEquals(ProgramActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("jump", intent.getStringExtra("Title"));
        assertEquals(xml("jump").getAbsolutePath(), intent.getStringExtra("XML_PATH"));
        assertTrue(cards.isFinishing());

        // A new card screen is built because the first one is finishing.
        cards = Robolectric.buildActivity(CreatesActivity.class).setup().get();
        pager = cards.findViewById(R.id.viewPager);
        idle();
        card(pager, "walk").findViewById(R.id.tv_logo_delete).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        assertFalse(xml("walk").exists());
        assertFalse(pic("walk").exists());
        // Deleting from a card also closes the screen.
        assertTrue(cards.isFinishing());
    }

    @Test
    public void fragmentInAnyScreenOpensDeletesAndRenames() throws Exception {
        saved("Program", WALK);
        saved("jump", "<xml></xml>");
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // calls[0] counts onDelete and calls[1] counts onRename.
        final int[] calls = new int[2];
        CreatesFragment.CreatesFragmentListener listener = new CreatesFragment.CreatesFragmentListener() {
            @Override
            public void onDelete() {
                calls[0]++;
            }

            @Override
            public void onRename() {
                calls[1]++;
            }
        };
        // Each add puts one card for a saved program into the Host.
        View walk = host.add(listener, "Program");
        View jump = host.add(listener, "jump");
        assertShowsPicture(walk);

        walk.findViewById(R.id.tv_logo_rename).performClick();
        input().setText("jump");
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("<xml></xml>", new String(java.nio.file.Files.readAllBytes(xml("jump").toPath())));
        assertTrue(xml("Program").exists());

        walk.findViewById(R.id.iv_logo).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ProgramActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Program", intent.getStringExtra("Title"));
        assertEquals(xml("Program").getAbsolutePath(), intent.getStringExtra("XML_PATH"));

        jump.findViewById(R.id.tv_logo_delete).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        assertFalse(xml("jump").exists());
        assertFalse(pic("jump").exists());

        walk.findViewById(R.id.tv_logo_rename).performClick();
        input().setText("run");
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(xml("run").exists());
        assertTrue(pic("run").exists());
        assertFalse(xml("Program").exists());
        // One delete and one completed rename; the refused rename to jump did not count.
        assertArrayEquals(new int[]{1, 1}, calls);
    }

    /** Any screen of the app that shows CreatesFragment cards. */
    public static class Host extends BaseActivity {
        /**
         * The container the cards are added to; the transaction needs its generated id.
         */
        private FrameLayout frame;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            frame = new FrameLayout(this);
            frame.setId(View.generateViewId());
            setContentView(frame);
        }

        View add(CreatesFragment.CreatesFragmentListener listener, String name) {
            CreatesFragment fragment = CreatesFragment.newInstance(0xFF2EC4B6, pic(name).getAbsolutePath(),
                    name, xml(name).getAbsolutePath());
            fragment.addCreatesFragmentListener(listener);
            // commitNow adds the fragment at once, so its view exists when it is returned; with a
            // plain commit getView() would still be null here.
            getSupportFragmentManager().beginTransaction().add(frame.getId(), fragment).commitNow();
            return fragment.getView();
        }
    }

    private static void assertShowsPicture(View item) {
        // A picture counts as shown when the logo ImageView holds a drawable, which needs the
        // saved JPEG to load.
        assertNotNull(((ImageView) item.findViewById(R.id.iv_logo)).getDrawable());
    }

    /**
     * Climbs from the view showing name to the list's direct child, which is the whole row; name
     * must be shown or withText returns null.
     */
    private static View rowOf(ListView list, String name) {
        View view = withText(list, name);
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Looks only at pages the pager has already created as child views, and fails if none shows
     * name.
     */
    private static View card(ViewPager pager, String name) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (withText(pager.getChildAt(i), name) != null) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no card " + name);
    }
}
