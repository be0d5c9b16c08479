/*
 * Interprets a small program text character by character and drives a BLE device from it.
 * analyzeOrder walks the top level and hands each "if (", "for (" or "while (" construct, each '['
 * device command and each quoted delay to a parser. Those parsers call one another recursively,
 * share one scan position carried in a ProgramOrderModel, and write back the position where the
 * caller should resume. A command is written through BLEServiceManager and then blocks until
 * bleGetData, given an incoming packet, stores a matching reply in ReceiveData. initData must run
 * before analyzeOrder, and clearing isRun ends every scanning and waiting loop.
 */
package com.ralvomex.neotel.manager;

import com.ralvomex.neotel.utils.StringUtil;

public class DealWithOrder {

    private static DealWithOrder _manager;
    /**
     * Hex digit table that turns a command byte 0..255 into two characters, indexed by value / 16
     * and value % 16.
     */
    private static char[] HexNumString = {'0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static DealWithOrder getInstance() {
        if (_manager == null) {
            _manager = new DealWithOrder();
        }
        return _manager;
    }


    private DealWithOrder() {

    }

    /**
     * Latest reply byte from the device, or -999 meaning no reply yet. Replies are signed bytes
     * -128..127, so the sentinel can never be mistaken for one. It is static, so the instance and
     * every thread see the same value.
     */
    private static volatile int ReceiveData = -999;
    /**
     * Holds the top-level scan position. It is null until initData runs, so calling analyzeOrder
     * before initData fails on its first field write.
     */
    private ProgramOrderModel model = null;
    /**
     * Checked by every scanning and waiting loop. Once it is false, each loop stops at its next
     * check and each parser falls back to its default result (0, false or the -999 sentinel).
     */
    private volatile boolean isRun = false;
    /**
     * First byte of the last command written. bleGetData compares incoming packets against it so
     * that only a reply to that command is accepted.
     */
    private volatile int functionCheck = 0;

    /**
     * Resets the reply sentinel, replaces the position model and clears isRun. It must be called
     * before analyzeOrder. Calling it while a program runs makes every running loop stop at its
     * next check.
     */
    public void initData() {
        ReceiveData = -999;
        model = new ProgramOrderModel();
        this.isRun = false;
    }


    /**
     * Stores a packet's second byte as the reply. This happens only while a program runs, only
     * when the packet has at least two bytes, and only when its first byte equals the first byte
     * of the last command sent. Example: after a command starting with 0x12, the packet {0x12,
     * 0x05} sets ReceiveData to 5, while {0x13, 0x05} is ignored. The byte is signed, so 0xFB
     * arrives as -5.
     */
    public void bleGetData(byte[] datas) {
        if (isRun) {//是否执行命令返回
            if (datas.length >= 2 && functionCheck == datas[0]) {
                ReceiveData = datas[1];
            }
        }

    }

    /**
     * Sleeps for the given number of milliseconds. Any exception, including an interrupt, is
     * swallowed and simply ends the delay early.
     */
    private void delay_ms_func(int time) {
        try {
            Thread.sleep(time);
        } catch (Exception ex) {

        }
    }

    /**
     * Reads a decimal integer, with callers starting it on the number's first digit. Digits
     * accumulate, other characters are skipped, and a space or ')' ends the number. The result is
     * negative only when the character just before the first digit is '-'. On return
     * model.cmd_position sits on the terminating space or ')', so the caller can still act on it.
     * Example: started at '1' in "(-12)", it returns -12 and leaves the position on ')'. It
     * returns 0 if isRun is cleared first.
     */
    private int get_pure_number(String str, ProgramOrderModel model) {
        ProgramOrderModel tem_model = new ProgramOrderModel();
        tem_model.cmd_position = model.cmd_position;
        int data = 0;
        int num_flag = 1;
        int receive_number = 0;
        while (isRun) {
            {
                char char_data = str.charAt(tem_model.cmd_position);
                if (char_data == ' ') {
                    model.cmd_position = tem_model.cmd_position;
                    return (data * num_flag);
                }
                if (char_data == ')') {
                    model.cmd_position = tem_model.cmd_position;
                    return (data * num_flag);
                }
                if (char_data >= '0' && char_data <= '9') {
                    if (receive_number == 0) {
                        if (str.charAt(tem_model.cmd_position - 1) == '-') {
                            num_flag = -1;
                        } else {
                            num_flag = 1;
                        }
                    }
                    receive_number++;
                    char_data -= '0';
                    data = data * 10 + char_data;
                }
            }

            tem_model.cmd_position++;
        }
        return 0;
    }

