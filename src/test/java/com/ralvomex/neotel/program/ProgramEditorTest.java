/*
 * Drives ProgramActivity through the object registered as its rzweb JavaScript interface, passing
 * the strings its page would pass: none:, save:, list:, back: and runC: with their data, and
 * exit:. Results are read from dialogs, toasts, saved files, the WebView's last loaded URL and the
 * commands the simulated Robot received. The run test needs real waiting, because the run goes on
 * while the test sleeps and serves replies.
 */
package com.ralvomex.neotel.program;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.ralvomex.neotel.R;
import com.ralvomex.neotel.Robot;
import com.ralvomex.neotel.activity.ProgramActivity;
import com.ralvomex.neotel.view.MJavascriptInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.Arrays;

import static com.ralvomex.neotel.program.Kit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The program editor and its run: the editor as its page drives it through rzweb (a WebView runs
 * no JavaScript here, so each test calls the bridge as the page's script would).
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramEditorTest {

    /**
     * The %7 in the block id checks that % is escaped when the program is loaded back into the
     * page.
     */
    private static final String XML = "<xml xmlns=\"https://developers.google.com/blockly/xml\">"
            + "<block type=\"control_move_speed\" id=\"k%7\" x=\"20\" y=\"20\"></block></xml>";

    private ProgramActivity editor(String title) {
        Intent intent = new Intent(app(), ProgramActivity.class);
        if (title != null) {
            intent.putExtra("Title", title);
        }
        return Robolectric.buildActivity(ProgramActivity.class, intent).setup().get();
    }

    private static MJavascriptInterface rzweb(ProgramActivity editor) {
        return (MJavascriptInterface) shadowOf(editor.getWebView()).getJavascriptInterface("rzweb");
    }

    @Test
    public void saveWritesProgramAndPictureUnderTheTitleWhenNoNameIsGiven() throws Exception {
        ProgramActivity editor = editor("walk");
        rzweb(editor).jsCallWebView("none:");
        idle();
        assertEquals(editor.getString(R.string.no_blocks), ShadowToast.getTextOfLatestToast());

        rzweb(editor).jsCallWebView("save:" + XML);
        // The name field starts with the editor's title; once it is cleared the program is still
        // saved under that title, as the file checks below show.
        assertEquals("walk", input().getText().toString());
        input().setText("");
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(XML, new String(Files.readAllBytes(xml("walk").toPath())));
        assertTrue(pic("walk").length() > 0);
        assertEquals(editor.getString(R.string.save_file), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listLoadsAChosenProgramAndDeletesOne() throws Exception {
        saved("walk", XML);
        saved("jump", "<xml></xml>");
        ProgramActivity editor = editor(null);

        rzweb(editor).jsCallWebView("list:");
        // In the program list the negative button opens the chosen file and the positive one
        // deletes it, as the asserts after each press show.
        choose("walk.xml");
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("walk", editor.getProgramTitle());
        // The program reaches the page as a JavaScript string argument: each quote gets a
        // backslash and % is written as \x25.
        assertEquals("javascript:reloadWork(\"<xml xmlns=\\\"https://developers.google.com/blockly/xml\\\">"
                        + "<block type=\\\"control_move_speed\\\" id=\\\"k\\x257\\\" x=\\\"20\\\" y=\\\"20\\\"></block></xml>\")",
                shadowOf(editor.getWebView()).getLastLoadedUrl());
        // An empty file leaves the editor as it is
        saved("empty", "");
        rzweb(editor).jsCallWebView("list:");
        choose("empty.xml");
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("walk", editor.getProgramTitle());

        rzweb(editor).jsCallWebView("list:");
        choose("jump.xml");
        press(AlertDialog.BUTTON_POSITIVE);
        assertFalse(xml("jump").exists());
        assertFalse(pic("jump").exists());
        assertTrue(xml("walk").exists());
    }

    private static void choose(String name) {
        ListView list = dialog().getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("not listed: " + name);
    }

    @Test
    public void backAsksFirstWhenBlocksExistAndSendsTheEndFrame() {
        ProgramActivity editor = editor("walk");
        Robot robot = Robot.connect();
        robot.clear();
        WebView web = editor.getWebView();
        // Back does not leave at once: the editor first asks the page, through backPage(), for its
        // blocks.
        editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("javascript:backPage()", shadowOf(web).getLastLoadedUrl());

        // back:1 followed by the workspace tells the editor that blocks exist, which brings up a
        // confirm dialog; negative stays, positive leaves.
        rzweb(editor).jsCallWebView("back:1" + XML);
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(editor.isFinishing());
        rzweb(editor).jsCallWebView("back:1" + XML);
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(editor.isFinishing());
        // Leaving sends exactly this one frame and nothing else.
        assertEquals(Arrays.asList("AA AA 00 00 00 00 00 00 00 64 64 00"), robot.commands());
    }

    @Test
    public void runSendsCommandsWaitingForRepliesAndStopEndsIt() throws Exception {
        ProgramActivity editor = editor("walk");
        final Robot robot = Robot.connect();
        robot.clear();
        robot.answer(0xC1, 10);
        // The code the page generates for: forward 50; repeat 2 (LED 1 on, wait, LED 1 off);
        // if ultrasonic 1 < 20 then backward 30; forward 0.
        String code = "[0xB0 (50) (50)]\n"
                + "for ((2)) {\n  [0xA1 0x01 0xFF]\n  \"delay(50)\"\n  [0xA1 0x01 0x00]\n}\n"
                + "if ((([0xC1 0x01]) < (20))) {\n  [0xB0 (0 - (30)) (0 - (30))]\n}\n"
                + "[0xB0 (0) (0)]\n";
        // hold keeps the robot from replying; 50 goes out as 0x32.
        robot.hold = true;
        rzweb(editor).jsCallWebView("runC:" + code);
        Thread.sleep(300);
        robot.step();
        // No reply yet: the first command is sent again and again, nothing else.
        assertEquals(Arrays.asList("B0 32 32"), robot.commands());
        assertTrue(robot.sent().size() > 2);

        robot.hold = false;
        // Replies flow again until B0 00 00 has been seen, giving up after 5000 ms.
        robot.serve(() -> robot.commands().contains("B0 00 00"), 5000);
        // Trace: the loop sends the LED pair twice, the delays send nothing, C1 answers 10 so 10 <
        // 20 holds, and 0 - 30 goes out as E2.
        assertEquals(Arrays.asList("B0 32 32", "A1 01 FF", "A1 01 00", "A1 01 FF", "A1 01 00",
                "C1 01", "B0 E2 E2", "B0 00 00"), robot.commands());
        robot.step();
        Thread.sleep(200); // the run takes its last reply and ends

        // When touched, forward: the touch sensor answers 0, so it keeps asking until stopped.
        robot.clear();
        robot.answer(0xC4, 0);
        rzweb(editor).jsCallWebView("runC:while (!((([0xC4]) == (1)))) {\n}\n[0xB0 (50) (50)]\n");
        robot.serve(() -> robot.sent().size() >= 3, 5000);
        // exit: stops the run; the wait below ends once F1 F1 is among the commands.
        rzweb(editor).jsCallWebView("exit:");
        robot.serve(() -> robot.commands().contains("F1 F1"), 1000);
        Thread.sleep(200);
        robot.step();
        int sent = robot.sent().size();
        Thread.sleep(300);
        robot.step();
        // The count of sent commands stays the same over 300 ms and the command after the loop
        // never goes out, so the stop ended the run for good.
        assertEquals(sent, robot.sent().size());
        assertFalse(robot.commands().contains("B0 32 32"));
    }
}
