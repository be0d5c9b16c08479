/*
 * Carries the scan position between the interpreter methods; only cmd_position and cmd_length are
 * read while parsing.
 */
package com.ralvomex.neotel.manager;

public class ProgramOrderModel {


    public int for_number = 0;//数值

    public int if_flag = 0;//数值
    public int cmd_position;
    public int send_cmd_flag = 0;//数值
    public int cmd_length = 0;//数值
    public int cmd_start_flag = 0;//数值

    public int cmd_start_num = 0;//数值

    public ProgramOrderModel() {


    }

}