    /**
     * Runs a delay written between double quotes; the caller has already stepped past the opening
     * quote. The number after the first '(' is taken as milliseconds. The sleep happens only on
     * reaching the closing quote, where model.cmd_position is left. Example: "(500)" followed by a
     * quote sleeps 500 ms; if no '(' appears before the quote, the delay is 0.
     */
    private void do_call_func_code_parse(String str, ProgramOrderModel model) {
        ProgramOrderModel tem_model = new ProgramOrderModel();
        tem_model.cmd_position = model.cmd_position;
        int data = 0;
        while (isRun) {
            {
                char char_data = str.charAt(tem_model.cmd_position);
                if (char_data == '(') {
                    ++tem_model.cmd_position;
                    data = get_pure_number(str, tem_model);
                } else if (char_data == '"') {
                    delay_ms_func(data);
                    model.cmd_position = tem_model.cmd_position;
                    return;
                }
            }
            tem_model.cmd_position++;
        }
    }

    /**
     * Builds and sends one bracketed device command, starting just after '[', and returns the
     * device's reply. Plain characters are appended to msg as written. A nested '[' command or '('
     * expression is evaluated and appended as one "0xHH" byte. At ']' the text goes through
     * StringUtil.toBytes and is written over BLE. The method then blocks until a reply arrives and
     * leaves model.cmd_position on ']'. If the text ends before any ']', it returns 0 with the
     * position at the text's length.
     */
    private int do_code_cmd_send_process(String str, ProgramOrderModel model) {
        ProgramOrderModel tem_model = new ProgramOrderModel();
        tem_model.cmd_position = model.cmd_position;
        int receive_data = -100;

        String msg = "";

        while (isRun) {
            {
                char str_char_data = str.charAt(tem_model.cmd_position);
                if (str_char_data == '[') {
                    ++tem_model.cmd_position;
                    receive_data = do_code_cmd_send_process(str, tem_model);
                    // Clamps the value to -100..100, then maps a negative value to its
                    // two's-complement byte. Example: -5 becomes 251, which encodes as "0xFB" (251
                    // / 16 = 15 gives 'F', 251 % 16 = 11 gives 'B'); 37 encodes as "0x25".
                    if (receive_data > 100) {
                        receive_data = 100;
                    }
                    if (receive_data < -100) {
                        receive_data = -100;
                    }
                    if (receive_data < 0) receive_data = receive_data + 0x100;
                    //在整数范围内 用于ble发送数据
                    int temp_data = receive_data / 0x10;
                    int temp_data2 = receive_data % 0x10;
                    msg = msg + "0x" + (HexNumString[temp_data]) + (HexNumString[temp_data2]);
                    // The nested call stopped on its own ']'. Stepping once here skips that
                    // bracket, so this level does not treat it as the end of its own command;
                    // continue then avoids a second step.
                    tem_model.cmd_position++;
                    continue;
                } else if (str_char_data == '(') {
                    ++tem_model.cmd_position;
                    // A '(' here evaluates an arithmetic expression, truncates it to int, then
                    // clamps and encodes it the same way as a nested command reply.
                    receive_data = (int) do_math_code_parse(str, tem_model);

                    if (receive_data > 100) {
                        receive_data = 100;
                    }
                    if (receive_data < -100) {
                        receive_data = -100;
                    }
                    if (receive_data < 0) receive_data = receive_data + 0x100;
                    //在整数范围内 用于ble发送数据
                    int temp_data = receive_data / 0x10;
                    int temp_data2 = receive_data % 0x10;
                    msg = msg + "0x" + (HexNumString[temp_data]) + (HexNumString[temp_data2]);

                    // Steps over the ')' that the expression parser stopped on.
                    tem_model.cmd_position++;
                    continue;
                } else if (str_char_data == ']') {
                    model.cmd_position = tem_model.cmd_position;

                    byte[] hex = StringUtil.toBytes(msg.trim());
                    // Recorded before writing, so bleGetData can match the reply's first byte
                    // against it.
                    functionCheck = hex[0];
                    BLEServiceManager.getInstance().writeHex(hex);
                    try {
                        // Waits 50 ms before the first poll so the device has time to answer.
                        Thread.sleep(50);
                    } catch (Exception e) {

                    }

                    //等待设备返回数据，未返回时重发命令
                    while (true) {
                        // Polls every 50 ms and rewrites the same command on each poll that finds
                        // no reply. The loop exits only when a reply is stored or isRun is
                        // cleared. In the second case the -999 sentinel itself is returned.
                        receive_data = ReceiveData;
                        if (receive_data != -999 || !isRun) {
                            break;
                        }
                        try {
                            Thread.sleep(50);
                            functionCheck = hex[0];
                            BLEServiceManager.getInstance().writeHex(hex);
                        } catch (Exception e) {

                        }
                    }

                    // Resets the sentinel so the next command waits for its own reply rather than
                    // reusing this one.
                    ReceiveData = -999;
                    return receive_data;
                }

                // Every other character, spaces included, goes into the command text unchanged;
                // the trim at ']' strips only the two ends.
                msg = msg + str_char_data;
            }
            tem_model.cmd_position++;
            // Stops at the end of the text when no ']' closes the command.
            if (tem_model.cmd_position >= str.length()) {
                model.cmd_position = tem_model.cmd_position;
                break;
            }
        }

        return 0;
    }

