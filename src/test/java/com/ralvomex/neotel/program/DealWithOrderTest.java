/*
 * Feeds program text straight to DealWithOrder.analyzeOrder and compares, in order, the commands
 * the simulated robot receives with what each construct must produce: bracketed commands with
 * nested queries and arithmetic, for loops, delays, if/else, and while with & and |. A last test
 * checks StringUtil's hex parsing and escaping.
 */
package com.ralvomex.neotel.program;

import com.ralvomex.neotel.Robot;
import com.ralvomex.neotel.activity.ProgramActivity;
import com.ralvomex.neotel.manager.DealWithOrder;
import com.ralvomex.neotel.utils.StringUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.ralvomex.neotel.program.Kit.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

/**
 * The program run's rules: the program text the page generates, run by DealWithOrder in the open
 * editor against the simulated robot (here on the test's thread, so every reply comes before a
 * resend).
 */
@RunWith(RobolectricTestRunner.class)
public class DealWithOrderTest {

    private Robot robot;

    @Before
    public void connect() {
        Robolectric.buildActivity(ProgramActivity.class).setup();
        robot = Robot.connect();
    }

    private List<String> run(String code) {
        robot.clear();
        DealWithOrder.getInstance().analyzeOrder(code, true);
        return robot.sent();
    }

    @Test
    public void nestedCommandsAndArithmeticBecomeClampedBytes() {
        // Each argument becomes one byte held within -100..100: the C2 reply 120 gives 64 (100),
        // (7+5)*3 gives 24 (36), 0-150 gives 9C (-100), 7/2 gives 03, -5 gives FB, 3/0 gives 64
        // (100), and the C1 reply -7 times 2 gives F2 (-14). Inner commands go out, in order,
        // before the outer one.
        robot.answer(0xC2, 120);
        robot.answer(0xC1, -7);
        assertEquals(asList("C2", "C1 01", "A6 64 24 9C 03 FB 64 F2"),
                run("[0xA6 [0xC2] ((7 + 5) * (3)) (0 - (150)) (7 / 2) (-5) (3 / 0) (([0xC1 0x01]) * (2))]\n"));
    }

    @Test
    public void forRepeatsOrSkipsAndDelaysWait() {
        // for ((2)) runs its body twice and for ((0)) skips it, so A7 03 is never sent.
        assertEquals(asList("A7 01", "A7 02", "A7 01", "A7 02", "A7 04"),
                run("for ((2)) {\n  [0xA7 0x01]\n  [0xA7 0x02]\n}\nfor ((0)) {\n  [0xA7 0x03]\n}\n[0xA7 0x04]\n"));

        // A bare count, and a count that the robot answers
        robot.answer(0xC2, 2);
        // The second loop's count is the reply 2 to C2, which is asked only once, before the first
        // pass.
        assertEquals(asList("A7 05", "A7 05", "C2", "A7 06", "A7 06"),
                run("for (2) {\n  [0xA7 0x05]\n}\nfor ([0xC2]) {\n  [0xA7 0x06]\n}\n"));

        // A delay sends nothing; the two commands' recorded times must lie at least 300 ms apart.
        assertEquals(asList("A7 01", "A7 02"), run("[0xA7 0x01]\n\"delay(300)\"\n[0xA7 0x02]\n"));
        assertTrue(robot.time(1) - robot.time(0) >= 300);
    }

    @Test
    public void ifElseAndWhileFollowTheSensors() {
        String ifElse = "if ((([0xC1 0x01]) < (20))) {\n  [0xA7 0x01]\n} else {\n  [0xA7 0x02]\n}\n"
                + "if ((([0xC2]) >= (50))) {\n  [0xA7 0x03]\n}\n[0xA7 0x04]\n";
        robot.answer(0xC1, 10);
        robot.answer(0xC2, 50);
        // 10 < 20 takes the if branch and 50 >= 50 holds; with 30 and 49 only the else body and
        // the last command remain.
        assertEquals(asList("C1 01", "A7 01", "C2", "A7 03", "A7 04"), run(ifElse));
        robot.answer(0xC1, 30);
        robot.answer(0xC2, 49);
        assertEquals(asList("C1 01", "A7 02", "C2", "A7 04"), run(ifElse));
        // A false if with no else goes on right after its '}'; a bare number compares too.
        assertEquals(asList("A7 04"), run("if (((1) == (2))) {\n  [0xA7 0x01]\n}[0xA7 0x04]\n"));
        assertEquals(asList("A7 01"), run("if (((1) == 1)) {\n  [0xA7 0x01]\n}\n"));

        // while (touch == 0 and button != 1); then until (remote == 3 or light > 60). Both sides
        // of & and | are always asked.
        robot.answer(0xC4, 0, 0, 1);
        robot.answer(0xC5, 0);
        robot.answer(0xC0, 0, 3);
        robot.answer(0xC2, 10);
        // Replies are used in order, the last one repeating: C4 gives 0, 0, 1, so the body runs
        // twice and C5 is still asked on the third pass; C0 gives 0 then 3, so the until body runs
        // once.
        assertEquals(asList("C4", "C5", "A7 01", "C4", "C5", "A7 01", "C4", "C5",
                        "C0", "C2", "A7 02", "C0", "C2", "A7 03"),
                run("while (( (([0xC4]) == (0)) & (([0xC5]) != (1)))) {\n  [0xA7 0x01]\n}\n"
                        + "while (!(( (([0xC0]) == (3)) | (([0xC2]) > (60))))) {\n  [0xA7 0x02]\n}\n[0xA7 0x03]\n"));
    }

    @Test
    public void stringUtilReadsHexAndEscapesForJavaScript() {
        // toBytes reads every 0x token even with no space before the next one, in either hex case;
        // encodeString escapes quote, backslash, CR and LF and writes % as \x25.
        assertArrayEquals(bytes(0xB0, 0x32, 0x32), StringUtil.toBytes("0xB0 0x32 0x32"));
        assertArrayEquals(bytes(0xA6, 0x64, 0x0F), StringUtil.toBytes("0xA6 0x640x0f"));
        assertEquals("say \\\"a\\\\b\\\"\\r\\n\\x25", StringUtil.encodeString("say \"a\\b\"\r\n%"));
    }
}