    /**
     * Evaluates an arithmetic expression starting just after '(' and returns at its ')', leaving
     * model.cmd_position on that ')'. Each level holds at most two operands in send_data and one
     * operator in cal_flag: 1 '+', 2 '-', 3 '*', 4 '/', 0 none. The operator is applied once, at
     * ')', so longer expressions need nested parentheses. Operands come from nested '(' groups,
     * numbers or '[' device replies. Example: "3 + 4)" gives operands 3 and 4 with cal_flag 1 and
     * returns 7.0.
     */
    private float do_math_code_parse(String str, ProgramOrderModel model) {
        ProgramOrderModel tem_model = new ProgramOrderModel();

        tem_model.cmd_position = model.cmd_position;

        float send_data[] = {0, 0};
        int send_data_flag = 0;
        int cal_flag = 0;
        float data = 0;

        while (isRun) {

            {
                char char_data = str.charAt(tem_model.cmd_position);


                if (char_data == '(') {
                    ++tem_model.cmd_position;
                    send_data[send_data_flag] = do_math_code_parse(str, tem_model);
                    send_data_flag++;
                    // Steps past the ')' the nested call stopped on, so this level does not end
                    // early.
                    tem_model.cmd_position++;
                    continue;

                } else if (char_data == ')') {

                    if (cal_flag == 1) {
                        data = send_data[0] + send_data[1];
                    } else if (cal_flag == 2) {
                        data = send_data[0] - send_data[1];
                    } else if (cal_flag == 3) {
                        data = send_data[0] * send_data[1];
                    } else if (cal_flag == 4) {
                        if (send_data[1] == 0) {
                            // A zero divisor is nudged to 0.000001, so 5 / 0 yields about
                            // 5,000,000 instead of infinity.
                            data = (float) (send_data[0] / (send_data[1] + 0.000001));
                        } else {
                            data = (send_data[0] / send_data[1]);
                        }
                    } else if (cal_flag == 0) {
                        // With no operator the first operand is the result, so "7)" yields 7.
                        data = send_data[0];
                    }

                    model.cmd_position = tem_model.cmd_position;


                    return data;
                } else if (char_data >= '0' && char_data <= '9') {         //数值
                    send_data[send_data_flag] = get_pure_number(str, tem_model);
                    send_data_flag++;
                    // get_pure_number leaves the position on its terminator. Stepping back once
                    // lets the loop's increment land on that terminator again, so a ')' that ends
                    // the number still closes this expression.
                    tem_model.cmd_position--;
                } else if (char_data == '+') {
                    cal_flag = 1;
                } else if (char_data == '-') {
                    //后面紧跟数字时为负号
                    int read_ahead = str.charAt(tem_model.cmd_position + 1);
                    // Example: in "5 - -2)" the first '-' selects subtraction and the second
                    // becomes the sign of -2, giving 7. "5 -2)" instead reads two operands with no
                    // operator and yields 5.
                    if (read_ahead < '0' || read_ahead > '9') {
                        cal_flag = 2;
                    }
                } else if (char_data == '*') {
                    cal_flag = 3;
                } else if (char_data == '/') {
                    cal_flag = 4;
                } else if (char_data == '[') {               //程序命令
                    ++tem_model.cmd_position;
                    // A device reply becomes an operand. The command parser stops on ']', which
                    // the loop's increment then skips.
                    send_data[send_data_flag] = do_code_cmd_send_process(str, tem_model);
                    send_data_flag++;
                }

            }
            tem_model.cmd_position++;


        }
        return 0;
    }

    /**
     * Evaluates one comparison starting just after '(' and returns at its ')'. Unlike
     * do_math_code_parse, it leaves model.cmd_position one past that ')'. Operands come from '('
     * expressions, numbers or '[' device replies. The operator codes are 1 ==, 2 !=, 3 <, 4 <=, 5
     * >, 6 >=. A lone '=' or '!' sets no operator, and with no operator the result is false.
     * Example: "3 <= 4)" returns true.
     */
    private boolean do_logical_judgment_code_parse(String str, ProgramOrderModel model) {

        ProgramOrderModel tem_model = new ProgramOrderModel();

        tem_model.cmd_position = model.cmd_position;

        float send_data[] = {0, 0};
        boolean data = false;

        int send_data_flag = 0;
        int cal_flag = 0;

        while (isRun) {
            {
                char char_data = str.charAt(tem_model.cmd_position);
                if (char_data == '(') {
                    ++tem_model.cmd_position;
                    send_data[send_data_flag] = do_math_code_parse(str, tem_model);
                    send_data_flag++;
                    // Steps past the ')' left by the expression parser.
                    tem_model.cmd_position++;
                    continue;

                } else if (char_data == ')') {

                    if (cal_flag == 1) {//==
                        if (send_data[0] == send_data[1]) data = true;
                    } else if (cal_flag == 2) {//!=
                        if (send_data[0] != send_data[1]) data = true;
                    } else if (cal_flag == 3) {//<
                        if (send_data[0] < send_data[1]) data = true;
                    } else if (cal_flag == 4) {//<=
                        if (send_data[0] <= send_data[1]) data = true;
                    } else if (cal_flag == 5) {//>
                        if (send_data[0] > send_data[1]) data = true;
                    } else if (cal_flag == 6) {//>=
                        if (send_data[0] >= send_data[1]) data = true;
                    }


                    // Moves past ')' so do_logic_and_or_code_parse can go on scanning without
                    // stepping itself.
                    tem_model.cmd_position++;
                    model.cmd_position = tem_model.cmd_position;


                    return data;
                } else if (char_data <= '9' && char_data >= '0') {//数值
                    send_data[send_data_flag] = get_pure_number(str, tem_model);
                    send_data_flag++;
                    tem_model.cmd_position--;
                } else if (char_data == '[') {//程序命令
                    ++tem_model.cmd_position;
                    send_data[send_data_flag] = do_code_cmd_send_process(str, tem_model);
                    send_data_flag++;
                } else if (char_data == '=') {
                    ++tem_model.cmd_position;
                    char_data = str.charAt(tem_model.cmd_position);
                    if (char_data == '=') cal_flag = 1;
                } else if (char_data == '!') {
                    ++tem_model.cmd_position;
                    char_data = str.charAt(tem_model.cmd_position);
                    if (char_data == '=') cal_flag = 2;
                } else if (char_data == '<') {
                    ++tem_model.cmd_position;
                    char_data = str.charAt(tem_model.cmd_position);
                    if (char_data == '=') cal_flag = 4;
                    else {
                        cal_flag = 3;
                        // A single '<' steps back, so the character after it is scanned normally
                        // by the next pass.
                        tem_model.cmd_position--;
                    }
                } else if (char_data == '>') {
                    ++tem_model.cmd_position;
                    char_data = str.charAt(tem_model.cmd_position);
                    if (char_data == '=') cal_flag = 6;
                    else {
                        cal_flag = 5;
                        // Same step back for a single '>'.
                        tem_model.cmd_position--;
                    }
                }
            }
            tem_model.cmd_position++;
        }

        return data;
    }

    /**
     * Combines comparisons with '&' or '|', starting just after '(' and returning one past the
     * matching ')'. Each level takes at most two operands. A single operand is returned as is; two
     * operands are joined by the last operator seen, and two with no operator give false. Example:
     * in "if (( (1 == 1) | (2 < 1) ))", the group opened by "( " holds true and false joined by
     * '|', giving true, and the outer level returns that single value.
     */
    private boolean do_logic_and_or_code_parse(String str, ProgramOrderModel model) {

        ProgramOrderModel tem_model = new ProgramOrderModel();

        tem_model.cmd_position = model.cmd_position;

        boolean send_data[] = {false, false};
        boolean data = false;

        int send_data_flag = 0;
        int cal_flag = 0;

        while (isRun) {
            {
                char char_data = str.charAt(tem_model.cmd_position);
                if (char_data == '(') {
                    ++tem_model.cmd_position;
                    // The character after '(' picks the parser: a space opens a nested '&'/'|'
                    // group, anything else a single comparison. Both return one past their ')', so
                    // no extra step follows before continue.
                    if (str.charAt(tem_model.cmd_position) != ' ') send_data[send_data_flag] = do_logical_judgment_code_parse(str, tem_model);
                    else send_data[send_data_flag] = do_logic_and_or_code_parse(str, tem_model);//执行逻辑与，或判断
                    send_data_flag++;
                    continue;
                } else if (char_data == ')') {

                    // Zero operands also take this branch and, with no operator, give false.
                    if (send_data_flag != 1) {
                        if (cal_flag == 1) {
                            data = send_data[0] & send_data[1];
                        } else if (cal_flag == 2) {
                            data = send_data[0] | send_data[1];
                        }
                    } else {
                        data = send_data[0];
                    }

                    tem_model.cmd_position++;
                    model.cmd_position = tem_model.cmd_position;


                    return data;
                } else if (char_data == '&') {
                    cal_flag = 1;
                } else if (char_data == '|') {
                    cal_flag = 2;
                }
            }
            tem_model.cmd_position++;

        }
        return data;
    }

    /**
     * Runs an if statement whose condition starts just after "if (". The first brace block is the
     * if branch. An else is recognised only when "else" begins exactly one character after that
     * block's '}'. The caller resumes on the last '}' of the statement.
     */
    private int do_ifelse_code_parse(String str, ProgramOrderModel model) {
        ProgramOrderModel tem_model = new ProgramOrderModel();
        boolean condition = false;
        boolean continue_flag = false;
        int flag = 0;
        int len = 0;

        tem_model.cmd_position = model.cmd_position;


        // Leaves tem_model one past the condition's closing ')', which is where the search for the
        // if block's braces begins.
        condition = do_logic_and_or_code_parse(str, tem_model);//执行逻辑与，或判断


        int if_cmd_position = tem_model.cmd_position;
        int if_cmd_end_position = tem_model.cmd_position;
        int else_cmd_position = tem_model.cmd_position;
        int else_cmd_end_position = tem_model.cmd_position;

        {
            flag = 0;
            len = 0;

            // Counts brace depth to find the if block's first '{' and its matching '}', leaving
            // the position just past that '}'.
            while (continue_flag == false && isRun) {
                {
                    char char_data = str.charAt(tem_model.cmd_position);
                    if (char_data == '{') {
                        if (len == 0) {
                            if_cmd_position = tem_model.cmd_position;
                        }
                        len++;
                    } else if (char_data == '}') {
                        len--;
                        if (len == 0) {
                            if_cmd_end_position = tem_model.cmd_position;
                            continue_flag = true;
                        }
                    }
                }
                tem_model.cmd_position++;
            }


        }

        //其他警告(下一个字符)超出编程范围
        boolean exception_flag = false;

        // When seven or fewer characters follow the if block, there is no room for an else block,
        // so none is looked for.
        if (tem_model.cmd_position >= str.length() ||
                (tem_model.cmd_position + 7) >= str.length()) {
            exception_flag = true;
        }

        if (exception_flag) {//其他警告超出编程范围
            else_cmd_position = tem_model.cmd_position;
            else_cmd_end_position = tem_model.cmd_position;
            continue_flag = true;
            flag = 0;
        } else {//检索else
            char char_data = str.charAt(tem_model.cmd_position);//接下来的字符串
            char char_data2 = str.charAt(tem_model.cmd_position + 1);
            char char_data3 = str.charAt(tem_model.cmd_position + 2);
            char char_data4 = str.charAt(tem_model.cmd_position + 3);
            char char_data5 = str.charAt(tem_model.cmd_position + 4);

            if (char_data2 == 'e' && char_data3 == 'l' &&
                    char_data4 == 's' && char_data5 == 'e') {

                // Jumps to the last 'e' of "else" so the following brace scan finds the else
                // block.
                tem_model.cmd_position += 4;
                continue_flag = false;
                flag = 1;
            } else {
                continue_flag = true;
                flag = 0;
            }
        }

        len = 0;

        // Skipped when there is no else, because continue_flag is already true.
        while (continue_flag == false && isRun) {
            {
                char char_data = str.charAt(tem_model.cmd_position);
                if (char_data == '{') {
                    if (len == 0) {
                        else_cmd_position = tem_model.cmd_position;
                    }
                    len++;
                } else if (char_data == '}') {
                    len--;
                    if (len == 0) {
                        else_cmd_end_position = tem_model.cmd_position;
                        continue_flag = true;
                    }
                }
            }
            tem_model.cmd_position++;
        }

        // A true condition runs the if block; when an else exists, the end is moved to the else
        // block's '}' so the caller skips the else. A false condition either returns at the if
        // block's '}' or runs the else block in its place.
        if (condition == true) {
            model.cmd_position = if_cmd_position;
            if (flag == 1) if_cmd_end_position = else_cmd_end_position;          //执行完成后跳过else
        } else {
            if (flag != 1) {
                model.cmd_position = if_cmd_end_position;
                return 0;
            }
            model.cmd_position = else_cmd_position;
            if_cmd_position = else_cmd_position;
            if_cmd_end_position = else_cmd_end_position;
        }
        tem_model.cmd_position = if_cmd_position;
        //执行指令
        while (isRun) {

            {
                // Execution starts on the block's '{', which no branch handles. The first '}'
                // reached at this level ends the block. Nested if, for and while calls return on
                // their own last '}', and the step after them skips it, so inner braces are never
                // taken for this one.
                char char_data = str.charAt(tem_model.cmd_position);
                if (char_data == '}') {//执行完成
                    tem_model.cmd_position = if_cmd_end_position;
                    model.cmd_position = tem_model.cmd_position;
                    break;

                } else if (char_data == '(') {//if、for、while;
                    char char_data3 = str.charAt(tem_model.cmd_position - 1);
                    char char_data4 = str.charAt(tem_model.cmd_position - 2);
                    char char_data5 = str.charAt(tem_model.cmd_position - 3);

                    if (char_data5 == 'i' && char_data4 == 'f' && char_data3 == ' ') {//if语句
                        ++tem_model.cmd_position;
                        do_ifelse_code_parse(str, tem_model);
                        tem_model.cmd_position++;
                        continue;
                    }
                    if (char_data5 == 'o' && char_data4 == 'r' && char_data3 == ' ') {//for语句
                        ++tem_model.cmd_position;
                        do_for_code_parse(str, tem_model);//执行for语句
                        tem_model.cmd_position++;
                        continue;
                    }
                    if (char_data5 == 'l' && char_data4 == 'e' && char_data3 == ' ') {//while语句
                        ++tem_model.cmd_position;
                        do_while_code_parse(str, tem_model);//执行while语句
                        tem_model.cmd_position++;
                    }
                    continue;
                } else if (char_data == '[') {
                    ++tem_model.cmd_position;
                    do_code_cmd_send_process(str, tem_model);//程序命令的处理
                } else if (char_data == '\"') {
                    ++tem_model.cmd_position;
                    do_call_func_code_parse(str, tem_model);//延时函数
                }

            }
            tem_model.cmd_position++;
            // Stops at the end of the text if the block's '}' is never reached.
            if (tem_model.cmd_position >= str.length()) {
                tem_model.cmd_position = if_cmd_end_position;
                model.cmd_position = tem_model.cmd_position;
                break;
            }
        }
        model.cmd_position = if_cmd_end_position;

        return 0;
    }


    /**
     * Runs a counted loop starting just after "for (". The count comes from a number, a '('
     * expression truncated to int, or a '[' device reply; the last one read wins, and the scan
     * stops one past the closing ')'. A count of zero or less skips the body by brace matching.
     * Otherwise the body runs count times, each pass starting right after the ')' and ending at
     * the first '}' met at this level. Example: a count of 2 around one command sends that command
     * twice and leaves model.cmd_position on the body's '}'.
     */
    private int do_for_code_parse(String str, ProgramOrderModel model) {

        ProgramOrderModel tem_model = new ProgramOrderModel();
        int data = 0;
        int cmd_position = 0;
        int cmd_end_position = 0;

        int len = 0;

        tem_model.cmd_position = model.cmd_position;

        while (isRun) {

            {
                char char_data = str.charAt(tem_model.cmd_position);
                if (char_data == ')') {                                    //计算所要循环的次数
                    ++tem_model.cmd_position;
                    model.cmd_position = tem_model.cmd_position;
                    break;
                } else if (char_data == '(') {                                //数字变量
                    ++tem_model.cmd_position;
                    // Leaves the position on the inner ')', so the loop's increment lands on the
                    // outer ')' that ends the count.
                    data = (int) do_math_code_parse(str, tem_model);
                } else if (char_data >= '0' && char_data <= '9') {         //数值
                    data = get_pure_number(str, tem_model);
                    // Steps back so a ')' that ends the number is seen by the next pass and stops
                    // the count scan.
                    tem_model.cmd_position--;
                } else if (char_data == '[') {                                //程序命令
                    ++tem_model.cmd_position;
                    data = do_code_cmd_send_process(str, tem_model);
                }
            }
            tem_model.cmd_position++;


        }

        // Both start just past ')'. cmd_position moves to the '{' only in the skip branch, so the
        // repeating body restarts from after ')', where the '{' itself is ignored.
        cmd_position = tem_model.cmd_position;
        cmd_end_position = tem_model.cmd_position;

        // A zero, negative or failed count runs nothing and resumes on the body's '}'.
        if (data <= 0) {
            len = 0;

            //跳过循环体
            while (isRun) {
                {
                    char char_data = str.charAt(tem_model.cmd_position);
                    if (char_data == '{') {
                        if (len == 0) {
                            cmd_position = tem_model.cmd_position;
                        }
                        len++;
                    } else if (char_data == '}') {
                        len--;
                        if (len == 0) {
                            cmd_end_position = tem_model.cmd_position;
                            break;
                        }
                    }
                }
                tem_model.cmd_position++;
                if (tem_model.cmd_position >= str.length()) {
                    break;
                }
            }
            model.cmd_position = cmd_end_position;
            return 0;
        }
        tem_model.cmd_position = cmd_position;
        while (data > 0 && isRun) {
            {
                char char_data = str.charAt(tem_model.cmd_position);
                // A closing brace ends one pass: it is recorded as the resume position, the scan
                // rewinds to the body start and the count drops by one. When the count reaches 0,
                // the loop exits with model.cmd_position on this '}'.
                if (char_data == '}') {
                    model.cmd_position = tem_model.cmd_position;
                    tem_model.cmd_position = cmd_position;
                    data--;
                    continue;

                } else if (char_data == '(') {
                    char char_data3 = str.charAt(tem_model.cmd_position - 1);
                    char char_data4 = str.charAt(tem_model.cmd_position - 2);
                    char char_data5 = str.charAt(tem_model.cmd_position - 3);
                    if (char_data5 == 'i' && char_data4 == 'f' && char_data3 == ' ') {//if语句
                        ++tem_model.cmd_position;
                        do_ifelse_code_parse(str, tem_model);
                    } else if (char_data5 == 'o' && char_data4 == 'r' && char_data3 == ' ') {//for语句
                        ++tem_model.cmd_position;
                        do_for_code_parse(str, tem_model);
                    } else if (char_data5 == 'l' && char_data4 == 'e' && char_data3 == ' ') {//while语句
                        ++tem_model.cmd_position;
                        do_while_code_parse(str, tem_model);
                    }
                } else if (char_data == '[') {
                    ++tem_model.cmd_position;
                    do_code_cmd_send_process(str, tem_model);
                } else if (char_data == '\"') {
                    ++tem_model.cmd_position;
                    do_call_func_code_parse(str, tem_model);
                }
            }
            tem_model.cmd_position++;

        }


        return 0;
    }


    /**
     * Runs a conditional loop starting just after "while (". A leading '!' skips itself and the
     * next character, and negates every evaluation of the condition. The body's end is found by
     * brace matching from the condition start. The condition is then evaluated, and on each '}' at
     * this level it is evaluated again from the same start, which also puts the scan back just
     * after the condition for the next pass. model.cmd_position ends on the body's closing '}'
     * whether or not the body ran.
     */
    private int do_while_code_parse(String str, ProgramOrderModel model) {

        //注意：while语言基本结构 while((1))  {XXXXXXX} 或 while(!(1)){XXXXXXXX}
        ProgramOrderModel tem_model = new ProgramOrderModel();
        boolean data = false;
        boolean not_flag = false;

        int cmd_position = 0;
        int cmd_end_position = 0;

        int len = 0;


        tem_model.cmd_position = model.cmd_position;
        char char_data = str.charAt(tem_model.cmd_position);


        if (char_data == '!') {//查检起始字符

            tem_model.cmd_position += 2;
            not_flag = true;
        }//判断起始字符


        cmd_position = tem_model.cmd_position;
        len = 0;

        // Finds the body's closing '}' before anything runs, so the resume position is known even
        // when the condition is false at the outset.
        while (isRun) {
            {
                char char_data6 = str.charAt(tem_model.cmd_position);

                if (char_data6 == '{') {
                    len++;
                } else if (char_data6 == '}') {
                    len--;
                    if (len == 0) {
                        cmd_end_position = tem_model.cmd_position;
                        break;
                    }
                }
            }

            tem_model.cmd_position++;
        }


        tem_model.cmd_position = cmd_position;
        data = do_logic_and_or_code_parse(str, tem_model);//执行逻辑与，或判断
        if (not_flag == true) {
            data = !data;
        }
        // A false first evaluation skips the body entirely.
        while (data && isRun) {
            {
                char char_data6 = str.charAt(tem_model.cmd_position);
                // Re-evaluating leaves the position just past the condition, so the next pass runs
                // the body from there without an extra step.
                if (char_data6 == '}') {

                    tem_model.cmd_position = cmd_position;

                    data = do_logic_and_or_code_parse(str, tem_model);//执行逻辑与，或判断

                    if (not_flag == true) {
                        data = !data;
                    }
                    continue;

                } else if (char_data6 == '(') {//if、for、while;


                    char char_data3 = str.charAt(tem_model.cmd_position - 1);
                    char char_data4 = str.charAt(tem_model.cmd_position - 2);
                    char char_data5 = str.charAt(tem_model.cmd_position - 3);
                    if (char_data5 == 'i' && char_data4 == 'f' && char_data3 == ' ') {//if语句
                        ++tem_model.cmd_position;
                        do_ifelse_code_parse(str, tem_model);


                    } else if (char_data5 == 'o' && char_data4 == 'r' && char_data3 == ' ') {//for语句
                        ++tem_model.cmd_position;
                        do_for_code_parse(str, tem_model);


                    } else if (char_data5 == 'l' && char_data4 == 'e' && char_data3 == ' ') {//while语句
                        ++tem_model.cmd_position;
                        do_while_code_parse(str, tem_model);

                    }
                } else if (char_data6 == '[') {
                    ++tem_model.cmd_position;
                    do_code_cmd_send_process(str, tem_model);


                } else if (char_data6 == '\"') {
                    ++tem_model.cmd_position;
                    do_call_func_code_parse(str, tem_model);
                }
            }
            tem_model.cmd_position++;


        }
        model.cmd_position = cmd_end_position;

        return 0;
    }

    /**
     * 程序指令执行函数
     */
    public void analyzeOrder(String str, boolean isRun) {
        // Resets the reply sentinel and the shared model's fields; the model must already exist
        // from initData.
        ReceiveData = -999;

        model.for_number = 0;
        model.if_flag = 0;
        model.cmd_position = 0;
        model.send_cmd_flag = 0;

        // A null or empty text gives length 0, so the loop below never runs.
        if (str == null || str.length() == 0) {
            model.cmd_length = 0;
        } else {
            model.cmd_length = str.length();
        }

        model.cmd_start_flag = 0;
        model.cmd_start_num = 0;

        // The field takes the caller's flag, so passing false makes the call return at once.
        this.isRun = isRun;

        // Each construct handler leaves model.cmd_position on its last character, such as '}', ']'
        // or the closing quote, and the step at the end of each pass moves past it.
        while (this.isRun && model.cmd_position < model.cmd_length) {
            char getData = str.charAt(model.cmd_position);
            if (getData == '(') {
                //前面不足以构成语句关键字时停止执行
                if (model.cmd_position < 3) {
                    // Clearing isRun also stops any loop still checking the flag.
                    this.isRun = false;
                    return;
                }

                char pre_char5 = str.charAt(model.cmd_position - 1);
                char pre_char4 = str.charAt(model.cmd_position - 2);
                char pre_char = str.charAt(model.cmd_position - 3);
                // The three characters before '(' pick the construct: "if ", "or " (from "for ")
                // or "le " (from "while "). The space is required, and any other '(' is passed
                // over.
                if (pre_char == 'i' && pre_char4 == 'f' && pre_char5 == ' ') {//if语句
                    model.cmd_position++;
                    do_ifelse_code_parse(str, model);
                } else if (pre_char == 'o' && pre_char4 == 'r' && pre_char5 == ' ') {//for语句
                    model.cmd_position++;
                    do_for_code_parse(str, model);
                } else if (pre_char == 'l' && pre_char4 == 'e' && pre_char5 == ' ') {//while语句
                    model.cmd_position++;
                    do_while_code_parse(str, model);
                }

            } else if (getData == ')') {
                //跳过

            } else if (getData == '[') {//程序命令
                model.cmd_position++;
                do_code_cmd_send_process(str, model);
            } else if (getData == '\"') {//延时函数
                ++model.cmd_position;
                do_call_func_code_parse(str, model);
            }

            model.cmd_position++;

            if (model.cmd_position >= model.cmd_length) {
                break;
            }
        }
    }

}
